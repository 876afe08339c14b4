package lanvarex.publish.excel;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.CreationHelper;

import lanvarex.publish.exif.ss.IRow;

/**
 * Holds the cells of one data row in the order createCell was called.
 */
public class Row implements IRow {
	Row() {
	}

	@Override
	public Cell createCell() {
		Cell cell = new Cell();
		_cells.add(cell);
		return cell;
	}

	/**
	 * Writes the cells into the POI row, one column each from column 0.
	 */
	void process(org.apache.poi.ss.usermodel.Row row, StyleMgr styleMgr, CreationHelper createHelper) {
		int numCells = _cells.size();
		for (int i=0; i<numCells; ++i) {
			_cells.get(i).process(row.createCell(i), styleMgr, createHelper);
		}
	}

	private final List<Cell> _cells = new ArrayList<>();
}
