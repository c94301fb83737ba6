/*
 * Converts the PKCS #15 Path SEQUENCE to and from BER. decode reads the required path octet string
 * first, then the optional index and the optional [0] length, in schema order. encode writes the
 * same fields in reverse and then adds the SEQUENCE header. A missing optional field stays null,
 * and print skips it.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * PKCS #15 (v1.1) type Path: a file path on the card, with the index and length of a part of the file.
 * <pre>
 * Path ::= SEQUENCE { path OCTET STRING, index INTEGER OPTIONAL, length [0] INTEGER OPTIONAL }
 * </pre>
 */
public class Path extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public Asn1OctetString path;
  public Asn1Integer index;  // optional
  public Asn1Integer length;  // optional

  static {
    setKey(KeyHolder.key);
  }

  public Path() {
    init();
  }

  /**
   * Sets all three fields to null. decode calls this first so that a reused Path cannot keep an
   * index or length from an earlier message.
   */
  public void init() {
    path = null;
    index = null;
    length = null;
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // With explicit true, the SEQUENCE header is read here and its length bounds the context.
    // Otherwise the caller has already read the header and passes its length in.
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    init();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // Fields are matched in schema order. path is the only required field, so if the first element
    // is not a universal OCTET STRING, decode fails at once.
    if (_context.matchElemTag((short)0, (short)0, 4, elemLen, false)) {
      path = new Asn1OctetString();
      path.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "path");
    }

    if (_context.matchElemTag((short)0, (short)0, 2, elemLen, false)) {
      index = new Asn1Integer();
      index.decode(buffer, true, elemLen.value);
    }

    if (_context.matchElemTag((short)128, (short)0, 0, elemLen, true)) {
      length = new Asn1Integer();
      length.decode(buffer, false, elemLen.value);
    }

    // Bytes left inside the SEQUENCE after the three fields, such as an unknown or out-of-order
    // element, raise Asn1SeqOrderException.
    if (!_context.expired()) {
      throw new Asn1SeqOrderException();
    }

    // -9999 marks an indefinite length
    if (explicit && llen == -9999) {
      matchTag(buffer, Asn1Tag.EOC);
    }
  }

  /**
   * Each content is written before its header, so the buffer is filled from its end and the fields
   * go in reverse order. For a two-byte path alone, the path is 04 02 plus 2 bytes, 4 in all. The
   * SEQUENCE header adds 2 more, so encode returns 6.
   */
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int _aal = 0;
    int len;

    if (length != null) {
      len = length.encode(buffer, false);
      // length is an implicit [0] INTEGER, so its primitive integer contents get a context tag in
      // place of the INTEGER tag.
      len += buffer.encodeTagAndLength((short)128, (short)0, 0, len);
      _aal += len;
    }
    if (index != null) {
      len = index.encode(buffer, true);
      _aal += len;
    }
    if (path != null) {
      len = path.encode(buffer, true);
      _aal += len;
    }
    else {
      throw new Asn1MissingRequiredException("path");
    }

    if (explicit) {
      _aal += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _aal);
    }
    return _aal;
  }

  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " {");
    if (path != null) {
      path.print(_out, "path", _level + 1);
    }
    if (index != null) {
      index.print(_out, "index", _level + 1);
    }
    if (length != null) {
      length.print(_out, "length", _level + 1);
    }
    indent(_out, _level);
    _out.println("}");
  }
}
