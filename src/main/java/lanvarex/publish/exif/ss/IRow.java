/*
 * Lets callers add cells to one spreadsheet row through createCell.
 */
package lanvarex.publish.exif.ss;

public interface IRow {

  ICell createCell();

}
