/*
 * Decodes and encodes the PathOrObjects CHOICE, picking the alternative from the tag of the next
 * element. An untagged SEQUENCE becomes a Path, and the context tags [0], [1] and [2] become open
 * types that hold the raw bytes. The byte ID stored through setElement selects the branch in
 * encode, getElemName and print. encode casts the stored element to the type that its ID implies.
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
 * PKCS #15 (v1.1) type PathOrObjects: where a directory file's objects are (the objects themselves are kept encoded).
 * <pre>
 * PathOrObjects { ObjectType } ::= CHOICE { path Path, objects [0] SEQUENCE OF ObjectType,
 *   indirect-protected [1] ReferencedValue, direct-protected [2] EnvelopedData, ... }
 * </pre>
 */
public class PathOrObjects extends Asn1Choice {

  private static final long serialVersionUID = 55L;

  public static final byte _PATH = 1;
  public static final byte _OBJECTS = 2;
  public static final byte _INDIRECT_PROTECTED = 3;
  public static final byte _DIRECT_PROTECTED = 4;

  static {
    setKey(KeyHolder.key);
  }

  public PathOrObjects() {
  }

  /**
   * choiceId_ should be one of the four constants. encode throws Asn1InvalidChoiceOptionException
   * for any other ID, and an element of the wrong type makes its cast fail.
   */
  public PathOrObjects(byte choiceId_, Asn1Type element_) {
    setElement(choiceId_, element_);
  }

  public String getElemName() {
    switch (choiceID) {
      case _PATH:
        return "path";
      case _OBJECTS:
        return "objects";
      case _INDIRECT_PROTECTED:
        return "indirect_protected";
      case _DIRECT_PROTECTED:
        return "direct_protected";
      default:
        return "UNDEFINED";
    }
  }

  public void set_path(Path value) {
    setElement(_PATH, value);
  }

  public void set_objects(Asn1OpenType value) {
    setElement(_OBJECTS, value);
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
    // The mark lets reset rewind to the start of the header just read. An untagged alternative
    // needs this so that it can read its own tag.
    buffer.mark(8);
    int len = buffer.decodeTagAndLength(tag);
    // offset is the byte count at the start of the contents, and the length check at the end
    // measures from it.
    int offset = buffer.getByteCount();
    boolean own = false;

    // A universal constructed SEQUENCE (tag 16) is the Path alternative. After the reset,
    // Path.decode reads that header again itself.
    if (tag.equals((short)0, (short)32, 16)) {
      buffer.reset();
      Path path = new Path();
      path.decode(buffer, true, len);
      setElement(_PATH, path);
    }
    else if (tag.equals((short)128, (short)32, 0)) {
      own = true;
      Asn1OpenType objects = new Asn1OpenType();
      // [0] is implicit, so the open type takes only the len bytes of contents.
      objects.decode(buffer, false, len);
      setElement(_OBJECTS, objects);
    }
    else if (tag.equals((short)128, (short)32, 1)) {
      own = true;
      Asn1OpenType indirect_protected = new Asn1OpenType();
      // [1] wraps the ReferencedValue explicitly, so the inner element is read with its own
      // header. When the [1] header has an indefinite length, its end-of-contents octets are
      // consumed just after.
      indirect_protected.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_INDIRECT_PROTECTED, indirect_protected);
    }
    else if (tag.equals((short)128, (short)32, 2)) {
      own = true;
      Asn1OpenType direct_protected = new Asn1OpenType();
      direct_protected.decode(buffer, false, len);
      setElement(_DIRECT_PROTECTED, direct_protected);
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
   * Each tagged alternative writes its contents first and then a context tag over their length,
   * and the returned total includes that header. Path writes its own SEQUENCE header.
   */
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len;
    switch (choiceID) {
      case _PATH:
        len = ((Path) getElement()).encode(buffer, true);
        return len;
      case _OBJECTS:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 0, len);
        return len;
      case _INDIRECT_PROTECTED:
        // This alternative encodes its open type with explicit true, like the explicit read in
        // decode, and then puts the [1] wrapper around it.
        len = ((Asn1OpenType) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 1, len);
        return len;
      case _DIRECT_PROTECTED:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 2, len);
        return len;
      default:
        throw new Asn1InvalidChoiceOptionException();
    }
  }

  /**
   * The chosen element is printed one level deeper under its alternative name. With no element
   * set, only the braces are printed.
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
