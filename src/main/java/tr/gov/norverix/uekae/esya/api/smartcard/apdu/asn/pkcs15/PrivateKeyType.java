/*
 * Reads and writes the PKCS #15 PrivateKeyType CHOICE for a private key directory entry. decode
 * looks at the next tag. An untagged SEQUENCE becomes a PrivateKeyType_privateRSAKey, and context
 * tag [0] becomes a PrivateKeyType_privateECKey. Context tags [1] to [4] become open types that
 * hold the raw contents. The stored choice ID then drives encode, getElemName and print, and
 * encode casts the element to the type that belongs with that ID.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * PKCS #15 (v1.1) type PrivateKeyType: one entry of a private key directory file (PrKDF). The DH, DSA, KEA and
 * generic alternatives are kept encoded.
 * <pre>
 * PrivateKeyType ::= CHOICE { privateRSAKey PrivateKeyObject {PrivateRSAKeyAttributes},
 *   privateECKey [0] ..., privateDHKey [1] ..., privateDSAKey [2] ..., privateKEAKey [3] ..., ...,
 *   genericPrivateKey [4] ... }
 * </pre>
 */
public class PrivateKeyType extends Asn1Choice {

  private static final long serialVersionUID = 55L;

  public static final byte _PRIVATERSAKEY = 1;
  public static final byte _PRIVATEECKEY = 2;
  public static final byte _PRIVATEDHKEY = 3;
  public static final byte _PRIVATEDSAKEY = 4;
  public static final byte _PRIVATEKEAKEY = 5;
  public static final byte _GENERICPRIVATEKEY = 6;

  static {
    setKey(KeyHolder.key);
  }

  public PrivateKeyType() {
  }

  /**
   * The element must have the type that encode expects for choiceId_. For example, ID 2 needs a
   * PrivateKeyType_privateECKey, or the cast in encode fails.
   */
  public PrivateKeyType(byte choiceId_, Asn1Type element_) {
    setElement(choiceId_, element_);
  }

  /**
   * IDs are not tag numbers. Tag [0] maps to ID 2, and tag [4] maps to ID 6. Any other ID returns
   * "UNDEFINED", and print then uses that string as the label.
   */
  public String getElemName() {
    switch (choiceID) {
      case _PRIVATERSAKEY:
        return "privateRSAKey";
      case _PRIVATEECKEY:
        return "privateECKey";
      case _PRIVATEDHKEY:
        return "privateDHKey";
      case _PRIVATEDSAKEY:
        return "privateDSAKey";
      case _PRIVATEKEAKEY:
        return "privateKEAKey";
      case _GENERICPRIVATEKEY:
        return "genericPrivateKey";
      default:
        return "UNDEFINED";
    }
  }

  public void set_privateRSAKey(PrivateKeyType_privateRSAKey value) {
    setElement(_PRIVATERSAKEY, value);
  }

  public void set_privateECKey(PrivateKeyType_privateECKey value) {
    setElement(_PRIVATEECKEY, value);
  }

  public void set_privateDHKey(Asn1OpenType value) {
    setElement(_PRIVATEDHKEY, value);
  }

  public void set_privateDSAKey(Asn1OpenType value) {
    setElement(_PRIVATEDSAKEY, value);
  }

  public void set_privateKEAKey(Asn1OpenType value) {
    setElement(_PRIVATEKEAKEY, value);
  }

  public void set_genericPrivateKey(Asn1OpenType value) {
    setElement(_GENERICPRIVATEKEY, value);
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // the alternative is chosen by the tag of the next element; a tagged alternative has its
    // own header read here
    Asn1Tag tag = new Asn1Tag();
    // The mark allows a rewind to the start of the header just read. The untagged RSA alternative
    // needs it so that it can read its own tag.
    buffer.mark(8);
    int len = buffer.decodeTagAndLength(tag);
    // The byte count at the start of the contents, the base of the length check at the end.
    int offset = buffer.getByteCount();
    boolean own = false;

    // A universal constructed SEQUENCE is the untagged RSA alternative. Its decode reads the
    // SEQUENCE header itself after the reset.
    if (tag.equals((short)0, (short)32, 16)) {
      buffer.reset();
      PrivateKeyType_privateRSAKey privateRSAKey = new PrivateKeyType_privateRSAKey();
      privateRSAKey.decode(buffer, true, len);
      setElement(_PRIVATERSAKEY, privateRSAKey);
    }
    else if (tag.equals((short)128, (short)32, 0)) {
      own = true;
      PrivateKeyType_privateECKey privateECKey = new PrivateKeyType_privateECKey();
      // [0] is implicit, so the key object decodes only the contents, bounded by the header's len.
      privateECKey.decode(buffer, false, len);
      setElement(_PRIVATEECKEY, privateECKey);
    }
    else if (tag.equals((short)128, (short)32, 1)) {
      own = true;
      Asn1OpenType privateDHKey = new Asn1OpenType();
      // The DH, DSA, KEA and generic alternatives follow the same pattern. Each is implicit, so
      // its open type holds only the len bytes of contents.
      privateDHKey.decode(buffer, false, len);
      setElement(_PRIVATEDHKEY, privateDHKey);
    }
    else if (tag.equals((short)128, (short)32, 2)) {
      own = true;
      Asn1OpenType privateDSAKey = new Asn1OpenType();
      privateDSAKey.decode(buffer, false, len);
      setElement(_PRIVATEDSAKEY, privateDSAKey);
    }
    else if (tag.equals((short)128, (short)32, 3)) {
      own = true;
      Asn1OpenType privateKEAKey = new Asn1OpenType();
      privateKEAKey.decode(buffer, false, len);
      setElement(_PRIVATEKEAKEY, privateKEAKey);
    }
    else if (tag.equals((short)128, (short)32, 4)) {
      own = true;
      Asn1OpenType genericPrivateKey = new Asn1OpenType();
      genericPrivateKey.decode(buffer, false, len);
      setElement(_GENERICPRIVATEKEY, genericPrivateKey);
    }
    else {
      throw new Asn1InvalidChoiceOptionException(buffer, tag);
    }

    // a tagged alternative must use up the length in its header
    if (own && len != -9999 && buffer.getByteCount() - offset != len) {
      throw new Asn1InvalidLengthException();
    }
  }

  /**
   * Each tagged alternative writes its contents first, then a context-specific constructed tag
   * with the same number decode matched, and the returned length includes that header. For a DH
   * key of 30 content bytes, that gives 30 + 2 = 32.
   */
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len;
    switch (choiceID) {
      case _PRIVATERSAKEY:
        // The RSA key object writes its own SEQUENCE header because it is encoded with explicit
        // true. No context tag is added here.
        len = ((PrivateKeyType_privateRSAKey) getElement()).encode(buffer, true);
        return len;
      case _PRIVATEECKEY:
        len = ((PrivateKeyType_privateECKey) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 0, len);
        return len;
      case _PRIVATEDHKEY:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 1, len);
        return len;
      case _PRIVATEDSAKEY:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 2, len);
        return len;
      case _PRIVATEKEAKEY:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 3, len);
        return len;
      case _GENERICPRIVATEKEY:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 4, len);
        return len;
      default:
        throw new Asn1InvalidChoiceOptionException();
    }
  }

  /**
   * print goes one indent level deeper for the element and labels it with getElemName. When no
   * alternative is set, only the opening and closing braces are printed.
   */
  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " {");
    if (element != null) {
      element.print(_out, getElemName(), _level + 1);
    }
    indent(_out, _level);
    _out.println("}");
  }
}
