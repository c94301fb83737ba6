/*
 * Holds one smart card's identity and card data in a Serializable value object. The private
 * three-argument constructor sets the card library name, the card serial and the certificate
 * serial. The two public four-argument constructors call it and then set either the string
 * identity number or the numeric identity id, so each of them fills only one identity field. Any
 * field a constructor does not set starts as null or 0 until a setter fills it, and there is no
 * no-argument constructor.
 */
package tr.gov.norverix.bilgem.esya.common.messages;

import java.io.Serializable;

public class CardInfo implements Serializable {

    /**
     * This fixed id is checked when Java deserializes an instance, so changing it makes instances
     * serialized earlier unreadable.
     */
    private static final long serialVersionUID = 3593068317890006025L;

    private String identityNumber;

    /**
     * Because this is a primitive, it reads 0 rather than null when the object was built by a
     * constructor that does not take a long.
     */
    private long identityId;

    private String publicKeyHash;

    private String cardDll;

    private String cardSerialNumber;

    private String certSerialNumber;

    private String verificationCode;

    private String secretWord;

    /**
     * The two four-argument constructors share this one, and because it is private no caller can
     * use it to create an instance with neither identity field set.
     */
    private CardInfo(String cardDll, String cardSerialNumber, String certSerialNumber){
        this.cardDll = cardDll;
        this.cardSerialNumber = cardSerialNumber;
        this.certSerialNumber = certSerialNumber;
    }

    /**
     * Only the identity number is set here, so the card library, both serials, the key hash, the
     * verification code and the secret word all stay null.
     */
    public CardInfo(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public CardInfo(String identityNumber, String cardDll, String cardSerialNumber, String certSerialNumber) {
        this(cardDll, cardSerialNumber, certSerialNumber);
        this.identityNumber = identityNumber;
    }

    /**
     * identityNumber stays null here, so code that reads getIdentityNumber needs the other
     * overload or the setter.
     */
    public CardInfo(long identityId, String cardDll, String cardSerialNumber, String certSerialNumber) {
        this(cardDll, cardSerialNumber, certSerialNumber);
        this.identityId = identityId;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }


    public long getIdentityId() {
        return identityId;
    }

    public void setIdentityId(long identityId) {
        this.identityId = identityId;
    }

    public String getPublicKeyHash() {
        return publicKeyHash;
    }

    public void setPublicKeyHash(String publicKeyHash) {
        this.publicKeyHash = publicKeyHash;
    }

    public String getCardDll() {
        return cardDll;
    }

    public void setCardDll(String cardDll) {
        this.cardDll = cardDll;
    }

    public String getCardSerialNumber() {
        return cardSerialNumber;
    }

    public void setCardSerialNumber(String cardSerialNumber) {
        this.cardSerialNumber = cardSerialNumber;
    }

    public String getCertSerialNumber() {
        return certSerialNumber;
    }

    public void setCertSerialNumber(String certSerialNumber) {
        this.certSerialNumber = certSerialNumber;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getSecretWord() {
        return secretWord;
    }

    public void setSecretWord(String secretWord) {
        this.secretWord = secretWord;
    }
}
