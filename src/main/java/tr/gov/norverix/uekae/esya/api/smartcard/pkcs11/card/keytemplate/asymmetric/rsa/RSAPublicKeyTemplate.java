package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.card.keytemplate.asymmetric.rsa;

/**
 * Template of an RSA public key to be written to a card (IExtSmartCard.importRSAPublicKey); the
 * code names only the type.
 */
public class RSAPublicKeyTemplate {
}
