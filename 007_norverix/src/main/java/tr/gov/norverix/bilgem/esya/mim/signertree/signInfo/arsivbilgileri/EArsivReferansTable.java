/*
 * Provides a single-selection, striped table without grid lines, whose columns widen to the widest
 * cell rendered so far.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import java.awt.Component;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.decorator.HighlighterFactory;

import tr.gov.norverix.bilgem.esya.mim.signertree.style.ETable;

public class EArsivReferansTable extends ETable {

	public EArsivReferansTable() {
		configureGrid();
		setAutoResizeMode(AUTO_RESIZE_OFF);
		setHighlighters(HighlighterFactory.createAlternateStriping());
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	private void configureGrid() {
		setShowVerticalLines(false);
		setShowHorizontalLines(false);
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component component = super.prepareRenderer(renderer, row, column);
		int columnWidth = component.getPreferredSize().width;
		TableColumn tableColumn = getColumnModel().getColumn(column);
		// Takes the larger of the current preferred width and this cell's width plus the intercell
		// spacing. Example: a cell 120 wide with spacing 1 against 90 gives 121, and narrower rows
		// never reduce it.
		tableColumn.setPreferredWidth(Math.max(columnWidth + getIntercellSpacing().width, tableColumn.getPreferredWidth()));
		return component;
	}

}
