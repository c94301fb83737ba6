/*
 * Mirrors a tree of CheckerResult objects as a tree of wrappers. The constructor walks
 * getSubResults recursively, so building one node builds its whole subtree at once.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama;

import java.util.ArrayList;
import java.util.List;

/**
 * A check in the validation report tree, with the checks it is made of.
 */
public class ECheckerResult {

	private final CheckerResult checkerResult;
	private final List<ECheckerResult> subCheckerResults = new ArrayList<ECheckerResult>();

	public ECheckerResult(CheckerResult checkerResult) {
		this.checkerResult = checkerResult;
		// A null result, as the root subclass passes, leaves the child list empty for the caller
		// to fill.
		if (checkerResult != null) {
			for (CheckerResult subResult : checkerResult.getSubResults()) {
				subCheckerResults.add(new ECheckerResult(subResult));
			}
		}
	}

	public CheckerResult getCheckerResult() {
		return checkerResult;
	}

	public List<ECheckerResult> getSubCheckerResults() {
		return subCheckerResults;
	}
}
