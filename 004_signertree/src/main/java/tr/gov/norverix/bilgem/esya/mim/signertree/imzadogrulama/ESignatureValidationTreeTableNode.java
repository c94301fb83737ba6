/*
 * Wraps one ECheckerResult as a tree table row whose children are built from its sub-results.
 * getValueAt turns the inner CheckerResult into status text, checker name or its full toString
 * text, chosen by column index. The node accepts no edits.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama;

import java.util.ArrayList;
import java.util.List;

import org.jdesktop.swingx.treetable.TreeTableNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ECheckerResultStatus;

public class ESignatureValidationTreeTableNode extends AbstractTreeTableNode {

    final static int COLUMN_NAME_INDEX = 1;
    final static int COLUMN_VALUE_INDEX = 2;
    ECheckerResult checkerResult;
    private static final String DEFAULT_COLUMN_VALUE = "".intern();


    public ECheckerResult geteCheckerResult() {
        return checkerResult;
    }

    public void seteCheckerResult(ECheckerResult eCheckerResult) {
        this.checkerResult = eCheckerResult;
    }

    ESignatureValidationTreeTableNode(TreeTableNode parent, ECheckerResult eCheckerResult) {
        super(parent);

        checkerResult = eCheckerResult;

    }


    /**
     * Replaces the inherited childrenList with one node per sub-result, each parented to this
     * node. A node without a checker result keeps whatever childrenList it already had.
     */
    @Override
    protected void loadChildren() {

        // a non-zero control flag stops after the first child
        int controlFlag = CheckerResult.controlFlag;
        if (checkerResult == null)
            return;

        List<ECheckerResult> subCheckerResults = checkerResult.getSubCheckerResults();

        ArrayList childList = new ArrayList<ESignatureValidationTreeTableNode>();

        // For example, three sub-results give three children when the flag is 0 and one child
        // otherwise.
        for (ECheckerResult cr : subCheckerResults) {
            childList.add(new ESignatureValidationTreeTableNode(this, cr));

            if (controlFlag != 0)
                break;
        }
        childrenList = childList;
    }

    public Object getUserObject() {
        return null;
    }

    /**
     * Returns null when there is no checker result or no inner result; any column other than 0, 1
     * and 2 gets DEFAULT_COLUMN_VALUE.
     */
    public Object getValueAt(int column) {

        if (checkerResult != null) {

            CheckerResult checkerResult1 = checkerResult.getCheckerResult();

            if (checkerResult1 != null) {
                switch (column) {
                    case 0:
                        return new ECheckerResultStatus(checkerResult1.getResultStatus()).toString();

                    case 1: {
                        return checkerResult1.getCheckerName();
                    }
                    case 2: {
                        return checkerResult1.toString();
                    }
                    default:
                        return DEFAULT_COLUMN_VALUE;
                }
            }
        }
        return null;
    }


    /**
     * Reports two columns, matching the model, although getValueAt also answers column 2.
     */
    public int getColumnCount() {

        return 2;
    }

    public boolean isEditable(int column) {
        return false;
    }


    public void setUserObject(Object certificate) {
    }

    public void setValueAt(Object value, int column) {

    }
}
