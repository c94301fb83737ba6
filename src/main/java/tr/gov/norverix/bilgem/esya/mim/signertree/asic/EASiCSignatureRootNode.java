package tr.gov.norverix.bilgem.esya.mim.signertree.asic;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The node of an ASiC file (user object {@link EASiCPackageFile}); its children are the data files and the
 * signature containers.
 */
public class EASiCSignatureRootNode extends DefaultMutableTreeNode {
}
