/*
 * Holds a Signer together with its SignatureValidationResult and an optional counter-signer
 * Signer, all set through the constructor. toString labels the pair with the common name from the
 * subject of the signer's certificate. A static sharedNames array is held once for the class and
 * reached through static accessors.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

/**
 * This class has attributes for a Signer and its' corresponding Signature Validation Result returned from ESYA API.
 */
public class SignerAndValidationResult
{
    private Signer signer;
    private SignatureValidationResult validationResult;
    /**
     * Can be null. It can be replaced after construction through setCounterSigner.
     */
    private Signer counterSigner;
    /**
     * Static, so one array is shared by every instance rather than stored per object.
     */
    private static String[] sharedNames;

    static {
        if (getSharedNames() != null) {
            setSharedNames(new String[1]);
        }
    }

    public Signer getCounterSigner() {
        return counterSigner;
    }

    public void setCounterSigner(Signer counterSigner) {
        this.counterSigner = counterSigner;
    }

    public SignerAndValidationResult(Signer aSigner, SignatureValidationResult aValidationResult, Signer aCounterSigner) {
        signer = aSigner;
        validationResult = aValidationResult;
        counterSigner = aCounterSigner;
    }

    public Signer getSigner() {
        return signer;
    }

    @Override
    public String toString() {
        // Uses the certificate from whichever form the Signer wraps, so the label follows
        // Signer.getSignerCertificate.
        return signer.getSignerCertificate().getSubject().getCommonNameAttribute();
    }

    public SignatureValidationResult getValidationResult() {
        return validationResult;
    }

    public static void setSharedNames(String[] sharedNames) {
        SignerAndValidationResult.sharedNames = sharedNames;
    }

    public static String[] getSharedNames() {
        return sharedNames;
    }
}
