/*
 * Turns Style flag sets into POI cell styles for one workbook and caches them. getStyle looks the
 * flags up in a TreeMap ordered by Style.compareTo, so each distinct flag set creates its font and
 * cell style once, and later cells with the same flags share that object. createStyle builds the
 * font first, then layers fill, borders, alignment and date format on top.
 */
package lanvarex.publish.excel;

import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;

import lanvarex.publish.core.Style;
import lanvarex.publish.exif.ss.EStyle;

/**
 * A class for managing fonts and styles
 */
class StyleMgr {
	StyleMgr(Workbook wb) {
		_workbook = wb;
	}

	/**
	 * Get a style
	 * @param type The style
	 * @return The style
	 */
	CellStyle getStyle(Style type) {
		// A miss creates and stores the style, so the workbook gains at most one cell style and
		// one font per distinct flag set.
		CellStyle cellStyle = _styles.get(type);
		if (cellStyle == null) {
			cellStyle = createStyle(type);
			_styles.put(type, cellStyle);
		}
		return cellStyle;
	}

	/**
	 * Create a font
	 * @param wb The work book
	 * @param size The font size in points
	 * @return The font
	 */
	private Font createFont(Workbook wb, int size) {
		Font font = wb.createFont();
		font.setFontName("Trebuchet MS");
		font.setFontHeightInPoints((short) size);
		return font;
	}

	/**
	 * Create a style
	 * @return The style
	 */
	private CellStyle createStyle(Style style) {
		Font font;
		// TITLE forces bold and the big font size and turns off borders, whatever else is set.
		boolean bold = style.hasStyle(EStyle.BOLD); 
		boolean normalCell = true;
		if (style.hasStyle(EStyle.TITLE)) {
			font = createFont(_workbook, FONT_BIG);
			bold = true;
			normalCell = false;
		} else {
			font = createFont(_workbook, FONT_NORMAL);
		}
		if (bold)
			font.setBold(true);
		if (style.hasStyle(EStyle.ITALIC)) {
			font.setItalic(true);
		}
		if (style.hasStyle(EStyle.LINK)) {
			font.setColor(IndexedColors.BLUE.getIndex());
			font.setUnderline(Font.U_SINGLE);
		} else {
			// Link text is blue and underlined; everything else starts black.
			font.setColor(IndexedColors.BLACK.getIndex());
		}

		CellStyle cellStyle = _workbook.createCellStyle();
		cellStyle.setFont(font);
		cellStyle.setWrapText(true);

		if (style.hasStyle(EStyle.HEADER)) {
			cellStyle.setFillForegroundColor(IndexedColors.GREY_50_PERCENT.getIndex());
			cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			// Header cells get a solid grey fill; the white colour is set on the same font object
			// that the link branch may already have made blue.
			font.setColor(IndexedColors.WHITE.getIndex());
		}
		
		if (style.hasStyle(EStyle.ALERT)) {
			// ALERT is applied after HEADER, so a style with both flags ends with the orange fill.
			cellStyle.setFillForegroundColor(IndexedColors.LIGHT_ORANGE.getIndex());
			cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}

		if (normalCell) {
			cellStyle.setBorderRight(BorderStyle.THIN);
			cellStyle.setRightBorderColor(IndexedColors.BLACK.getIndex());
			cellStyle.setBorderLeft(BorderStyle.THIN);
			cellStyle.setLeftBorderColor(IndexedColors.BLACK.getIndex());
			cellStyle.setBorderTop(BorderStyle.THIN);
			cellStyle.setTopBorderColor(IndexedColors.BLACK.getIndex());
			cellStyle.setBorderBottom(BorderStyle.THIN);
			cellStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		}
		
		// Only one horizontal alignment applies, centre before left before right; with none of
		// them set, POI's default stays.
		if (style.hasStyle(EStyle.ALIGN_H_CENTER))
			cellStyle.setAlignment(HorizontalAlignment.CENTER);
		else if (style.hasStyle(EStyle.ALIGN_H_LEFT))
			cellStyle.setAlignment(HorizontalAlignment.LEFT);
		else if (style.hasStyle(EStyle.ALIGN_H_RIGHT))
			cellStyle.setAlignment(HorizontalAlignment.RIGHT);
		
		if (style.hasStyle(EStyle.ALIGN_V_CENTER))
			cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		else if (style.hasStyle(EStyle.ALIGN_V_TOP))
			cellStyle.setVerticalAlignment(VerticalAlignment.TOP);
		else if (style.hasStyle(EStyle.ALIGN_V_BOTTOM))
			cellStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
		
		// DATE wins over DATETIME when both are set; the datetime pattern uses unpadded hours and
		// minutes, so nine past seven shows as 7:9.
		if (style.hasStyle(EStyle.DATE)) {
			CreationHelper createHelper = _workbook.getCreationHelper();
			cellStyle.setDataFormat(createHelper.createDataFormat().getFormat("yyyy-mm-dd"));
		} else if (style.hasStyle(EStyle.DATETIME)) {
			CreationHelper createHelper = _workbook.getCreationHelper();
			cellStyle.setDataFormat(createHelper.createDataFormat().getFormat("yyyy-mm-dd H:m"));
		}
		return cellStyle;
	}

	/**
	 * Font sizes in points, one for title cells and one for all other cells.
	 */
	private static final int FONT_BIG = 13;
	private static final int FONT_NORMAL = 10;
	private final Map<Style, CellStyle> _styles = new TreeMap<>();
	private final Workbook _workbook;
}
