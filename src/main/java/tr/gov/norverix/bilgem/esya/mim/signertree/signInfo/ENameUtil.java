package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import tr.gov.norverix.uekae.esya.api.asn.x509.EName;

/**
 * How a certificate name is shown: its common name, or the whole name when it has none.
 */
public class ENameUtil {

	public static String getDislayString(EName name) {
		if (name == null) {
			return "";
		}
		String commonName = name.getCommonNameAttribute();
		return commonName == null || commonName.isEmpty() ? name.stringValue() : commonName;
	}
}
