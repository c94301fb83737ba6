package tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation;

import org.jdesktop.swingx.JXTree;

/**
 * Tree showing a certificate chain with validation status
 */
public class ECertChainTree extends JXTree {

    /**
     * The custom renderer replaces the default one, so it controls how chain nodes are drawn.
     */
    public ECertChainTree() {
        super();
        configure();

        setCellRenderer(new ECertChainTreeCellRenderer());

    }

    private void configure() {

    }

}
