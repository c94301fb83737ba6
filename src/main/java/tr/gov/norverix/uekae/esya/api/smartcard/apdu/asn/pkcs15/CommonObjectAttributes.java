/*
 * Reads and writes the BER form of the common attribute sequence that PKCS15KeyObject nests as its
 * first component. decode clears all five fields and then tries each optional component in schema
 * order by its universal tag. Whatever is left after those five is read as open types and dropped.
 * encode writes the present fields back to front, so the last component reaches the buffer first
 * and the SEQUENCE header comes last. A null field means the component is absent, both after
 * decode and before encode, and print shows the present ones one indent level deeper than the
 * caller.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * PKCS #15 (v1.1) type CommonObjectAttributes.
 * <pre>
 * CommonObjectAttributes ::= SEQUENCE { label Label OPTIONAL, flags CommonObjectFlags OPTIONAL,
 *   authId Identifier OPTIONAL, ..., userConsent INTEGER OPTIONAL,
 *   accessControlRules SEQUENCE OF AccessControlRule OPTIONAL }
 * </pre>
 */
public class CommonObjectAttributes extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public Asn1UTF8String label;  // optional
  public Asn1BitString flags;  // optional
  public Asn1OctetString authId;  // optional
  public Asn1Integer userConsent;  // optional
  public _SeqOfAccessControlRule accessControlRules;  // optional

  static {
    setKey(KeyHolder.key);
  }

  public CommonObjectAttributes() {
    init();
  }

  public void init() {
    label = null;
    flags = null;
    authId = null;
    userConsent = null;
    accessControlRules = null;
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // With explicit set, the SEQUENCE header is read here and its length bounds the context.
    // Otherwise the caller has already consumed an implicit tag and passes the content length.
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    // Clearing first stops components from an earlier decode on this instance from surviving when
    // they are absent this time.
    init();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // Components are matched one after another by universal tag: 12 UTF8String, 3 BIT STRING, 4
    // OCTET STRING, 2 INTEGER, then a constructed SEQUENCE. A component whose tag does not match
    // at its turn is left null.
    if (_context.matchElemTag((short)0, (short)0, 12, elemLen, false)) {
      label = new Asn1UTF8String();
      label.decode(buffer, true, elemLen.value);
    }

    if (_context.matchElemTag((short)0, (short)0, 3, elemLen, false)) {
      flags = new Asn1BitString();
      flags.decode(buffer, true, elemLen.value);
    }

    if (_context.matchElemTag((short)0, (short)0, 4, elemLen, false)) {
      authId = new Asn1OctetString();
      authId.decode(buffer, true, elemLen.value);
    }

    if (_context.matchElemTag((short)0, (short)0, 2, elemLen, false)) {
      userConsent = new Asn1Integer();
      userConsent.decode(buffer, true, elemLen.value);
    }

    if (_context.matchElemTag((short)0, (short)32, 16, elemLen, false)) {
      accessControlRules = new _SeqOfAccessControlRule();
      accessControlRules.decode(buffer, true, elemLen.value);
    }

    // extension additions this version does not know are skipped
    while (!_context.expired()) {
      // Each pass consumes one whole element of any tag, so the loop ends once the sequence length
      // is used up.
      new Asn1OpenType().decode(buffer, true, 0);
    }

    // -9999 marks an indefinite length
    if (explicit && llen == -9999) {
      // The closing end-of-contents octets of an indefinite-length sequence are read, so the
      // buffer is left at the next element.
      matchTag(buffer, Asn1Tag.EOC);
    }
  }

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int _aal = 0;
    int len;

    // The buffer is filled back to front: accessControlRules goes in first so that label ends up
    // first on the wire, and _aal sums every component's byte count for the header. Example: with
    // only label "ab" set, the label takes 4 bytes (0C 02 61 62), the explicit header 30 04 adds
    // 2, and 6 is returned.
    if (accessControlRules != null) {
      len = accessControlRules.encode(buffer, true);
      _aal += len;
    }
    if (userConsent != null) {
      len = userConsent.encode(buffer, true);
      _aal += len;
    }
    if (authId != null) {
      len = authId.encode(buffer, true);
      _aal += len;
    }
    if (flags != null) {
      len = flags.encode(buffer, true);
      _aal += len;
    }
    if (label != null) {
      len = label.encode(buffer, true);
      _aal += len;
    }

    // Without explicit, no SEQUENCE header is written and the caller puts its own tag around the
    // returned content length.
    if (explicit) {
      _aal += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _aal);
    }
    return _aal;
  }

  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " {");
    if (label != null) {
      label.print(_out, "label", _level + 1);
    }
    if (flags != null) {
      flags.print(_out, "flags", _level + 1);
    }
    if (authId != null) {
      authId.print(_out, "authId", _level + 1);
    }
    if (userConsent != null) {
      userConsent.print(_out, "userConsent", _level + 1);
    }
    if (accessControlRules != null) {
      accessControlRules.print(_out, "accessControlRules", _level + 1);
    }
    indent(_out, _level);
    _out.println("}");
  }
}
