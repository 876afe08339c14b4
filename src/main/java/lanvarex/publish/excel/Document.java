/*
 * Wraps a new XSSF workbook, hands out sheets that buffer their content, and writes everything on
 * save. All sheets share one style manager, so equal style sets reuse one POI cell style across
 * the workbook.
 */
package lanvarex.publish.excel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import lanvarex.publish.exif.ss.IDocument;

public class Document implements IDocument {
	public Document() {
		_styleMgr = new StyleMgr(_workbook);
	}
	
	@Override
	public Sheet addSheet(String name)  {
		org.apache.poi.ss.usermodel.Sheet sheet = _workbook.createSheet(name);
		Sheet ssSheet = new Sheet(sheet, _styleMgr);
		_sheets.add(ssSheet);
		return ssSheet;
	}

	@Override
	public void save(File file) throws IOException {
		try(OutputStream out = new FileOutputStream(file)) {
			save(out);
		}
	}

	@Override
	public void save(OutputStream stream) throws IOException  {
		// Buffered sheets are written into the workbook on the first save only; later saves write
		// the same workbook again, and sheets added after that stay empty.
		if (!_processed) {
			CreationHelper createHelper = _workbook.getCreationHelper();
			_sheets.forEach(sheet -> sheet.process(createHelper));
			_processed = true;
		}
		_workbook.write(stream);
	}
	
	private boolean _processed = false;
	private final List<Sheet> _sheets = new ArrayList<>();
	private final StyleMgr _styleMgr;
	private final Workbook _workbook = new XSSFWorkbook();
}
