/*
 * Holds a SEQUENCE OF Extension with at least one entry and converts it to and from BER. decode
 * reads entries until the sequence's length is used up. encode writes them from last to first into
 * the backward-filled buffer, so they come out in array order, with no sorting since a SEQUENCE
 * keeps its order.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

public class Extensions extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public Extension[] elements;

  static {
    setKey(KeyHolder.CvcKeyConstants);
  }

  public Extensions() {
    elements = null;
  }

  /**
   * Creates numRecords null slots; encode calls every element, so each slot needs an Extension
   * first.
   */
  public Extensions(int numRecords) {
    elements = new Extension[numRecords];
  }

  /**
   * Keeps the given array itself, so later changes to it show through in encode, equals and
   * hashCode.
   */
  public Extensions(Extension[] elements_) {
    elements = elements_;
  }

  public int getLength() {
    return (elements == null) ? 0 : elements.length;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof Extensions)) return false;
    return Arrays.equals(elements, ((Extensions) obj).elements);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(elements);
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    LinkedList<Extension> list = new LinkedList<Extension>();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
    while (!context.expired()) {
      Extension element = new Extension();
      // Each Extension reads its own SEQUENCE tag, so the 0 passed as implicit length is not used.
      element.decode(buffer, true, 0);
      list.add(element);
    }
    elements = list.toArray(new Extension[list.size()]);
    // Zero entries, as in an empty SEQUENCE, throw Asn1ConsVioException; no upper bound is
    // checked.
    if (elements.length < 1)
      throw new Asn1ConsVioException("elements.length", elements.length);
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    if (elements.length < 1)
      throw new Asn1ConsVioException("elements.length", elements.length);
    int len = 0;
    for (int i = elements.length - 1; i >= 0; i--) {
      len += elements[i].encode(buffer, true);
    }
    if (explicit) {
      len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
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
