/*
 * Adapts an IWorker to Swing's SwingWorker. The worker's background step runs off the event
 * thread, and its done step gets the result back on the event thread. If either step fails or is
 * interrupted, the exception is logged and the worker's done is never called.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.IWorker;

class ChildLoadSwingWorker extends SwingWorker<LazyLoadingTreeTableNode[], Object> {

    final IWorker worker;
    final LazyLoadingTreeTableController.DefaultWorkerFactory factory;

    ChildLoadSwingWorker(LazyLoadingTreeTableController.DefaultWorkerFactory factory, IWorker worker) {
        this.factory = factory;
        this.worker = worker;
    }

    @Override
    protected LazyLoadingTreeTableNode[] doInBackground() throws Exception {
        // The worker is raw-typed, so the cast is needed. A result of another type throws
        // ClassCastException here, and get() later reports it as an ExecutionException.
        return (LazyLoadingTreeTableNode[]) worker.doInBackground();
    }

    @Override
    protected void done() {

        // get() does not block here, because done runs after doInBackground has finished.
        try {
            worker.done(get());
        } catch (InterruptedException ex) {
            LazyLoadingTreeTableController.DefaultWorkerFactory.logger.error(ex);
        } catch (ExecutionException ex) {
            LazyLoadingTreeTableController.DefaultWorkerFactory.logger.error(ex);
        }
    }
}
