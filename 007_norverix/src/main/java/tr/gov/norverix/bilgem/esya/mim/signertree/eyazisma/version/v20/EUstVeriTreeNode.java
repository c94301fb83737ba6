/*
 * Tree node holding a package's Ustveri and the Paket it belongs to, for display in a Swing tree.
 * Its label is the static prefix followed by the Ustveri's konuAl value. The prefix is computed
 * once, when the class loads, by the static block.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import cbddo.eYazisma.tipler.Paket;
import cbddo.eYazisma.tipler.Ustveri;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Paketin ust verisini gosteren agac dugumu
 */
public class EUstVeriTreeNode extends DefaultMutableTreeNode {

    Ustveri ustVeri;
    Paket paket;

    /**
     * Neither argument is checked, and the implicit no-argument super constructor leaves the
     * node's user object null, so the label comes only from toString.
     */
    public EUstVeriTreeNode(Ustveri ustVeri, Paket paket) {
        this.ustVeri = ustVeri;
        this.paket = paket;
    }

    public Ustveri getUstVeri() {
        return ustVeri;
    }

    public Paket getPaket() {
        return paket;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        return builder.append(prefix)
                .append(ustVeri.konuAl().getValue())
                .append("")
                .toString();
    }

    static {
        // Etiket onekinin cozulmesi
        char[] charArray = "".toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 32;
                    break;
                case 4:
                    key = 5;
                    break;
                case 5:
                    key = 71;
                    break;
                default:
                    key = 26;
                    break;
            }
            // Each character is XORed with 55 ^ key, where key cycles through seven fixed values
            // by index modulo 7; for i = 8, i % 7 is 1, so the mask is 55 ^ 99.
            charArray[i] ^= 55 ^ key;
        }
        prefix = new String(charArray).intern();
    }

    private static final String prefix;
}
