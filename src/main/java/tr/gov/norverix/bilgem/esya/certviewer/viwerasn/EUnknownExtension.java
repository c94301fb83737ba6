package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.io.IOException;

import sun.security.util.DerValue;
import sun.security.x509.Extension;

import tr.gov.norverix.bilgem.esya.certviewer.EByteTools;

/**
 * An extension the viewer does not decode: its OID as the name and its value as hex.
 */
public class EUnknownExtension implements ECertExtension {

	String oid;
	byte[] value;
	boolean critical;

	public EUnknownExtension() {
	}

	/**
	 * Takes the value as X509Certificate.getExtensionValue returns it, an OCTET STRING around the
	 * extension value, and shows what it holds. The criticality is not known here and counts as
	 * false.
	 */
	public EUnknownExtension(String oid, byte[] value) {
		this.oid = oid;
		this.value = value;
		if (value != null) {
			try {
				this.value = new DerValue(value).getOctetString();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public String getName() {
		return oid;
	}

	public String getShortTitle() {
		if (value == null) {
			return ""; //$NON-NLS-1$
		}
		return EByteTools.toHexString(value, " ").trim(); //$NON-NLS-1$
	}

	public String getLongTitle() {
		return getShortTitle();
	}

	public boolean isCritical() {
		return critical;
	}

	public void encode(byte[] data) {

	}

	public void setAsnObject(Object asnObject) {
		if (asnObject instanceof Extension) {
			Extension extension = (Extension) asnObject;
			oid = extension.getExtensionId().toString();
			value = extension.getExtensionValue();
			critical = extension.isCritical();
		}
	}

}
