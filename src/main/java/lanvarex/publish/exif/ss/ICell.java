/*
 * A single spreadsheet cell: the typed setValue overloads store its content, while setStyle and
 * setLink attach formatting and a hyperlink.
 */
package lanvarex.publish.exif.ss;

import lanvarex.lib.misc.Date;
import lanvarex.lib.misc.Timestamp;

public interface ICell {

  void setValue(String value);

  void setValue(double value);

  void setValue(boolean value);

  void setValue(Date date);

  void setTimestamp(Timestamp dateTime);

  void setStyle(EStyle... styles);

  void setLink(String url);
}
