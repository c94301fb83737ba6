/*
 * Maps a CMP CertResponse SEQUENCE to four fields, two required and two optional, and converts it
 * to and from BER. decode clears the fields and then matches each one by its universal tag in
 * declared order. It throws when a required field is missing or when bytes remain after the last
 * field. encode writes the fields in reverse and refuses to run without status or certReqId. print
 * shows only non-null fields.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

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
 * RFC 4210 (CMP) type CertResponse.
 * <pre>
 * CertResponse ::= SEQUENCE { certReqId INTEGER, status PKIStatusInfo,
 *   certifiedKeyPair CertifiedKeyPair OPTIONAL, rspInfo OCTET STRING OPTIONAL }
 * </pre>
 */
public class CertResponse extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public Asn1Integer certReqId;
  public PKIStatusInfo status;
  public CertifiedKeyPair certifiedKeyPair;  // optional
  public Asn1OctetString rspInfo;  // optional

  static {
    setKey(KeyHolder.key);
  }

  public CertResponse() {
    init();
  }

  public void init() {
    certReqId = null;
    status = null;
    certifiedKeyPair = null;
    rspInfo = null;
  }

  /**
   * explicit selects between reading the SEQUENCE header here and taking implicitLength from a
   * caller that has already read it.
   */
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    // Resets all fields, so optional ones absent from this input end up null.
    init();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    if (_context.matchElemTag((short)0, (short)0, 2, elemLen, false)) {
      // INTEGER is universal primitive number 2. The false flag leaves the tag in place, so
      // Asn1Integer.decode with explicit true reads the tag and length itself.
      certReqId = new Asn1Integer();
      certReqId.decode(buffer, true, elemLen.value);
    }
    else {
      // A missing first field fails immediately; nothing later is tried.
      throw new Asn1MissingRequiredException(buffer, "certReqId");
    }

    if (_context.matchElemTag((short)0, (short)32, 16, elemLen, false)) {
      // status and certifiedKeyPair both use the constructed SEQUENCE tag (16), so the first
      // SEQUENCE found is always taken as status.
      status = new PKIStatusInfo();
      status.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "status");
    }

    if (_context.matchElemTag((short)0, (short)32, 16, elemLen, false)) {
      // Only a second SEQUENCE after status is read as certifiedKeyPair.
      certifiedKeyPair = new CertifiedKeyPair();
      certifiedKeyPair.decode(buffer, true, elemLen.value);
    }

    if (_context.matchElemTag((short)0, (short)0, 4, elemLen, false)) {
      // rspInfo is matched by the OCTET STRING tag, universal number 4.
      rspInfo = new Asn1OctetString();
      rspInfo.decode(buffer, true, elemLen.value);
    }

    // Any bytes left after the last optional field, such as an extra or out-of-order element, fail
    // the decode.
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

    // Optional fields are written first because each write goes before the earlier bytes. The
    // output order is certReqId, status, certifiedKeyPair, rspInfo.
    if (rspInfo != null) {
      len = rspInfo.encode(buffer, true);
      _aal += len;
    }
    if (certifiedKeyPair != null) {
      len = certifiedKeyPair.encode(buffer, true);
      _aal += len;
    }
    if (status != null) {
      len = status.encode(buffer, true);
      _aal += len;
    }
    else {
      // This throw comes after rspInfo and certifiedKeyPair may already be in the buffer, so a
      // failed call can leave those bytes behind.
      throw new Asn1MissingRequiredException("status");
    }
    if (certReqId != null) {
      len = certReqId.encode(buffer, true);
      _aal += len;
    }
    else {
      throw new Asn1MissingRequiredException("certReqId");
    }

    // The SEQUENCE header covers the summed field bytes.
    if (explicit) {
      _aal += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _aal);
    }
    return _aal;
  }

  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " {");
    if (certReqId != null) {
      certReqId.print(_out, "certReqId", _level + 1);
    }
    if (status != null) {
      status.print(_out, "status", _level + 1);
    }
    if (certifiedKeyPair != null) {
      certifiedKeyPair.print(_out, "certifiedKeyPair", _level + 1);
    }
    if (rspInfo != null) {
      rspInfo.print(_out, "rspInfo", _level + 1);
    }
    indent(_out, _level);
    _out.println("}");
  }
}
