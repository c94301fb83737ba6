/*
 * Turns a format-neutral signature status into localized text; toString returns that text, so
 * lists and tables show it directly.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

/**
 * The text shown for the status of a signature.
 */
public class ESignatureStatus {

	private static final String[] statusKeys = { "", "", "", "" };

	private final Signature_Status status;

	public ESignatureStatus(Signature_Status status) {
		this.status = status;
	}

	public String getStatusStr() {
		// A null status reads key 0; otherwise the status ordinal is mapped through
		// SignatureStatusMap to pick the key.
		return Bundle.getString(statusKeys[status == null ? 0 : SignatureStatusMap.signatureStatusOrdinals[status.ordinal()]]);
	}

	@Override
	public String toString() {
		return getStatusStr();
	}
}
