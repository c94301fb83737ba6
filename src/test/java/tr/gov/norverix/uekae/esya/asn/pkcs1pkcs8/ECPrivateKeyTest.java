/*
 * Decodes a BouncyCastle SEC ECPrivateKey whose public key sits in an explicitly tagged field. It
 * checks that the bit string is read and that the DER re-encodes unchanged.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.math.BigInteger;

import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.sec.SECObjectIdentifiers;
import org.junit.jupiter.api.Test;

import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;

class ECPrivateKeyTest {

    @Test
    void theExplicitlyTaggedPublicKeyIsDecodedAndEncodedAgain() throws Exception {
        // A 65-byte point starting with the uncompressed-form marker 4; the remaining bytes stay
        // zero.
        byte[] point = new byte[65];
        point[0] = 4;
        byte[] der = new org.bouncycastle.asn1.sec.ECPrivateKey(256, BigInteger.valueOf(12345),
                new DERBitString(point), SECObjectIdentifiers.secp256r1).getEncoded();

        ECPrivateKey key = new ECPrivateKey();
        key.decode(new Asn1DerDecodeBuffer(der));
        assertArrayEquals(point, key.publicKey.value);

        Asn1DerEncodeBuffer out = new Asn1DerEncodeBuffer();
        key.encode(out);
        assertArrayEquals(der, out.getMsgCopy());
    }
}
