/*
 * Reads and writes a two-component sequence that pairs an INTEGER identifier type with a value
 * kept as a raw open type. Both components are required. decode throws
 * Asn1MissingRequiredException when either is absent and Asn1SeqOrderException when anything
 * follows them. encode throws before any header is written if either field is null. As in the
 * other generated types, encode goes back to front, value before type, and adds the SEQUENCE
 * header only when explicit is set.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * PKCS #15 (v1.1) type CredentialIdentifier.
 * <pre>
 * CredentialIdentifier ::= SEQUENCE { idType KEY-IDENTIFIER.&amp;id, idValue KEY-IDENTIFIER.&amp;Value }
 * </pre>
 */
public class CredentialIdentifier extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public Asn1Integer idType;
  public Asn1OpenType idValue;

  static {
    setKey(KeyHolder.key);
  }

  public CredentialIdentifier() {
    init();
  }

  public void init() {
    idType = null;
    idValue = null;
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    init();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // The first element must carry the universal INTEGER tag 2; any other tag fails here instead
    // of being skipped.
    if (_context.matchElemTag((short)0, (short)0, 2, elemLen, false)) {
      idType = new Asn1Integer();
      idType.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "idType");
    }

    // idValue takes the next element whatever its tag, since its type is open.
    if (!_context.expired()) {
      idValue = new Asn1OpenType();
      idValue.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "idValue");
    }

    // Exactly two elements are allowed; a third one makes the sequence invalid.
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

    // Value is written before type because the buffer grows toward its start. A null field stops
    // encoding with Asn1MissingRequiredException.
    if (idValue != null) {
      len = idValue.encode(buffer, true);
      _aal += len;
    }
    else {
      throw new Asn1MissingRequiredException("idValue");
    }
    if (idType != null) {
      len = idType.encode(buffer, true);
      _aal += len;
    }
    else {
      throw new Asn1MissingRequiredException("idType");
    }

    if (explicit) {
      _aal += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _aal);
    }
    return _aal;
  }

  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " {");
    if (idType != null) {
      idType.print(_out, "idType", _level + 1);
    }
    if (idValue != null) {
      idValue.print(_out, "idValue", _level + 1);
    }
    indent(_out, _level);
    _out.println("}");
  }
}
