package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.util.ArrayList;
import java.util.List;

import sun.security.x509.KeyUsageExtension;

import tr.gov.norverix.bilgem.esya.certviewer.Bundle;

/**
 * Key usage, built from the boolean array of X509Certificate.getKeyUsage(). Bit i stands for the
 * i-th usage of RFC 5280, digitalSignature first.
 */
@SuppressWarnings("nls")
public class EKeyUsage implements ECertExtension {

	private static final String[] USAGE_KEYS = { "EKeyUsage.digitalSignature", "EKeyUsage.nonRepudiation", "EKeyUsage.keyEncipherment",
			"EKeyUsage.dataEncipherment", "EKeyUsage.keyAgreement", "EKeyUsage.keyCertSign", "EKeyUsage.cRLSign", "EKeyUsage.encipherOnly",
			"EKeyUsage.decipherOnly" };

	boolean[] keyUsage;
	KeyUsageExtension keyUsageExtension;

	/**
	 * A null array, as getKeyUsage returns for a certificate without the extension, gives no
	 * usages.
	 */
	public EKeyUsage(boolean[] keyUsage) {
		this.keyUsage = keyUsage;
	}

	List<String> getUsageNames() {
		List<String> names = new ArrayList<String>();
		if (keyUsage == null) {
			return names;
		}
		for (int i = 0; i < keyUsage.length && i < USAGE_KEYS.length; i++) {
			if (keyUsage[i]) {
				names.add(Bundle.getString(USAGE_KEYS[i]));
			}
		}
		return names;
	}

	/**
	 * The usages as an HTML list, for a label that wraps it in html tags. Empty when there is no
	 * usage.
	 */
	public String toItemListTitle() {
		List<String> names = getUsageNames();
		if (names.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder("<ul>");
		for (String name : names) {
			sb.append("<li>").append(name).append("</li>");
		}
		sb.append("</ul>");
		return sb.toString();
	}

	public String getName() {
		return Bundle.getString("EKeyUsage.Name");
	}

	public String getShortTitle() {
		return String.join(", ", getUsageNames());
	}

	public String getLongTitle() {
		return String.join("\n", getUsageNames());
	}

	/**
	 * Known only from the extension given to setAsnObject. Without it the usage counts as
	 * non-critical.
	 */
	public boolean isCritical() {
		return keyUsageExtension != null && keyUsageExtension.isCritical();
	}

	public void encode(byte[] data) {

	}

	public void setAsnObject(Object asnObject) {
		if (asnObject instanceof KeyUsageExtension) {
			keyUsageExtension = (KeyUsageExtension) asnObject;
		}
	}

}
