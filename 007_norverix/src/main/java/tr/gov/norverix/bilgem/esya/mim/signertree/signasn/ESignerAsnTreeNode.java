/*
 * Swing tree node labelled by a fixed title; the tree shows it through toString, which returns
 * that title.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signasn;

import javax.swing.tree.DefaultMutableTreeNode;

public class ESignerAsnTreeNode extends DefaultMutableTreeNode
{

    String title;

    public ESignerAsnTreeNode(String title)
    {
        this.title = title;
    }

    @Override
    public String toString()
    {
        return title;
    }
}
