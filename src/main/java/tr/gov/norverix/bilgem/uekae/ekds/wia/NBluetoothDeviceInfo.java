package tr.gov.norverix.bilgem.uekae.ekds.wia;

import tr.gov.norverix.bilgem.uekae.ekds.wia.device.info.BluetoothDeviceInfo;

/**
 * A Bluetooth device as the native library takes it, with the result of the operation on it.
 */
public class NBluetoothDeviceInfo extends OperationInfo {
	public String name;
	public String address;

	public NBluetoothDeviceInfo(BluetoothDeviceInfo deviceInfo) {
		name = deviceInfo.name;
		address = deviceInfo.address;
	}
}
