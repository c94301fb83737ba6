/*
 * Tracks which row the mouse is over in the table's rollOverRow field, where -1 means no row. When
 * the hovered row changes, or the pointer leaves or scrolls, the affected rows are repainted.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.event.MouseInputAdapter;

class RowHoverListener extends MouseInputAdapter {

    final EFxTreeTable table;

    private RowHoverListener(EFxTreeTable table) {
        this.table = table;
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Leaving the table clears the hover, after repainting the row that lost it.
        if (table.rollOverRow != -1) {
            table.repaintRow(table.rollOverRow);
            table.rollOverRow = -1;
        }// else nothing
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // rowAtPoint returns -1 below the last row, which clears the hover.
        int row = table.rowAtPoint(e.getPoint());
        if (row == table.rollOverRow) { // same row, nothing to repaint
            return;
        }
        // repaint current row normal
        table.repaintRow(table.rollOverRow);
        // update current row
        table.rollOverRow = row;
        // and repaint new row
        table.repaintRow(table.rollOverRow);
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        // Wheel scrolling clears the hover, because the rows move under a pointer that stays
        // still.
        if (table.rollOverRow != -1) {
            table.repaintRow(table.rollOverRow);
            table.rollOverRow = -1;
        }// else nothing
    }

    /**
     * Because the other constructor is private, code outside this class can only create a listener
     * by passing an EmptyHolder, which is ignored.
     */
    RowHoverListener(EFxTreeTable table, EmptyHolder holder) {
        this(table);
    }
}
