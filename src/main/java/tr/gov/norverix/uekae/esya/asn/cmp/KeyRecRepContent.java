/*
 * Holds a key recovery response as a required status followed by up to three optional parts, and
 * converts it to and from BER through the runtime buffers. decode first clears every field with
 * init. It then reads the parts in schema order, taking each optional part only if its context tag
 * comes next. encode writes the parts in reverse order because the buffer fills from the end, so
 * its returned count covers every header it wrote. print walks the same fields in schema order and
 * skips any that are null.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;


/**
 * RFC 4210 (CMP) type KeyRecRepContent.
 * <pre>
 * KeyRecRepContent ::= SEQUENCE { status PKIStatusInfo, newSigCert [0] CMPCertificate OPTIONAL,
 *   caCerts [1] SEQUENCE SIZE (1..MAX) OF CMPCertificate OPTIONAL,
 *   keyPairHist [2] SEQUENCE SIZE (1..MAX) OF CertifiedKeyPair OPTIONAL }
 * </pre>
 */
public class KeyRecRepContent extends Asn1Type {

  private static final long serialVersionUID = 55L;

  /**
   * Required: decode throws when it is missing, and encode throws when it is null.
   */
  public PKIStatusInfo status;
  /**
   * Carried under explicit context tag [0]. When this field is null, the part is left out of the
   * encoding entirely.
   */
  public CMPCertificate newSigCert;  // optional
  public KeyRecRepContent_caCerts caCerts;  // optional
  public KeyRecRepContent_keyPairHist keyPairHist;  // optional

  static {
    setKey(KeyHolder.key);
  }

  public KeyRecRepContent() {
    init();
  }

  /**
   * decode calls this before reading, so a reused object keeps no part from an earlier decode when
   * the new input omits it.
   */
  public void init() {
    status = null;
    newSigCert = null;
    caCerts = null;
    keyPairHist = null;
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // When explicit is true, the SEQUENCE header is read here and its length bounds the content.
    // Otherwise the caller has already read the header and passes its length in.
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    init();
    // The context counts the bytes left in this sequence. matchElemTag only looks inside that
    // range, and expired reports when the content is used up.
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // Universal class, constructed form, tag number 16 is a SEQUENCE header, which is how status
    // begins. Any other first element is reported as a missing status.
    if (_context.matchElemTag((short)0, (short)32, 16, elemLen, false)) {
      status = new PKIStatusInfo();
      status.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "status");
    }

    // The part is decoded only if the next element carries context-specific constructed tag [0].
    // Otherwise newSigCert stays null and the same element is tried against [1], then [2].
    if (_context.matchElemTag((short)128, (short)32, 0, elemLen, true)) {
      newSigCert = new CMPCertificate();
      newSigCert.decode(buffer, true, elemLen.value);
      // When the [0] wrapper uses indefinite length, its own end-of-contents marker follows the
      // inner value and must be consumed here.
      if (elemLen.value == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
    }

    if (_context.matchElemTag((short)128, (short)32, 1, elemLen, true)) {
      caCerts = new KeyRecRepContent_caCerts();
      caCerts.decode(buffer, true, elemLen.value);
      if (elemLen.value == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
    }

    if (_context.matchElemTag((short)128, (short)32, 2, elemLen, true)) {
      keyPairHist = new KeyRecRepContent_keyPairHist();
      keyPairHist.decode(buffer, true, elemLen.value);
      if (elemLen.value == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
    }

    // Bytes left after the last known part mean an unknown or out-of-order element. Decoding then
    // fails instead of skipping those bytes.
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

    // Parts are written last to first so that keyPairHist ends up last in the output. Reversing
    // this order would put the parts on the wire in the wrong order.
    if (keyPairHist != null) {
      len = keyPairHist.encode(buffer, true);
      // The [2] header wraps the inner length just written. For example, a 40-byte inner encoding
      // gets a 2-byte header, making len 42.
      len += buffer.encodeTagAndLength((short)128, (short)32, 2, len);
      _aal += len;
    }
    if (caCerts != null) {
      len = caCerts.encode(buffer, true);
      len += buffer.encodeTagAndLength((short)128, (short)32, 1, len);
      _aal += len;
    }
    if (newSigCert != null) {
      len = newSigCert.encode(buffer, true);
      len += buffer.encodeTagAndLength((short)128, (short)32, 0, len);
      _aal += len;
    }
    // status gets no extra tag because its own SEQUENCE header identifies it.
    if (status != null) {
      len = status.encode(buffer, true);
      _aal += len;
    }
    else {
      throw new Asn1MissingRequiredException("status");
    }

    // The outer header covers _aal, the sum of all parts. With explicit false, the caller adds its
    // own header.
    if (explicit) {
      _aal += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _aal);
    }
    return _aal;
  }

  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " {");
    if (status != null) {
      status.print(_out, "status", _level + 1);
    }
    if (newSigCert != null) {
      newSigCert.print(_out, "newSigCert", _level + 1);
    }
    if (caCerts != null) {
      caCerts.print(_out, "caCerts", _level + 1);
    }
    if (keyPairHist != null) {
      keyPairHist.print(_out, "keyPairHist", _level + 1);
    }
    indent(_out, _level);
    _out.println("}");
  }
}
