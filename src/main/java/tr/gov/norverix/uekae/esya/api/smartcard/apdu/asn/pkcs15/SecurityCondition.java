/*
 * Encodes and decodes the recursive PKCS #15 SecurityCondition CHOICE. The alternatives are always
 * (NULL), authId (OCTET STRING), authReference (a SEQUENCE kept as an open type), not [0], and and
 * [1] and or [2]. not holds one nested SecurityCondition, and and and or each hold a
 * _SeqOfSecurityCondition. decode and encode call into these nested conditions, so a whole
 * condition tree is handled one level per call.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Null;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * PKCS #15 (v1.1) type SecurityCondition.
 * <pre>
 * SecurityCondition ::= CHOICE { always NULL, authId Identifier, authReference AuthReference,
 *   not [0] SecurityCondition,
 *   and [1] SEQUENCE OF SecurityCondition, or [2] SEQUENCE OF SecurityCondition, ... }
 * </pre>
 */
public class SecurityCondition extends Asn1Choice {

  private static final long serialVersionUID = 55L;

  public static final byte _AUTHID = 1;
  public static final byte _NOT = 2;
  public static final byte _AND = 3;
  public static final byte _OR = 4;
  public static final byte _ALWAYS = 5;
  public static final byte _AUTHREFERENCE = 6;

  static {
    setKey(KeyHolder.key);
  }

  public SecurityCondition() {
  }

  /**
   * choiceId_ must match the element's type, since encode casts by ID. _AUTHID, for example, needs
   * an Asn1OctetString.
   */
  public SecurityCondition(byte choiceId_, Asn1Type element_) {
    setElement(choiceId_, element_);
  }

  /**
   * Returns the label that print uses. Any ID outside the six constants gives "UNDEFINED".
   */
  public String getElemName() {
    switch (choiceID) {
      case _AUTHID:
        return "authId";
      case _NOT:
        return "not";
      case _AND:
        return "and";
      case _OR:
        return "or";
      case _ALWAYS:
        return "always";
      case _AUTHREFERENCE:
        return "authReference";
      default:
        return "UNDEFINED";
    }
  }

  public void set_authId(Asn1OctetString value) {
    setElement(_AUTHID, value);
  }

  public void set_not(SecurityCondition value) {
    setElement(_NOT, value);
  }

  public void set_and(_SeqOfSecurityCondition value) {
    setElement(_AND, value);
  }

  public void set_or(_SeqOfSecurityCondition value) {
    setElement(_OR, value);
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // the alternative is chosen by the tag of the next element; a tagged alternative has its
    // own header read here
    Asn1Tag tag = new Asn1Tag();
    // The mark allows reset to go back to the start of this header. authId, always and
    // authReference are untagged, so they need that reset to reread their own tags.
    buffer.mark(8);
    int len = buffer.decodeTagAndLength(tag);
    // The byte count where the contents begin, used by the length check after the branch.
    int offset = buffer.getByteCount();
    boolean own = false;

    // A universal OCTET STRING (tag 4) is authId. It is decoded with its header after the rewind.
    if (tag.equals((short)0, (short)0, 4)) {
      buffer.reset();
      Asn1OctetString authId = new Asn1OctetString();
      authId.decode(buffer, true, len);
      setElement(_AUTHID, authId);
    }
    else if (tag.equals((short)128, (short)32, 0)) {
      own = true;
      SecurityCondition not = new SecurityCondition();
      // [0] is an explicit tag, so the nested condition reads its own inner header and can be any
      // alternative, including another not. Example: not of a one-byte authId is A0 03 04 01 plus
      // one byte. Here len is 3, and the inner decode uses those 3 bytes, so the check after the
      // branch passes.
      not.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_NOT, not);
    }
    else if (tag.equals((short)128, (short)32, 1)) {
      own = true;
      _SeqOfSecurityCondition and = new _SeqOfSecurityCondition();
      // [1] and [2] are implicit, so the list decodes only the len bytes of contents.
      and.decode(buffer, false, len);
      setElement(_AND, and);
    }
    else if (tag.equals((short)128, (short)32, 2)) {
      own = true;
      _SeqOfSecurityCondition or = new _SeqOfSecurityCondition();
      or.decode(buffer, false, len);
      setElement(_OR, or);
    }
    else if (tag.equals((short)0, (short)0, 5)) {
      buffer.reset();
      Asn1Null always = new Asn1Null();
      // A universal NULL (tag 5) is always. After the rewind it reads its own two-byte header.
      always.decode(buffer, true, len);
      setElement(_ALWAYS, always);
    }
    else if (tag.equals((short)0, (short)32, 16)) {
      // the AuthReference sequence is kept as it is encoded
      buffer.reset();
      Asn1OpenType authReference = new Asn1OpenType();
      authReference.decode(buffer, true, len);
      setElement(_AUTHREFERENCE, authReference);
    }
    else {
      throw new Asn1InvalidChoiceOptionException(buffer, tag);
    }

    // a tagged alternative must use up the length in its header
    if (own && len != -9999 && buffer.getByteCount() - offset != len) {
      throw new Asn1InvalidLengthException();
    }
  }

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len;
    switch (choiceID) {
      case _AUTHID:
        len = ((Asn1OctetString) getElement()).encode(buffer, true);
        return len;
      case _NOT:
        // The nested condition writes its own header first, and the [0] tag then covers it. For
        // the one-byte authId above, that is 3 bytes plus 2, returning 5.
        len = ((SecurityCondition) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 0, len);
        return len;
      case _AND:
        // The list writes only its elements, and the context tag [1] (or [2] for or) covers their
        // summed length.
        len = ((_SeqOfSecurityCondition) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 1, len);
        return len;
      case _OR:
        len = ((_SeqOfSecurityCondition) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 2, len);
        return len;
      case _ALWAYS:
        len = ((Asn1Null) getElement()).encode(buffer, true);
        return len;
      case _AUTHREFERENCE:
        len = ((Asn1OpenType) getElement()).encode(buffer, true);
        return len;
      default:
        throw new Asn1InvalidChoiceOptionException();
    }
  }

  /**
   * Nested conditions print recursively, each one a level deeper, so the output shows the tree of
   * not, and and or.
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
