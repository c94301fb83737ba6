/*
 * Maps one extension attribute, made of an integer type and a value of any type, to Java and
 * converts it to and from BER. The type is an implicit primitive [0] INTEGER. The value sits
 * inside an explicit constructed [1] tag and is held as an open type, keeping its encoding without
 * interpreting it. decode reads [0] then [1] and throws when either is missing. encode writes them
 * in reverse, value first, because the buffer is filled from the end backward.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * <pre>
 * ExtensionAttribute ::=  SEQUENCE {
 *    extension-attribute-type [0] IMPLICIT INTEGER (0..ub-extension-attributes),
 *    extension-attribute-value [1] ANY DEFINED BY extension-attribute-type }
 * </pre>
 */
public class ExtensionAttribute extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public Asn1Integer extension_attribute_type;
  /**
   * Holds the value's encoding as read; this class does not decode it further according to
   * extension_attribute_type.
   */
  public Asn1OpenType extension_attribute_value;

  static {
    setKey(KeyHolder.CvcKeyConstants);
  }

  public ExtensionAttribute() {
    init();
  }

  /**
   * Takes both references as given without calling init; a null in either makes encode throw
   * Asn1MissingRequiredException.
   */
  public ExtensionAttribute(Asn1Integer extension_attribute_type_, Asn1OpenType extension_attribute_value_) {
    extension_attribute_type = extension_attribute_type_;
    extension_attribute_value = extension_attribute_value_;
  }

  @Override
  public void init() {
    extension_attribute_type = null;
    extension_attribute_value = null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ExtensionAttribute)) return false;
    ExtensionAttribute that = (ExtensionAttribute) obj;
    return java.util.Objects.equals(extension_attribute_type, that.extension_attribute_type)
        && java.util.Objects.equals(extension_attribute_value, that.extension_attribute_value);
  }

  @Override
  public int hashCode() {
    int result = 1;
    if (extension_attribute_type != null) result = 31 * result + extension_attribute_type.hashCode();
    if (extension_attribute_value != null) result = 31 * result + extension_attribute_value.hashCode();
    return result;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    init();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    // decode extension_attribute_type
    if (context.matchElemTag((short) 128, (short) 0, 0, elemLen, true)) {
      extension_attribute_type = new Asn1Integer();
      // Decoded implicitly: the [0] tag replaces the INTEGER tag, so only the contents are read,
      // with the length taken from [0].
      extension_attribute_type.decode(buffer, false, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "extension_attribute_type");
    }

    // decode extension_attribute_value
    if (context.matchElemTag((short) 128, (short) 32, 1, elemLen, true)) {
      extension_attribute_value = new Asn1OpenType();
      // The value lies inside the [1] wrapper and is decoded with explicit true; an
      // indefinite-length wrapper leaves end-of-contents octets that must be matched before the
      // order check.
      extension_attribute_value.decode(buffer, true, elemLen.value);
      if (elemLen.value == Asn1Type.INDEFINITE_LENGTH) {
        matchTag(buffer, Asn1Tag.EOC);
      }
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "extension_attribute_value");
    }

    // A second [0] or [1] after both fields raises Asn1SeqOrderException, for example a type, a
    // value and then another type.
    if (!context.expired()) {
      Asn1Tag tag = buffer.peekTag();
      if (tag.equals((short) 128, (short) 0, 0)
          || tag.equals((short) 128, (short) 32, 1)) {
        throw new Asn1SeqOrderException();
      }
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len = 0;
    int elen;

    // encode extension_attribute_value
    if (extension_attribute_value != null) {
      // Encoded explicitly and wrapped in constructed [1], mirroring decode; a null value throws
      // before any bytes are written.
      elen = extension_attribute_value.encode(buffer, true);
      elen += buffer.encodeTagAndLength((short) 128, (short) 32, 1, elen);
      len += elen;
    }
    else {
      throw new Asn1MissingRequiredException("extension_attribute_value");
    }

    // encode extension_attribute_type
    if (extension_attribute_type != null) {
      // Encoded without its INTEGER tag, which the primitive [0] tag replaces.
      elen = extension_attribute_type.encode(buffer, false);
      elen += buffer.encodeTagAndLength((short) 128, (short) 0, 0, elen);
      len += elen;
    }
    else {
      throw new Asn1MissingRequiredException("extension_attribute_type");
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
    if (extension_attribute_type != null) extension_attribute_type.print(out, "extension_attribute_type", level + 1);
    if (extension_attribute_value != null) extension_attribute_value.print(out, "extension_attribute_value", level + 1);
    indent(out, level);
    out.println("}");
  }
}
