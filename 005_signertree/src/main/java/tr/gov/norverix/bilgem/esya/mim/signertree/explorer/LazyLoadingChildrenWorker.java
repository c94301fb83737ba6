/*
 * Loads a LazyLoadingTreeNode's children through the node itself and then installs them, clearing
 * allowsChildren when nothing was found.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import javax.swing.tree.MutableTreeNode;

class LazyLoadingChildrenWorker implements IWorker<MutableTreeNode[]> {
   final LazyLoadingTreeNode node;
   final LazyLoadingTreeController controller;

   LazyLoadingChildrenWorker(LazyLoadingTreeController controller, LazyLoadingTreeNode node) {
      this.controller = controller;
      this.node = node;
   }

   @Override
   public void done(MutableTreeNode[] args) {
      this.node.setAllowsChildren(args != null && args.length > 0);
      // With no children, nodeStructureChanged lets views refresh the node after allowsChildren
      // was cleared above.
      if (args == null || args.length == 0) {
         this.controller.treeModel.nodeStructureChanged(this.node);
      }

      this.node.setChildren(args);
   }

   @Override
   public MutableTreeNode[] doInBackground() {
      return this.node.loadChildren(this.controller.treeModel);
   }
}
