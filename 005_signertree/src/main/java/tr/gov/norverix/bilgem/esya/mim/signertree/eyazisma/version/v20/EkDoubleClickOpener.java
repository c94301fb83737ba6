/*
 * Opens an attachment from an e-correspondence package when the user double-clicks its node in the
 * tree. A double mouse press calls openSelectedEk, which acts only on an attachment node whose
 * type is DED. The package stored as the user object of the tree model's root supplies the
 * attachment's stream by its UUID, and StreamDosyaAcici opens it under the attachment's file name.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.InputStream;
import java.util.UUID;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.StreamDosyaAcici;

import urn.cbddo.eyazisma.schema.xsd.kodekturu.STKodEkTuru;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTEk;

class EkDoubleClickOpener implements MouseListener {

    EYazismaTree tree;

    public EkDoubleClickOpener(EYazismaTree tree) {
        this.tree = tree;
    }

    void openSelectedEk() {
        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        // An empty selection yields null, so nothing happens.
        if (dmtn == null) {
            return;
        }
        if (dmtn instanceof EEkTreNode) {
            CTEk ek = ((EEkTreNode) dmtn).getEk();
            // Eðer ek ise aç, ded ise
            if (ek.getTur() == STKodEkTuru.DED) {
                // Treenin model'inden tree'nin root'ýna ulaþ
                DefaultMutableTreeNode dmtn1 = (DefaultMutableTreeNode) tree.getModel().getRoot();
                // Rootta saklanan ETreePaket objesini al
                ETreePaket ep = (ETreePaket) dmtn1.getUserObject();
                // Seçilen eki içeren ek dosyasýný alacak stream
                InputStream edcs = null;
                try {
                    // UUID.fromString throws on a malformed id string; the catch below logs it.
                    edcs = ep.getPaket().ekAl(
                                    UUID.fromString(ek.getId().getValue()));
                    new StreamDosyaAcici(edcs).openAsFile(ek.getDosyaAdi());
                } catch (Exception ex) {
                    EYazismaPanel.logger.error(ex);
                }
            }
        }
    }

    /**
     * The remaining listener methods stay empty to satisfy MouseListener.
     */
    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        // Acting on the press with click count 2 lets the first press just select the node.
        if (e.getClickCount() == 2) {
            openSelectedEk();
        }
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
