/*
 * Swing tree node wrapping an EIlgi. The label is the EIlgi's toString, and a null EIlgi gives an
 * empty label instead of failing.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.ilgi.EIlgi;

public class EIlgiTreeNode extends DefaultMutableTreeNode {

    public EIlgiTreeNode(EIlgi ilgi) {
        this.ilgi = ilgi;
    }

    EIlgi ilgi;

    @Override public String toString() {
        if (ilgi != null)
            return ilgi.toString();
        else
            return "";
    }

    public EIlgi getIlgi() {
        return ilgi;
    }

}
