package tr.gov.norverix.bilgem.esya.mim.signertree.certstore;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The tree node of the CRLs held in the store.
 */
public class ECertStoreCRLsNode extends DefaultMutableTreeNode {

    public ECertStoreCRLsNode(String aText) {
        super(aText);
    }
}
