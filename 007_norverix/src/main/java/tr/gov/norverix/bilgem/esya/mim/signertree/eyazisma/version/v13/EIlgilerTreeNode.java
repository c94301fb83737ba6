/*
 * Swing tree node holding a list of CTIlgi. Unlike the other group nodes, its label is the title
 * constant itself rather than a Bundle lookup.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import urn.dpt.eyazisma.schema.xsd.tipler.CTIlgi;

public class EIlgilerTreeNode extends DefaultMutableTreeNode {

    public EIlgilerTreeNode(List<CTIlgi> ilgiList) {
        super();
        this.ilgiList = ilgiList;
    }

    List<CTIlgi> ilgiList;

    @Override public String toString() {
        return title;
    }

    private static final String title = "".intern();;
}
