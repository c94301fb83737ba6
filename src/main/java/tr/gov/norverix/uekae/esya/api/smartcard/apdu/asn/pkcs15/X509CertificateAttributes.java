/*
 * Holds the PKCS #15 attributes of an X.509 certificate object and converts them to and from BER.
 * decode reads the fields in schema order: value first and required, then the optional subject,
 * [0] issuer and serial number. encode writes them in reverse, because the encode buffer fills
 * from the end, and print dumps whichever fields are set. init clears every field, and decode
 * calls it first so that optional fields left from an earlier decode don't survive into the new
 * result.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * PKCS #15 (v1.1) type X509CertificateAttributes (the names are kept encoded).
 * <pre>
 * X509CertificateAttributes ::= SEQUENCE { value ObjectValue { Certificate }, subject Name OPTIONAL,
 *   issuer [0] Name OPTIONAL, serialNumber CertificateSerialNumber OPTIONAL, ... }
 * </pre>
 */
public class X509CertificateAttributes extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public ObjectValue value;
  public Asn1OpenType subject;  // optional
  public Asn1OpenType issuer;  // optional
  public Asn1BigInteger serialNumber;  // optional

  static {
    setKey(KeyHolder.key);
  }

  public X509CertificateAttributes() {
    init();
  }

  public void init() {
    value = null;
    subject = null;
    issuer = null;
    serialNumber = null;
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    init();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // The value must begin with one of the listed (class, form, number) tags. Any other tag, or a
    // sequence whose content is already used up, means the required field is absent, and decoding
    // stops with Asn1MissingRequiredException.
    if (!_context.expired() && startsWith(buffer.peekTag(), new short[][] {{0, 32, 16}, {0, 0, 19}, {0, 0, 22}, {128, 32, 3}, {128, 32, 0}, {128, 0, 0}, {128, 32, 1}, {128, 32, 2}})) {
      value = new ObjectValue();
      value.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "value");
    }

    // Each optional field is decoded only when its tag matches, so an absent subject, issuer or
    // serial number leaves that field null.
    if (_context.matchElemTag((short)0, (short)32, 16, elemLen, false)) {
      subject = new Asn1OpenType();
      subject.decode(buffer, true, elemLen.value);
    }

    if (_context.matchElemTag((short)128, (short)32, 0, elemLen, true)) {
      issuer = new Asn1OpenType();
      issuer.decode(buffer, true, elemLen.value);
      // issuer sits inside its own [0] tag. When that outer tag has an indefinite length, its
      // end-of-contents marker must be read here, or the serial number check would meet it
      // instead.
      if (elemLen.value == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
    }

    if (_context.matchElemTag((short)0, (short)0, 2, elemLen, false)) {
      serialNumber = new Asn1BigInteger();
      serialNumber.decode(buffer, true, elemLen.value);
    }

    // extension additions this version does not know are skipped
    while (!_context.expired()) {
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

    // Fields go in reverse schema order, serial number first, because each encode writes in front
    // of what is already in the buffer; _aal sums their sizes.
    if (serialNumber != null) {
      len = serialNumber.encode(buffer, true);
      _aal += len;
    }
    if (issuer != null) {
      len = issuer.encode(buffer, true);
      // issuer gets its [0] tag and length wrapped around it: a 10-byte name plus a 2-byte header
      // counts 12.
      len += buffer.encodeTagAndLength((short)128, (short)32, 0, len);
      _aal += len;
    }
    if (subject != null) {
      len = subject.encode(buffer, true);
      _aal += len;
    }
    if (value != null) {
      len = value.encode(buffer, true);
      _aal += len;
    }
    else {
      // value is required, so encode fails here after the optional fields have already been
      // written to the buffer.
      throw new Asn1MissingRequiredException("value");
    }

    if (explicit) {
      // The SEQUENCE header goes in front of all the fields, and its size is added to the total
      // returned to the caller.
      _aal += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _aal);
    }
    return _aal;
  }

  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " {");
    if (value != null) {
      value.print(_out, "value", _level + 1);
    }
    if (subject != null) {
      subject.print(_out, "subject", _level + 1);
    }
    if (issuer != null) {
      issuer.print(_out, "issuer", _level + 1);
    }
    if (serialNumber != null) {
      serialNumber.print(_out, "serialNumber", _level + 1);
    }
    indent(_out, _level);
    _out.println("}");
  }

  /** Whether the tag is one of the given (class, form, number) triples. */
  private static boolean startsWith(Asn1Tag tag, short[][] tags) {
    for (short[] t : tags) {
      if (tag.equals(t[0], t[1], t[2])) {
        return true;
      }
    }
    return false;
  }

}
