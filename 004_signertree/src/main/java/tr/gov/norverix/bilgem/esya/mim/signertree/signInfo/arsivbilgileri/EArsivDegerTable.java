/*
 * Displays the values table without editing, without grid lines, with alternate row striping and
 * with single selection, and sizes its columns while cells are rendered. prepareRenderer widens
 * each column to fit its content and stretches the last column over the parent width that
 * getWidthExcludingColumn leaves free. A left double click on the second column switches between
 * automatic resizing and narrow fixed columns, while right clicks or left double clicks on the
 * first column open the popup. The shared EArsivReferansTableModel.switchFlag changes how widths
 * are summed and how the last column is sized.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.decorator.HighlighterFactory;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.style.ETable;

/**
 * Table on the signer arsiv bilgileri information
 *
 */
public class EArsivDegerTable extends ETable {

	/**
	 * Default constructor
	 */
	public EArsivDegerTable() {
		configure();
		setAutoResizeMode( AUTO_RESIZE_OFF);
		setHighlighters(HighlighterFactory.createAlternateStriping());
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addMouseListener(new ArsivDegerTableMouseAdapter());
    }

    /**
     * Configures the table appropriately
     */
    private void configure() {
		setEditable(false);
		setShowVerticalLines(false);
		setShowHorizontalLines(false);
	}
    
	/**
	 * Sums the current widths of all columns except the given one; for example, widths 100, 150
	 * and 200 with column 2 excluded give 250. When switchFlag is set the exclusion is ignored and
	 * the loop stops after the first column, so the same widths give 100.
	 */
	int getWidthExcludingColumn(int exceptedColumnIndex)
	{
		boolean switchFlag = EArsivReferansTableModel.switchFlag;
		TableColumnModel tableColumnModel = getColumnModel();
		int retval = 0;
		for (int i = 0, total = tableColumnModel.getColumnCount(); i < total; i++)
		{
			if (i == exceptedColumnIndex && !switchFlag){ continue;}
			retval += tableColumnModel.getColumn(i).getWidth();
			if (switchFlag){ break;}
		}

		return retval;
	}
	
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {

		boolean switchFlag = EArsivReferansTableModel.switchFlag;
		Component comp = super.prepareRenderer(renderer, row, column);												//The parent prepareRenderer will ask the renderer to configure the component with the current row/col values
		int width = comp.getPreferredSize().width;

		// Because of Math.max, widths only grow as cells render, so a column keeps its widest
		// content until the mouse adapter resets it.
		TableColumn tableColumn = getColumnModel().getColumn(column);

		// getParent() is read for its width, so the table must be inside a container before it
		// renders.
		if (column == getColumnCount()-1) {
				tableColumn.setPreferredWidth(getParent().getWidth()-getWidthExcludingColumn(column));							//if the current cell is in the last column try to assume as much space as possible.
				if (switchFlag){
					tableColumn.setPreferredWidth(Math.max(width + getIntercellSpacing().width, tableColumn.getPreferredWidth()));		//Now check the preferred width against the content size and last assignment.
				}
		} else {
			tableColumn.setPreferredWidth(Math.max(width + getIntercellSpacing().width, tableColumn.getPreferredWidth()));		// Not the last column, simply base the width against the content
		}

		if (Bundle.counter != 0) {
			EArsivReferansTableModel.switchFlag = !switchFlag;
		}

		return comp;
	}
	
	private class ArsivDegerTableMouseAdapter extends MousePressedAdapter{

		private ArsivDegerTableMouseAdapter() {
			// The base adapter is given the enclosing table.
			super(EArsivDegerTable.this);
		}

		@Override
		public void mousePressed(MouseEvent e, ETable table) {
			// columnAtPoint gives -1 outside every column, and that value matches neither branch
			// below.
			int col =  table.columnAtPoint(e.getPoint());
			EArsivDegerTable arsivDegerTable = (EArsivDegerTable)table;
	        if( (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON3) ||
	        	(e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1 && col == 0) ) {
				showPopup(e, table);
			}
			else if( e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1 && col == 1){
				TableColumnModel columnModel = table.getColumnModel();
		    	int count = columnModel.getColumnCount();
		    	// Turning resizing off again resets every column to 40 pixels, after which
		    	// prepareRenderer widens each one back to its content on the next paint.
		    	if (arsivDegerTable.getAutoResizeMode() == AUTO_RESIZE_OFF){
		    		arsivDegerTable.setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);
		    	}else {
		    		arsivDegerTable.setAutoResizeMode(AUTO_RESIZE_OFF);
		    		for (int i = 0; i < count; i++) {
		    			TableColumn column = columnModel.getColumn(i);
		    			column.setPreferredWidth(40);
		    		}
		    	}	
			}
		}
	}
}
