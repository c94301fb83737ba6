package tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15;

/**
 * PKCS #15 (v1.1) type PublicKeyType_publicECKey: a PKCS15Object, coded as {@link PKCS15KeyObject} (a public key; the sub-class and type attributes are kept encoded).
 * <pre>
 * PKCS15Object ::= SEQUENCE { commonObjectAttributes CommonObjectAttributes, classAttributes CommonKeyAttributes,
 *   subClassAttributes [0] CommonPublicKeyAttributes OPTIONAL, typeAttributes [1] PublicECKeyAttributes }
 * </pre>
 */
public class PublicKeyType_publicECKey extends PKCS15KeyObject {

  private static final long serialVersionUID = 55L;

  static {
    setKey(KeyHolder.key);
  }

  public PublicKeyType_publicECKey() {
    super();
  }
}
