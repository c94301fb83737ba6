/*
 * Maps EDIPartyName, an optional nameAssigner and a required partyName, to Java and converts it to
 * and from BER. decode reads [0] then [1] and throws Asn1MissingRequiredException when [1] is
 * absent. It also rejects a leftover [0] or [1] as out of order. encode writes partyName first
 * because the buffer is filled from the end backward.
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
 * EDIPartyName ::= SEQUENCE {
 *      nameAssigner            [0]     DirectoryString OPTIONAL,
 *      partyName               [1]     DirectoryString }
 * </pre>
 */
public class EDIPartyName extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public DirectoryString nameAssigner;  // optional
  public DirectoryString partyName;

  static {
    setKey(KeyHolder.CvcKeyConstants);
  }

  public EDIPartyName() {
    init();
  }

  /**
   * Does not call init; the fields keep exactly the given references, and a null partyName only
   * fails later, at encode.
   */
  public EDIPartyName(DirectoryString nameAssigner_, DirectoryString partyName_) {
    nameAssigner = nameAssigner_;
    partyName = partyName_;
  }

  @Override
  public void init() {
    nameAssigner = null;
    partyName = null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof EDIPartyName)) return false;
    EDIPartyName that = (EDIPartyName) obj;
    return java.util.Objects.equals(nameAssigner, that.nameAssigner)
        && java.util.Objects.equals(partyName, that.partyName);
  }

  @Override
  public int hashCode() {
    int result = 1;
    if (nameAssigner != null) result = 31 * result + nameAssigner.hashCode();
    if (partyName != null) result = 31 * result + partyName.hashCode();
    return result;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    init();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // decode nameAssigner
    if (context.matchElemTag((short) 128, (short) 32, 0, elemLen, true)) {
      // Both fields use explicit constructed tags: DirectoryString decodes its own tag inside the
      // wrapper, so an indefinite-length wrapper leaves end-of-contents octets that are matched
      // here.
      nameAssigner = new DirectoryString();
      nameAssigner.decode(buffer, true, elemLen.value);
      if (elemLen.value == Asn1Type.INDEFINITE_LENGTH) {
        matchTag(buffer, Asn1Tag.EOC);
      }
    }

    // decode partyName
    if (context.matchElemTag((short) 128, (short) 32, 1, elemLen, true)) {
      partyName = new DirectoryString();
      partyName.decode(buffer, true, elemLen.value);
      if (elemLen.value == Asn1Type.INDEFINITE_LENGTH) {
        matchTag(buffer, Asn1Tag.EOC);
      }
    }
    else {
      // partyName must be present even when nameAssigner was found, so a sequence holding only [0]
      // fails here.
      throw new Asn1MissingRequiredException(buffer, "partyName");
    }

    // For example, [1] followed by another [1] leaves the second one here and raises
    // Asn1SeqOrderException; an unrelated trailing tag does not.
    if (!context.expired()) {
      Asn1Tag tag = buffer.peekTag();
      if (tag.equals((short) 128, (short) 32, 0)
          || tag.equals((short) 128, (short) 32, 1)) {
        throw new Asn1SeqOrderException();
      }
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len = 0;
    int elen;

    // encode partyName
    if (partyName != null) {
      // Checked first so that a missing partyName throws before any bytes have been written to the
      // buffer.
      elen = partyName.encode(buffer, true);
      elen += buffer.encodeTagAndLength((short) 128, (short) 32, 1, elen);
      len += elen;
    }
    else {
      throw new Asn1MissingRequiredException("partyName");
    }

    // encode nameAssigner
    if (nameAssigner != null) {
      elen = nameAssigner.encode(buffer, true);
      elen += buffer.encodeTagAndLength((short) 128, (short) 32, 0, elen);
      len += elen;
    }

    // The SEQUENCE tag is added only when explicit; with false the caller supplies its own tag
    // around the len bytes of contents.
    if (explicit) {
      len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
    }
    return len;
  }

  @Override
  public void print(PrintStream out, String varName, int level) {
    indent(out, level);
    out.println(varName + " {");
    if (nameAssigner != null) nameAssigner.print(out, "nameAssigner", level + 1);
    if (partyName != null) partyName.print(out, "partyName", level + 1);
    indent(out, level);
    out.println("}");
  }
}
