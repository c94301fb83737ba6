package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeUtil 
{
    /**
     * Hidden constructor
     */
    private TreeUtil() {}
    
    /**
     * Expand or collapse the tree
     * @param tree JTree tobe expanded or collapsed
     * @param expand true to expand, false to collapse
     */
    public static void expandTree(JTree tree, boolean expand) 
    {
        TreeNode root = (TreeNode) tree.getModel().getRoot();
        // Traverse tree from root and expand or collapse every node
        expandAll(tree, new TreePath(root), expand);
    }
    
    /**
     * Expand/Collapse given path and all of its descendants
     * @param tree JTree
     * @param parent path to expand or collapse
     * @param expand true to expand or false to collapse
     */
    public static void expandAll(JTree tree, TreePath parent, boolean expand) 
    {
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        
        if (node.getChildCount() >= 0) 
        {
            for (Enumeration e = node.children(); e.hasMoreElements();) 
            {
                TreeNode tp = (TreeNode) e.nextElement();
                TreePath y = parent.pathByAddingChild(tp);
                expandAll(tree, y, expand);
            }
        }

        if (expand) 
            tree.expandPath(parent);
        else
            tree.collapsePath(parent);
    }
}
