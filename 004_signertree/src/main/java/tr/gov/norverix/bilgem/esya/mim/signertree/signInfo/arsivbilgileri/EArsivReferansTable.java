/*
 * Table style for the archive reference views: no grid lines, alternating row stripes, single-row
 * selection and no automatic column resizing. prepareRenderer widens each column to fit the widest
 * cell rendered so far. Because auto-resize is off, those preferred widths stay as set, and wide
 * content scrolls horizontally.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.decorator.HighlighterFactory;

import tr.gov.norverix.bilgem.esya.mim.signertree.style.ETable;

/**
 * 
 *         Common class for arsiv Referanslari.
 */
@SuppressWarnings("serial")
public class EArsivReferansTable extends ETable {

  public EArsivReferansTable() {

    configureTable();

    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    setHighlighters(HighlighterFactory.createAlternateStriping());
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  private void configureTable() {

    this.setShowVerticalLines(false);
    this.setShowHorizontalLines(false);
  }

  public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {

    Component comp = super.prepareRenderer(renderer, row, column);

    int renderWidth = comp.getPreferredSize().width;
    TableColumn tc = getColumnModel().getColumn(column);
    // Widths only grow. With a rendered width of 120, spacing 1 and a current preferred width of
    // 75, the column becomes 121; a later cell of 40 leaves it at 121.
    tc.setPreferredWidth(Math.max(renderWidth + getIntercellSpacing().width, tc.getPreferredWidth()));
    return comp;
  }

}
