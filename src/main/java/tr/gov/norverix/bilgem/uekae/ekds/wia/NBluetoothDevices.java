package tr.gov.norverix.bilgem.uekae.ekds.wia;

import tr.gov.norverix.bilgem.uekae.ekds.wia.device.info.BluetoothDeviceInfo;

/**
 * The Bluetooth devices as the native library lists them.
 */
public class NBluetoothDevices extends OperationInfo {
	public BluetoothDeviceInfo[] devices = new BluetoothDeviceInfo[0];
}
