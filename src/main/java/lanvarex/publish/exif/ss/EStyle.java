/*
 * Cell formatting styles, each tied to a distinct single-bit int mask, so several styles can be
 * combined into one integer by OR-ing their masks.
 */
package lanvarex.publish.exif.ss;

public enum EStyle {

  TITLE(1),
  HEADER(1 << 2),
  ALIGN_H_CENTER(1 << 3),
  ALIGN_H_LEFT(1 << 4),
  ALIGN_H_RIGHT(1 << 5),
  ALIGN_V_CENTER(1 << 6),
  ALIGN_V_TOP(1 << 7),
  ALIGN_V_BOTTOM(1 << 8),
  BOLD(1 << 9),
  ITALIC(1 << 10),
  LINK(1 << 11),
  ALERT(1 << 12),
  DATE(1 << 13),
  DATETIME(1 << 14);

  private final int _mask;

  private EStyle(final int mask) {
    _mask = mask;
  }

  public int getStyleMask() {
    return _mask;
  }
}
