/*
 * Wraps a check status for display. toString maps the status's ordinal through
 * CheckerResultStatusMap to an index into statusKeys and reads that key from Bundle. A null status
 * uses index 0.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama.CheckerResult_Status;

/**
 * The text shown for the status of one check.
 */
public class ECheckerResultStatus {

	private static final String[] statusKeys = { "", "", "", "", "", "" };

	private final CheckerResult_Status status;

	public ECheckerResultStatus(CheckerResult_Status status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return Bundle.getString(statusKeys[status == null ? 0 : CheckerResultStatusMap.checkerResultOrdinals[status.ordinal()]]);
	}
}
