/*
 * Encodes and decodes a SEQUENCE of one required component and two optional ones, each a
 * constructed type handled by its own class. decode clears the fields and then takes the
 * components in order, matching each by tag inside a context bounded by the sequence length. It
 * finishes by checking whether a leftover element carries a component tag out of order. encode
 * works in reverse order, last component first, because the BER encode buffer is filled from the
 * end, and it rejects a missing required component. equals, hashCode and print treat a null field
 * as absent.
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
 * ORAddress ::= SEQUENCE {
 *    built-in-standard-attributes BuiltInStandardAttributes,
 *    built-in-domain-defined-attributes BuiltInDomainDefinedAttributes OPTIONAL,
 *    extension-attributes ExtensionAttributes OPTIONAL }
 * </pre>
 */
public class ORAddress extends Asn1Type {

  private static final long serialVersionUID = 55L;

  /**
   * Required: encode throws Asn1MissingRequiredException when this is null.
   */
  public BuiltInStandardAttributes built_in_standard_attributes;
  public BuiltInDomainDefinedAttributes built_in_domain_defined_attributes;  // optional
  public ExtensionAttributes extension_attributes;  // optional

  static {
    setKey(KeyHolder.CvcKeyConstants);
  }

  public ORAddress() {
    init();
  }

  /**
   * Stores the given references. The two optional fields may be null, but the first must be set
   * before encode.
   */
  public ORAddress(BuiltInStandardAttributes built_in_standard_attributes_, BuiltInDomainDefinedAttributes built_in_domain_defined_attributes_, ExtensionAttributes extension_attributes_) {
    built_in_standard_attributes = built_in_standard_attributes_;
    built_in_domain_defined_attributes = built_in_domain_defined_attributes_;
    extension_attributes = extension_attributes_;
  }

  @Override
  public void init() {
    built_in_standard_attributes = null;
    built_in_domain_defined_attributes = null;
    extension_attributes = null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ORAddress)) return false;
    ORAddress that = (ORAddress) obj;
    return java.util.Objects.equals(built_in_standard_attributes, that.built_in_standard_attributes)
        && java.util.Objects.equals(built_in_domain_defined_attributes, that.built_in_domain_defined_attributes)
        && java.util.Objects.equals(extension_attributes, that.extension_attributes);
  }

  @Override
  public int hashCode() {
    // hashCode skips null fields instead of hashing them. With only the first field set, the
    // result is 31 + that field's hash.
    int result = 1;
    if (built_in_standard_attributes != null) result = 31 * result + built_in_standard_attributes.hashCode();
    if (built_in_domain_defined_attributes != null) result = 31 * result + built_in_domain_defined_attributes.hashCode();
    if (extension_attributes != null) result = 31 * result + extension_attributes.hashCode();
    return result;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    // Clearing the fields first keeps an optional component from an earlier decode into the same
    // object from surviving when the new input lacks it.
    init();
    // Bounds the component matching to llen bytes, so matchElemTag reports no match once the body
    // is used up.
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // decode built_in_standard_attributes
    if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
      // matchElemTag matched a universal constructed SEQUENCE tag (class 0, form 32, number 16)
      // and stored its length in elemLen.
      built_in_standard_attributes = new BuiltInStandardAttributes();
      built_in_standard_attributes.decode(buffer, true, elemLen.value);
    }
    else {
      // Fails when the body is empty or does not start with a SEQUENCE.
      throw new Asn1MissingRequiredException(buffer, "built_in_standard_attributes");
    }

    // decode built_in_domain_defined_attributes
    if (context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
      // This test uses the same SEQUENCE tag as the first component, so the two are told apart
      // only by position: a second SEQUENCE in the body becomes
      // built_in_domain_defined_attributes.
      built_in_domain_defined_attributes = new BuiltInDomainDefinedAttributes();
      built_in_domain_defined_attributes.decode(buffer, true, elemLen.value);
    }

    // decode extension_attributes
    if (context.matchElemTag((short) 0, (short) 32, 17, elemLen, false)) {
      // Number 17 is the universal SET tag, so a constructed SET in this position becomes
      // extension_attributes.
      extension_attributes = new ExtensionAttributes();
      extension_attributes.decode(buffer, true, elemLen.value);
    }

    // If bytes remain and the next tag is one of the component tags, that component is repeated or
    // out of order and decoding fails. Any other tag raises no error here.
    if (!context.expired()) {
      Asn1Tag tag = buffer.peekTag();
      if (tag.equals((short) 0, (short) 32, 16)
          || tag.equals((short) 0, (short) 32, 16)
          || tag.equals((short) 0, (short) 32, 17)) {
        throw new Asn1SeqOrderException();
      }
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len = 0;
    int elen;

    // encode extension_attributes
    if (extension_attributes != null) {
      // Encoded first because the buffer is written back to front, so this ends up last in the
      // output. Each encode call returns the bytes it wrote, tag included.
      len += extension_attributes.encode(buffer, true);
    }

    // encode built_in_domain_defined_attributes
    if (built_in_domain_defined_attributes != null) {
      len += built_in_domain_defined_attributes.encode(buffer, true);
    }

    // encode built_in_standard_attributes
    if (built_in_standard_attributes != null) {
      // Written last, so it comes first in the output, as the sequence order requires.
      len += built_in_standard_attributes.encode(buffer, true);
    }
    else {
      throw new Asn1MissingRequiredException("built_in_standard_attributes");
    }

    if (explicit) {
      // For example, components of 20, 0 and 8 bytes give len 28. The SEQUENCE header then adds
      // its own size, which is 2 bytes for a length below 128, for 30 in all.
      len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
    }
    return len;
  }

  @Override
  public void print(PrintStream out, String varName, int level) {
    indent(out, level);
    out.println(varName + " {");
    // Absent components print nothing, not a null entry.
    if (built_in_standard_attributes != null) built_in_standard_attributes.print(out, "built_in_standard_attributes", level + 1);
    if (built_in_domain_defined_attributes != null) built_in_domain_defined_attributes.print(out, "built_in_domain_defined_attributes", level + 1);
    if (extension_attributes != null) extension_attributes.print(out, "extension_attributes", level + 1);
    indent(out, level);
    out.println("}");
  }
}
