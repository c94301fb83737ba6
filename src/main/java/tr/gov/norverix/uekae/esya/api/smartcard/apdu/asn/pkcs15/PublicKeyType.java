/*
 * Reads and writes the PKCS #15 PublicKeyType CHOICE for a public key directory entry. The next
 * tag in the buffer picks the alternative. An untagged SEQUENCE is decoded as
 * PublicKeyType_publicRSAKey, and [0] as PublicKeyType_publicECKey. The context tags [1] through
 * [4] are kept as open types with raw contents. The choice ID set here is what encode, getElemName
 * and print branch on, and encode casts the element to the matching type.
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
 * PKCS #15 (v1.1) type PublicKeyType: one entry of a public key directory file (PuKDF). The DH, DSA, KEA and
 * generic alternatives are kept encoded.
 * <pre>
 * PublicKeyType ::= CHOICE { publicRSAKey PublicKeyObject {PublicRSAKeyAttributes},
 *   publicECKey [0] ..., publicDHKey [1] ..., publicDSAKey [2] ..., publicKEAKey [3] ..., ...,
 *   genericPublicKey [4] ... }
 * </pre>
 */
public class PublicKeyType extends Asn1Choice {

  private static final long serialVersionUID = 55L;

  public static final byte _PUBLICRSAKEY = 1;
  public static final byte _PUBLICECKEY = 2;
  public static final byte _PUBLICDHKEY = 3;
  public static final byte _PUBLICDSAKEY = 4;
  public static final byte _PUBLICKEAKEY = 5;
  public static final byte _GENERICPUBLICKEY = 6;

  static {
    setKey(KeyHolder.key);
  }

  public PublicKeyType() {
  }

  /**
   * The element must match the ID: encode casts by ID, so a PublicKeyType_publicRSAKey stored
   * under ID 2 fails that cast.
   */
  public PublicKeyType(byte choiceId_, Asn1Type element_) {
    setElement(choiceId_, element_);
  }

  /**
   * The IDs run 1 to 6 and are not tag numbers, so tag [1] maps to ID 3. An ID outside this range
   * returns "UNDEFINED", which print shows as the label.
   */
  public String getElemName() {
    switch (choiceID) {
      case _PUBLICRSAKEY:
        return "publicRSAKey";
      case _PUBLICECKEY:
        return "publicECKey";
      case _PUBLICDHKEY:
        return "publicDHKey";
      case _PUBLICDSAKEY:
        return "publicDSAKey";
      case _PUBLICKEAKEY:
        return "publicKEAKey";
      case _GENERICPUBLICKEY:
        return "genericPublicKey";
      default:
        return "UNDEFINED";
    }
  }

  public void set_publicRSAKey(PublicKeyType_publicRSAKey value) {
    setElement(_PUBLICRSAKEY, value);
  }

  public void set_publicECKey(PublicKeyType_publicECKey value) {
    setElement(_PUBLICECKEY, value);
  }

  public void set_publicDHKey(Asn1OpenType value) {
    setElement(_PUBLICDHKEY, value);
  }

  public void set_publicDSAKey(Asn1OpenType value) {
    setElement(_PUBLICDSAKEY, value);
  }

  public void set_publicKEAKey(Asn1OpenType value) {
    setElement(_PUBLICKEAKEY, value);
  }

  public void set_genericPublicKey(Asn1OpenType value) {
    setElement(_GENERICPUBLICKEY, value);
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // the alternative is chosen by the tag of the next element; a tagged alternative has its
    // own header read here
    Asn1Tag tag = new Asn1Tag();
    // The position is marked so that reset can go back over the header just decoded when an
    // untagged alternative has to read its own tag.
    buffer.mark(8);
    int len = buffer.decodeTagAndLength(tag);
    // The byte count where the contents begin, kept for the length check after the branch.
    int offset = buffer.getByteCount();
    boolean own = false;

    // The untagged RSA alternative is a universal constructed SEQUENCE. After the rewind, its
    // decode reads that SEQUENCE header again.
    if (tag.equals((short)0, (short)32, 16)) {
      buffer.reset();
      PublicKeyType_publicRSAKey publicRSAKey = new PublicKeyType_publicRSAKey();
      publicRSAKey.decode(buffer, true, len);
      setElement(_PUBLICRSAKEY, publicRSAKey);
    }
    else if (tag.equals((short)128, (short)32, 0)) {
      own = true;
      PublicKeyType_publicECKey publicECKey = new PublicKeyType_publicECKey();
      // [0] is an implicit tag, so the EC key object is decoded only from the contents, with the
      // length given in the header.
      publicECKey.decode(buffer, false, len);
      setElement(_PUBLICECKEY, publicECKey);
    }
    else if (tag.equals((short)128, (short)32, 1)) {
      own = true;
      Asn1OpenType publicDHKey = new Asn1OpenType();
      // [1] to [4] are implicit as well, so each open type takes only the len bytes that follow
      // the header.
      publicDHKey.decode(buffer, false, len);
      setElement(_PUBLICDHKEY, publicDHKey);
    }
    else if (tag.equals((short)128, (short)32, 2)) {
      own = true;
      Asn1OpenType publicDSAKey = new Asn1OpenType();
      publicDSAKey.decode(buffer, false, len);
      setElement(_PUBLICDSAKEY, publicDSAKey);
    }
    else if (tag.equals((short)128, (short)32, 3)) {
      own = true;
      Asn1OpenType publicKEAKey = new Asn1OpenType();
      publicKEAKey.decode(buffer, false, len);
      setElement(_PUBLICKEAKEY, publicKEAKey);
    }
    else if (tag.equals((short)128, (short)32, 4)) {
      own = true;
      Asn1OpenType genericPublicKey = new Asn1OpenType();
      genericPublicKey.decode(buffer, false, len);
      setElement(_GENERICPUBLICKEY, genericPublicKey);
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
   * Contents are written before their tag, and each tagged alternative adds a context tag whose
   * number is the one decode matched. The returned count covers tag, length and contents. A [3]
   * KEA key with 40 content bytes returns 42.
   */
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len;
    switch (choiceID) {
      case _PUBLICRSAKEY:
        // The RSA object is encoded explicitly, so it supplies its own SEQUENCE header and nothing
        // is added here.
        len = ((PublicKeyType_publicRSAKey) getElement()).encode(buffer, true);
        return len;
      case _PUBLICECKEY:
        len = ((PublicKeyType_publicECKey) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 0, len);
        return len;
      case _PUBLICDHKEY:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 1, len);
        return len;
      case _PUBLICDSAKEY:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 2, len);
        return len;
      case _PUBLICKEAKEY:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 3, len);
        return len;
      case _GENERICPUBLICKEY:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 4, len);
        return len;
      default:
        throw new Asn1InvalidChoiceOptionException();
    }
  }

  /**
   * The element goes one indent level deeper under the name from getElemName. With no element set,
   * only the enclosing braces are printed.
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
