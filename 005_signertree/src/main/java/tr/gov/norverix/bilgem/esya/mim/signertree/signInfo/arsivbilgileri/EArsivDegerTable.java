/*
 * Read-only, single-selection table for archive values, with alternate row striping and no grid
 * lines; EArsivDegerTableClickListener opens a detail viewer on double-click. Column widths are
 * set while cells render. Each column widens to fit its widest rendered cell, and the last column
 * is sized to fill the width its parent has left.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import static java.lang.Math.max;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.style.ETable;

public class EArsivDegerTable extends ETable {
	public EArsivDegerTable() {
		configure();
		// Auto-resize is off so the preferred widths set in prepareRenderer are used as they are,
		// and the table may grow wider than its container.
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setHighlighters(new Highlighter[] {HighlighterFactory.createAlternateStriping()});
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		addMouseListener(new EArsivDegerTableClickListener(this));
	}

	private void configure() {
		setEditable(false);
		setShowVerticalLines(false);
		setShowHorizontalLines(false);
	}

	/**
	 * Sums the widths of the columns other than colNo; with columns of 100, 80 and 60 pixels and
	 * colNo 2, it returns 180. When the model value is non-null, only the first column's width is
	 * counted.
	 */
	int totalWidthExcept(int colNo) {
		int totalWidth = 0;
		TableColumnModel tcModel = getColumnModel();
		final String TABLE_MODEL_VALUE = EArsivDegerTableModel.getModelValue();
		for (int col = 0, maxCol = tcModel.getColumnCount(); col < maxCol; col++) {
			if (col == colNo && TABLE_MODEL_VALUE == null) {
				continue;
			}

			TableColumn column = tcModel.getColumn(col);
			totalWidth += column.getWidth();
			if (TABLE_MODEL_VALUE != null) {
				break;
			}
		}

		return totalWidth;
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer,
	                                 int rowIndex,
	                                 int vColIndex) {
		Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
		int rendererWidth = c.getPreferredSize().width;
		final String TABLE_MODEL_VALUE = EArsivDegerTableModel.getModelValue();
		TableColumn tableColumn = getColumnModel().getColumn(vColIndex);

		// The last column takes the width the parent leaves after the other columns; a 500-pixel
		// parent with 180 pixels of other columns gives 320.
		if (vColIndex == getColumnCount() - 1) {
			tableColumn.setPreferredWidth(getParent().getWidth() - totalWidthExcept(vColIndex));
			if (TABLE_MODEL_VALUE != null) {
				tableColumn.setPreferredWidth(
					max(rendererWidth + this.getIntercellSpacing().width,
						tableColumn.getPreferredWidth()));
			}
		} else {
			tableColumn.setPreferredWidth(
				max(rendererWidth + this.getIntercellSpacing().width,
					tableColumn.getPreferredWidth()));
		}
		if (Bundle.getMarker() != null) {
			EArsivDegerTableModel.setModelValue("");
		}
		return c;
	}
}
