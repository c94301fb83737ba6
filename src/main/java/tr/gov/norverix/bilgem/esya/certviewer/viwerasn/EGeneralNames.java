/*
 * Turns X.509 GeneralNames into "type=value" strings. toList maps each name through the
 * single-name toText, and the GeneralNames toText puts each on its own indented line. The CRL
 * distribution point and issuer alternative name renderers share it.
 */
package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sun.security.x509.DNSName;
import sun.security.x509.GeneralName;
import sun.security.x509.GeneralNameInterface;
import sun.security.x509.GeneralNames;
import sun.security.x509.IPAddressName;
import sun.security.x509.OIDName;
import sun.security.x509.RFC822Name;
import sun.security.x509.URIName;

import tr.gov.norverix.bilgem.esya.certviewer.Bundle;

/**
 * Text of GeneralNames for the extensions that hold names: one "type=value" line per name.
 */
@SuppressWarnings("nls")
final class EGeneralNames {

	private EGeneralNames() {
	}

	static String toText(GeneralNames names, String indent) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String name : toList(names)) {
			sb.append(indent).append(name).append("\n");
		}
		return sb.toString();
	}

	static List<String> toList(GeneralNames names) throws IOException {
		List<String> list = new ArrayList<String>();
		// A null GeneralNames, as for a distribution point without a full name, gives an empty
		// list and so empty text.
		if (names != null) {
			for (GeneralName name : names.names()) {
				list.add(toText(name));
			}
		}
		return list;
	}

	static String toText(GeneralName name) throws IOException {
		GeneralNameInterface gni = name.getName();
		// Each cast matches the class the JDK builds for that type tag; type labels come from
		// Bundle except for URI, which is always shown as "URL".
		switch (name.getType()) {
		case GeneralNameInterface.NAME_RFC822:
			return Bundle.getString("EGeneralName.Email") + "=" + ((RFC822Name) gni).getName();
		case GeneralNameInterface.NAME_DNS:
			return Bundle.getString("EGeneralName.DNS") + "=" + ((DNSName) gni).getName();
		case GeneralNameInterface.NAME_DIRECTORY:
			return Bundle.getString("EGeneralName.DirectoryName") + "=" + gni.toString();
		case GeneralNameInterface.NAME_URI:
			return "URL=" + ((URIName) gni).getName();
		case GeneralNameInterface.NAME_IP:
			return Bundle.getString("EGeneralName.IPAddress") + "=" + ((IPAddressName) gni).getName();
		case GeneralNameInterface.NAME_OID:
			return Bundle.getString("EGeneralName.RegisteredID") + "=" + ((OIDName) gni).getOID().toString();
		default:
			// Other kinds, such as other names or X.400 addresses, fall back to the name's own
			// toString with no type label.
			return gni.toString();
		}
	}

}
