/*
 * Renders a certificate policies extension for the viewer. setAsnObject stores the JDK's parsed
 * CertificatePoliciesExtension, and the title methods walk its policy list: the short one joins
 * the policy OIDs, and the long one adds each policy's qualifiers as text. Objects of another type
 * leave the field as it was, so the extension must be set before any title is asked for.
 */
package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.cert.PolicyQualifierInfo;
import java.util.ArrayList;
import java.util.List;

import sun.security.util.DerValue;
import sun.security.x509.CertificatePoliciesExtension;
import sun.security.x509.PolicyInformation;

import tr.gov.norverix.bilgem.esya.certviewer.Bundle;
import tr.gov.norverix.bilgem.esya.certviewer.EByteTools;

@SuppressWarnings("nls")
public class ECertificatePoliciesExtension implements ECertExtension {

	/**
	 * Qualifier ids are compared as dotted strings with getPolicyQualifierId; the CPS one carries
	 * an address, the user notice one a UserNotice structure.
	 */
	private static final String CPS_QUALIFIER = "1.3.6.1.5.5.7.2.1";
	private static final String USER_NOTICE_QUALIFIER = "1.3.6.1.5.5.7.2.2";

	CertificatePoliciesExtension policiesExtension;

	public String getName() {
		return Bundle.getString("ECertificatePoliciesExtension.Name");
	}

	/**
	 * One numbered block per policy: its OID, then a line per qualifier (CPS address, user notice
	 * text, or the qualifier in hex).
	 */
	public String getLongTitle() {
		StringBuilder sb = new StringBuilder();
		try {
			// Numbering is one-based: two policies give "[1]" and "[2]" blocks, each with an
			// indented identifier line and qualifier lines indented further.
			List<PolicyInformation> policies = policiesExtension.get(CertificatePoliciesExtension.POLICIES);
			for (int k = 0; k < policies.size(); k++) {
				PolicyInformation pi = policies.get(k);
				sb.append("[" + (k + 1) + "]\n");
				sb.append("  " + Bundle.getString("ECertificatePoliciesExtension.PolicyIdentifier") + "=" + pi.getPolicyIdentifier().getIdentifier() + "\n");
				for (PolicyQualifierInfo pqi : pi.getPolicyQualifiers()) {
					sb.append("     " + qualifierText(pqi) + "\n");
				}
			}
		} catch (IOException e) {
			// An IOException stops the walk, and the text built so far is returned.
			e.printStackTrace();
		}
		return sb.toString();
	}

	private String qualifierText(PolicyQualifierInfo pqi) throws IOException {
		String id = pqi.getPolicyQualifierId();
		byte[] qualifier = pqi.getPolicyQualifier();
		if (CPS_QUALIFIER.equals(id)) {
			return "CPS=" + new DerValue(qualifier).getAsString();
		}
		if (USER_NOTICE_QUALIFIER.equals(id)) {
			// UserNotice ::= SEQUENCE { noticeRef SEQUENCE OPTIONAL, explicitText DisplayText
			// OPTIONAL }: the text is the element that is not a sequence.
			String text = "";
			DerValue userNotice = new DerValue(qualifier);
			// Every element is read in turn, so when several are not sequences the last one's text
			// wins, and a notice with only a noticeRef shows an empty text.
			while (userNotice.data.available() > 0) {
				DerValue element = userNotice.data.getDerValue();
				if (element.tag != DerValue.tag_Sequence) {
					text = element.getAsString();
					if (text == null) {
						// VisibleString, which getAsString does not read
						text = new String(element.getDataBytes(), StandardCharsets.ISO_8859_1);
					}
				}
			}
			return Bundle.getString("ECertificatePoliciesExtension.UserNotice") + "=" + text;
		}
		// Any other qualifier is shown as its id and the raw DER bytes in hex; trim drops spaces
		// at either end.
		return id + "=" + EByteTools.toHexString(qualifier, " ").trim();
	}

	/**
	 * The policy identifiers, separated by commas.
	 */
	public String getShortTitle() {
		List<String> ids = new ArrayList<String>();
		try {
			for (PolicyInformation pi : policiesExtension.get(CertificatePoliciesExtension.POLICIES)) {
				ids.add(pi.getPolicyIdentifier().getIdentifier().toString());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return String.join(", ", ids);
	}

	public boolean isCritical() {
		return policiesExtension.isCritical();
	}

	public void encode(byte[] data) {

	}

	public void setAsnObject(Object asnObject) {
		if (asnObject instanceof CertificatePoliciesExtension) {
			policiesExtension = (CertificatePoliciesExtension) asnObject;
		}
	}

}
