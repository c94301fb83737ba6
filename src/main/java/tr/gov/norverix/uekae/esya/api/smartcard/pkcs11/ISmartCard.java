/*
 * Declares the session, login, sign and decrypt calls on the cards of one PKCS#11 library; each
 * later call takes the session handle that openSession returns.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11;

import sun.security.pkcs11.wrapper.PKCS11Exception;

/**
 * PKCS#11 operations on the cards that one library reaches.
 */
public interface ISmartCard {

    long openSession(long slotId) throws PKCS11Exception;

    void login(long session, String pin) throws PKCS11Exception;

    byte[] signData(long session, String keyLabel, byte[] data, long mechanism) throws PKCS11Exception;

    byte[] decryptData(long session, String keyLabel, byte[] data, long mechanism) throws PKCS11Exception;
}
