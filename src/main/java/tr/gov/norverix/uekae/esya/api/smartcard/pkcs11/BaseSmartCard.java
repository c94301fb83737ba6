package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11;

import static sun.security.pkcs11.wrapper.PKCS11Exception.CKR_USER_ALREADY_LOGGED_IN;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.List;

import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.smartcard.util.SCSignerWithCertSerialNo;

/**
 * The card in one slot, with a session open on it: its certificates, the PIN login and the
 * signers of its keys.
 */
public class BaseSmartCard {

    protected final SmartCard smartCard;
    protected final long slotId;
    protected final long session;

    public BaseSmartCard(CardType cardType, long slotId) throws SmartCardException, IOException {
        try {
            this.smartCard = new SmartCard(cardType);
            this.slotId = slotId;
            this.session = smartCard.openSession(slotId);
        } catch (PKCS11Exception e) {
            throw new SmartCardException(e);
        }
    }

    /**
     * Logs the user in; a session already logged in stays so.
     */
    public void login(String pin) throws SmartCardException {
        try {
            smartCard.login(session, pin);
        } catch (PKCS11Exception e) {
            if (e.getErrorCode() != CKR_USER_ALREADY_LOGGED_IN) {
                throw new SmartCardException(e);
            }
        }
    }

    /**
     * The DER encodings of the card's certificates.
     */
    public List<byte[]> getCertificates() throws SmartCardException {
        try {
            return smartCard.getCertificates(session);
        } catch (PKCS11Exception e) {
            throw new SmartCardException(e);
        }
    }

    /**
     * A signer with the key of the given certificate; the card must be logged in.
     *
     * @param algorithm JCA name of the signature algorithm (RSA with SHA-1/2, NONEwithRSA)
     */
    public BaseSigner getSigner(X509Certificate certificate, String algorithm) throws SmartCardException {
        byte[] serial = certificate.getSerialNumber().toByteArray();
        try {
            smartCard.findPrivateKeyOfCertificate(session, serial);
        } catch (PKCS11Exception e) {
            throw new SmartCardException(e);
        }
        return new SCSignerWithCertSerialNo(smartCard, session, slotId, serial, algorithm, null);
    }

    public void close() throws SmartCardException {
        try {
            smartCard.closeSession(session);
        } catch (PKCS11Exception e) {
            throw new SmartCardException(e);
        }
    }
}
