/*
 * Adapter that passes every action event it receives, unchanged, to onFirstAction of the
 * EAttachmentSelectionDialog it was given at construction.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.attachment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionDialogFirstListener implements ActionListener {


    final EAttachmentSelectionDialog dialog;


    SelectionDialogFirstListener(EAttachmentSelectionDialog dialog) {

        this.dialog = dialog;

    }


    public void actionPerformed(ActionEvent event) {

        dialog.onFirstAction(event);

    }

}
