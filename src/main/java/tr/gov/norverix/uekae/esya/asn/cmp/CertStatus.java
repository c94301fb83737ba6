/*
 * Maps a CMP CertStatus SEQUENCE to a hash, a request id and an optional status, and converts it
 * to and from BER. decode clears the fields and then matches them in declared order by universal
 * tag. It throws when either required field is missing or when content remains afterwards. encode
 * writes the fields in reverse and refuses to run without certHash or certReqId. print shows only
 * non-null fields.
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
 * RFC 4210 (CMP) type CertStatus.
 * <pre>
 * CertStatus ::= SEQUENCE { certHash OCTET STRING, certReqId INTEGER, statusInfo PKIStatusInfo OPTIONAL }
 * </pre>
 */
public class CertStatus extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public Asn1OctetString certHash;
  public Asn1Integer certReqId;
  public PKIStatusInfo statusInfo;  // optional

  static {
    setKey(KeyHolder.key);
  }

  public CertStatus() {
    init();
  }

  public void init() {
    certHash = null;
    certReqId = null;
    statusInfo = null;
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // With explicit true, the SEQUENCE header is read here. Otherwise implicitLength is the
    // content length the caller has already read.
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    // Clears earlier values, so a missing statusInfo leaves null.
    init();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    if (_context.matchElemTag((short)0, (short)0, 4, elemLen, false)) {
      // certHash must come first, as an OCTET STRING (universal 4). The match leaves the tag for
      // the explicit decode to read.
      certHash = new Asn1OctetString();
      certHash.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "certHash");
    }

    if (_context.matchElemTag((short)0, (short)0, 2, elemLen, false)) {
      // certReqId must follow directly as an INTEGER (universal 2); anything else throws below.
      certReqId = new Asn1Integer();
      certReqId.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "certReqId");
    }

    if (_context.matchElemTag((short)0, (short)32, 16, elemLen, false)) {
      // An optional constructed SEQUENCE after certReqId is taken as statusInfo.
      statusInfo = new PKIStatusInfo();
      statusInfo.decode(buffer, true, elemLen.value);
    }

    // Leftover content after statusInfo, or a field out of order, fails the decode.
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

    // Written in reverse, so the output reads certHash, certReqId, statusInfo.
    if (statusInfo != null) {
      len = statusInfo.encode(buffer, true);
      _aal += len;
    }
    if (certReqId != null) {
      len = certReqId.encode(buffer, true);
      _aal += len;
    }
    else {
      throw new Asn1MissingRequiredException("certReqId");
    }
    if (certHash != null) {
      len = certHash.encode(buffer, true);
      _aal += len;
    }
    else {
      // This check runs after statusInfo and certReqId have been written, so a missing certHash
      // can leave their bytes in the buffer.
      throw new Asn1MissingRequiredException("certHash");
    }

    // The header length is the total of the field encodings.
    if (explicit) {
      _aal += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _aal);
    }
    return _aal;
  }

  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " {");
    if (certHash != null) {
      certHash.print(_out, "certHash", _level + 1);
    }
    if (certReqId != null) {
      certReqId.print(_out, "certReqId", _level + 1);
    }
    if (statusInfo != null) {
      statusInfo.print(_out, "statusInfo", _level + 1);
    }
    indent(_out, _level);
    _out.println("}");
  }
}
