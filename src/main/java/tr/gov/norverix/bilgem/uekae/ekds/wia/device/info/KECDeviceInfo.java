package tr.gov.norverix.bilgem.uekae.ekds.wia.device.info;

import tr.gov.norverix.bilgem.uekae.ekds.wia.OperationInfo;

/**
 * Information on the terminal, filled by the native library.
 */
public class KECDeviceInfo extends OperationInfo {
}
