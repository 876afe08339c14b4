/*
 * Checks the Excel output of the spreadsheet API. Each document is saved to a byte array and read
 * back with POI's XSSFWorkbook, and the tests then assert on cells, merged regions, column widths,
 * freeze panes and styles. One test covers the title, headers and typed cell values on two sheets.
 * Another covers a sheet with only columns, and a third checks that equal style flag sets share
 * one cell style.
 */
package lanvarex.publish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

import lanvarex.lib.misc.Date;
import lanvarex.lib.misc.Timestamp;
import lanvarex.publish.core.Style;
import lanvarex.publish.exif.ss.EStyle;
import lanvarex.publish.exif.ss.FDocument;
import lanvarex.publish.exif.ss.IDocument;
import lanvarex.publish.exif.ss.IRow;
import lanvarex.publish.exif.ss.ISheet;

class SpreadsheetTest {

  /**
   * Reading the saved bytes back tests what save actually writes, not the in-memory objects. The
   * caller closes the returned workbook.
   */
  private static Workbook saveAndRead(IDocument doc) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    doc.save(out);
    return new XSSFWorkbook(new ByteArrayInputStream(out.toByteArray()));
  }

  @Test
  void writesTitleHeadersAndRows() throws IOException {
    IDocument doc = FDocument.createDocumentExcel();
    ISheet sheet = doc.addSheet("Users");
    sheet.setTitle("Report");
    sheet.addHeader("Name", 20);
    sheet.addHeader("Amount", 10);
    // This adds a third column with a width but no header text. The title is still merged across
    // it, giving A1:C1 for three columns.
    sheet.addColumn(8);
    // The title takes row 0 and the headers take row 1, so the first data row lands on row 2.
    IRow first = sheet.createRow();
    first.createCell().setValue("Ann");
    var amount = first.createCell();
    amount.setValue(12.5);
    // A cell keeps its numeric value of 12.5 and also carries the hyperlink.
    amount.setLink("http://example.com/x");
    // Booleans are written as the text "Yes" or "No", not as Excel booleans.
    first.createCell().setValue(true);
    IRow second = sheet.createRow();
    // The month runs from 1 to 12, so Date(2021, 3, 5) reads back as 5 March 2021 at midnight.
    second.createCell().setValue(new Date(2021, 3, 5));
    var stamp = second.createCell();
    stamp.setTimestamp(new Timestamp(2021, 3, 5, 14, 30));
    // The DATETIME style sets the format "yyyy-mm-dd H:m", so 14:30 is shown with hours and
    // minutes.
    stamp.setStyle(EStyle.DATETIME);
    second.createCell().setValue(false);
    // With a single header the title is not merged, so this sheet has no merged regions.
    ISheet single = doc.addSheet("Single");
    single.setTitle("One column");
    single.addHeader("Name", 20);

    try (Workbook wb = saveAndRead(doc)) {
      Sheet s = wb.getSheet("Users");
      assertEquals("A1:C1", s.getMergedRegion(0).formatAsString());
      assertEquals("Report", s.getRow(0).getCell(0).getStringCellValue());
      Row header = s.getRow(1);
      assertEquals("Name", header.getCell(0).getStringCellValue());
      assertEquals("Amount", header.getCell(1).getStringCellValue());
      // POI stores widths in 1/256 of a character, so a width of 20 reads back as 5120.
      assertEquals(20 * 256, s.getColumnWidth(0));
      // A split at row 2 freezes the title and header rows.
      assertEquals(2, s.getPaneInformation().getHorizontalSplitPosition());
      Row r1 = s.getRow(2);
      assertEquals("Ann", r1.getCell(0).getStringCellValue());
      assertEquals(12.5, r1.getCell(1).getNumericCellValue());
      assertEquals("http://example.com/x", r1.getCell(1).getHyperlink().getAddress());
      assertEquals("Yes", r1.getCell(2).getStringCellValue());
      Row r2 = s.getRow(3);
      assertEquals(LocalDateTime.of(2021, 3, 5, 0, 0), r2.getCell(0).getLocalDateTimeCellValue());
      assertEquals(LocalDateTime.of(2021, 3, 5, 14, 30), r2.getCell(1).getLocalDateTimeCellValue());
      assertEquals("yyyy-mm-dd H:m", r2.getCell(1).getCellStyle().getDataFormatString());
      assertEquals("No", r2.getCell(2).getStringCellValue());
      // No rows are written after the last data row.
      assertNull(s.getRow(4));
      Sheet one = wb.getSheet("Single");
      assertEquals("One column", one.getRow(0).getCell(0).getStringCellValue());
      assertEquals(0, one.getNumMergedRegions());
    }
  }

  @Test
  void sheetWithOnlyColumnsHasNoHeaderRow() throws IOException {
    IDocument doc = FDocument.createDocumentExcel();
    ISheet sheet = doc.addSheet("Plain");
    sheet.addColumn(12);
    sheet.createRow().createCell().setValue("data");

    try (Workbook wb = saveAndRead(doc)) {
      Sheet s = wb.getSheet("Plain");
      assertEquals("data", s.getRow(0).getCell(0).getStringCellValue());
      assertEquals(12 * 256, s.getColumnWidth(0));
      // Without headers there is no title or header row, so data starts at row 0 and no pane is
      // frozen.
      assertNull(s.getPaneInformation());
    }
  }

  @Test
  void styleFlagsPickOneCellStylePerDistinctStyle() throws IOException {
    Style bold = new Style(EStyle.BOLD);
    // Adding a flag that is already set, or removing one that is not set, leaves the value
    // unchanged.
    assertEquals(bold.getValue(), bold.add(EStyle.BOLD).getValue());
    assertEquals(bold.getValue(), bold.remove(EStyle.ITALIC).getValue());
    assertTrue(bold.add(EStyle.ITALIC).hasStyle(EStyle.ITALIC));
    assertFalse(bold.add(EStyle.ITALIC).remove(EStyle.BOLD).hasStyle(EStyle.BOLD));

    IDocument doc = FDocument.createDocumentExcel();
    IRow row = doc.addSheet("Styles").createRow();
    // These two cells set the same flags in a different order and must share one cell style. The
    // third cell, with BOLD only, gets its own.
    row.createCell().setStyle(EStyle.BOLD, EStyle.ITALIC);
    row.createCell().setStyle(EStyle.ITALIC, EStyle.BOLD);
    row.createCell().setStyle(EStyle.BOLD);

    try (Workbook wb = saveAndRead(doc)) {
      Row r = wb.getSheet("Styles").getRow(0);
      assertEquals(r.getCell(0).getCellStyle().getIndex(), r.getCell(1).getCellStyle().getIndex());
      assertNotEquals(r.getCell(0).getCellStyle().getIndex(), r.getCell(2).getCellStyle().getIndex());
      // The font of the combined style is italic, while the BOLD-only style's font is not.
      assertTrue(wb.getFontAt(r.getCell(0).getCellStyle().getFontIndex()).getItalic());
      assertFalse(wb.getFontAt(r.getCell(2).getCellStyle().getFontIndex()).getItalic());
    }
  }
}
