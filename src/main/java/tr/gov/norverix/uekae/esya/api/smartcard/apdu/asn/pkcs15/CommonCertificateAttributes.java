/*
 * Holds the certificate attributes that PKCS #15 certificate objects share and converts them to
 * and from BER. decode reads the required iD, then each optional field in schema order, matching
 * it by tag, and skips any trailing elements it does not model. encode writes the fields that are
 * present last-first, and print lists the fields that are set. Only iD is required; every other
 * field may stay null, and nothing applies the FALSE defaults, so a null authority or
 * implicitTrust means the element was absent.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Boolean;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * PKCS #15 (v1.1) type CommonCertificateAttributes (certHash and trustedUsage are kept encoded).
 * <pre>
 * CommonCertificateAttributes ::= SEQUENCE { iD Identifier, authority BOOLEAN DEFAULT FALSE,
 *   identifier CredentialIdentifier OPTIONAL, certHash [0] OOBCertHash OPTIONAL, ...,
 *   trustedUsage [1] Usage OPTIONAL, identifiers [2] SEQUENCE OF CredentialIdentifier OPTIONAL,
 *   implicitTrust [3] BOOLEAN DEFAULT FALSE }
 * </pre>
 */
public class CommonCertificateAttributes extends Asn1Type {

  private static final long serialVersionUID = 55L;

  /**
   * Required, and read as an OCTET STRING (universal tag 4).
   */
  public Asn1OctetString iD;
  public Asn1Boolean authority;  // optional
  public CredentialIdentifier identifier;  // optional
  public Asn1OpenType certHash;  // optional
  public Asn1OpenType trustedUsage;  // optional
  /**
   * Decoded and encoded implicitly under [2], so the list carries no SEQUENCE header of its own.
   */
  public _SeqOfCredentialIdentifier identifiers;  // optional
  public Asn1Boolean implicitTrust;  // optional

  static {
    setKey(KeyHolder.key);
  }

  public CommonCertificateAttributes() {
    init();
  }

  public void init() {
    iD = null;
    authority = null;
    identifier = null;
    certHash = null;
    trustedUsage = null;
    identifiers = null;
    implicitTrust = null;
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    init();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // The optional fields are tried in schema order and each match consumes one element, so an
    // element out of order is assigned to no field and falls through to the skip loop.
    if (_context.matchElemTag((short)0, (short)0, 4, elemLen, false)) {
      iD = new Asn1OctetString();
      iD.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "iD");
    }

    if (_context.matchElemTag((short)0, (short)0, 1, elemLen, false)) {
      authority = new Asn1Boolean();
      authority.decode(buffer, true, elemLen.value);
    }

    if (_context.matchElemTag((short)0, (short)32, 16, elemLen, false)) {
      identifier = new CredentialIdentifier();
      identifier.decode(buffer, true, elemLen.value);
    }

    // certHash, trustedUsage and identifiers are implicit: the [n] header is consumed here, and
    // decode with false reads only the content bytes.
    if (_context.matchElemTag((short)128, (short)32, 0, elemLen, true)) {
      certHash = new Asn1OpenType();
      certHash.decode(buffer, false, elemLen.value);
    }

    if (_context.matchElemTag((short)128, (short)32, 1, elemLen, true)) {
      trustedUsage = new Asn1OpenType();
      trustedUsage.decode(buffer, false, elemLen.value);
    }

    if (_context.matchElemTag((short)128, (short)32, 2, elemLen, true)) {
      identifiers = new _SeqOfCredentialIdentifier();
      identifiers.decode(buffer, false, elemLen.value);
    }

    // implicitTrust is primitive (form 0), as a BOOLEAN under an implicit tag has to be.
    if (_context.matchElemTag((short)128, (short)0, 3, elemLen, true)) {
      implicitTrust = new Asn1Boolean();
      implicitTrust.decode(buffer, false, elemLen.value);
    }

    // extension additions this version does not know are skipped
    while (!_context.expired()) {
      // Each leftover element is read with its own tag and length and then dropped, so unknown
      // extensions don't stop decoding but are lost when the object is encoded again.
      new Asn1OpenType().decode(buffer, true, 0);
    }

    // -9999 marks an indefinite length
    if (explicit && llen == -9999) {
      matchTag(buffer, Asn1Tag.EOC);
    }
  }

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int _aal = 0;
    int len;

    // The fields that are present are written last-first behind the SEQUENCE header; for example,
    // implicitTrust has 1 content byte, a 1-byte length and the tag 0x83, which adds 3 bytes.
    if (implicitTrust != null) {
      len = implicitTrust.encode(buffer, false);
      len += buffer.encodeTagAndLength((short)128, (short)0, 3, len);
      _aal += len;
    }
    if (identifiers != null) {
      len = identifiers.encode(buffer, false);
      len += buffer.encodeTagAndLength((short)128, (short)32, 2, len);
      _aal += len;
    }
    if (trustedUsage != null) {
      len = trustedUsage.encode(buffer, false);
      len += buffer.encodeTagAndLength((short)128, (short)32, 1, len);
      _aal += len;
    }
    if (certHash != null) {
      len = certHash.encode(buffer, false);
      len += buffer.encodeTagAndLength((short)128, (short)32, 0, len);
      _aal += len;
    }
    if (identifier != null) {
      len = identifier.encode(buffer, true);
      _aal += len;
    }
    if (authority != null) {
      len = authority.encode(buffer, true);
      _aal += len;
    }
    // iD is checked last because it is written last, so a null iD fails only after the optional
    // fields are already in the buffer.
    if (iD != null) {
      len = iD.encode(buffer, true);
      _aal += len;
    }
    else {
      throw new Asn1MissingRequiredException("iD");
    }

    if (explicit) {
      _aal += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _aal);
    }
    return _aal;
  }

  /**
   * Lists the fields in schema order at _level + 1 and skips null ones.
   */
  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " {");
    if (iD != null) {
      iD.print(_out, "iD", _level + 1);
    }
    if (authority != null) {
      authority.print(_out, "authority", _level + 1);
    }
    if (identifier != null) {
      identifier.print(_out, "identifier", _level + 1);
    }
    if (certHash != null) {
      certHash.print(_out, "certHash", _level + 1);
    }
    if (trustedUsage != null) {
      trustedUsage.print(_out, "trustedUsage", _level + 1);
    }
    if (identifiers != null) {
      identifiers.print(_out, "identifiers", _level + 1);
    }
    if (implicitTrust != null) {
      implicitTrust.print(_out, "implicitTrust", _level + 1);
    }
    indent(_out, _level);
    _out.println("}");
  }
}
