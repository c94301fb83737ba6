/*
 * Sends text commands to a printer through the native iomem library loaded with JNA, reads its
 * status, and watches the Windows print queue through WMI. initEvolis has to run first, because it
 * loads the library and records the printer name that executeCommand and getStatusEvo use. Each of
 * those two methods opens a handle with OpenPebble, sets the shared timeout, does one exchange and
 * closes the handle in a finally block. A failure to open, write or read throws IOException, while
 * a failure to set the timeout or to close is only printed to standard error.
 */
package tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallFunctionMapper;

import java.io.IOException;
import java.util.HashMap;

import tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client.model.evolis.Iomem;

import wmi.ClassFactory;
import wmi.ISWbemLocator;
import wmi.ISWbemObjectSet;
import wmi.ISWbemServices;

/**
 * Evolis yazıcıyla haberleşmeyi sağlar.
 */
public class EvolisDeviceController implements IEvolisDeviceController
{

	/**
	 * Native binding; it stays null until initEvolis runs, and every printer call goes through it.
	 */
	private Iomem evolis;
	private int timeout = 25000; // millisaniye
	private String lastCommand = "";
	/**
	 * Text of the most recent reply; executeCommand throws it as the message when it is not OK.
	 */
	private String lastResponse = "";
	private String printerName = "";


	public EvolisDeviceController()
	{
	}


	/**
	 * iomem kütüphanesini stdcall fonksiyon eşlemesiyle yükler ve yazıcı adını saklar.
	 * @param name yazıcı adı
	 */
	@Override
	public void initEvolis(String name)
	{
		// StdCallFunctionMapper lets the Java method names in Iomem bind to the library's
		// stdcall-decorated exports.
		StdCallFunctionMapper myMapper = new StdCallFunctionMapper();
		HashMap optionMap = new HashMap();
		optionMap.put("function-mapper", myMapper);
		// Each call loads the binding again and overwrites the field.
		evolis = (Iomem) Native.loadLibrary("iomem", Iomem.class, optionMap);
		printerName = name;
	}


	/**
	 * Evolis yazıcıya komut gönderir. Yanıt "OK" değilse IOException atılır.
	 */
	@Override
	public void executeCommand(String command) throws IOException
	{
		printerName.charAt(0); // yazıcı adı boşsa hata fırlatır
		String errorSubject = "\"" + printerName + "\" ";
		lastCommand = command;
		boolean res;
		Pointer hPebble = Pointer.NULL;
		try {
			hPebble = evolis.OpenPebble(printerName);
			// Once the handle is non-null, the finally block must close it, even if a later step
			// throws.
			testError(hPebble.equals(Pointer.NULL), errorSubject + "adlı yazıcı açılamadı");

			res = evolis.SetTimeout(timeout);
			// A failed SetTimeout is only reported, and the exchange goes on regardless.
			testAndPrintError(res == false, errorSubject + "adlı yazıcıda zaman aşımı ayarlanmamadı");
			// Frames the command with ESC before it and CR after it, e.g. "ABC" becomes 5
			// characters: ESC, A, B, C, CR.
			String szCommand = ((char) 27) + command + ((char) 13);
			res = evolis.WritePebble(hPebble, szCommand, szCommand.length());
			testError(res == false, errorSubject + "adlı yazıcıya veri göndermede zaman aşımı oluştu");

			// okuma
			IntByReference bytesRead = new IntByReference();
			// Only one read of up to 1024 bytes is made, so a longer reply is cut at that size.
			byte[] lpReadDest = new byte[1024];
			res = evolis.ReadPebble(hPebble, lpReadDest, lpReadDest.length, bytesRead);
			testError(res == false, errorSubject + "adlı yazıcıdan veri almada zaman aşımı oluştu");
			// The bytes are decoded with the platform default charset, and the text is cut to the
			// count the library reports.
			lastResponse = new String(lpReadDest).substring(0, bytesRead.getValue());

		} finally {
			if (hPebble.equals(Pointer.NULL) == false) {
				res = evolis.ClosePebble(hPebble);
				testAndPrintError(res == false, errorSubject + "adlı yazıcı kapatılırken sorun oluştu");
			}
		}
		// The reply must be exactly OK; any other text, e.g. OK followed by a CR, becomes the
		// IOException message.
		if (lastResponse.equals("OK") == false) {
			throw new IOException(lastResponse);
		}
	}


	/**
	 * Yazıcının durum bilgisini okuyup konsola yazar.
	 * @return durum okumasının sonucu
	 */
	public boolean getStatusEvo() throws IOException
	{
		Pointer hPebble = Pointer.NULL;
		boolean res;
		boolean status;
		// Buffer of 256 ints that the library fills; every entry is printed, one line each.
		int[] nbread = new int[256];
		String errorSubject = "\"" + printerName + "\" ";
		try {

			hPebble = evolis.OpenPebble(printerName);
			testError(hPebble.equals(Pointer.NULL), errorSubject + "adlı yazıcı açılamadı");

			res = evolis.SetTimeout(timeout);
			testAndPrintError(res == false, errorSubject + "adlı yazıcıda zaman aşımı ayarlanamadı");

			res = evolis.GetStatusEvo(hPebble, nbread);
			testError(res == false, errorSubject + "adlı yazıcıdan veri almada zaman aşımı oluştu");
			for (int i = 0; i < 256; i++) {
				System.out.println("getStatusEvo:" + i + ":" + nbread[i]);
			}
			// res is true here because a false result has already thrown, so the method returns
			// true whenever it returns normally.
			status = res;
		} finally
		{
			if (hPebble.equals(Pointer.NULL) == false) {
				res = evolis.ClosePebble(hPebble);
				testAndPrintError(res == false, errorSubject + "adlı yazıcı kapatılırken sorun oluştu");
			}
		}
		return status;
	}


	/**
	 * Turns a failed step into an IOException that ends the exchange; testAndPrintError, by
	 * contrast, only logs.
	 */
	private void testError(boolean errorCond, String errorMsg) throws IOException
	{
		if (errorCond) {
			throw new IOException(errorMsg);
		}
	}


	private void testAndPrintError(boolean errorCond, String errorMsg)
	{
		if (errorCond) {
			System.err.println(errorMsg);
		}
	}


	/**
	 * Blocks until no job for printerName is left in the local print queue; even with no jobs it
	 * waits about 2 s, one second after the single query and one after the loop.
	 */
	@Override
	public void checkWindowsPrintQueue(String printerName)
	{
		System.out.println("<k[" + printerName + "]>Connecting to WMI repository");
		ISWbemLocator wbemLocator = ClassFactory.createSWbemLocator();
		// Connects to the CIMv2 namespace on the local machine.
		ISWbemServices wbemServices = wbemLocator.connectServer("localhost", "Root\\CIMv2", "", "", "", "", 0, null);
		System.out.println("<k[" + printerName + "]>Connected to WMI repository. Querying windows print queue for jobs");
		// WQL metin sabiti içinde ters bölü ve tek tırnak kaçışlanır
		String escapedName = printerName == null ? null : printerName.replace("\\", "\\\\").replace("'", "\\'");
		
		// Polls once a second until no job name contains the printer name followed by a comma.
		// There is no time limit; an interrupt ends the wait and keeps the thread's interrupt flag.
		while (true)
		{
			ISWbemObjectSet result = wbemServices.execQuery("SELECT * FROM Win32_PrintJob Where Name LIKE '%" + escapedName + ",%'", "WQL",16, null);
			try
			{
				Thread.sleep(1000);
			} catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				return;
			}
			// The query runs again on each pass, so jobs queued during the wait keep it going.
			if (result.count() <= 0) break;
		}
		System.out.println("<k[" + printerName + "]>Windows print queue'da printer'a ait iş kalmadı.");
		try
		{
			// One more second of pause after the queue empties, before returning.
			Thread.sleep(1000);
		} catch (InterruptedException e)
		{}
		
	}

}
