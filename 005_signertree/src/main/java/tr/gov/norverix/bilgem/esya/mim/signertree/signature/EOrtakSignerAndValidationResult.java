/*
 * Pairs a Signature with its SignatureValidationResult in mutable fields and also holds one static
 * string shared across the class, set to empty during class initialization.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signature;

import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult;

public class EOrtakSignerAndValidationResult {

	Signature signature;
	SignatureValidationResult validationResult;

	public EOrtakSignerAndValidationResult(Signature signature, SignatureValidationResult validationResult) {
		this.signature = signature;
		this.validationResult = validationResult;
	}

	public Signature getSignature() {
		return signature;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}

	public SignatureValidationResult getValidationResult() {
		return validationResult;
	}

	public void setValidationResult(SignatureValidationResult validationResult) {
		this.validationResult = validationResult;
	}

    /**
     * Static: one value for the whole class, not per instance.
     */
    private static String sharedValue;

	public static void setSharedValue(String value) {
		sharedValue = value;
	}

	public static String getSharedValue() {
		return sharedValue;
	}

	static {
		// The field has no initializer, so it is null here and this branch always runs at class
		// load.
		if(getSharedValue() == null) {
			setSharedValue("");
		}
	}
}
