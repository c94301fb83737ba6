package tr.gov.norverix.bilgem.esya.mim.signertree.asic;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;

/**
 * The node of one signature container of an ASiC file; its children are the container's signatures.
 */
public class EASiCSignatureContainerNode extends DefaultMutableTreeNode {

    public EASiCSignatureContainerNode(SignatureContainer container) {
        super(container);
    }

    public SignatureContainer getContainer() {
        return (SignatureContainer) getUserObject();
    }

    @Override
    public String toString() {
        return getContainer().getSignatures().isEmpty() ? ""
                : String.valueOf(getContainer().getSignatures().get(0).getSignatureFormat());
    }
}
