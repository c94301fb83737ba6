/*
 * Declares printing a job's fields onto pages laid out by an XML template, given as bytes or as a
 * URL; as a Printable, it is driven by the Java print system.
 */
package tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client;

import java.awt.Graphics2D;
import java.awt.print.Printable;
import java.net.URL;

import tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client.model.PrintJobUnit;

public interface IWindowsPrinter extends Printable {
    public abstract void printJob(PrintJobUnit printJob, byte[] xmlData);

	public abstract void printJob(PrintJobUnit printJob, URL url);

	public abstract void getPrintImage(Graphics2D g2d, int page);
}
