package tr.gov.norverix.uekae.esya.api.asn.cvc;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

/**
 * The signature and public key remainder of a non-self-descriptive card verifiable certificate,
 * encoded for a card's certificate verification.
 */
public class ESignatureAndPukRemainder extends BaseASNWrapper<SignatureAndPukRemainder> {

    public ESignatureAndPukRemainder(byte[] aSignature, byte[] aPuKRemainder) {
        super(new SignatureAndPukRemainder(aSignature, aPuKRemainder));
    }
}
