package tr.gov.norverix.uekae.esya.api.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Type;

/**
 * The signature [APPLICATION 55] of a non-self-descriptive card verifiable certificate followed by
 * its public key remainder [APPLICATION 56], when there is one: the data a card is given to verify
 * the certificate. There is no outer tag. The static flag is read by the CVC wrappers.
 */
public class SignatureAndPukRemainder extends Asn1Type {

    private static final long serialVersionUID = 1L;

    public static boolean branchFlag;

    public Asn1OctetString signature;
    public Asn1OctetString puKRemainder;

    public SignatureAndPukRemainder() {
    }

    public SignatureAndPukRemainder(byte[] aSignature, byte[] aPuKRemainder) {
        signature = new Asn1OctetString(aSignature);
        puKRemainder = aPuKRemainder == null ? null : new Asn1OctetString(aPuKRemainder);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer aBuffer, boolean aExplicit) throws Asn1Exception {
        int length = 0;
        if (puKRemainder != null) {
            int len = puKRemainder.encode(aBuffer, false);
            length += len + aBuffer.encodeTagAndLength((short) 64, (short) 0, 56, len);
        }
        if (signature == null) {
            throw new Asn1MissingRequiredException("signature");
        }
        int len = signature.encode(aBuffer, false);
        length += len + aBuffer.encodeTagAndLength((short) 64, (short) 0, 55, len);
        return length;
    }
}
