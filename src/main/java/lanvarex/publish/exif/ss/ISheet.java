/*
 * One worksheet: columns are declared by width, optionally with header text, and rows are created
 * on demand.
 */
package lanvarex.publish.exif.ss;

public interface ISheet {

  void setTitle(String title);

  void addColumn(int width);

  void addHeader(String text, int width);

  IRow createRow();

}
