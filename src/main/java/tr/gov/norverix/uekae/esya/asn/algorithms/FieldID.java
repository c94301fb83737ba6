/*
 * Maps the ASN.1 FieldID SEQUENCE: an OBJECT IDENTIFIER fieldType, plus parameters kept as an open
 * type whose meaning depends on that identifier. decode reads both in order and fails if either is
 * missing. encode writes them in reverse into the BER buffer. equals, hashCode and print treat
 * null as absent. Loading the class registers AlgorithmKeys.KEY.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * <pre>
 * FieldID ::= SEQUENCE {
 *      fieldType   OBJECT IDENTIFIER,
 *      parameters  ANY DEFINED BY fieldType }
 * </pre>
 */
public class FieldID extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public Asn1ObjectIdentifier fieldType;
  public Asn1OpenType parameters;

  static {
    setKey(AlgorithmKeys.KEY);
  }

  public FieldID() {
    init();
  }

  /**
   * Keeps the passed objects as they are; nulls surface only when encoding.
   */
  public FieldID(Asn1ObjectIdentifier fieldType_, Asn1OpenType parameters_) {
    fieldType = fieldType_;
    parameters = parameters_;
  }

  @Override
  public void init() {
    // decode calls this first, so fields left from an earlier decode are cleared.
    fieldType = null;
    parameters = null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof FieldID)) return false;
    FieldID that = (FieldID) obj;
    return java.util.Objects.equals(fieldType, that.fieldType)
        && java.util.Objects.equals(parameters, that.parameters);
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Nulls are skipped; with both fields set the hash is 961 + 31·fieldType.hashCode() +
    // parameters.hashCode().
    if (fieldType != null) result = 31 * result + fieldType.hashCode();
    if (parameters != null) result = 31 * result + parameters.hashCode();
    return result;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // With explicit, the SEQUENCE tag is consumed here; otherwise the caller passes the length it
    // has already read.
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    init();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // decode fieldType
    if (context.matchElemTag((short) 0, (short) 0, 6, elemLen, false)) {
      fieldType = new Asn1ObjectIdentifier();
      fieldType.decode(buffer, true, elemLen.value);
    }
    else {
      // Tag 6 is the universal OBJECT IDENTIFIER; any other first element means the required
      // identifier is missing.
      throw new Asn1MissingRequiredException(buffer, "fieldType");
    }

    // decode parameters
    if (!context.expired()) {
      // No tag is tested: the open type takes the next complete element, whatever it is, and keeps
      // its encoding undecoded.
      parameters = new Asn1OpenType();
      parameters.decode(buffer, true, 0);
    }
    else {
      // Reached only when the sequence ends right after fieldType.
      throw new Asn1MissingRequiredException(buffer, "parameters");
    }

    // A further OBJECT IDENTIFIER after parameters means the fields were out of order, and it is
    // rejected.
    if (!context.expired()) {
      Asn1Tag tag = buffer.peekTag();
      if (tag.equals((short) 0, (short) 0, 6)) {
        throw new Asn1SeqOrderException();
      }
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    // Fields go last-to-first because the encode buffer grows toward its front; the returned
    // length counts the content, plus the SEQUENCE header when explicit.
    int len = 0;
    int elen;

    // encode parameters
    if (parameters != null) {
      len += parameters.encode(buffer, true);
    }
    else {
      // parameters is checked first, so a value missing both fields reports parameters.
      throw new Asn1MissingRequiredException("parameters");
    }

    // encode fieldType
    if (fieldType != null) {
      len += fieldType.encode(buffer, true);
    }
    else {
      throw new Asn1MissingRequiredException("fieldType");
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
    if (fieldType != null) fieldType.print(out, "fieldType", level + 1);
    if (parameters != null) parameters.print(out, "parameters", level + 1);
    indent(out, level);
    out.println("}");
  }
}
