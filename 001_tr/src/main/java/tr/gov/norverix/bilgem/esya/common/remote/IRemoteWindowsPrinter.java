/*
 * Extends IWindowsPrinter with two calls. One picks a print service by printer name and fails with
 * PrinterNotFoundException. The other prints a job from an id, a list of fields and the document
 * bytes, and fails with ESYAException.
 */
package tr.gov.norverix.bilgem.esya.common.remote;

import java.util.List;

import tr.gov.norverix.bilgem.esya.common.transferobject.parameters.Field;
import tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client.IWindowsPrinter;
import tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client.exception.PrinterNotFoundException;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public interface IRemoteWindowsPrinter extends IWindowsPrinter {
	
	void printService(String printerName) throws PrinterNotFoundException;

    void printJob(Long id, List<Field> fields, byte[] documentData) throws ESYAException;
}
