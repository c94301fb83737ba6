package tr.gov.norverix.bilgem.uekae.ekds.wia.device.info;

/**
 * A Bluetooth device: its name and address.
 */
public class BluetoothDeviceInfo {
	public String name;
	public String address;
}
