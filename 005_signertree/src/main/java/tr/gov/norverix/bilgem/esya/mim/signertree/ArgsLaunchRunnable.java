/*
 * Runnable that hands its stored argument array to MainFrameController.startWithArgs when run.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

final class ArgsLaunchRunnable implements Runnable
{
	final String[] tmpArgs;

	ArgsLaunchRunnable(String[] tmpArgs) {
		super();
		this.tmpArgs = tmpArgs;
	}

	@Override
	public void run() {
		MainFrameController.startWithArgs(tmpArgs);
	}
}
