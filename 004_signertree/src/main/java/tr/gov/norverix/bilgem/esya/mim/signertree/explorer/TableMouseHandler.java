/*
 * Mouse listener for an EFXTable that acts on the selected row. A single right click shows the
 * popup that popupProvider returns for the row's file, and a multi-click on a regular file
 * notifies a double selection. Instances come from the package constructor taking an EmptyMarker.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JPopupMenu;

class TableMouseHandler extends MouseAdapter {

	final EFXTable table;
	
	private TableMouseHandler(EFXTable t) {
		table = t;
	}


	@Override
	public void mouseClicked(final java.awt.event.MouseEvent e) {

		final int selRow = table.getSelectedRow();
		if (selRow < 0)
			return;

		// The view row is mapped to the model row so sorting or filtering cannot pick the wrong
		// file; column 0 must hold a File.
		final int index = table
				.convertRowIndexToModel(selRow);
		final File f = (File) table.getModel().getValueAt(index, 0);
		if (e.getClickCount() == 1
				&& e.getButton() == MouseEvent.BUTTON3) {
			final JPopupMenu popUp = table.popupProvider
					.getPopUpForSelection(f);
			if (popUp != null)
				popUp.show(e.getComponent(), e.getX(), e.getY());
			return;
		} else if (f.isFile() &&  e.getClickCount() != 1
				&& e.getClickCount() > 1) {
			table.notifyFileDoubleSelected(f);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		
	}

	TableMouseHandler(EFXTable t, EmptyMarker marker) {
		this(t);
	}
}
