/*
 * Loads a node's children for the worker adapter. doInBackground asks the node to produce them
 * from the controller's model, and done records whether any came back, reports a childless node to
 * the model, and installs the children.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import javax.swing.tree.TreePath;

import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.IWorker;

/**
 * Worker that is responsible for lazy loading of children.
 */
class LoadChildrenWorker implements IWorker<LazyLoadingTreeTableNode[]> {

    final LazyLoadingTreeTableNode node;
    final LazyLoadingTreeTableController controller;

    
    LoadChildrenWorker(LazyLoadingTreeTableController controller, LazyLoadingTreeTableNode node) {
        this.controller = controller;
        this.node = node;
    }

    @Override
    public void done(LazyLoadingTreeTableNode children[]) {
        // The node allows children only for a non-null, non-empty result, so an empty load turns
        // it into a leaf. With three children, allowsChildren becomes true and they are inserted
        // at positions 0 to 2.
        node.setAllowsChildren((children != null) && (children.length > 0));
        if (children == null || children.length == 0) {
            // This path holds only the node itself, not its ancestors.
            controller.treeModel.onNoChildren(new TreePath(node));
        }
        // Also runs for a null result, in which case setChildren clears the node's existing
        // children and inserts none.
        node.setChildren(children);
    }

    @Override
    public LazyLoadingTreeTableNode[] doInBackground() {
        return node.loadChildren(controller.treeModel);
    }
}
