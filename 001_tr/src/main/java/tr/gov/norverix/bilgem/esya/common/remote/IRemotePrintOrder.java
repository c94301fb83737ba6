/*
 * Extends IEvolisDeviceController with printer setup and with card feed, remove and reject steps,
 * each of which returns an int.
 */
package tr.gov.norverix.bilgem.esya.common.remote;

import tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client.IEvolisDeviceController;

public interface IRemotePrintOrder extends IEvolisDeviceController {
    public int initPrinter(String printerName);

    public int feedCard();

    public int removeCard();

    public int rejectCard();
}
