/*
 * Buffers a sheet's title, column definitions and rows, then lays them out into the POI sheet when
 * process runs at save time. Rows go top-down: an optional title row, a header row when any column
 * has header text, then one POI row per buffered row in creation order, with one row counter
 * carried through all three stages.
 */
package lanvarex.publish.excel;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.PrintSetup;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellReference;

import lanvarex.publish.core.Style;
import lanvarex.publish.exif.ss.EStyle;
import lanvarex.publish.exif.ss.ISheet;

public class Sheet implements ISheet {
	Sheet(org.apache.poi.ss.usermodel.Sheet sheet, StyleMgr styleMgr) {
		_sheet = sheet;
		_styleMgr = styleMgr;
	}
	
	@Override
	public void addColumn(int width) {
		// A column with a width but no header text; if every column is of this kind, no header row
		// is made.
		_headers.add(new Header(null, width));
	}

	@Override
	public void addHeader(String header, int width) {
		_headers.add(new Header(header, width));
	}

	@Override
	public Row createRow() {
		Row row = new Row();
		_rows.add(row);
		return row;
	}

	@Override
	public void setTitle(String title) {
		_title = title;
	}
	
	void process(CreationHelper createHelper) {
		PrintSetup printSetup = _sheet.getPrintSetup();
		
		// Initialize --------------------------------
		printSetup.setLandscape(true);
		_sheet.setFitToPage(true);
		_sheet.setHorizontallyCenter(true);
		// rowCount is the next free row index; it is 0, 1 or 2 when the data rows start.
		int rowCount = 0;
		int numHeaders = _headers.size();
		
		// Title --------------------------------
		if (_title != null && !_title.isEmpty()) {
			org.apache.poi.ss.usermodel.Row titleRow = _sheet.createRow(0);
			titleRow.setHeightInPoints(45);
			org.apache.poi.ss.usermodel.Cell titleCell = titleRow.createCell(0);
			rowCount++;
			titleCell.setCellValue(_title);
			Style s = new Style(EStyle.TITLE, EStyle.ALIGN_H_CENTER, EStyle.ALIGN_V_CENTER);
			titleCell.setCellStyle(_styleMgr.getStyle(s));
			// The title is merged across one column per header, when there are two or more. With
			// 3 headers the range is $A$1:$C$1.
			if (numHeaders > 1) {
				String letter = CellReference.convertNumToColString(numHeaders - 1);
				String range = String.format("$A$1:$%s$1", letter);
				_sheet.addMergedRegion(CellRangeAddress.valueOf(range));			
			}
		}
		
		// Process headers --------------------------------
		boolean hasHeaders=false;
		for (Header header : _headers) {
			if (header._text != null) {
				hasHeaders=true;
				break;
			}
		}
		if (hasHeaders) {
			org.apache.poi.ss.usermodel.Row headerRow = _sheet.createRow(rowCount);
			rowCount++;
			headerRow.setHeightInPoints(40);
			// Every column gets a styled header cell, including width-only ones whose text stays
			// blank, so the grey band spans all columns.
			for (int i=0; i<numHeaders; ++i) {
				Header header =  _headers.get(i);
				org.apache.poi.ss.usermodel.Cell headerCell = headerRow.createCell(i);
				if (header._text != null)
					headerCell.setCellValue(header._text);
				Style s = new Style(EStyle.HEADER, EStyle.ALIGN_H_CENTER, EStyle.ALIGN_V_CENTER);
				headerCell.setCellStyle(_styleMgr.getStyle(s));
				// Widths are in characters and POI takes units of 1/256 of a character, so a width
				// of 20 becomes 5120.
				_sheet.setColumnWidth(i, header._width * 256);
			}
			// Freezes all rows above the first data row, title included, so they stay visible
			// while scrolling.
			_sheet.createFreezePane( 0, rowCount );
		} else {
			// Without any header text the widths are still set, but nothing is frozen.
			for (int i=0; i<numHeaders; ++i) {
				Header header =  _headers.get(i);
				_sheet.setColumnWidth(i, header._width * 256);
			}
		}
		
		// Process data rows --------------------------------
		int numRows = _rows.size();
		for (int n=0; n<numRows; ++n) {
			// Each buffered row gets a fresh POI row at the next index, together with the shared
			// style manager.
			org.apache.poi.ss.usermodel.Row dataRow = _sheet.createRow(rowCount);
			rowCount++;
			Row row = _rows.get(n);
			row.process(dataRow, _styleMgr, createHelper);
		}
	}

	private final List<Header> _headers = new ArrayList<>();
	private final List<Row> _rows = new ArrayList<>();
	private final org.apache.poi.ss.usermodel.Sheet _sheet;
	private final StyleMgr _styleMgr;
	private String _title;

	/**
	 * One column definition; a null text marks a width-only column.
	 */
	private class Header {
		private final String _text;
		private final int _width;

		Header(String text, int width) {
			_text = text;
			_width = width;
		}
	}
}
