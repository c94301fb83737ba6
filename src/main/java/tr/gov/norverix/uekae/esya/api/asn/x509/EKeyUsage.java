/*
 * Wraps the key usage bit string, either decoded from bytes or given, and answers each per-usage
 * query through isSet, which maps a named bit to its byte and mask.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1BitString;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * The key usage extension value (RFC 5280 4.2.1.3): a bit string, bit 0 being digitalSignature.
 */
public class EKeyUsage extends BaseASNWrapper<Asn1BitString> {

    public static final int digitalSignature = 0;
    public static final int nonRepudiation = 1;
    public static final int keyEncipherment = 2;
    public static final int dataEncipherment = 3;
    public static final int keyAgreement = 4;
    public static final int keyCertSign = 5;
    public static final int cRLSign = 6;
    public static final int encipherOnly = 7;
    public static final int decipherOnly = 8;

    public EKeyUsage(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new Asn1BitString());
    }

    public EKeyUsage(Asn1BitString aObject) {
        super(aObject);
    }

    /** Whether the bit of the given usage is set. */
    public boolean isSet(int aBit) {
        // A bit beyond the declared bit count or beyond the stored bytes reads as clear, so a
        // string of only 7 bits never reports decipherOnly (8).
        if (aBit >= mObject.numbits || mObject.value == null || aBit / 8 >= mObject.value.length) {
            return false;
        }
        // Bits run from the most significant bit of each byte: keyCertSign (5) is byte 0 with mask
        // 0x80 >> 5 = 0x04, and decipherOnly (8) is byte 1 with mask 0x80.
        return (mObject.value[aBit / 8] & (0x80 >> (aBit % 8))) != 0;
    }

    public boolean isDigitalSignature() {
        return isSet(digitalSignature);
    }

    public boolean isNonRepudiation() {
        return isSet(nonRepudiation);
    }

    public boolean isKeyEncipherment() {
        return isSet(keyEncipherment);
    }

    public boolean isDataEncipherment() {
        return isSet(dataEncipherment);
    }

    public boolean isKeyAgreement() {
        return isSet(keyAgreement);
    }

    public boolean isKeyCertSign() {
        return isSet(keyCertSign);
    }

    public boolean isCRLSign() {
        return isSet(cRLSign);
    }
}
