/*
 * Represents a KerberosString as a Java String carried under a primitive universal tag 27, and
 * uses the runtime's octet string codec for the content bytes. decode reads the raw content and
 * maps each byte to one char through ISO-8859-1. encode maps the chars back the same way and
 * prepends the tag only when explicit is true. Because the same charset is used in both
 * directions, every byte value from 0 to 255 survives a decode and re-encode unchanged.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * <pre>
 * KerberosString ::= GeneralString (IA5String)
 * </pre>
 * The content octets are kept as they are; the runtime has no GeneralString
 * type, so the universal tag 27 is handled here.
 */
public class KerberosString extends Asn1Type {

  private static final long serialVersionUID = 55L;

  /**
   * Universal class, primitive form, number 27. It is matched on decode and written on encode.
   */
  public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 27);

  public String value;

  static {
    setKey(KeyHolder.CvcKeyConstants);
  }

  public KerberosString() {
    value = null;
  }

  public KerberosString(String value_) {
    value = value_;
  }

  public int getLength() {
    // Counts chars. Under ISO-8859-1 encoding each char becomes exactly one byte, so this also
    // equals the number of content bytes encode writes.
    return (value == null) ? 0 : value.length();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof KerberosString)) return false;
    return java.util.Objects.equals(value, ((KerberosString) obj).value);
  }

  @Override
  public int hashCode() {
    return (value == null) ? 0 : value.hashCode();
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    int len = explicit ? matchTag(buffer, TAG) : implicitLength;
    Asn1OctetString content = new Asn1OctetString();
    // Decoding with explicit false makes Asn1OctetString read len raw bytes without checking a tag
    // of its own, so the tag matched above is the only one checked.
    content.decode(buffer, false, len);
    // ISO-8859-1 maps every byte to the char with the same value, so no byte sequence is rejected
    // or changed.
    value = new String(content.value, StandardCharsets.ISO_8859_1);
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    // getBytes replaces chars above 255 with '?', and a null value throws NullPointerException
    // here.
    Asn1OctetString content = new Asn1OctetString(value.getBytes(StandardCharsets.ISO_8859_1));
    // Writes only the content bytes. len is their count, and the tag and length header is added
    // below.
    int len = content.encode(buffer, false);
    if (explicit) {
      len += buffer.encodeTagAndLength(TAG, len);
    }
    return len;
  }

  @Override
  public void print(PrintStream out, String varName, int level) {
    indent(out, level);
    out.println(varName + " = \"" + value + "\"");
  }
}
