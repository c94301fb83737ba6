package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

/**
 * A job split in two: the work done in the background and the result handed
 * back on the event thread.
 */
public interface IWorker<T> {
	T doInBackground();

	void done(T result);
}
