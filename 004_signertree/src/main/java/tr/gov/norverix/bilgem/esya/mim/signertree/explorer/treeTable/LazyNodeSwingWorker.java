/*
 * Adapts an IWorker to SwingWorker by delegating the background load to it and passing the
 * finished array to its done method.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.IWorker;

/*
 * Runs an IWorker's loading in the background and hands the result
 * back to it when done.
 */
class LazyNodeSwingWorker extends SwingWorker<LazyLoadingTreeTableNode[], Object>{
	final IWorker iWorker;
	final LazyLoadingTreeTableController.DefaultWorkerFactory workerFactory;
	LazyNodeSwingWorker(LazyLoadingTreeTableController.DefaultWorkerFactory workerFactory, IWorker iWorker){
		this.workerFactory = workerFactory;
		this.iWorker = iWorker;
	}

	@Override
	protected void done() {
		try {
			// get rethrows a failure of doInBackground as ExecutionException; that case and
			// interruption are only printed, so iWorker.done never runs and the node gets no new
			// children.
			iWorker.done(get());
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected LazyLoadingTreeTableNode[] doInBackground() throws Exception {
		// The cast is needed because iWorker is a raw type, so its doInBackground returns Object.
		return (LazyLoadingTreeTableNode[])iWorker.doInBackground();
	}
}
