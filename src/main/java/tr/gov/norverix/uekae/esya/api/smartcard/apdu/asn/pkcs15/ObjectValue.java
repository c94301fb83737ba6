/*
 * Reads and writes one of four ways to give an object's value: a ReferencedValue, or three forms
 * stored as open types. decode reads the next tag and length to choose the alternative. It then
 * rewinds to the mark, so the chosen decoder sees the element from its first byte. For that reason
 * encode writes every alternative as one unit and adds no header here. The choice ID, set by
 * decode or by a set_ method, drives encode, getElemName and print.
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
 * PKCS #15 (v1.1) type ObjectValue: an object's value, by reference or in place (the other alternatives are kept
 * encoded, their tag included).
 * <pre>
 * ObjectValue { Type } ::= CHOICE { indirect ReferencedValue, direct [0] Type,
 *   indirect-protected [1] ReferencedValue, direct-protected [2] EnvelopedData {Type} }
 * </pre>
 */
public class ObjectValue extends Asn1Choice {

  private static final long serialVersionUID = 55L;

  public static final byte _INDIRECT = 1;
  public static final byte _DIRECT = 2;
  public static final byte _INDIRECT_PROTECTED = 3;
  public static final byte _DIRECT_PROTECTED = 4;

  static {
    setKey(KeyHolder.key);
  }

  public ObjectValue() {
  }

  public ObjectValue(byte choiceId_, Asn1Type element_) {
    setElement(choiceId_, element_);
  }

  /**
   * Any choice ID outside 1 to 4 is reported as "UNDEFINED".
   */
  public String getElemName() {
    switch (choiceID) {
      case _INDIRECT:
        return "indirect";
      case _DIRECT:
        return "direct";
      case _INDIRECT_PROTECTED:
        return "indirect_protected";
      case _DIRECT_PROTECTED:
        return "direct_protected";
      default:
        return "UNDEFINED";
    }
  }

  /**
   * ReferencedValue is encoded with explicit set, so it writes its own header.
   */
  public void set_indirect(ReferencedValue value) {
    setElement(_INDIRECT, value);
  }

  /**
   * encode adds no tag, so the open type given here must already contain its [0] header. The same
   * holds for [1] and [2] in the two protected setters.
   */
  public void set_direct(Asn1OpenType value) {
    setElement(_DIRECT, value);
  }

  public void set_indirect_protected(Asn1OpenType value) {
    setElement(_INDIRECT_PROTECTED, value);
  }

  public void set_direct_protected(Asn1OpenType value) {
    setElement(_DIRECT_PROTECTED, value);
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // the alternative is chosen by the tag of the next element; a tagged alternative has its
    // own header read here
    Asn1Tag tag = new Asn1Tag();
    // The header read next must fit in the 8 bytes of the mark, because each branch rewinds to it.
    buffer.mark(8);
    int len = buffer.decodeTagAndLength(tag);
    int offset = buffer.getByteCount();
    boolean own = false;

    // The indirect alternative is picked by the tags a ReferencedValue is taken to start with: a
    // constructed universal SEQUENCE, universal tags 19 and 22, or a constructed context tag [3].
    if (tag.equals((short)0, (short)32, 16) ||
              tag.equals((short)0, (short)0, 19) ||
              tag.equals((short)0, (short)0, 22) ||
              tag.equals((short)128, (short)32, 3)) {
      buffer.reset();
      ReferencedValue indirect = new ReferencedValue();
      indirect.decode(buffer, true, len);
      setElement(_INDIRECT, indirect);
    }
    else if (tag.equals((short)128, (short)32, 0) ||
              tag.equals((short)128, (short)0, 0)) {
      // Reached for [0] in either constructed or primitive form; both are stored with their tag.
      buffer.reset();
      Asn1OpenType direct = new Asn1OpenType();
      direct.decode(buffer, true, len);
      setElement(_DIRECT, direct);
    }
    else if (tag.equals((short)128, (short)32, 1)) {
      buffer.reset();
      Asn1OpenType indirect_protected = new Asn1OpenType();
      indirect_protected.decode(buffer, true, len);
      setElement(_INDIRECT_PROTECTED, indirect_protected);
    }
    else if (tag.equals((short)128, (short)32, 2)) {
      buffer.reset();
      Asn1OpenType direct_protected = new Asn1OpenType();
      direct_protected.decode(buffer, true, len);
      setElement(_DIRECT_PROTECTED, direct_protected);
    }
    else {
      // A tag that matches none of the listed forms, such as a primitive [1] or a universal OCTET
      // STRING, fails the decode.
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
      case _INDIRECT:
        // Each case returns the byte count of the stored element, which already includes its tag
        // and length.
        len = ((ReferencedValue) getElement()).encode(buffer, true);
        return len;
      case _DIRECT:
        len = ((Asn1OpenType) getElement()).encode(buffer, true);
        return len;
      case _INDIRECT_PROTECTED:
        len = ((Asn1OpenType) getElement()).encode(buffer, true);
        return len;
      case _DIRECT_PROTECTED:
        len = ((Asn1OpenType) getElement()).encode(buffer, true);
        return len;
      default:
        throw new Asn1InvalidChoiceOptionException();
    }
  }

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
