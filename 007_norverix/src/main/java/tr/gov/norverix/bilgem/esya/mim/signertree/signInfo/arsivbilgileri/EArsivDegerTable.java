/*
 * Provides a read-only, single-selection, striped table whose columns widen to fit rendered cells,
 * while the last column is stretched to fill the parent's remaining width. prepareRenderer sizes
 * each column as its cells render and uses widthExcludingColumn for the last one. Both methods
 * read counters kept in EArsivReferansTableModel, so this table shares its sizing state with that
 * model.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import java.awt.Component;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.decorator.HighlighterFactory;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.style.ETable;

public class EArsivDegerTable extends ETable{

	public EArsivDegerTable() {
		configureGrid();
		setAutoResizeMode(AUTO_RESIZE_OFF);
		setHighlighters(HighlighterFactory.createAlternateStriping());
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addMouseListener(new ArsivDegerMouseListener(this, null));
	}

	private void configureGrid() {
		setEditable(false);
		setShowVerticalLines(false);
		setShowHorizontalLines(false);
	}
	
	/**
	 * With a column state of 0, sums the widths of every column except the given index. Otherwise
	 * the loop counts column 0 and stops.
	 */
	int widthExcludingColumn(int oxDegerColumn) {
		int width = 0;
		TableColumnModel columnModel = getColumnModel();
		int columnCount = columnModel.getColumnCount();
		int columnState = EArsivReferansTableModel.getColumnState();
		for (int i = 0; i < columnCount; i++) {
			if (i != oxDegerColumn || columnState != 0) {
				TableColumn column = columnModel.getColumn(i);
				width += column.getWidth();
			}
			if (columnState != 0) {
				break;
			}
		}
		return width;
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int columnIndex) {
		int rendererState = EArsivReferansTableModel.getRendererState();
		Component component = super.prepareRenderer(renderer, rowIndex, columnIndex);
		int columnWidth = component.getPreferredSize().width;
		TableColumn column = getColumnModel().getColumn(columnIndex);
		// Set to 1 only for the last column, which gets the space the other columns leave.
		int oxDegerColumn = columnIndex == getColumnCount() - 1 ? 1 : 0;
		if (oxDegerColumn != 0) {
			// Example: a parent 500 wide with other columns totalling 300 gives 200. While the
			// renderer state is 0, a cell 250 wide plus 1 spacing raises this to 251.
			column.setPreferredWidth(getParent().getWidth() - widthExcludingColumn(columnIndex));
			if (rendererState == 0) {
				column.setPreferredWidth(Math.max(columnWidth + getIntercellSpacing().width, column.getPreferredWidth()));
			}
		} else {
			// Other columns only grow: content 80 plus spacing 1 against a preferred 75 gives 81,
			// and a later narrower cell never shrinks it.
			column.setPreferredWidth(Math.max(columnWidth + getIntercellSpacing().width, column.getPreferredWidth()));
		}
		
		// The shared renderer counter advances on each render only while Bundle.getState() returns
		// null.
		if (Bundle.getState() == null) {
			rendererState++;
			EArsivReferansTableModel.setRendererState(rendererState);
		}
		
		return component;
	}
}
