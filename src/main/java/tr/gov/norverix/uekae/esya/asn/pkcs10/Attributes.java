/*
 * Holds a list of Attribute values and converts it to and from BER or DER as a SET OF. decode
 * collects attributes until the content ends and then replaces elements. encode writes them back
 * to front into the end-filled buffer; with a DER buffer it first encodes each attribute on its
 * own and sorts the resulting byte strings, so the output order does not depend on the array
 * order. equals and hashCode compare the arrays slot by slot.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs10;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1OctetString;
import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

public class Attributes extends Asn1Type {

  private static final long serialVersionUID = 55L;

  /**
   * encode reads elements.length with no null check, so this must be non-null before encode.
   */
  public Attribute[] elements;

  public static boolean flowFlag;

  static {
    setKey(KeyHolder.CvcKeyConstants);
  }

  /**
   * Starts as an empty array, not null, so a fresh instance encodes as a SET with no content.
   */
  public Attributes() {
    elements = new Attribute[0];
  }

  public Attributes(int numRecords) {
    elements = new Attribute[numRecords];
  }

  public Attributes(Attribute[] elements_) {
    elements = elements_;
  }

  public int getLength() {
    return (elements == null) ? 0 : elements.length;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof Attributes)) return false;
    // Equal when both arrays have the same length and each pair of attributes is equal by
    // Attribute.equals; two null arrays also count as equal.
    return Arrays.equals(elements, ((Attributes) obj).elements);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(elements);
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // Unlike the SEQUENCE OF types, the outer tag matched here is SET.
    int llen = explicit ? matchTag(buffer, Asn1Tag.SET) : implicitLength;

    LinkedList<Attribute> list = new LinkedList<Attribute>();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
    while (!context.expired()) {
      Attribute element = new Attribute();
      element.decode(buffer, true, 0);
      list.add(element);
    }
    // With an indefinite length, the end-of-contents octets are consumed before the array is
    // built, so a missing marker throws and elements stays unchanged.
    if (explicit && llen == INDEFINITE_LENGTH) {
      matchTag(buffer, Asn1Tag.EOC);
    }
    elements = list.toArray(new Attribute[list.size()]);
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len = 0;
    if (buffer instanceof Asn1DerEncodeBuffer) {
      // DER: the elements of a SET OF go in the order of their encodings
      Asn1OctetString[] sorted = new Asn1OctetString[elements.length];
      // One scratch buffer is reset and reused for each attribute; getMsgCopy takes a copy of the
      // bytes, so a later reset cannot change earlier entries.
      Asn1DerEncodeBuffer elementBuffer = new Asn1DerEncodeBuffer();
      for (int i = 0; i < elements.length; i++) {
        elementBuffer.reset();
        elements[i].encode(elementBuffer, true);
        sorted[i] = new Asn1OctetString(elementBuffer.getMsgCopy());
      }
      Arrays.sort(sorted);
      for (int i = sorted.length - 1; i >= 0; i--) {
        // encode with false writes only the stored bytes, which already hold each attribute's tag
        // and length, so no octet-string header is added; going from the last sorted entry to the
        // first leaves the output in sorted order.
        len += sorted[i].encode(buffer, false);
      }
    }
    else {
      // Outside DER the array order is kept as given.
      for (int i = elements.length - 1; i >= 0; i--) {
        len += elements[i].encode(buffer, true);
      }
    }
    if (explicit) {
      // For two attributes of 30 and 40 bytes, len is 70, and the header 31 46 brings the result
      // to 72.
      len += buffer.encodeTagAndLength(Asn1Tag.SET, len);
    }
    return len;
  }

  @Override
  public void print(PrintStream out, String varName, int level) {
    indent(out, level);
    out.println(varName + " = {");
    if (elements != null) {
      for (int i = 0; i < elements.length; i++) {
        elements[i].print(out, "element" + i, level + 1);
      }
    }
    indent(out, level);
    out.println("}");
  }
}
