/*
 * Holds the attributes that PKCS #15 key objects share and converts them to and from BER. decode
 * requires iD and usage, then reads each optional field in schema order by its tag, and skips
 * trailing elements it does not model. encode writes the fields that are present last-first and
 * adds the SEQUENCE header when explicit is true, and print lists the fields that are set. A null
 * native_ means the element was absent, because nothing applies its TRUE default.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Boolean;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * PKCS #15 (v1.1) type CommonKeyAttributes (algReference is kept encoded).
 * <pre>
 * CommonKeyAttributes ::= SEQUENCE { iD Identifier, usage KeyUsageFlags, native BOOLEAN DEFAULT TRUE,
 *   accessFlags KeyAccessFlags OPTIONAL, keyReference Reference OPTIONAL, startDate GeneralizedTime OPTIONAL,
 *   endDate [0] GeneralizedTime OPTIONAL, ..., algReference [1] SEQUENCE OF Reference OPTIONAL }
 * </pre>
 */
public class CommonKeyAttributes extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public Asn1OctetString iD;
  /**
   * Required, and read as a BIT STRING (universal tag 3).
   */
  public Asn1BitString usage;
  public Asn1Boolean native_;  // optional
  /**
   * Also a BIT STRING, told apart from usage only by coming second.
   */
  public Asn1BitString accessFlags;  // optional
  public Asn1Integer keyReference;  // optional
  public Asn1GeneralizedTime startDate;  // optional
  public Asn1GeneralizedTime endDate;  // optional
  /**
   * Holds the raw content of the [1] element, without its header.
   */
  public Asn1OpenType algReference;  // optional

  static {
    setKey(KeyHolder.key);
  }

  public CommonKeyAttributes() {
    init();
  }

  public void init() {
    iD = null;
    usage = null;
    native_ = null;
    accessFlags = null;
    keyReference = null;
    startDate = null;
    endDate = null;
    algReference = null;
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    // Resets all eight fields, so nothing survives from an earlier decode.
    init();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    if (_context.matchElemTag((short)0, (short)0, 4, elemLen, false)) {
      iD = new Asn1OctetString();
      iD.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "iD");
    }

    // The first BIT STRING always becomes usage, so if the input holds only one BIT STRING, it is
    // read as usage.
    if (_context.matchElemTag((short)0, (short)0, 3, elemLen, false)) {
      usage = new Asn1BitString();
      usage.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "usage");
    }

    if (_context.matchElemTag((short)0, (short)0, 1, elemLen, false)) {
      native_ = new Asn1Boolean();
      native_.decode(buffer, true, elemLen.value);
    }

    // A second BIT STRING, if there is one, fills accessFlags.
    if (_context.matchElemTag((short)0, (short)0, 3, elemLen, false)) {
      accessFlags = new Asn1BitString();
      accessFlags.decode(buffer, true, elemLen.value);
    }

    if (_context.matchElemTag((short)0, (short)0, 2, elemLen, false)) {
      keyReference = new Asn1Integer();
      keyReference.decode(buffer, true, elemLen.value);
    }

    // GeneralizedTime is universal tag 24; startDate is untagged, while endDate uses an implicit
    // [0].
    if (_context.matchElemTag((short)0, (short)0, 24, elemLen, false)) {
      startDate = new Asn1GeneralizedTime();
      startDate.decode(buffer, true, elemLen.value);
    }

    // endDate is primitive under an implicit [0]: the header is consumed here, and decode with
    // false reads only the time string.
    if (_context.matchElemTag((short)128, (short)0, 0, elemLen, true)) {
      endDate = new Asn1GeneralizedTime();
      endDate.decode(buffer, false, elemLen.value);
    }

    // algReference is constructed under an implicit [1] and is kept as raw content bytes.
    if (_context.matchElemTag((short)128, (short)32, 1, elemLen, true)) {
      algReference = new Asn1OpenType();
      algReference.decode(buffer, false, elemLen.value);
    }

    // extension additions this version does not know are skipped
    while (!_context.expired()) {
      // Each unknown trailing element is read with its own header and thrown away, so it is lost
      // if the object is encoded again.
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

    // The fields that are present are written last-first; for example, an endDate of 15 content
    // bytes (YYYYMMDDHHMMSSZ) gets a 2-byte [0] header and adds 17 to _aal.
    if (algReference != null) {
      len = algReference.encode(buffer, false);
      len += buffer.encodeTagAndLength((short)128, (short)32, 1, len);
      _aal += len;
    }
    if (endDate != null) {
      len = endDate.encode(buffer, false);
      len += buffer.encodeTagAndLength((short)128, (short)0, 0, len);
      _aal += len;
    }
    if (startDate != null) {
      len = startDate.encode(buffer, true);
      _aal += len;
    }
    if (keyReference != null) {
      len = keyReference.encode(buffer, true);
      _aal += len;
    }
    if (accessFlags != null) {
      len = accessFlags.encode(buffer, true);
      _aal += len;
    }
    if (native_ != null) {
      len = native_.encode(buffer, true);
      _aal += len;
    }
    // usage and iD are required and checked only when reached, so a null one fails after the
    // optional fields are already written.
    if (usage != null) {
      len = usage.encode(buffer, true);
      _aal += len;
    }
    else {
      throw new Asn1MissingRequiredException("usage");
    }
    if (iD != null) {
      len = iD.encode(buffer, true);
      _aal += len;
    }
    else {
      throw new Asn1MissingRequiredException("iD");
    }

    // With explicit false the SEQUENCE header is dropped, so an enclosing implicit tag can take
    // its place.
    if (explicit) {
      _aal += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _aal);
    }
    return _aal;
  }

  /**
   * Fields appear in schema order at _level + 1; null ones are skipped, and native_ is printed
   * under that name.
   */
  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " {");
    if (iD != null) {
      iD.print(_out, "iD", _level + 1);
    }
    if (usage != null) {
      usage.print(_out, "usage", _level + 1);
    }
    if (native_ != null) {
      native_.print(_out, "native_", _level + 1);
    }
    if (accessFlags != null) {
      accessFlags.print(_out, "accessFlags", _level + 1);
    }
    if (keyReference != null) {
      keyReference.print(_out, "keyReference", _level + 1);
    }
    if (startDate != null) {
      startDate.print(_out, "startDate", _level + 1);
    }
    if (endDate != null) {
      endDate.print(_out, "endDate", _level + 1);
    }
    if (algReference != null) {
      algReference.print(_out, "algReference", _level + 1);
    }
    indent(_out, _level);
    _out.println("}");
  }
}
