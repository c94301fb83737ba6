/*
 * Opens an attachment of the package shown in the tree when the user double-clicks its node. On a
 * double press, openSelectedEk takes the selected node and acts only on embedded attachment nodes.
 * It takes the package from the root node, reads the attachment stream by its id and hands it to
 * StreamDosyaAcici under the attachment's file name.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.InputStream;
import java.util.UUID;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.StreamDosyaAcici;

import urn.dpt.eyazisma.schema.xsd.kodekturu.STKodEkTuru;
import urn.dpt.eyazisma.schema.xsd.tipler.CTEk;

class EkNodeOpenListener implements MouseListener {
    
    /**
     * Read on every open, for both the current selection and the model root.
     */
    EYazismaTree tree;

    public EkNodeOpenListener(EYazismaTree tree) {
        this.tree = tree;
    }

    void openSelectedEk() {
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        if (selectedNode == null) {
            return;
        }
        InputStream eis = null;
        if (selectedNode instanceof EEkTreNode) {
            CTEk ctEk = ((EEkTreNode)selectedNode).getEk();
            // only embedded attachments can be read from the package
            if (ctEk.getTur() == STKodEkTuru.DED) {
                DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) tree.getModel().getRoot();
                // The root node's user object must be an ETreePaket.
                ETreePaket paket = (ETreePaket) rootNode.getUserObject();
                try {
                    // The id text must parse as a UUID; if not, the exception is caught below.
                    eis = paket.getPaket().ekAl(UUID.fromString(ctEk.getId().getValue()));

                    StreamDosyaAcici dosyaAst = new StreamDosyaAcici(eis);
                    dosyaAst.openAsFile(ctEk.getDosyaAdi());
                } catch (Exception ex) {
                    // Any failure is only logged, with no further feedback.
                    EYazismaPanel.logger.error(ex);
                }
            }
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {

    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Only the second press of a double-click matches, so a triple-click does not open the
        // attachment again.
        if (e.getClickCount() == 2) {
            openSelectedEk();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }
}
