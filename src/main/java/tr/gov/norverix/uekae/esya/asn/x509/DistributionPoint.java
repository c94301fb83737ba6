/*
 * Maps the three-field DistributionPoint SEQUENCE to Java objects and converts it to and from BER.
 * decode reads the optional context-tagged fields in the order [0], [1], [2]. It builds each child
 * type and lets it read its own contents, then rejects a known tag left over as out of order.
 * encode walks the fields in reverse because the encode buffer is filled from the end backward, so
 * each child's content is written before its tag and length. init clears the fields and is called
 * by decode before reading, so a reused instance keeps no earlier values.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * <pre>
 * DistributionPoint ::= SEQUENCE {
 *      distributionPoint       [0]     DistributionPointName OPTIONAL,
 *      reasons                 [1]     ReasonFlags OPTIONAL,
 *      cRLIssuer               [2]     GeneralNames OPTIONAL }
 * </pre>
 */
public class DistributionPoint extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public DistributionPointName distributionPoint;  // optional
  public ReasonFlags reasons;  // optional
  public GeneralNames cRLIssuer;  // optional

  static {
    setKey(KeyHolder.CvcKeyConstants);
  }

  public DistributionPoint() {
    init();
  }

  public DistributionPoint(DistributionPointName distributionPoint_, ReasonFlags reasons_, GeneralNames cRLIssuer_) {
    distributionPoint = distributionPoint_;
    reasons = reasons_;
    cRLIssuer = cRLIssuer_;
  }

  @Override
  public void init() {
    distributionPoint = null;
    reasons = null;
    cRLIssuer = null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof DistributionPoint)) return false;
    DistributionPoint that = (DistributionPoint) obj;
    return java.util.Objects.equals(distributionPoint, that.distributionPoint)
        && java.util.Objects.equals(reasons, that.reasons)
        && java.util.Objects.equals(cRLIssuer, that.cRLIssuer);
  }

  @Override
  public int hashCode() {
    // Only non-null fields are folded in, so an instance with every field null hashes to 1, and
    // one with only reasons set hashes to 31 + reasons.hashCode().
    int result = 1;
    if (distributionPoint != null) result = 31 * result + distributionPoint.hashCode();
    if (reasons != null) result = 31 * result + reasons.hashCode();
    if (cRLIssuer != null) result = 31 * result + cRLIssuer.hashCode();
    return result;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // With explicit, the outer SEQUENCE tag is matched here and its length used; otherwise the
    // caller has already consumed the tag and passes the contents length in.
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    init();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // decode distributionPoint
    if (context.matchElemTag((short) 128, (short) 32, 0, elemLen, true)) {
      // The [0] tag is constructed and decoded explicitly: the inner DistributionPointName reads
      // its own option tag, and an indefinite-length [0] wrapper leaves end-of-contents octets
      // that must be consumed before the next field is tried.
      distributionPoint = new DistributionPointName();
      distributionPoint.decode(buffer, true, elemLen.value);
      if (elemLen.value == Asn1Type.INDEFINITE_LENGTH) {
        matchTag(buffer, Asn1Tag.EOC);
      }
    }

    // decode reasons
    if (context.matchElemTag((short) 128, (short) 0, 1, elemLen, true)) {
      reasons = new ReasonFlags();
      // reasons uses an implicit primitive [1] tag, so only its contents are decoded, bounded by
      // the length read with the tag.
      reasons.decode(buffer, false, elemLen.value);
    }

    // decode cRLIssuer
    if (context.matchElemTag((short) 128, (short) 32, 2, elemLen, true)) {
      cRLIssuer = new GeneralNames();
      cRLIssuer.decode(buffer, false, elemLen.value);
    }

    // Bytes left in the context that start with one of the three field tags mean a field came out
    // of order; for example [1] then [0] matches reasons, skips [2] and leaves [0] here, raising
    // Asn1SeqOrderException.
    if (!context.expired()) {
      Asn1Tag tag = buffer.peekTag();
      if (tag.equals((short) 128, (short) 32, 0)
          || tag.equals((short) 128, (short) 0, 1)
          || tag.equals((short) 128, (short) 32, 2)) {
        throw new Asn1SeqOrderException();
      }
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len = 0;
    int elen;

    // encode cRLIssuer
    if (cRLIssuer != null) {
      elen = cRLIssuer.encode(buffer, false);
      elen += buffer.encodeTagAndLength((short) 128, (short) 32, 2, elen);
      len += elen;
    }

    // encode reasons
    if (reasons != null) {
      elen = reasons.encode(buffer, false);
      elen += buffer.encodeTagAndLength((short) 128, (short) 0, 1, elen);
      len += elen;
    }

    // encode distributionPoint
    if (distributionPoint != null) {
      // Encoded with its own tag, then wrapped in the constructed [0] tag, mirroring the explicit
      // decode above.
      elen = distributionPoint.encode(buffer, true);
      elen += buffer.encodeTagAndLength((short) 128, (short) 32, 0, elen);
      len += elen;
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
    if (distributionPoint != null) distributionPoint.print(out, "distributionPoint", level + 1);
    if (reasons != null) reasons.print(out, "reasons", level + 1);
    if (cRLIssuer != null) cRLIssuer.print(out, "cRLIssuer", level + 1);
    indent(out, level);
    out.println("}");
  }
}
