/*
 * Routes each action event to EOlusturanViewerDialog's static handleAction. The dialog held since
 * construction is passed along with the event, because a static handler has no instance of its own
 * to act on.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.olusturan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewerDialogActionListener implements ActionListener {


	final EOlusturanViewerDialog dialog;
	
	ViewerDialogActionListener(EOlusturanViewerDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		EOlusturanViewerDialog.handleAction(this.dialog,e);		
	}

}
