/*
 * Maps an Extension, made of an object identifier, a criticality flag defaulting to FALSE and an
 * octet string value, to Java and converts it to and from BER. The three fields use universal tags
 * in a fixed order: 6 for the identifier, 1 for the flag, 4 for the value. decode keeps the FALSE
 * set by init when the flag is absent. encode leaves the flag out when it equals FALSE, so both
 * directions keep the default implied rather than written.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Boolean;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * <pre>
 * Extension ::= SEQUENCE {
 *      extnID      OBJECT IDENTIFIER,
 *      critical    BOOLEAN DEFAULT FALSE,
 *      extnValue   OCTET STRING }
 * </pre>
 */
public class Extension extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public Asn1ObjectIdentifier extnID;
  public Asn1Boolean critical;  // default
  public Asn1OctetString extnValue;

  static {
    setKey(KeyHolder.CvcKeyConstants);
  }

  public Extension() {
    init();
  }

  /**
   * Takes the wrappers as given; a null critical is treated like FALSE by encode, which then omits
   * it.
   */
  public Extension(Asn1ObjectIdentifier extnID_, Asn1Boolean critical_, Asn1OctetString extnValue_) {
    extnID = extnID_;
    critical = critical_;
    extnValue = extnValue_;
  }

  /**
   * Builds the runtime wrappers from an array of identifier arcs, a Java boolean and the raw value
   * bytes.
   */
  public Extension(int[] extnID_, boolean critical_, byte[] extnValue_) {
    extnID = new Asn1ObjectIdentifier(extnID_);
    critical = new Asn1Boolean(critical_);
    extnValue = new Asn1OctetString(extnValue_);
  }

  @Override
  public void init() {
    extnID = null;
    // Starts critical at FALSE rather than null, so a decoded extension without the flag reads as
    // non-critical and equals one built with false.
    critical = new Asn1Boolean(false);
    extnValue = null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof Extension)) return false;
    Extension that = (Extension) obj;
    return java.util.Objects.equals(extnID, that.extnID)
        && java.util.Objects.equals(critical, that.critical)
        && java.util.Objects.equals(extnValue, that.extnValue);
  }

  @Override
  public int hashCode() {
    int result = 1;
    if (extnID != null) result = 31 * result + extnID.hashCode();
    if (critical != null) result = 31 * result + critical.hashCode();
    if (extnValue != null) result = 31 * result + extnValue.hashCode();
    return result;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    init();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // decode extnID
    if (context.matchElemTag((short) 0, (short) 0, 6, elemLen, false)) {
      extnID = new Asn1ObjectIdentifier();
      extnID.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "extnID");
    }

    // decode critical
    if (context.matchElemTag((short) 0, (short) 0, 1, elemLen, false)) {
      critical = new Asn1Boolean();
      critical.decode(buffer, true, elemLen.value);
    }

    // decode extnValue
    if (context.matchElemTag((short) 0, (short) 0, 4, elemLen, false)) {
      extnValue = new Asn1OctetString();
      extnValue.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "extnValue");
    }

    // For example, identifier, value, then a BOOLEAN matches extnID, skips critical, matches
    // extnValue and leaves the BOOLEAN, which raises Asn1SeqOrderException.
    if (!context.expired()) {
      Asn1Tag tag = buffer.peekTag();
      if (tag.equals((short) 0, (short) 0, 6)
          || tag.equals((short) 0, (short) 0, 1)
          || tag.equals((short) 0, (short) 0, 4)) {
        throw new Asn1SeqOrderException();
      }
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len = 0;
    int elen;

    // encode extnValue
    if (extnValue != null) {
      // Encoded first because the buffer grows backward, so the value ends up last in the
      // sequence.
      len += extnValue.encode(buffer, true);
    }
    else {
      throw new Asn1MissingRequiredException("extnValue");
    }

    // encode critical
    if (critical != null && !critical.equals(new Asn1Boolean(false))) {
      len += critical.encode(buffer, true);
    }

    // encode extnID
    if (extnID != null) {
      len += extnID.encode(buffer, true);
    }
    else {
      throw new Asn1MissingRequiredException("extnID");
    }

    if (explicit) {
      len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
    }
    return len;
  }

  @Override
  public void print(PrintStream out, String varName, int level) {
    indent(out, level);
    out.println(varName + " {");
    if (extnID != null) extnID.print(out, "extnID", level + 1);
    if (critical != null) critical.print(out, "critical", level + 1);
    if (extnValue != null) extnValue.print(out, "extnValue", level + 1);
    indent(out, level);
    out.println("}");
  }
}
