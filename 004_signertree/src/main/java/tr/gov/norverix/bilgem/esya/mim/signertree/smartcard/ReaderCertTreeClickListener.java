/*
 * Passes every mouse click on a ReaderCertTree to its showCertificateOnClick, which decides from
 * the click count and the node whether to open a viewer.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReaderCertTreeClickListener extends MouseAdapter {
    final ReaderCertTree tree;

    ReaderCertTreeClickListener(ReaderCertTree tree) {
        this.tree = tree;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        tree.showCertificateOnClick(evt);
    }
}
