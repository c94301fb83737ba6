/*
 * Single-selection table for archive references, with alternate striping and no grid lines.
 * Auto-resize is off, and as each cell renders, its column's preferred width grows to fit that
 * cell. Columns therefore only ever widen and end up as wide as their widest rendered cell.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import static java.lang.Math.max;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

import tr.gov.norverix.bilgem.esya.mim.signertree.style.ETable;

public class EArsivReferansTable extends ETable
{
	public EArsivReferansTable()
	{
		configure();
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setHighlighters(new Highlighter[] {HighlighterFactory.createAlternateStriping()});
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	private void configure()
	{
		setShowVerticalLines(false);
		setShowHorizontalLines(false);
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer,
	                                 int rowIndex,
	                                 int vColIndex){
		Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
		int rendererWidth = c.getPreferredSize().width;

		TableColumn tableColumn = getColumnModel().getColumn(vColIndex);
		// Adds the intercell spacing to the renderer's width, so a 90-pixel cell with 1-pixel
		// spacing needs at least 91.
		tableColumn.setPreferredWidth(
			max(rendererWidth + this.getIntercellSpacing().width,
				tableColumn.getPreferredWidth()));
		return c;
	}
}
