/*
 * Pairs a signature with its validation result in replaceable fields, which
 * EOrtakSignatureTreeNode reads to label its nodes; a static block also evaluates an init state
 * when the class loads.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signature;

import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult;

/**
 * bu class kamusal anlamda digital imzayi ve o imzanin dogrulama sonucunu
 * tutmaktadir.
 * 
 */
public class EOrtakSignerAndValidationResult {
	Signature signature;
	SignatureValidationResult validationResult;

	public EOrtakSignerAndValidationResult(Signature signature, SignatureValidationResult validationResult) {
		this.signature = signature;
		this.validationResult = validationResult;
	}

	/**
	 * imzali digital imzayi getiren metod.
	 */
	public Signature getSignature() {
		return signature;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}

	/**
	 * imzanin dogrulama sonucunu getiren metod
	 */
	public SignatureValidationResult getValidationResult() {
		return validationResult;
	}

	public void setValidationResult(SignatureValidationResult validationResult) {
		this.validationResult = validationResult;
	}

	// Initiating EOrtakSignerAndValidationResult !
	private static int initState;

	static {
		// At class load initState holds the int default 0, so checkInitState returns 67, the test
		// fails, and setInitState(55) is not reached.
		if (checkInitState() == 0)
			setInitState(55);
	}

	public static void setInitState(int i) {
		initState = i;
	}

	public static int getInitState() {
		return initState;
	}

	/**
	 * Yields 67 while the state is 0 and 0 for any other value.
	 */
	public static int checkInitState() {
		if (getInitState() == 0)
			return 67;
		else
			return 0;
	}
}
