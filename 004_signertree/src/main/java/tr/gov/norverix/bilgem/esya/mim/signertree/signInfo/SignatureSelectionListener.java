/*
 * Switches the owning ESignInfoPanel's card layout when the tree selection changes. It first shows
 * one card and then, only if the selected node holds a SignerAndValidationResult, loads that
 * result into the signature info panel and shows the other card. A cleared selection or any other
 * node type leaves the first card showing.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.CardLayout;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * kendine gelen imzaya göre imzayı gösteren paneli önceye getirir
 */
class SignatureSelectionListener implements TreeSelectionListener
{
    ESignTree tree;
    final ESignInfoPanel panel;
    private static final String[] cardNames = {"".intern(),
              "".intern()};
    
    SignatureSelectionListener(ESignInfoPanel parent, ESignTree tree)
    {
        panel = parent;
    	this.tree = tree;
    }


    public void valueChanged(TreeSelectionEvent evt)
    {
        CardLayout cl = (CardLayout) (panel.cardPanel.getLayout());
        // Showing this card before looking at the node means a cleared selection or a non-signer
        // node never leaves the previously loaded signature card in front.
        cl.show(panel.cardPanel, cardNames[1]);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

        if (node == null)
        {
            return;
        }

        Object uObj = node.getUserObject();
        if (uObj instanceof SignerAndValidationResult)
        {
            SignerAndValidationResult sVR = (SignerAndValidationResult) uObj;
            panel.signatureInfoPanel.loadSignature(sVR);
            // The card is switched only after loadSignature returns, so it comes into view already
            // filled with the selected signer's data.
            cl.show(panel.cardPanel, cardNames[0]);
        }
    }
}
