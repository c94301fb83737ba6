/*
 * Pairs a qualifier identifier with a qualifier value whose type is not fixed here, so the value
 * is kept as an Asn1OpenType holding its complete encoding. decode requires the identifier first
 * and then takes whatever single element follows as the qualifier. encode writes the qualifier
 * before the identifier because the buffer fills from the end. Both components are required in
 * both directions.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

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
 * PolicyQualifierInfo ::= SEQUENCE {
 *      policyQualifierId  PolicyQualifierId,
 *      qualifier          ANY DEFINED BY policyQualifierId }
 * </pre>
 */
public class PolicyQualifierInfo extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public Asn1ObjectIdentifier policyQualifierId;
  /**
   * Open type: the whole element, tag included, is kept as encoded bytes rather than interpreted.
   * Required, like policyQualifierId.
   */
  public Asn1OpenType qualifier;

  static {
    setKey(KeyHolder.CvcKeyConstants);
  }

  public PolicyQualifierInfo() {
    init();
  }

  public PolicyQualifierInfo(Asn1ObjectIdentifier policyQualifierId_, Asn1OpenType qualifier_) {
    policyQualifierId = policyQualifierId_;
    qualifier = qualifier_;
  }

  @Override
  public void init() {
    policyQualifierId = null;
    qualifier = null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof PolicyQualifierInfo)) return false;
    PolicyQualifierInfo that = (PolicyQualifierInfo) obj;
    return java.util.Objects.equals(policyQualifierId, that.policyQualifierId)
        && java.util.Objects.equals(qualifier, that.qualifier);
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Null fields are skipped, so an identifier alone hashes to 31 + its hash.
    if (policyQualifierId != null) result = 31 * result + policyQualifierId.hashCode();
    if (qualifier != null) result = 31 * result + qualifier.hashCode();
    return result;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    // Resets both fields so that a failed decode does not leave values from an earlier one.
    init();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // decode policyQualifierId
    if (context.matchElemTag((short) 0, (short) 0, 6, elemLen, false)) {
      // Class 0, form 0 (primitive) and number 6 make up the universal OBJECT IDENTIFIER tag.
      policyQualifierId = new Asn1ObjectIdentifier();
      policyQualifierId.decode(buffer, true, elemLen.value);
    }
    else {
      // Fails when the body is empty or does not start with an identifier.
      throw new Asn1MissingRequiredException(buffer, "policyQualifierId");
    }

    // decode qualifier
    if (!context.expired()) {
      // Any remaining element is accepted as the qualifier whatever its tag, since an open type
      // has no fixed tag. explicit true with length 0 lets it read its own tag and length.
      qualifier = new Asn1OpenType();
      qualifier.decode(buffer, true, 0);
    }
    else {
      // An identifier with nothing after it inside the sequence fails here.
      throw new Asn1MissingRequiredException(buffer, "qualifier");
    }

    // Only a second identifier tag after the qualifier counts as out of order. Any other trailing
    // tag raises no error here.
    if (!context.expired()) {
      Asn1Tag tag = buffer.peekTag();
      if (tag.equals((short) 0, (short) 0, 6)) {
        throw new Asn1SeqOrderException();
      }
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len = 0;
    int elen;

    // encode qualifier
    if (qualifier != null) {
      // Written first so it appears after the identifier in the output. A null qualifier fails
      // before anything is written.
      len += qualifier.encode(buffer, true);
    }
    else {
      throw new Asn1MissingRequiredException("qualifier");
    }

    // encode policyQualifierId
    if (policyQualifierId != null) {
      // A null identifier fails here, after the qualifier's bytes are already in the buffer.
      len += policyQualifierId.encode(buffer, true);
    }
    else {
      throw new Asn1MissingRequiredException("policyQualifierId");
    }

    if (explicit) {
      // An identifier of 10 bytes and a qualifier of 30 give len 40, and the 2-byte short-form
      // header makes 42.
      len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
    }
    return len;
  }

  @Override
  public void print(PrintStream out, String varName, int level) {
    indent(out, level);
    out.println(varName + " {");
    if (policyQualifierId != null) policyQualifierId.print(out, "policyQualifierId", level + 1);
    if (qualifier != null) qualifier.print(out, "qualifier", level + 1);
    indent(out, level);
    out.println("}");
  }
}
