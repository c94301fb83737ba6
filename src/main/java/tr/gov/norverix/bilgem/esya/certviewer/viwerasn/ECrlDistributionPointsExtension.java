/*
 * Renders a CRL distribution points extension set through setAsnObject. The long title lists each
 * point with its full or relative name, reason flags and CRL issuer, using EGeneralNames for the
 * names; the short title joins just the full names. An IOException while reading stops the text
 * where it is.
 */
package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sun.security.x509.CRLDistributionPointsExtension;
import sun.security.x509.DistributionPoint;

import tr.gov.norverix.bilgem.esya.certviewer.Bundle;

@SuppressWarnings("nls")
public class ECrlDistributionPointsExtension implements ECertExtension {

	/** ReasonFlags bit names of RFC 5280, bit 0 is unused. */
	private static final String[] REASONS = { "unused", "keyCompromise", "cACompromise", "affiliationChanged", "superseded",
			"cessationOfOperation", "certificateHold", "privilegeWithdrawn", "aACompromise" };

	CRLDistributionPointsExtension crlDPExtension;

	public String getName() {
		return Bundle.getString("ECrlDistributionPointsExtension.Name");
	}

	/**
	 * One numbered block per distribution point, starting at [1], with its names, reasons and CRL
	 * issuer where present.
	 */
	public String getLongTitle() {
		StringBuilder sb = new StringBuilder();
		try {
			List<DistributionPoint> points = crlDPExtension.get(CRLDistributionPointsExtension.POINTS);
			for (int k = 0; k < points.size(); k++) {
				DistributionPoint dp = points.get(k);
				sb.append("[" + (k + 1) + "]\n");
				// The heading is printed when either name form exists; toText with a null full
				// name adds no lines, so a relative-only point shows the heading and its relative
				// name.
				if (dp.getFullName() != null || dp.getRelativeName() != null) {
					sb.append("  " + Bundle.getString("ECrlDistributionPointsExtension.DistributionPointName") + ":\n");
					sb.append(EGeneralNames.toText(dp.getFullName(), "     "));
					if (dp.getRelativeName() != null) {
						sb.append("     " + dp.getRelativeName() + "\n");
					}
				}
				boolean[] reasons = dp.getReasonFlags();
				if (reasons != null) {
					StringBuilder rs = new StringBuilder();
					// Indices past either array are skipped; flags {false, true, false, true} give
					// "keyCompromise, affiliationChanged".
					for (int i = 0; i < reasons.length && i < REASONS.length; i++) {
						if (reasons[i]) {
							rs.append(rs.length() > 0 ? ", " : "").append(REASONS[i]);
						}
					}
					// A flag array that is present but all false still prints the reasons label,
					// with an empty value.
					sb.append("  " + Bundle.getString("ECrlDistributionPointsExtension.Reasons") + "=" + rs + "\n");
				}
				if (dp.getCRLIssuer() != null) {
					sb.append("  " + Bundle.getString("ECrlDistributionPointsExtension.CRLIssuer") + ":\n");
					sb.append(EGeneralNames.toText(dp.getCRLIssuer(), "     "));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * The full names of all distribution points, separated by commas.
	 */
	public String getShortTitle() {
		List<String> names = new ArrayList<String>();
		try {
			// Points with only a relative name or a CRL issuer add nothing here, so the short
			// title can be empty while the long one is not.
			for (DistributionPoint dp : crlDPExtension.get(CRLDistributionPointsExtension.POINTS)) {
				names.addAll(EGeneralNames.toList(dp.getFullName()));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return String.join(", ", names);
	}

	public boolean isCritical() {
		return crlDPExtension.isCritical();
	}

	public void encode(byte[] data) {

	}

	public void setAsnObject(Object asnObject) {
		if (asnObject instanceof CRLDistributionPointsExtension) {
			crlDPExtension = (CRLDistributionPointsExtension) asnObject;
		}
	}

}
