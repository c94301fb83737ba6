/*
 * Forwards every action event it receives to the onAction method of the EArsivBilgileriDialog
 * given at construction, so that dialog handles its actions in one place.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArsivBilgileriDialogActionListener implements ActionListener {

  final EArsivBilgileriDialog dialog;

  /**
   * @param dialog 
   */
  ArsivBilgileriDialogActionListener(EArsivBilgileriDialog dialog) {

    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {

    dialog.onAction(e);
  }

}
