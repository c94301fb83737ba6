/*
 * Wraps an ASN.1 X.509 Extension and builds it from DER bytes, from an existing Extension object,
 * or from an identifier, a criticality flag and a value. The value is DER-encoded into the
 * extnValue octet string. Getters read the identifier, the raw value bytes, a decode buffer over
 * those bytes and the criticality flag directly from the wrapped object. A static array and an
 * error-message prefix are set up once, when the class loads.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.Extension;

public class EExtension extends BaseASNWrapper<Extension> {
  /**
   * Shared by all instances through the static setter and getter; the static block creates a
   * two-slot array only when none is set.
   */
  private static String[] strings;
  private static final String errorPrefix;

  static {
    if (getStrings() == null) {
      setStrings(new String[2]);
    }
    // each character is xored with 62 and a key that cycles through seven values
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 7) {
        case 0:
          key = 109;
          break;
        case 1:
          key = 73;
          break;
        case 2:
          key = 13;
          break;
        case 3:
          key = 6;
          break;
        case 4:
          key = 73;
          break;
        case 5:
          key = 56;
          break;
        default:
          key = 41;
          break;
      }
      chars[i] = (char) (chars[i] ^ (62 ^ key));
    }
    // The prefix is built once here, and the Asn1Type constructor reuses it for each encoding
    // failure.
    errorPrefix = new String(chars).intern();
  }

        public EExtension(byte[] aBytes) throws ESYAException {
        super(aBytes,new Extension());
    }

    public EExtension(Extension aObject)
    {
        super(aObject);
    }
    
    public EExtension(Asn1ObjectIdentifier aExtID, boolean aCritic, BaseASNWrapper aValue) throws ESYAException
    {
        // The wrapper's own DER encoding becomes the content of the extnValue octet string.
        super(new Extension(aExtID.value,aCritic,aValue.getEncoded()));    
    }

    public EExtension(Asn1ObjectIdentifier aExtID, boolean aCritic, Asn1Type aValue) throws ESYAException
    {
        // The value starts as null and is filled only after encoding succeeds; a failure instead
        // throws with the prefix followed by the extension identifier.
        super(new Extension(aExtID.value,aCritic, null));
        Asn1DerEncodeBuffer buf = new Asn1DerEncodeBuffer();
        try {
            aValue.encode(buf);
        } catch (Exception e) {
            throw new ESYAException(errorPrefix + aExtID, e);
        }
        mObject.extnValue = new Asn1OctetString(buf.getMsgCopy());
    }

    public Asn1ObjectIdentifier getIdentifier()
    {
        return mObject.extnID;
    }

    public byte[] getValue()
    {
        // Returns only the inner DER bytes of the value, not the whole extension; callers decode
        // them with the type that matches getIdentifier.
        return mObject.extnValue.value;
    }

    public Asn1DerDecodeBuffer getValueAsDecodeBuffer()
    {
        // A new buffer is made on each call, so each caller reads from the first byte.
        return new Asn1DerDecodeBuffer(mObject.extnValue.value);
    }

    public boolean isCritical()
    {
        return mObject.critical.value;
    }

  public static void setStrings(final String[] strings) {
    EExtension.strings = strings;
  }

  public static String[] getStrings() {
    return strings;
  }
}
