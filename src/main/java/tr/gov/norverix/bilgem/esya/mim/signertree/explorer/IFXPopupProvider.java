package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.io.File;

import javax.swing.JPopupMenu;

/**
 * Gives the popup menu shown on a right click on a file of the explorer table.
 */
public interface IFXPopupProvider {
	/**
	 * @return the menu for the file, or null to show none
	 */
	JPopupMenu getPopUpForSelection(File file);
}
