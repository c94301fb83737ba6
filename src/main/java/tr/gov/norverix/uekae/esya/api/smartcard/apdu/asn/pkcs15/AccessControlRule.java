/*
 * Holds one PKCS#15 access rule, a bit string of access modes and the security condition that
 * permits them, with BER decode, encode and print through the ASN.1 runtime. Decoding requires
 * both fields in order, then skips any further elements, so encodings carrying extensions can
 * still be read.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * PKCS #15 (v1.1) type AccessControlRule.
 * <pre>
 * AccessControlRule ::= SEQUENCE { accessMode AccessMode, securityCondition SecurityCondition, ... }
 * </pre>
 */
public class AccessControlRule extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public Asn1BitString accessMode;
  public SecurityCondition securityCondition;

  static {
    setKey(KeyHolder.key);
  }

  public AccessControlRule() {
    init();
  }

  public void init() {
    accessMode = null;
    securityCondition = null;
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // With explicit tagging the SEQUENCE tag is matched here and its content length is used;
    // otherwise the caller has already matched the tag and passes the length in.
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    // Clears both fields so that a reused object keeps nothing from an earlier decode.
    init();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // The first element must be a universal BIT STRING (tag number 3); any other tag is an error.
    if (_context.matchElemTag((short)0, (short)0, 3, elemLen, false)) {
      accessMode = new Asn1BitString();
      accessMode.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "accessMode");
    }

    // SecurityCondition is a CHOICE, so the next tag is tested against each alternative's tag
    // listed here; an unmatched or missing element is an error.
    if (!_context.expired() && startsWith(buffer.peekTag(), new short[][] {{0, 0, 5}, {0, 0, 4}, {0, 32, 16}, {128, 32, 0}, {128, 32, 1}, {128, 32, 2}})) {
      securityCondition = new SecurityCondition();
      securityCondition.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "securityCondition");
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

    // The BER encode buffer fills from the end, so fields are encoded in reverse:
    // securityCondition goes in before accessMode, which puts accessMode first in the output.
    if (securityCondition != null) {
      len = securityCondition.encode(buffer, true);
      _aal += len;
    }
    else {
      throw new Asn1MissingRequiredException("securityCondition");
    }
    if (accessMode != null) {
      len = accessMode.encode(buffer, true);
      _aal += len;
    }
    else {
      throw new Asn1MissingRequiredException("accessMode");
    }

    if (explicit) {
      // The SEQUENCE header is added last because it needs the total length of the contents.
      _aal += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _aal);
    }
    return _aal;
  }

  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " {");
    if (accessMode != null) {
      accessMode.print(_out, "accessMode", _level + 1);
    }
    if (securityCondition != null) {
      securityCondition.print(_out, "securityCondition", _level + 1);
    }
    indent(_out, _level);
    _out.println("}");
  }

  /** Whether the tag is one of the given (class, form, number) triples. */
  private static boolean startsWith(Asn1Tag tag, short[][] tags) {
    for (short[] t : tags) {
      // A tag matches only when its class, form and number all agree.
      if (tag.equals(t[0], t[1], t[2])) {
        return true;
      }
    }
    return false;
  }

}
