/*
 * Routes every tree selection event to the static EFXPanel.handleTreeSelection, passing along the
 * panel this forwarder was built for.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionForwarder implements TreeSelectionListener {
   final EFXPanel panel;

   TreeSelectionForwarder(EFXPanel forEFXPanel) {
      this.panel = forEFXPanel;
   }

   @Override
   public void valueChanged(TreeSelectionEvent evt) {
      EFXPanel.handleTreeSelection(this.panel, evt);
   }
}
