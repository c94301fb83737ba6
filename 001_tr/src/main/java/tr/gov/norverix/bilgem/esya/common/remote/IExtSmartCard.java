package tr.gov.norverix.bilgem.esya.common.remote;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.List;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.gov.norverix.bilgem.esya.common.gm.GMCvcSertifikaBilgisi;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.alg.AsymmetricAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.ISmartCard;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.card.keytemplate.asymmetric.ec.ECPublicKeyTemplate;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.card.keytemplate.asymmetric.rsa.RSAPublicKeyTemplate;

/**
 * Extends ISmartCard with password changes, key pair creation, certificate and key import, object
 * attribute updates and secure messaging.
 */
public interface IExtSmartCard extends ISmartCard {

    /**
     * Reports every failure as ESYAException, while the key creation and public key methods below
     * throw PKCS11Exception and SmartCardException instead. Parameter order must match exactly,
     * since several adjacent parameters share the same type.
     */
    void changePassword(int atDSSeviyesi, int atPasifSure, String atYeniPassword, String atidentityId, String attPassword, String atSifreDegisikligiBilgisi, String atPassiveTime, long atActiveTime) throws ESYAException;

    /**
     * Shorter password change form with three parameters. It also reports failures only as
     * ESYAException.
     */
    void changePasswordWithGM(int seviye, int atPassiveTime, String atidentityId) throws ESYAException;

    /**
     * Mevcut akillikart okuyuculari dondurur
     * 
     * @return Bulunan akillikart okuyucu isimleri
     * @throws ESYAException
     */
    String[] terminalList() throws ESYAException;

    /**
     * Belirtilen slottaki smartcarda EC anahtar cifti yazar.
     * 
     * @param aSlotId
     *        Anahtar cifti bulunacagi slot numarasi
     * @param aKeyLabel
     *        Anahtar cifti etiketi
     * @param param
     *        Anahtarn turu
     * @param aIsPrivate
     *        Anahtarin 'private' olup olmayacagini belirtir
     * @param aIsSigning
     *        Anahtarin 'signing' olup olmayacagini belirtir
     * @throws IOException
     * @throws PKCS11Exception
     * @throws SmartCardException
     */
    void createKeyPairEC(long aSlotId, String aKeyLabel, ECGenParameterSpec param, boolean aIsPrivate, boolean aIsSigning)
            throws PKCS11Exception, SmartCardException, IOException;

    /**
     * Belirtilen slottaki smartcarda RSA anahtar cifti yazar.
     * 
     * @param aSlotId
     *        Anahtar cifti bulunacagi slot numarasi
     * @param aKeyLabel
     *        Anahtar cifti etiketi
     * @param param
     *        RSA Anahtar cifti turu
     * @param aIsPrivate
     *        Anahtarin 'private' olup olmayacagini belirtir
     * @param aIsSigning
     *        Anahtarin 'signing' olup olmayacagini belirtir
     * 
     * @throws IOException
     * @throws PKCS11Exception
     * @throws SmartCardException
     */
    void createKeyPairRSA(long aSlotId, String aKeyLabel, RSAKeyGenParameterSpec param, boolean aIsPrivate, boolean aIsSigning)
            throws PKCS11Exception, SmartCardException, IOException;

    /**
     * Belirtilen slottaki smartcarda yazilan genel anahtarin encoding degerini dondurur
     * 
     * @param slotId
     *        Genel anahtarin hangi slotta oldugunu belirtir
     * @param aKey
     *        Genel anahtarin etiketi
     * @return Genel anahtarin DER encoding degeri
     * @throws PKCS11Exception
     * @throws SmartCardException
     * @throws CryptoException
     */
    byte[] readPublicKeyByte(long slotId, String aKey) throws PKCS11Exception, SmartCardException, CryptoException;

    /**
     * Smartcarda sertifika yazmak icin kullanilir
     * 
     * @param aSlotId
     *        Sertifikanin yazilacagi aygit numarasi
     * @param aCertLabel
     *        Sertifikaya verilecek etiket
     * @param aEncoding
     *        Sertifikanin gercek hali
     * @throws ESYAException
     */

    void importCertificate(long aSlotId, String aCertLabel, byte[] aEncoding) throws ESYAException;

    /**
     * Smartcarda kok sertifika yazmak icin kullanilir
     * 
     * @param aSlotId
     *        Sertifikanin yazilacagi aygit numarasi
     * @param aCertLabel
     *        Sertifikaya verilecek etiket
     * @param aEncoding
     *        Sertifikanin gercek hali
     * @throws ESYAException
     */
    void importCaCertificate(long aSlotId, String aCertLabel, byte[] aEncoding) throws ESYAException;

    /**
     * Sertifika olmadan smartcarda genel anahtar yazmak icin kullanilir
     * @param aSlotId
     *      Genel Anahtarin yazilacagi aygit numarasi
     * @param publicKeyTemplate *  Atributleri belirlenmis genel anahtar sablonu
     * @throws PKCS11Exception
     * @throws SmartCardException
     */
    void importECPublicKey(long aSlotId, ECPublicKeyTemplate publicKeyTemplate) throws PKCS11Exception, SmartCardException;

    /**
     * Sertifika olmadan smartcarda RSA genel anahtar yazmak icin kullanilir
     * @param aSlotId
     *      Genel Anahtarin yazilacagi aygit numarasi
     * @param publicKeyTemplate
     *      Atributleri belirlenmis genel anahtar sablonu
     * @throws PKCS11Exception
     * @throws SmartCardException
     */
    void importRSAPublicKey(long aSlotId, RSAPublicKeyTemplate publicKeyTemplate) throws PKCS11Exception, SmartCardException;

    /**
     * Two overloads accept the certificate either as an X509Certificate or as raw bytes. In both,
     * the key comes as bytes with keyAlg giving its algorithm and slotId choosing the slot.
     */
    void importCertificateAndKey(long slotId, String alias, String certId, AsymmetricAlg keyAlg, byte[] keyBytes,
            X509Certificate certificate) throws ESYAException;

    /**
     * Byte-array form of the overload above, for callers that hold only the encoded certificate.
     */
    void importCertificateAndKey(long slotId, String alias, String certId, AsymmetricAlg keyAlg, byte[] keyBytes, byte[] certificateBytes)
            throws ESYAException;

    /**
     * Getirdiği slot id deki bütün HMAC password anahtarlarının CKA_LABEL (anahtarin adını) degerlerini dönderir.
     */
    List<String> getHMACKeyLabels(long aSlotId) throws PKCS11Exception;

    /**
     * Getirdiği slot id deki bütün Sertifikasi olmayan public keyleri getirir
     *
     * @param aSlotId
     * @return sertifikasiz public key listesi
     * @throws PKCS11Exception
     */
    List<String> getPublicKeysNoCertLabels(long aSlotId) throws PKCS11Exception;

    /**
     * Set new attribute on given object
     *
     * @param hSession       session
     * @param objectHandle   akillikarttaki object
     * @param newAttribute   Set edilecek attribute
     * @throws PKCS11Exception
     */
    void setObjectAttribute(long hSession, long objectHandle, CK_ATTRIBUTE newAttribute) throws PKCS11Exception;

    /**
     * Redeclared here with PKCS11Exception as its only checked exception. Callers using this type
     * need to handle just that one.
     */
    @Override
    void login(long session, String pin) throws PKCS11Exception;

    /**
     * Chooses the target by readerName and isThisReaderSlotOne rather than by a slot id, unlike
     * the import methods above. Failures come back as ESYAException.
     */
    void writeCertsAndKeysViaSecureMessaging(PrivateKey privateKey, byte[] certBytes, String readerName, boolean isThisReaderSlotOne)
            throws ESYAException;

    /**
     * Also addresses the card by reader name rather than slot id, and takes the CVC data as a
     * GMCvcSertifikaBilgisi.
     */
    void setupSecureMessaging(String readerName, GMCvcSertifikaBilgisi cvc) throws ESYAException;

    /**
     * Declares no checked exception, so it can be called from cleanup code without a try block.
     */
    void closeCvcESHSsession();

}
