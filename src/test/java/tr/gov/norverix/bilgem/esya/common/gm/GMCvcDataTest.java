/*
 * Checks that GMCvcData logs in to the SoftHSM2 token with the PIN it is given and exposes a CVC
 * context whose signer applies the key's raw RSA private operation. A wrong PIN must fail with
 * PKCS11Exception as soon as the details are set. With the right PIN, a block as long as the
 * modulus is signed. Raising the signature to the public exponent must give back exactly that
 * block, so nothing was padded or hashed.
 */
package tr.gov.norverix.bilgem.esya.common.gm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;
import java.security.cert.X509Certificate;

import org.junit.jupiter.api.Test;

import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.gov.norverix.uekae.esya.api.smartcard.SoftHsmToken;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.CardType;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCard;

/** The CVC context signs raw with the GM card's key, on the SoftHSM2 token. */
class GMCvcDataTest {

    /**
     * Found by name among all card types on each info call. It stays null if no type is named
     * SOFTHSM2.
     */
    private static CardType softHsm;

    private static GMCvcSertifikaBilgisi info(String pin) throws Exception {
        X509Certificate certificate = SoftHsmToken.certificate();
        GMCvcSertifikaBilgisi info = new GMCvcSertifikaBilgisi();
        info.setGmCardName("SOFTHSM2");
        for (CardType type : CardType.getCardTypes(null))
            if (type.getName().equals("SOFTHSM2"))
                softHsm = type;
        // Takes the first slot in which a token is present.
        info.setGmSlotNo(new SmartCard(softHsm).getTokenPresentSlotList()[0]);
        info.setGmKeyLabel("signing");
        info.setGmCardPin(pin.getBytes("UTF-8"));
        info.setmRootCaCertificate(certificate.getEncoded());
        return info;
    }

    @Test
    void theContextSignsRawWithTheGmCardsKey() throws Exception {
        assertThrows(PKCS11Exception.class, () -> new GMCvcData().setGmCvcSertifikaBilgisi(info("0000")));
        GMCvcData data = new GMCvcData();
        data.setGmCvcSertifikaBilgisi(info(SoftHsmToken.PIN));
        try {
            RSAPublicKey key = (RSAPublicKey) SoftHsmToken.certificate().getPublicKey();
            // The block is bitLength / 8 bytes long, and its leading byte is left zero so its
            // value stays below the modulus. For example, a 2048-bit modulus gives a 256-byte
            // block whose value is under 2^2040.
            byte[] block = new byte[key.getModulus().bitLength() / 8];
            for (int i = 1; i < block.length; i++)
                block[i] = (byte) (i * 31);
            byte[] signature = data.getCvcContext().getSigner().sign(block);
            assertEquals(new BigInteger(1, block),
                    new BigInteger(1, signature).modPow(key.getPublicExponent(), key.getModulus()));
        } finally { // the token's other tests start logged out
            data.getCvcContext().close();
        }
    }
}
