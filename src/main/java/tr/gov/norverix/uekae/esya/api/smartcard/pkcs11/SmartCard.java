package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11;

import static sun.security.pkcs11.wrapper.PKCS11Constants.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.CK_MECHANISM;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Exception;

/**
 * The cards (tokens) of one card type, reached through its PKCS#11 library with the JDK's
 * PKCS#11 wrapper. Keys are found by label, or by the serial number of the certificate that
 * shares their CKA_ID.
 */
public class SmartCard implements ISmartCard {

    /** CKR_KEY_HANDLE_INVALID: the card holds no such key. */
    private static final long KEY_HANDLE_INVALID = 0x60;

    private final PKCS11 pkcs11;

    /**
     * Loads (once per library) and initialises the card type's PKCS#11 library.
     */
    public SmartCard(CardType cardType) throws PKCS11Exception, IOException {
        this.pkcs11 = PKCS11.getInstance(cardType.getLibraryPath(), "C_GetFunctionList", null, false);
    }

    /**
     * The slots that hold an initialised card.
     */
    public long[] getTokenPresentSlotList() throws PKCS11Exception {
        List<Long> slots = new ArrayList<Long>();
        for (long slot : pkcs11.C_GetSlotList(true)) {
            if ((pkcs11.C_GetTokenInfo(slot).flags & CKF_TOKEN_INITIALIZED) != 0) {
                slots.add(slot);
            }
        }
        long[] result = new long[slots.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = slots.get(i);
        }
        return result;
    }

    /**
     * The slot's (reader's) description and the label of the card in it.
     */
    public String getSlotDescription(long slotId) throws PKCS11Exception {
        String slot = new String(pkcs11.C_GetSlotInfo(slotId).slotDescription).trim();
        String token = new String(pkcs11.C_GetTokenInfo(slotId).label).trim();
        return token.isEmpty() ? slot : slot + " (" + token + ")";
    }

    @Override
    public long openSession(long slotId) throws PKCS11Exception {
        return pkcs11.C_OpenSession(slotId, CKF_SERIAL_SESSION, null, null);
    }

    public void closeSession(long session) throws PKCS11Exception {
        pkcs11.C_CloseSession(session);
    }

    @Override
    public void login(long session, String pin) throws PKCS11Exception {
        pkcs11.C_Login(session, CKU_USER, pin.toCharArray());
    }

    public void logout(long session) throws PKCS11Exception {
        pkcs11.C_Logout(session);
    }

    /**
     * The DER encodings of the X.509 certificates on the card.
     */
    public List<byte[]> getCertificates(long session) throws PKCS11Exception {
        List<byte[]> certificates = new ArrayList<byte[]>();
        for (long handle : findObjects(session, new CK_ATTRIBUTE(CKA_CLASS, CKO_CERTIFICATE),
                new CK_ATTRIBUTE(CKA_CERTIFICATE_TYPE, CKC_X_509))) {
            certificates.add(getAttribute(session, handle, CKA_VALUE).getByteArray());
        }
        return certificates;
    }

    @Override
    public byte[] signData(long session, String keyLabel, byte[] data, long mechanism) throws PKCS11Exception {
        return sign(session, findPrivateKey(session, new CK_ATTRIBUTE(CKA_LABEL, keyLabel.toCharArray())),
                data, new CK_MECHANISM(mechanism));
    }

    /**
     * Signs with the private key whose CKA_ID is that of the certificate with the given serial
     * number (two's-complement bytes, as BigInteger.toByteArray gives them).
     */
    public byte[] signDataWithCertSerialNo(long session, byte[] serialNumber, byte[] data, CK_MECHANISM mechanism)
            throws PKCS11Exception {
        return sign(session, findPrivateKeyOfCertificate(session, serialNumber), data, mechanism);
    }

    @Override
    public byte[] decryptData(long session, String keyLabel, byte[] data, long mechanism) throws PKCS11Exception {
        long key = findPrivateKey(session, new CK_ATTRIBUTE(CKA_LABEL, keyLabel.toCharArray()));
        pkcs11.C_DecryptInit(session, new CK_MECHANISM(mechanism), key);
        byte[] out = new byte[data.length];
        int length = pkcs11.C_Decrypt(session, 0, data, 0, data.length, 0, out, 0, out.length);
        return Arrays.copyOf(out, length);
    }

    /**
     * The handle of the private key that belongs to the certificate with the given serial
     * number; KEY_HANDLE_INVALID when the card holds no such certificate or key.
     */
    public long findPrivateKeyOfCertificate(long session, byte[] serialNumber) throws PKCS11Exception {
        BigInteger serial = new BigInteger(serialNumber);
        for (long handle : findObjects(session, new CK_ATTRIBUTE(CKA_CLASS, CKO_CERTIFICATE),
                new CK_ATTRIBUTE(CKA_CERTIFICATE_TYPE, CKC_X_509))) {
            byte[] value = getAttribute(session, handle, CKA_VALUE).getByteArray();
            if (serial.equals(toX509(value).getSerialNumber())) {
                return findPrivateKey(session, new CK_ATTRIBUTE(CKA_ID, getAttribute(session, handle, CKA_ID).getByteArray()));
            }
        }
        throw new PKCS11Exception(KEY_HANDLE_INVALID, null);
    }

    private byte[] sign(long session, long key, byte[] data, CK_MECHANISM mechanism) throws PKCS11Exception {
        pkcs11.C_SignInit(session, mechanism, key);
        return pkcs11.C_Sign(session, data);
    }

    private long findPrivateKey(long session, CK_ATTRIBUTE attribute) throws PKCS11Exception {
        long[] keys = findObjects(session, new CK_ATTRIBUTE(CKA_CLASS, CKO_PRIVATE_KEY), attribute);
        if (keys.length == 0) {
            throw new PKCS11Exception(KEY_HANDLE_INVALID, null);
        }
        return keys[0];
    }

    private long[] findObjects(long session, CK_ATTRIBUTE... template) throws PKCS11Exception {
        pkcs11.C_FindObjectsInit(session, template);
        try {
            return pkcs11.C_FindObjects(session, 100);
        } finally {
            pkcs11.C_FindObjectsFinal(session);
        }
    }

    private CK_ATTRIBUTE getAttribute(long session, long handle, long type) throws PKCS11Exception {
        CK_ATTRIBUTE[] attributes = {new CK_ATTRIBUTE(type)};
        pkcs11.C_GetAttributeValue(session, handle, attributes);
        return attributes[0];
    }

    private static X509Certificate toX509(byte[] encoded) throws PKCS11Exception {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(encoded));
        } catch (CertificateException e) {
            throw new PKCS11Exception(PKCS11Exception.CKR_GENERAL_ERROR, null);
        }
    }
}
