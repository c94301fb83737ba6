package tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama;

import java.util.List;

/**
 * The root of the validation report tree: it holds no result of its own, only
 * the checks of the signature.
 */
public class ERootCheckerResult extends ECheckerResult {

	public ERootCheckerResult(List<CheckerResult> checkerResultList) {
		super(null);
		for (CheckerResult checkerResult : checkerResultList) {
			getSubCheckerResults().add(new ECheckerResult(checkerResult));
		}
	}
}
