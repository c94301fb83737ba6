package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.MutableTreeNode;

import org.apache.log4j.Logger;

/**
 * Loads the children of a {@link LazyLoadingTreeNode} in the background when
 * the node is about to expand; a loading node stands in until they arrive.
 */
public class LazyLoadingTreeController implements TreeWillExpandListener {

	private static final Logger logger = Logger.getLogger(LazyLoadingTreeController.class);

	/**
	 * Runs an {@link IWorker} in a {@link SwingWorker}.
	 */
	public static class DefaultWorkerFactory implements SwingWorkerFactory<MutableTreeNode[], Object> {

		public SwingWorker<MutableTreeNode[], Object> getInstance(final IWorker<MutableTreeNode[]> worker) {
			return new SwingWorker<MutableTreeNode[], Object>() {
				@Override
				protected MutableTreeNode[] doInBackground() {
					return worker.doInBackground();
				}

				@Override
				protected void done() {
					try {
						worker.done(get());
					} catch (InterruptedException e) {
						logger.error(e, e);
					} catch (ExecutionException e) {
						logger.error(e, e);
					}
				}
			};
		}
	}

	DefaultTreeModel treeModel;

	private SwingWorkerFactory<MutableTreeNode[], ?> workerFactory = new DefaultWorkerFactory();

	public LazyLoadingTreeController(DefaultTreeModel treeModel) {
		this.treeModel = treeModel;
	}

	@Override
	public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
	}

	@Override
	public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
		Object node = event.getPath().getLastPathComponent();
		if (node instanceof LazyLoadingTreeNode) {
			expandNode((LazyLoadingTreeNode) node);
		}
	}

	/**
	 * Starts loading the node's children unless they are loaded or loading.
	 */
	public void expandNode(LazyLoadingTreeNode node) {
		if (node.areChildrenLoaded()) {
			return;
		}
		node.setChildren(new LazyTreeLoadingNode());
		workerFactory.getInstance(new LazyLoadingChildrenWorker(this, node)).execute();
	}

	public void setWorkerFactory(SwingWorkerFactory<MutableTreeNode[], ?> workerFactory) {
		this.workerFactory = workerFactory;
	}
}
