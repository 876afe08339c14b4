/*
 * Buffers one spreadsheet cell's value, link and style until the owning sheet writes them into an
 * Apache POI cell. Each value setter clears the other value fields, so at most one of date,
 * timestamp, number or text is set; process writes that value, adds a URL hyperlink if one is
 * present and applies a cell style from the shared style manager.
 */
package lanvarex.publish.excel;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Hyperlink;

import lanvarex.lib.misc.Date;
import lanvarex.lib.misc.Timestamp;
import lanvarex.publish.core.Style;
import lanvarex.publish.exif.ss.EStyle;
import lanvarex.publish.exif.ss.ICell;

public class Cell implements ICell {
	Cell() {
		// No flags gives mask 0, so an unstyled cell still gets a plain bordered style when
		// processed.
		_style = new Style();
	}

	@Override
	public void setLink(String url) {
		_url = url;
	}
	
	@Override
	public void setStyle(EStyle...style) {
		_style = new Style(style);
	}
	
	@Override
	public void setTimestamp(Timestamp date) {
		_timestamp = date;
		_text = null;
		_date = null;
		_number = null;
	}

	@Override
	public void setValue(Date date) {
		_date = date;
		_text = null;
		_timestamp = null;
		_number = null;
	}

	@Override
	public void setValue(String text) {
		_text = text;
		_date = null;
		_timestamp = null;
		_number = null;
	}

	@Override
	public void setValue(boolean value) {
		// Booleans are stored as the text Yes or No, so they land in the sheet as strings.
		setValue(value ? "Yes" : "No");
	}

	@Override
	public void setValue(double value) {
		_text = null;
		_date = null;
		_timestamp = null;
		_number = value;
	}

	void process(org.apache.poi.ss.usermodel.Cell cell, StyleMgr styleMgr, CreationHelper createHelper) {
		// Date --------------------------------
		if (_date != null) {
			LocalDate ld = LocalDate.of(_date.getYear(), _date.getMonth(), _date.getDay());
			cell.setCellValue(ld);
		}
		// Timestamp --------------------------------
		else if (_timestamp != null) {
			LocalDateTime ld = LocalDateTime.of(_timestamp.getYear(), _timestamp.getMonth(), _timestamp.getDay(),
																					_timestamp.getHour(), _timestamp.getMinute());
			cell.setCellValue(ld);
		}
		// Number --------------------------------
		else if (_number != null) {
			cell.setCellValue(_number);
		}
		// Text --------------------------------
		else if (_text != null) {
			cell.setCellValue(_text);
		}
		// URL --------------------------------
		if (_url != null && !_url.isEmpty()) {
			Hyperlink hlink = createHelper.createHyperlink(HyperlinkType.URL);
			hlink.setAddress(_url);
			cell.setHyperlink(hlink);
		}
		// Style --------------------------------
		cell.setCellStyle(styleMgr.getStyle(_style));
	}
	
	private Date _date = null;
	private Double _number = null;
	private Style _style;
	private String _text = null;
	private Timestamp _timestamp = null;
	private String _url = null;
}
