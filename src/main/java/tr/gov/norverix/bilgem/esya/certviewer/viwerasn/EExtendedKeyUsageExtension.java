/*
 * Renders an extended key usage extension set through setAsnObject as a list of purposes. The OIDs
 * from the extension are looked up in a static table of localized names built when the class
 * loads. Both titles join the same list, by commas or by line breaks.
 */
package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sun.security.x509.ExtendedKeyUsageExtension;

import tr.gov.norverix.bilgem.esya.certviewer.Bundle;

@SuppressWarnings("nls")
public class EExtendedKeyUsageExtension implements ECertExtension {

	private static HashMap<String, String> keyPurposes = null;

	static {
		// The key purposes of RFC 5280, keyed by the dotted OID.
		keyPurposes = new HashMap<String, String>(6);
		keyPurposes.put("1.3.6.1.5.5.7.3.1", Bundle.getString("EExtendedKeyUsageExtension.serverAuth"));
		keyPurposes.put("1.3.6.1.5.5.7.3.2", Bundle.getString("EExtendedKeyUsageExtension.clientAuth"));
		keyPurposes.put("1.3.6.1.5.5.7.3.3", Bundle.getString("EExtendedKeyUsageExtension.codeSigning"));
		keyPurposes.put("1.3.6.1.5.5.7.3.4", Bundle.getString("EExtendedKeyUsageExtension.emailProtection"));
		keyPurposes.put("1.3.6.1.5.5.7.3.8", Bundle.getString("EExtendedKeyUsageExtension.timeStamping"));
		keyPurposes.put("1.3.6.1.5.5.7.3.9", Bundle.getString("EExtendedKeyUsageExtension.OCSPSigning"));
	}

	ExtendedKeyUsageExtension ekuExtension;

	public String getName() {
		return Bundle.getString("EExtendedKeyUsageExtension.Name");
	}

	/**
	 * "<name>(oid)" for the known key purposes, the bare OID otherwise.
	 */
	List<String> getPurposes() {
		List<String> purposes = new ArrayList<String>();
		for (String oid : ekuExtension.getExtendedKeyUsage()) {
			if (keyPurposes.containsKey(oid)) {
				// For example 1.3.6.1.5.5.7.3.1 becomes the serverAuth label followed by
				// "(1.3.6.1.5.5.7.3.1)"; OIDs missing from the table pass through unchanged.
				purposes.add(keyPurposes.get(oid) + "(" + oid + ")");
			} else {
				purposes.add(oid);
			}
		}
		return purposes;
	}

	public String getShortTitle() {
		return String.join(", ", getPurposes());
	}

	/**
	 * One line per key purpose.
	 */
	public String getLongTitle() {
		return String.join("\n", getPurposes());
	}

	public boolean isCritical() {
		return ekuExtension.isCritical();
	}

	public void encode(byte[] data) {

	}

	public void setAsnObject(Object asnObject) {
		if (asnObject instanceof ExtendedKeyUsageExtension) {
			ekuExtension = (ExtendedKeyUsageExtension) asnObject;
		}
	}

}
