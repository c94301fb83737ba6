package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import javax.swing.tree.TreePath;

import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.IWorker;

/**
 * Loads the children of a node and puts them into the node when done.
 */
class LazyNodeWorker implements IWorker<LazyLoadingTreeTableNode[]>{
	final LazyLoadingTreeTableNode node;
	final LazyLoadingTreeTableController treeController;
	LazyNodeWorker(LazyLoadingTreeTableController treeController, LazyLoadingTreeTableNode node){
		this.treeController = treeController;
		this.node = node;
	}

	@Override
	public void done(LazyLoadingTreeTableNode[] children) {
		node.setAllowsChildren(children!=null&&children.length>0);	//set leaf if no children
		if( children==null || children.length==0 ){
			treeController.model.onNoChildren(new TreePath(node));	//the node has no children to show
		}
		node.setChildren(children);
	}
	
	@Override
	public LazyLoadingTreeTableNode[] doInBackground() {
		return node.loadChildren(treeController.model);
	}
}
