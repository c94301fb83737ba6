/*
 * Adapts an EFXPanel to ActionListener by sending every action event, unchanged, to the panel's
 * handleAltAction method rather than handleAction.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EFXPanelAltActionForwarder implements ActionListener {
   final EFXPanel panel;

   EFXPanelAltActionForwarder(EFXPanel forEFXPanel) {
      this.panel = forEFXPanel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.panel.handleAltAction(event);
   }
}
