/*
 * Builds card access-control objects through static helpers: ARR references into the MF or
 * certificate ARR file by record number, SDO headers for two PINs and two keys, FCIs, AMDOs and
 * CHDO byte arrays. Each SDO header getter builds its header on the first call, keeps it in a
 * static field and returns that same instance afterwards. Callers therefore share one header
 * object per getter.
 */
package tr.gov.norverix.uekae.esya.api.cardinit.ilklendirici.gem;

import tr.gov.norverix.bilgem.uekae.akis.common_v664.AkisUtils;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1AMDO;

import norverix.akis.cif.dataStructures.ARR;
import norverix.akis.cif.dataStructures.FCI;
import norverix.akis.cif.dataStructures.FDB;
import norverix.akis.cif.dataStructures.FileDescriptor;
import norverix.akis.cif.dataStructures.SDOHeader;

public class GemAccessObjectFactory {

	private static SDOHeader cvcRootPubKeySdoHeader;


	private static SDOHeader gmPriKeySdoHeader;


	private static SDOHeader pkcs15Pin1SdoHeader;

	private static SDOHeader pkcs15Pin2SdoHeader;

	/**
	 * Points at the given record of the ARR file GemAddress.FID_ARR_MF; the certificate variant
	 * below differs only in the file it names.
	 */
	public static ARR createMfArr(byte recordNumber) {
		return new ARR(false, GemAddress.FID_ARR_MF, recordNumber);
	}

	public static ARR createCertArr(byte recordNumber) {
		return new ARR(false, GemAddress.FID_ARR_CERT, recordNumber);
	}

	private static SDOHeader cachedSdoHeaderC;
	private static SDOHeader cachedSdoHeaderD;
	private static SDOHeader cachedSdoHeaderE;
	private static SDOHeader cachedSdoHeaderF;
	private static SDOHeader cachedSdoHeaderG;
	private static SDOHeader cachedSdoHeaderH;


	private static SDOHeader cachedSdoHeaderK;


	public static SDOHeader getPKCS15Pin1SDOHeader() {
		if (pkcs15Pin1SdoHeader == null) {
			ARR arr = createCertArr((byte) 0x07);
			pkcs15Pin1SdoHeader = new SDOHeader((byte) 0x01, (byte[]) null, 3, 0, 0, 0x10, arr, null, null);
		}
		return pkcs15Pin1SdoHeader;
	}

	public static SDOHeader getPKCS15Pin2SDOHeader() {
		if (pkcs15Pin2SdoHeader == null) {
			// PIN 2 takes its rules from certificate ARR record 9, while PIN 1 uses record 7.
			ARR arr = createCertArr((byte) 0x09);
			pkcs15Pin2SdoHeader = new SDOHeader((byte) 0x02, (byte[]) null, 0, 65535, 0, 0x10, arr, null, null);
		}
		return pkcs15Pin2SdoHeader;
	}

	public static SDOHeader getCvcRootPubKeySdoHeader() {
		if (cvcRootPubKeySdoHeader == null) {
			ARR arr = GemAccessObjectFactory.createMfArr((byte) 0x03);
			cvcRootPubKeySdoHeader = new SDOHeader((byte) 0x01, (byte[]) null, 0, 0, 0, 0, arr, null, null);
		}
		return cvcRootPubKeySdoHeader;
	}


	public static SDOHeader getGmPriKeySdoHeader() {
		if (gmPriKeySdoHeader == null) {

			ARR arr = GemAccessObjectFactory.createMfArr((byte) 0x04);
			gmPriKeySdoHeader = new SDOHeader((byte) 0x02, (byte[]) null, 0, 0, 0, 0, arr, null, null);
		}
		return gmPriKeySdoHeader;
	}


	public static FCI createFCI(FileDescriptor fileDesc, byte[] fid, byte[] name, ARR arr) {
		FCI fci = new FCI();
		fci.setFDB(new FDB(fileDesc));
		fci.setFID(fid);
		// The DF name is set only when given, so a null name leaves it out of the FCI.
		if (name != null) {
			fci.setDFName(name);
		}
		fci.setARR(arr);
		return fci;
	}

	public static Asn1AMDO createAMDO(int amb) {
		// Only the low byte of amb is kept, e.g. 0x1A4 becomes 0xA4.
		return new Asn1AMDO(new byte[]{(byte) amb});
	}

	public static byte[] createCHDO(byte cmdheaderBit, byte[] cmdHeaderData) {
		// cmdHeaderData is joined first with its own length as one byte, then with cmdheaderBit;
		// lengths over 255 wrap, e.g. 256 gives 0, and null data throws before any joining.
		return AkisUtils.appendByteArray(AkisUtils.appendByteArray(cmdHeaderData, new byte[]{(byte) cmdHeaderData.length}), new byte[]{cmdheaderBit});
	}

}
