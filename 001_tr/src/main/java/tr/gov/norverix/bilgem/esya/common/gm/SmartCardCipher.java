/*
 * Lets code written against BaseCipher decrypt with a smart-card key found by its label through a
 * PKCS#11 session. The card, session and label are fixed at construction. Each doFinal sends the
 * data to the card for raw RSA (CKM_RSA_X_509) decryption and rethrows PKCS#11 errors as
 * ESYAException.
 */
package tr.gov.norverix.bilgem.esya.common.gm;

import sun.security.pkcs11.wrapper.PKCS11Constants;
import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseCipher;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCard;

class SmartCardCipher implements BaseCipher {
    final SmartCard card;
    final long session;
    final String keyLabel;
    final CVCContext context;

    SmartCardCipher(CVCContext context,SmartCard card, long session, String keyLabel) {
        this.context = context;
        this.card = card;
        this.session = session;
        this.keyLabel = keyLabel;
    }

    @Override
    public byte[] doFinal(byte[] data) throws ESYAException {
        try {
            return card.decryptData(session, keyLabel, data, PKCS11Constants.CKM_RSA_X_509);
        } catch (PKCS11Exception e) {
            throw new ESYAException(e);
        }
    }

    @Override
    public String getCipherAlgorithmStr() {
        // Names raw RSA, matching the CKM_RSA_X_509 mechanism that doFinal passes to the card.
        return Algorithms.CIPHER_RSA_RAW;
    }
}
