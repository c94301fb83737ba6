/*
 * Declares printer setup by name, sending one command that must be answered OK, and waiting on the
 * print queue.
 */
package tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client;

import java.io.IOException;

public interface IEvolisDeviceController
{

	public void initEvolis(String name);


	public void executeCommand(String command) throws IOException;

	public void checkWindowsPrintQueue(String printerName);
	
}
