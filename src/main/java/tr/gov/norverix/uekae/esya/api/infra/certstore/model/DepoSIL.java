/*
 * Holds a CRL's DER encoding beside its parsed form and derives from them the values the store
 * writes with it: the SHA-256 hash, the encoded issuer and the update times. no stays null until a
 * stored row sets it.
 */
package tr.gov.norverix.uekae.esya.api.infra.certstore.model;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * A CRL (certificate revocation list, SİL) held in the store.
 */
public class DepoSIL {

    private Long no;
    private final byte[] value;
    private final ECRL crl;

    /**
     * @param aValue the CRL's DER encoding
     */
    public DepoSIL(byte[] aValue) throws ESYAException {
        value = aValue;
        // Parsing here makes construction fail with an ESYAException on bytes that are not a CRL.
        crl = new ECRL(aValue);
    }

    public Long getNo() {
        return no;
    }

    public void setNo(Long aNo) {
        no = aNo;
    }

    public byte[] getValue() {
        return value;
    }

    public ECRL getCRL() {
        return crl;
    }

    public byte[] getHash() {
        return sha256(value);
    }

    /** The DER encoding of the issuer name. */
    public byte[] getIssuer() {
        return crl.getIssuer().getEncoded();
    }

    public Calendar getThisUpdate() {
        return crl.getThisUpdate();
    }

    public Calendar getNextUpdate() {
        return crl.getNextUpdate();
    }

    static byte[] sha256(byte[] aData) {
        try {
            // Every Java platform must provide SHA-256, so the checked exception is turned into an
            // unchecked one; the digest is always 32 bytes.
            return MessageDigest.getInstance("SHA-256").digest(aData);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
