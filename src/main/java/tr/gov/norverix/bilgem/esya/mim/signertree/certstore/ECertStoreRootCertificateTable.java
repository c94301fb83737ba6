package tr.gov.norverix.bilgem.esya.mim.signertree.certstore;

import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;

/**
 * The table of the store's root certificates or CRLs; a right click selects the row under it.
 */
public class ECertStoreRootCertificateTable extends JXTable {

    public ECertStoreRootCertificateTable() {
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setEditable(false);
        addMouseListener(new RootCertTableMouseAdapter(this));
    }

    void handleMouseClick(MouseEvent aEvent) {
        if (SwingUtilities.isRightMouseButton(aEvent)) {
            int row = rowAtPoint(aEvent.getPoint());
            if (row >= 0) {
                setRowSelectionInterval(row, row);
            }
        }
    }
}
