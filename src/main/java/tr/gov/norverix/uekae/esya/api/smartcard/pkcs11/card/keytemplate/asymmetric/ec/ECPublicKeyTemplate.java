package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.card.keytemplate.asymmetric.ec;

/**
 * Template of an EC public key to be written to a card (IExtSmartCard.importECPublicKey); the
 * code names only the type.
 */
public class ECPublicKeyTemplate {
}
