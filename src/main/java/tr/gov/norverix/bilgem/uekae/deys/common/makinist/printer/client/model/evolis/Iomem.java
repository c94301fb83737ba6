package tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client.model.evolis;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

/**
 * JNA mapping of the Evolis printer's native iomem library, loaded by EvolisDeviceController.
 * A handle opened with OpenPebble is passed to the other calls and released with ClosePebble;
 * the boolean results tell whether the call succeeded.
 */
public interface Iomem extends Library
{
	/** Opens the printer with the given name; answers a NULL pointer when it can't. */
	Pointer OpenPebble(String printerName);

	/** Sets the time limit in milliseconds for the following reads and writes. */
	boolean SetTimeout(int timeout);

	/** Sends length characters of data to the printer. */
	boolean WritePebble(Pointer hPebble, String data, int length);

	/** Reads the printer's answer into buffer (at most length bytes) and puts the byte count in bytesRead. */
	boolean ReadPebble(Pointer hPebble, byte[] buffer, int length, IntByReference bytesRead);

	boolean ClosePebble(Pointer hPebble);

	/** Fills status (256 values) with the printer's status block. */
	boolean GetStatusEvo(Pointer hPebble, int[] status);
}
