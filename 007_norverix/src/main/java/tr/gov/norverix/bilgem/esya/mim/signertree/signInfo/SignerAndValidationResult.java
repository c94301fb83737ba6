/*
 * Holds a signer, its validation result and a counter-signer, which the setter can replace later.
 * Its text form is the signer certificate's common name.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

public class SignerAndValidationResult
{
	private Signer signer;

	private SignatureValidationResult validationResult;

	private Signer counterSigner;

	public Signer getCounterSigner() {
		return counterSigner;
	}

	public void setCounterSigner(Signer counterSigner) {
		this.counterSigner = counterSigner;
	}

	public SignerAndValidationResult(Signer s, SignatureValidationResult result, Signer counter) {
		signer = s;
		validationResult = result;
		counterSigner = counter;
	}

	public Signer getSigner() {
		return signer;
	}

	@Override
	public String toString() {

		// The label is the common-name attribute of the signer certificate's subject.
		return signer.getSignerCertificate().getSubject().getCommonNameAttribute();
	}

	public SignatureValidationResult getValidationResult() {
		return validationResult;
	}

}
