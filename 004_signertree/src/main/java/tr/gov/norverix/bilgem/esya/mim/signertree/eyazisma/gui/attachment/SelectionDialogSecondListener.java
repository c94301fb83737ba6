/*
 * Adapter that passes every action event it receives, unchanged, to onSecondAction of the
 * EAttachmentSelectionDialog it was given at construction, as the counterpart of the first-action
 * listener.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.attachment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionDialogSecondListener implements ActionListener {


    final EAttachmentSelectionDialog dialog;


    SelectionDialogSecondListener(EAttachmentSelectionDialog dialog) {

        this.dialog = dialog;

    }


    public void actionPerformed(ActionEvent event) {

        dialog.onSecondAction(event);

    }

}
