package tr.gov.norverix.bilgem.esya.mim.signertree.certstore;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.GuvenlikSeviyesi;

/**
 * The tree node of the root certificates of one trust level; null for the node of all roots.
 */
public class ECertStoreRootCertNode extends DefaultMutableTreeNode {

    private final GuvenlikSeviyesi rootSecurityLevel;

    public ECertStoreRootCertNode(String aText, GuvenlikSeviyesi aRootSecurityLevel) {
        super(aText);
        rootSecurityLevel = aRootSecurityLevel;
    }

    public GuvenlikSeviyesi getRootSecurityLevel() {
        return rootSecurityLevel;
    }
}
