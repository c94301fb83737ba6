/*
 * Maps the ASN.1 Curve SEQUENCE to Java: two required OCTET STRING fields, a and b, and an
 * optional BIT STRING seed. decode reads them in schema order and rejects a missing required
 * field. encode writes them back in reverse into the BER buffer. equals, hashCode and print work
 * field by field, with null meaning absent. Loading the class registers AlgorithmKeys.KEY through
 * setKey.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * <pre>
 * Curve ::= SEQUENCE {
 *      a         FieldElement,
 *      b         FieldElement,
 *      seed      BIT STRING OPTIONAL }
 * </pre>
 */
public class Curve extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public Asn1OctetString a;
  public Asn1OctetString b;
  public Asn1BitString seed;  // optional

  static {
    setKey(AlgorithmKeys.KEY);
  }

  public Curve() {
    init();
  }

  /**
   * Stores the given objects as they are; no field is checked, so a null a or b fails only at
   * encode.
   */
  public Curve(Asn1OctetString a_, Asn1OctetString b_, Asn1BitString seed_) {
    a = a_;
    b = b_;
    seed = seed_;
  }

  @Override
  public void init() {
    // Null marks a field as absent; decode calls this first, so a reused object keeps nothing from
    // an earlier decode.
    a = null;
    b = null;
    seed = null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof Curve)) return false;
    Curve that = (Curve) obj;
    return java.util.Objects.equals(a, that.a)
        && java.util.Objects.equals(b, that.b)
        && java.util.Objects.equals(seed, that.seed);
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Null fields are skipped rather than mixed in as zero: with only a set the hash is 31 +
    // a.hashCode(), and with a and b set it is 961 + 31·a.hashCode() + b.hashCode().
    if (a != null) result = 31 * result + a.hashCode();
    if (b != null) result = 31 * result + b.hashCode();
    if (seed != null) result = 31 * result + seed.hashCode();
    return result;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // With explicit, the SEQUENCE tag is read here and its length bounds the context; otherwise
    // the caller has already read the tag and passes the length.
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    init();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // decode a
    if (context.matchElemTag((short) 0, (short) 0, 4, elemLen, false)) {
      a = new Asn1OctetString();
      a.decode(buffer, true, elemLen.value);
    }
    else {
      // Reached when the next element is not an OCTET STRING (universal tag 4) or the sequence has
      // ended; a and b are told apart only by position, since both carry tag 4.
      throw new Asn1MissingRequiredException(buffer, "a");
    }

    // decode b
    if (context.matchElemTag((short) 0, (short) 0, 4, elemLen, false)) {
      b = new Asn1OctetString();
      b.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "b");
    }

    // decode seed
    if (context.matchElemTag((short) 0, (short) 0, 3, elemLen, false)) {
      // Tag 3 is BIT STRING; when no BIT STRING follows b, seed simply stays null.
      seed = new Asn1BitString();
      seed.decode(buffer, true, elemLen.value);
    }

    // Leftover bytes that start with an OCTET STRING or BIT STRING tag mean the fields came in the
    // wrong order and are rejected; for example, a third OCTET STRING after b does not match seed
    // and lands here.
    if (!context.expired()) {
      Asn1Tag tag = buffer.peekTag();
      if (tag.equals((short) 0, (short) 0, 4)
          || tag.equals((short) 0, (short) 0, 4)
          || tag.equals((short) 0, (short) 0, 3)) {
        throw new Asn1SeqOrderException();
      }
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    // The BER encode buffer fills from its end, so fields are written last-to-first (seed, b, a),
    // and the SEQUENCE header, sized by their summed length, goes in front last.
    int len = 0;
    int elen;

    // encode seed
    if (seed != null) {
      len += seed.encode(buffer, true);
    }

    // encode b
    if (b != null) {
      len += b.encode(buffer, true);
    }
    else {
      // b is checked before a, so an object missing both reports b.
      throw new Asn1MissingRequiredException("b");
    }

    // encode a
    if (a != null) {
      len += a.encode(buffer, true);
    }
    else {
      throw new Asn1MissingRequiredException("a");
    }

    // Without explicit the caller writes its own tag, so only the content length is returned.
    if (explicit) {
      len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
    }
    return len;
  }

  @Override
  public void print(PrintStream out, String varName, int level) {
    // Prints only the fields that are present, one level deeper than the header.
    indent(out, level);
    out.println(varName + " {");
    if (a != null) a.print(out, "a", level + 1);
    if (b != null) b.print(out, "b", level + 1);
    if (seed != null) seed.print(out, "seed", level + 1);
    indent(out, level);
    out.println("}");
  }
}
