/*
 * Supplies a SwingWorker<T,V> built around a given IWorker<T>.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import javax.swing.SwingWorker;

public interface SwingWorkerFactory <T,V> {
	SwingWorker<T,V> getInstance(IWorker<T> worker);
}
