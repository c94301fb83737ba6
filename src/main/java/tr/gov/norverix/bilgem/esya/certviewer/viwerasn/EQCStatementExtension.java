/*
 * Renders a certificate's qcStatements extension as text for the certificate viewer. setAsnObject
 * must run first: it keeps a QCStatementExtension, or builds one from a plain Extension, and every
 * getter reads that field. getLongTitle walks the statements in order, heads each one with its
 * number and its nameOf label, and passes any statementInfo to infoText. infoText decodes the
 * limit value, the retention period, the PDS locations and the QC types, and shows any other info
 * as hex. getShortTitle gives only the statement names.
 */
package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sun.security.util.DerValue;
import sun.security.x509.Extension;

import tr.gov.norverix.bilgem.esya.certviewer.Bundle;
import tr.gov.norverix.bilgem.esya.certviewer.EByteTools;

/**
 * Shows the qualified certificate statements (RFC 3739, ETSI EN 319 412-5), one numbered block per
 * statement.
 */
@SuppressWarnings("nls")
public class EQCStatementExtension implements ECertExtension {

	private static final String QC_LIMIT_VALUE = "0.4.0.1862.1.2";
	private static final String QC_RETENTION_PERIOD = "0.4.0.1862.1.3";
	private static final String QC_PDS = "0.4.0.1862.1.5";
	private static final String QC_TYPE = "0.4.0.1862.1.6";

	/**
	 * Maps statement and QC type OIDs to display labels. The static block fills it once, when the
	 * class loads, taking each label from Bundle; nameOf and getShortTitle read it.
	 */
	private static HashMap<String, String> statementNames = null;

	static {
		statementNames = new HashMap<String, String>(10);
		statementNames.put("0.4.0.1862.1.1", Bundle.getString("EQCStatementExtension.QcCompliance"));
		statementNames.put(QC_LIMIT_VALUE, Bundle.getString("EQCStatementExtension.QcLimitValue"));
		statementNames.put(QC_RETENTION_PERIOD, Bundle.getString("EQCStatementExtension.QcRetentionPeriod"));
		statementNames.put("0.4.0.1862.1.4", Bundle.getString("EQCStatementExtension.QcSSCD"));
		statementNames.put(QC_PDS, Bundle.getString("EQCStatementExtension.QcPDS"));
		statementNames.put(QC_TYPE, Bundle.getString("EQCStatementExtension.QcType"));
		statementNames.put("0.4.0.1862.1.6.1", Bundle.getString("EQCStatementExtension.QcTypeESign"));
		statementNames.put("0.4.0.1862.1.6.2", Bundle.getString("EQCStatementExtension.QcTypeESeal"));
		statementNames.put("0.4.0.1862.1.6.3", Bundle.getString("EQCStatementExtension.QcTypeWeb"));
		statementNames.put("1.3.6.1.5.5.7.11.2", Bundle.getString("EQCStatementExtension.PkixQCSyntaxV2"));
	}

	QCStatementExtension qcExtension;

	public String getName() {
		return Bundle.getString("EQCStatementExtension.Name");
	}

	public String getLongTitle() {
		StringBuilder sb = new StringBuilder();
		List<QCStatementExtension.QCStatement> statements = qcExtension.getStatements();
		// Numbering starts at 1, so the second statement is headed "[2] ". If a statement's info
		// fails to decode, its heading is already written, the stack trace is printed, and the
		// loop moves on to the next statement.
		for (int k = 0; k < statements.size(); k++) {
			QCStatementExtension.QCStatement statement = statements.get(k);
			String oid = statement.getStatementId().toString();
			sb.append("[" + (k + 1) + "] " + nameOf(oid) + "\n");
			try {
				// getStatementInfo returns null when the statement carries no info, so such a
				// statement shows only its heading line.
				DerValue info = statement.getStatementInfo();
				if (info != null) {
					sb.append(infoText(oid, info));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/** "<name>(oid)" for the known statements, the bare OID otherwise. */
	private static String nameOf(String oid) {
		if (statementNames.containsKey(oid)) {
			return statementNames.get(oid) + "(" + oid + ")";
		}
		return oid;
	}

	private static String infoText(String oid, DerValue info) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (QC_LIMIT_VALUE.equals(oid)) {
			// MonetaryValue ::= SEQUENCE { currency Iso4217CurrencyCode, amount INTEGER, exponent
			// INTEGER }; the value is amount x 10^exponent.
			DerValue currency = info.data.getDerValue();
			// The currency code may be encoded as an INTEGER or as a string. An INTEGER is printed
			// in decimal; anything else is printed as its string value.
			String currencyStr = currency.tag == DerValue.tag_Integer ? String.valueOf(currency.getInteger()) : currency.getAsString();
			// Amount and exponent must be read in this order, after the currency. For example,
			// amount 5 and exponent 3 print as "5x10^3" followed by the currency, which stands for
			// 5000.
			int amount = info.data.getInteger();
			int exponent = info.data.getInteger();
			sb.append("     " + Bundle.getString("EQCStatementExtension.LimitValue") + "=" + amount + "x10^" + exponent + " " + currencyStr + "\n");
		} else if (QC_RETENTION_PERIOD.equals(oid)) {
			// Here the info is itself the INTEGER, so it is read from info directly rather than
			// from info.data.
			sb.append("     " + Bundle.getString("EQCStatementExtension.RetentionYears") + "=" + info.getInteger() + "\n");
		} else if (QC_PDS.equals(oid)) {
			// PdsLocations ::= SEQUENCE OF SEQUENCE { url IA5String, language PrintableString }
			while (info.data.available() > 0) {
				// Each location is its own SEQUENCE. Its url and then its language are read, in
				// that order, from the inner sequence's data.
				DerValue location = info.data.getDerValue();
				String url = location.data.getDerValue().getAsString();
				String language = location.data.getDerValue().getAsString();
				sb.append("     URL=" + url + " (" + language + ")\n");
			}
		} else if (QC_TYPE.equals(oid)) {
			while (info.data.available() > 0) {
				// Each element is an OID passed through nameOf. The three QC type OIDs in the map
				// show as label(oid); any other OID shows bare.
				sb.append("     " + nameOf(info.data.getOID().toString()) + "\n");
			}
		} else {
			// Info of any other statement is shown as its whole DER encoding in hex bytes, with
			// tag and length included.
			sb.append("     " + EByteTools.toHexString(info.toByteArray(), " ").trim() + "\n");
		}
		return sb.toString();
	}

	/**
	 * The statements' names, separated by commas.
	 */
	public String getShortTitle() {
		List<String> names = new ArrayList<String>();
		for (QCStatementExtension.QCStatement statement : qcExtension.getStatements()) {
			String oid = statement.getStatementId().toString();
			// Unlike nameOf, this leaves out the OID for known statements; an unknown statement
			// shows as its bare OID.
			names.add(statementNames.containsKey(oid) ? statementNames.get(oid) : oid);
		}
		return String.join(", ", names);
	}

	public boolean isCritical() {
		return qcExtension.isCritical();
	}

	public void encode(byte[] data) {

	}

	/**
	 * Takes a QCStatementExtension or the plain Extension that X509CertImpl returns for this OID.
	 * A value that does not decode throws, so that the factory shows it as an unknown extension.
	 */
	public void setAsnObject(Object asnObject) {
		// Any other kind of object leaves qcExtension as it was.
		if (asnObject instanceof QCStatementExtension) {
			qcExtension = (QCStatementExtension) asnObject;
		} else if (asnObject instanceof Extension) {
			try {
				qcExtension = new QCStatementExtension((Extension) asnObject);
			} catch (IOException e) {
				// setAsnObject declares no checked exception, so the decoding IOException is
				// passed on as the cause of an IllegalArgumentException.
				throw new IllegalArgumentException(e);
			}
		}
	}

}
