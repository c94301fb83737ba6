/*
 * Carries a policy identifier and an optional list of qualifiers as a BER SEQUENCE. decode resets
 * both fields and requires an OBJECT IDENTIFIER first. It then takes a nested SEQUENCE if one
 * follows, delegating it to PolicyInformation_policyQualifiers, and fails if a known component tag
 * appears after them. encode writes the qualifiers before the identifier because the buffer fills
 * from the end, and adds the SEQUENCE header last when explicit is true. Two constructors accept
 * the identifier either as an Asn1ObjectIdentifier or as an int array of arcs.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * <pre>
 * PolicyInformation ::= SEQUENCE {
 *      policyIdentifier   CertPolicyId,
 *      policyQualifiers   SEQUENCE SIZE (1..MAX) OF PolicyQualifierInfo OPTIONAL }
 * </pre>
 */
public class PolicyInformation extends Asn1Type {

  private static final long serialVersionUID = 55L;

  /**
   * Required: encode throws Asn1MissingRequiredException when this is null.
   */
  public Asn1ObjectIdentifier policyIdentifier;
  public PolicyInformation_policyQualifiers policyQualifiers;  // optional

  static {
    setKey(KeyHolder.CvcKeyConstants);
  }

  public PolicyInformation() {
    init();
  }

  public PolicyInformation(Asn1ObjectIdentifier policyIdentifier_, PolicyInformation_policyQualifiers policyQualifiers_) {
    policyIdentifier = policyIdentifier_;
    policyQualifiers = policyQualifiers_;
  }

  /**
   * Wraps the arcs in a new Asn1ObjectIdentifier, so an array {1, 2, 3} becomes the identifier
   * 1.2.3.
   */
  public PolicyInformation(int[] policyIdentifier_, PolicyInformation_policyQualifiers policyQualifiers_) {
    policyIdentifier = new Asn1ObjectIdentifier(policyIdentifier_);
    policyQualifiers = policyQualifiers_;
  }

  @Override
  public void init() {
    policyIdentifier = null;
    policyQualifiers = null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof PolicyInformation)) return false;
    PolicyInformation that = (PolicyInformation) obj;
    return java.util.Objects.equals(policyIdentifier, that.policyIdentifier)
        && java.util.Objects.equals(policyQualifiers, that.policyQualifiers);
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Null fields are skipped rather than hashed. An identifier alone gives 31 + its hash, and
    // adding qualifiers multiplies that by 31 and adds theirs.
    if (policyIdentifier != null) result = 31 * result + policyIdentifier.hashCode();
    if (policyQualifiers != null) result = 31 * result + policyQualifiers.hashCode();
    return result;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    // Clears both fields so qualifiers from an earlier decode into this object do not remain when
    // the new input has none.
    init();
    // Limits component matching to the llen bytes of this sequence's body.
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // decode policyIdentifier
    if (context.matchElemTag((short) 0, (short) 0, 6, elemLen, false)) {
      // Class 0, form 0 (primitive) and number 6 make up the universal OBJECT IDENTIFIER tag.
      policyIdentifier = new Asn1ObjectIdentifier();
      policyIdentifier.decode(buffer, true, elemLen.value);
    }
    else {
      // Fails when the body is empty or starts with any other tag.
      throw new Asn1MissingRequiredException(buffer, "policyIdentifier");
    }

    // decode policyQualifiers
    if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
      // A following constructed SEQUENCE is taken as the qualifier list, and that list's own
      // decode then requires at least one entry.
      policyQualifiers = new PolicyInformation_policyQualifiers();
      policyQualifiers.decode(buffer, true, elemLen.value);
    }

    // Leftover data starting with another identifier or another SEQUENCE means a component is
    // repeated or out of order. Other tags pass without error.
    if (!context.expired()) {
      Asn1Tag tag = buffer.peekTag();
      if (tag.equals((short) 0, (short) 0, 6)
          || tag.equals((short) 0, (short) 32, 16)) {
        throw new Asn1SeqOrderException();
      }
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len = 0;
    int elen;

    // encode policyQualifiers
    if (policyQualifiers != null) {
      // Encoded first so that it lands after the identifier in the output.
      len += policyQualifiers.encode(buffer, true);
    }

    // encode policyIdentifier
    if (policyIdentifier != null) {
      len += policyIdentifier.encode(buffer, true);
    }
    else {
      throw new Asn1MissingRequiredException("policyIdentifier");
    }

    if (explicit) {
      // An identifier of 5 bytes and qualifiers of 40 give len 45, and the 2-byte short-form
      // header brings the total to 47.
      len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
    }
    return len;
  }

  @Override
  public void print(PrintStream out, String varName, int level) {
    indent(out, level);
    out.println(varName + " {");
    if (policyIdentifier != null) policyIdentifier.print(out, "policyIdentifier", level + 1);
    if (policyQualifiers != null) policyQualifiers.print(out, "policyQualifiers", level + 1);
    indent(out, level);
    out.println("}");
  }
}
