/*
 * Passes an NBluetoothDevices to WIA.BluetoothCihazlariniAl, then copies its result code, error
 * message and device array into a BluetoothDevices for the caller.
 */
package tr.gov.norverix.bilgem.uekae.ekds.wia;

import java.util.Arrays;
import tr.gov.norverix.bilgem.uekae.ekds.wia.device.info.BluetoothDevices;

/**
 * Lists the Bluetooth devices the terminal sees.
 */
public class BluetoothOperations {

	public static BluetoothDevices getAvailableBluetoothDevices() {
		NBluetoothDevices nDevices = new NBluetoothDevices();
		WIA.BluetoothCihazlariniAl(nDevices);
		BluetoothDevices devices = new BluetoothDevices();
		devices.returnCode = nDevices.returnCode;
		devices.errorMessage = nDevices.errorMessage;
		// A null device array leaves the list empty instead of failing; the code and message are
		// copied either way.
		if (nDevices.devices != null)
			devices.devices.addAll(Arrays.asList(nDevices.devices));
		return devices;
	}
}
