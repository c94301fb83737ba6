package tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15;

/**
 * PKCS #15 (v1.1) type PrivateKeyType_privateRSAKey: a PKCS15Object, coded as {@link PKCS15KeyObject} (a private key; the sub-class and type attributes are kept encoded).
 * <pre>
 * PKCS15Object ::= SEQUENCE { commonObjectAttributes CommonObjectAttributes, classAttributes CommonKeyAttributes,
 *   subClassAttributes [0] CommonPrivateKeyAttributes OPTIONAL, typeAttributes [1] PrivateRSAKeyAttributes }
 * </pre>
 */
public class PrivateKeyType_privateRSAKey extends PKCS15KeyObject {

  private static final long serialVersionUID = 55L;

  static {
    setKey(KeyHolder.key);
  }

  public PrivateKeyType_privateRSAKey() {
    super();
  }
}
