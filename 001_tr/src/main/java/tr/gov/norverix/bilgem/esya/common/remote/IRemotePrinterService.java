/*
 * Lists the printer names and prints a password envelope from the given parameters to a named
 * printer, using a title, a message number and a travel delay.
 */
package tr.gov.norverix.bilgem.esya.common.remote;

import tr.gov.norverix.bilgem.esya.common.transferobject.parameters.PasswordEnvelopeParameters;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public interface IRemotePrinterService {
    String[] printerNames();

    void print(PasswordEnvelopeParameters printParameters, int messageNumber, String printerName, String title, int travelDelay) throws ESYAException;
}
