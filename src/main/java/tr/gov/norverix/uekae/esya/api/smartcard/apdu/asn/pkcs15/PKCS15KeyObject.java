/*
 * Reads and writes the four-component sequence that key objects share; the class is abstract with
 * a protected constructor, so instances come only from subclasses. decode requires the components
 * in schema order. First come two universal SEQUENCEs, handed to CommonObjectAttributes and
 * CommonKeyAttributes. Then come an optional explicit [0] and a required explicit [1], whose inner
 * elements are kept whole as open types. encode writes the same components back to front, wraps
 * the open types in their [1] and [0] headers again, and adds the outer SEQUENCE header last when
 * explicit is set.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * PKCS #15 (v1.1) key object: the common body of the private and public RSA and EC key types, a PKCS15Object
 * whose sub-class and type attributes are kept encoded.
 * <pre>
 * PKCS15Object ::= SEQUENCE { commonObjectAttributes CommonObjectAttributes, classAttributes CommonKeyAttributes,
 *   subClassAttributes [0] OPTIONAL, typeAttributes [1] }
 * </pre>
 */
public abstract class PKCS15KeyObject extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public CommonObjectAttributes commonObjectAttributes;
  public CommonKeyAttributes classAttributes;
  public Asn1OpenType subClassAttributes;  // optional
  public Asn1OpenType typeAttributes;

  protected PKCS15KeyObject() {
    init();
  }

  /**
   * Called from the constructor and at the start of each decode, so a reused instance never keeps
   * a subClassAttributes from an earlier decode.
   */
  public void init() {
    commonObjectAttributes = null;
    classAttributes = null;
    subClassAttributes = null;
    typeAttributes = null;
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    init();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // Both leading components carry the same constructed SEQUENCE tag, so order alone decides that
    // the first goes to commonObjectAttributes and the second to classAttributes.
    if (_context.matchElemTag((short)0, (short)32, 16, elemLen, false)) {
      commonObjectAttributes = new CommonObjectAttributes();
      commonObjectAttributes.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "commonObjectAttributes");
    }

    if (_context.matchElemTag((short)0, (short)32, 16, elemLen, false)) {
      classAttributes = new CommonKeyAttributes();
      classAttributes.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "classAttributes");
    }

    // The last argument marks the tag as explicit. The [0] header is consumed, elemLen receives
    // the length of the inner element, and the open type then reads that element in full, tag
    // included.
    if (_context.matchElemTag((short)128, (short)32, 0, elemLen, true)) {
      subClassAttributes = new Asn1OpenType();
      subClassAttributes.decode(buffer, true, elemLen.value);
      // When the [0] wrapper itself has indefinite length, its own end-of-contents octets follow
      // the inner element and are consumed here.
      if (elemLen.value == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
    }

    if (_context.matchElemTag((short)128, (short)32, 1, elemLen, true)) {
      typeAttributes = new Asn1OpenType();
      typeAttributes.decode(buffer, true, elemLen.value);
      if (elemLen.value == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "typeAttributes");
    }

    if (!_context.expired()) {
      throw new Asn1SeqOrderException();
    }

    // -9999 marks an indefinite length
    if (explicit && llen == -9999) {
      matchTag(buffer, Asn1Tag.EOC);
    }
  }

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int _aal = 0;
    int len;

    // Encoding starts with the last component because the buffer is filled from its end. Example:
    // a 10-byte inner element in typeAttributes gets the header A1 0A, so 12 bytes are added to
    // _aal.
    if (typeAttributes != null) {
      len = typeAttributes.encode(buffer, true);
      len += buffer.encodeTagAndLength((short)128, (short)32, 1, len);
      _aal += len;
    }
    else {
      throw new Asn1MissingRequiredException("typeAttributes");
    }
    if (subClassAttributes != null) {
      len = subClassAttributes.encode(buffer, true);
      len += buffer.encodeTagAndLength((short)128, (short)32, 0, len);
      _aal += len;
    }
    // Required fields are checked as they are reached. A null classAttributes therefore throws
    // after the [1] bytes, and any [0] bytes, are already in the buffer.
    if (classAttributes != null) {
      len = classAttributes.encode(buffer, true);
      _aal += len;
    }
    else {
      throw new Asn1MissingRequiredException("classAttributes");
    }
    if (commonObjectAttributes != null) {
      len = commonObjectAttributes.encode(buffer, true);
      _aal += len;
    }
    else {
      throw new Asn1MissingRequiredException("commonObjectAttributes");
    }

    if (explicit) {
      _aal += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _aal);
    }
    return _aal;
  }

  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " {");
    if (commonObjectAttributes != null) {
      commonObjectAttributes.print(_out, "commonObjectAttributes", _level + 1);
    }
    if (classAttributes != null) {
      classAttributes.print(_out, "classAttributes", _level + 1);
    }
    if (subClassAttributes != null) {
      subClassAttributes.print(_out, "subClassAttributes", _level + 1);
    }
    if (typeAttributes != null) {
      typeAttributes.print(_out, "typeAttributes", _level + 1);
    }
    indent(_out, _level);
    _out.println("}");
  }
}
