/*
 * Runnable handed to invokeLater so the main frame is built on the Swing event thread.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

final class MainFrameStarter implements Runnable {
	final String[] args;

	MainFrameStarter(String[] args) {
		this.args = args;
	}

	@Override
	public void run() {
		MainFrameController.showMainFrame(args);
	}
}
