/*
 * Adapts a tree of ESignatureValidationTreeTableNode objects to a read-only, two-column tree
 * table. Values, children and child counts come straight from the node, and the superclass is used
 * only when the node is null. Leaf status depends on whether the node's checker result has
 * sub-results.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama;

import java.util.List;

import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignatureValidationResult;

public class ESignatureValidationTableModel extends DefaultTreeTableModel {
    private static final String[] columnNameKeys = new String[] { "".intern(), "".intern(), "".intern() };

    public ESignatureValidationTableModel(TreeTableNode root) {
        super(root);
    }

    /**
     * Returns the tree root; the argument plays no part in the result.
     */
    public TreeTableNode getRootNode(SignatureValidationResult dpo) {
        return super.getRoot();
    }

    /**
     * Only columns 0 and 1, status and checker name, are shown; the node's column 2 text is read
     * directly by the panel instead.
     */
    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(Object node, int column) {

        ESignatureValidationTreeTableNode certNode = (ESignatureValidationTreeTableNode) node;

        if (certNode != null) {
            return certNode.getValueAt(column);
        } else {
            return super.getValueAt(node, column);
        }
    }

    @Override
    public Object getChild(Object node, int index) {

        ESignatureValidationTreeTableNode certNode = (ESignatureValidationTreeTableNode) node;

        if (certNode != null) {
            return certNode.getChildAt(index);
        } else {
            return super.getChild(node, index);
        }
    }

    @Override
    public int getChildCount(Object node) {

        ESignatureValidationTreeTableNode certNode = (ESignatureValidationTreeTableNode) node;

        if (certNode != null) {
            return certNode.getChildCount();
        } else {
            return super.getChildCount(node);
        }
    }

    @Override
    public boolean isCellEditable(Object node, int column) {
        return false;
    }

    /**
     * A node counts as a leaf unless it has a checker result whose sub-result list is non-null and
     * non-empty, so a null node, result or list all give true.
     */
    @Override
    public boolean isLeaf(Object node) {

        ESignatureValidationTreeTableNode certNode = (ESignatureValidationTreeTableNode) node;

        if (certNode != null) {

            ECheckerResult checkerResult = certNode.geteCheckerResult();

            if (checkerResult != null) {
                List subCheckerResults = checkerResult.getSubCheckerResults();

                if (subCheckerResults != null) {
                    return subCheckerResults.isEmpty();
                }
            }
        }
        return true;
    }

    /**
     * Column 0 is titled by the third key and column 1 by the first; any other column returns the
     * second key itself, with no bundle lookup.
     */
    @Override
    public String getColumnName(int column) {

        switch (column) {
            case 0: {
                return Bundle.getString(columnNameKeys[2]);
            }
            case 1: {
                return Bundle.getString(columnNameKeys[0]);
            }
            default:
                return columnNameKeys[1];
        }
    }
}
