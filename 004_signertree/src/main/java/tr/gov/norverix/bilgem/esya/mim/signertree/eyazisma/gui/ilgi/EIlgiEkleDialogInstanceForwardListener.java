/*
 * Sends every action event it receives to the handleInstanceForward method of the EIlgiEkleDialog
 * given at construction, passing the event unchanged.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ilgi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EIlgiEkleDialogInstanceForwardListener implements ActionListener {
    
    final EIlgiEkleDialog dialog;
    
    EIlgiEkleDialogInstanceForwardListener(EIlgiEkleDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent e) {
        dialog.handleInstanceForward(e);
    }
    
}
