package lanvarex.publish.exif.ss;

public interface ISheet {

  void setTitle(String title);

  void addColumn(int width);

  /**
   * styles ORs getStyleMask() values, e.g. BOLD | ALIGN_H_CENTER = 512 | 8 = 520.
   */
  void addHeader(String text, int styles);

  IRow createRow();

}
