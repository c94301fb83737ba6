package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import javax.swing.SwingWorker;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.MutableTreeTableNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.IWorker;
import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.SwingWorkerFactory;

/**
 * A controller for lazily loading tree table.
 */
public class LazyLoadingTreeTableController implements TreeWillExpandListener{


	/**
	 * Creates swing workers that load the children of a node in the background.
	 */
	public static class DefaultWorkerFactory implements SwingWorkerFactory<LazyLoadingTreeTableNode[],Object>{
		
		public SwingWorker<LazyLoadingTreeTableNode[], Object> getInstance(IWorker<LazyLoadingTreeTableNode[]> worker){
			return new LazyNodeSwingWorker(this, worker);
		}

	}
	
	
	
	private SwingWorkerFactory<LazyLoadingTreeTableNode[],?> workerFactory = new DefaultWorkerFactory();
	
	EFXTreeTableModel model;

	public LazyLoadingTreeTableController(EFXTreeTableModel model){
		super();
		this.model = model;
	}

	/**
	 * Does nothing.
	 */
	@Override
	public void treeWillCollapse(TreeExpansionEvent arg0) throws ExpandVetoException {
	}

	@Override
	public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
		Object selectedNode = event.getPath().getLastPathComponent();
		if(selectedNode instanceof LazyLoadingTreeTableNode){
			expandNode((LazyLoadingTreeTableNode)selectedNode, model);
		}
	}
	
	/**
	 * Can be overridden if more specific functionality needed. Else lazy loading the children
	 * and then adding them to the node must be enough.
	 * @param loadingNode the node being expanded
	 */
	public void expandNode(final LazyLoadingTreeTableNode loadingNode, DefaultTreeTableModel model){
		if( loadingNode.areChildrenLoaded() ) {
			return;
		}
		createSwingWorker(loadingNode).execute();
	}
	
	/**
	 * Returns a lightweight loading node.
	 */
	protected MutableTreeTableNode createLoadingNode(){
		return new LazyTreeTableLoadingNode();
	}
	protected IWorker<LazyLoadingTreeTableNode[]> getWorkerInterface(LazyLoadingTreeTableNode node){
		return new LazyNodeWorker(this, node);
	}
	
	/**
	 * Creates the swing worker that loads the children of the given node.
	 * @param node the node whose children are loaded
	 * @return the worker created by the worker factory
	 */
	protected SwingWorker<LazyLoadingTreeTableNode[], ?> createSwingWorker(final LazyLoadingTreeTableNode node){
		return getWorkerFactory().getInstance(getWorkerInterface(node));
	}

	public SwingWorkerFactory<LazyLoadingTreeTableNode[], ?> getWorkerFactory() {
		if(workerFactory == null){
			workerFactory = new DefaultWorkerFactory();
		}
		return workerFactory;
	}

	public void setWorkerFactory(SwingWorkerFactory<LazyLoadingTreeTableNode[], ?> workerFactory) {
		this.workerFactory = workerFactory;
	}
	
	
	
}
