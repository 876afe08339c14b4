/*
 * Static factory that hands out spreadsheet documents as IDocument; only the Excel variant yields
 * an object, while the ODS variant returns null.
 */
package lanvarex.publish.exif.ss;

import lanvarex.publish.excel.Document;

public class FDocument {

  private FDocument() {
  }

  public static IDocument createDocumentExcel() {
    return new Document();
  }

  public static IDocument createDocumentODS() {
    // ODS documents are not supported.
    return null;
  }
}
