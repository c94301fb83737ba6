/*
 * Sends every action event to the static EIlgiEkleDialog.handleStaticForward, passing the dialog
 * given at construction as the first argument and the event as the second.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ilgi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EIlgiEkleDialogStaticForwardListener implements ActionListener {
    
    final EIlgiEkleDialog dialog;
    
    EIlgiEkleDialogStaticForwardListener(EIlgiEkleDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent e) {
        EIlgiEkleDialog.handleStaticForward(dialog, e);
    }
    
}
