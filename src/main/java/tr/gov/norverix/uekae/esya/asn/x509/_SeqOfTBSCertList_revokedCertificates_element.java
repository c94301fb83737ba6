/*
 * Holds a SEQUENCE OF TBSCertList_revokedCertificates_element with no size bound, and converts it
 * to and from BER. decode keeps creating and decoding entries until the enclosing length is spent,
 * then stores them as the new elements array, so an empty sequence gives length 0. encode writes
 * entries from last to first, because the buffer is filled from the back, and then prepends the
 * SEQUENCE tag and length if explicit. A null array is treated as empty by getLength and print,
 * but must be set before encode.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

public class _SeqOfTBSCertList_revokedCertificates_element extends Asn1Type {

  private static final long serialVersionUID = 55L;

  /**
   * Entries in wire order; the third constructor stores the caller's array itself rather than a
   * copy.
   */
  public TBSCertList_revokedCertificates_element[] elements;

  static {
    setKey(KeyHolder.CvcKeyConstants);
  }

  public _SeqOfTBSCertList_revokedCertificates_element() {
    elements = null;
  }

  public _SeqOfTBSCertList_revokedCertificates_element(int numRecords) {
    elements = new TBSCertList_revokedCertificates_element[numRecords];
  }

  public _SeqOfTBSCertList_revokedCertificates_element(TBSCertList_revokedCertificates_element[] elements_) {
    elements = elements_;
  }

  public int getLength() {
    return (elements == null) ? 0 : elements.length;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof _SeqOfTBSCertList_revokedCertificates_element)) return false;
    return Arrays.equals(elements, ((_SeqOfTBSCertList_revokedCertificates_element) obj).elements);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(elements);
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // Consumes the SEQUENCE tag only when explicit; otherwise the caller has read it and passes
    // implicitLength.
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    LinkedList<TBSCertList_revokedCertificates_element> list = new LinkedList<TBSCertList_revokedCertificates_element>();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, llen);
    // Each entry decodes its own tag and length; the context ends the loop once exactly llen bytes
    // are used.
    while (!context.expired()) {
      TBSCertList_revokedCertificates_element element = new TBSCertList_revokedCertificates_element();
      element.decode(buffer, true, 0);
      list.add(element);
    }
    elements = list.toArray(new TBSCertList_revokedCertificates_element[list.size()]);
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len = 0;
    // For entries A, B, C the buffer receives C, B, then A, so A comes first in the finished
    // encoding.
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
