/*
 * Holds a result code, an error message and a list of Bluetooth devices.
 */
package tr.gov.norverix.bilgem.uekae.ekds.wia.device.info;

import java.util.ArrayList;
import java.util.List;
import tr.gov.norverix.bilgem.uekae.ekds.wia.OperationInfo;

/**
 * The Bluetooth devices the terminal sees.
 */
public class BluetoothDevices extends OperationInfo {
	/**
	 * Starts empty, so BluetoothOperations can addAll into it directly.
	 */
	public List<BluetoothDeviceInfo> devices = new ArrayList<BluetoothDeviceInfo>();
}
