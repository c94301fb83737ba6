/*
 * Holds the two required fields of a SubjectPublicKeyInfo SEQUENCE, an AlgorithmIdentifier and a
 * BIT STRING, and converts them to and from BER. decode clears both fields, then demands algorithm
 * followed by subjectPublicKey in that order, throwing Asn1MissingRequiredException if either tag
 * is absent. It then raises Asn1SeqOrderException if another element with one of those tags
 * follows. encode writes subjectPublicKey before algorithm because the buffer fills from the back,
 * and refuses to run while either field is null.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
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
 * SubjectPublicKeyInfo ::= SEQUENCE {
 *      algorithm            AlgorithmIdentifier,
 *      subjectPublicKey     BIT STRING }
 * </pre>
 */
public class SubjectPublicKeyInfo extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public AlgorithmIdentifier algorithm;
  public Asn1BitString subjectPublicKey;

  static {
    setKey(KeyHolder.CvcKeyConstants);
  }

  public SubjectPublicKeyInfo() {
    init();
  }

  public SubjectPublicKeyInfo(AlgorithmIdentifier algorithm_, Asn1BitString subjectPublicKey_) {
    algorithm = algorithm_;
    subjectPublicKey = subjectPublicKey_;
  }

  @Override
  public void init() {
    algorithm = null;
    subjectPublicKey = null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof SubjectPublicKeyInfo)) return false;
    SubjectPublicKeyInfo that = (SubjectPublicKeyInfo) obj;
    return java.util.Objects.equals(algorithm, that.algorithm)
        && java.util.Objects.equals(subjectPublicKey, that.subjectPublicKey);
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Each null field is skipped instead of being mixed in: with both null the result is 1, and
    // with only algorithm set it is 31 plus algorithm.hashCode().
    if (algorithm != null) result = 31 * result + algorithm.hashCode();
    if (subjectPublicKey != null) result = 31 * result + subjectPublicKey.hashCode();
    return result;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    // Clearing first means a missing-field exception never leaves a value from an earlier decode
    // in the other field.
    init();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // decode algorithm
    if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
      // Reached only when the next tag is universal, constructed, number 16, which is a SEQUENCE.
      algorithm = new AlgorithmIdentifier();
      algorithm.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "algorithm");
    }

    // decode subjectPublicKey
    if (context.matchElemTag((short) 0, (short) 0, 3, elemLen, false)) {
      // Reached only when the next tag is universal, primitive, number 3, which is a BIT STRING.
      subjectPublicKey = new Asn1BitString();
      subjectPublicKey.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "subjectPublicKey");
    }

    if (!context.expired()) {
      // Leftover content is inspected but not consumed; it triggers an error only when its tag
      // matches a field that was already decoded, which means a duplicate or misplaced field.
      Asn1Tag tag = buffer.peekTag();
      if (tag.equals((short) 0, (short) 32, 16)
          || tag.equals((short) 0, (short) 0, 3)) {
        throw new Asn1SeqOrderException();
      }
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len = 0;
    int elen;

    // encode subjectPublicKey
    if (subjectPublicKey != null) {
      // Written first so it ends up after algorithm once the back-filled buffer is read from the
      // front.
      len += subjectPublicKey.encode(buffer, true);
    }
    else {
      throw new Asn1MissingRequiredException("subjectPublicKey");
    }

    // encode algorithm
    if (algorithm != null) {
      len += algorithm.encode(buffer, true);
    }
    else {
      throw new Asn1MissingRequiredException("algorithm");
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
    if (algorithm != null) algorithm.print(out, "algorithm", level + 1);
    if (subjectPublicKey != null) subjectPublicKey.print(out, "subjectPublicKey", level + 1);
    indent(out, level);
    out.println("}");
  }
}
