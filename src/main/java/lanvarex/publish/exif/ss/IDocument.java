/*
 * A spreadsheet workbook: sheets are added by title, and the whole document can be written to a
 * file or an output stream.
 */
package lanvarex.publish.exif.ss;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public interface IDocument {

  ISheet addSheet(String title);

  void save(File file) throws IOException;

  void save(OutputStream output) throws IOException;

}
