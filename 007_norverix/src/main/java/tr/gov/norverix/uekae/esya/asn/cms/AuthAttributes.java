/*
 * Represents a SET OF Attribute that must hold at least one element. decode reads Attribute values
 * until the set's length is used up and stores them in the elements array. encode DER-encodes each
 * element separately, sorts the encodings, and writes them in that order. When CMSVersion.flag is
 * nonzero, each loop stops after its first element.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

public class AuthAttributes extends Asn1Type {
  private static final long serialVersionUID = 55;

  public Attribute[] elements;

  public AuthAttributes() {
    this.elements = null;
  }

  public AuthAttributes(int numRecords) {
    this.elements = new Attribute[numRecords];
  }

  public AuthAttributes(Attribute[] elements) {
    this.elements = elements;
  }

  public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int _expLen)
      throws Asn1Exception, IOException {
    int cmsflag = CMSVersion.flag;
    int len = _expLen;
    // In explicit mode matchTag consumes the SET header and returns its length; otherwise the
    // caller's _expLen is used.
    if (explicit) len = matchTag(buf, Asn1Tag.SET);
    LinkedList<Attribute> __list = new LinkedList<Attribute>();

    Asn1BerDecodeContext ctx2 = new Asn1BerDecodeContext(buf, len);
    int i = 0;
    while (!ctx2.expired()) {
      Attribute elem = new Attribute();
      // i stays 0, and the element reads its own tag and length because explicit is true.
      elem.decode(buf, true, i);
      __list.add(elem);
      if (cmsflag != 0) break;
    }

    elements = new Attribute[__list.size()];
    __list.toArray(elements);
    // An empty set is rejected only after the whole set has been read.
    if (elements.length < 1) {
      throw new Asn1ConsVioException(fieldNames[0], elements.length);
    }
  }

  public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
    int cmsflag = CMSVersion.flag;
    int size = 0;
    // An empty array throws before anything is written to the caller's buffer.
    if (elements.length < 1) {
      throw new Asn1ConsVioException(fieldNames[1], elements.length);
    }
    int bytes = 0;
    Asn1BerEncodeBuffer origBuf = buf;
    // Each element goes into a scratch DER buffer so its bytes can be copied out alone and later
    // sorted.
    buf = new Asn1DerEncodeBuffer();
    Asn1OctetString[] rawData = new Asn1OctetString[elements.length];

    for (int i = elements.length - 1; i >= 0; i--) {
      bytes = elements[i].encode(buf, true);
      size += bytes;
      rawData[i] = new Asn1OctetString(buf.getMsgCopy());
      // Clearing the scratch buffer after copying keeps each captured encoding separate from the
      // next.
      buf.reset();
      if (cmsflag != 0) break;
    }

    buf = origBuf;

    // DER requires SET OF elements in sorted order of their encodings
    Arrays.sort(rawData);
    // Since the buffer grows backward, writing the sorted array from its last entry leaves the
    // smallest encoding first in the output. Explicit false writes the stored bytes without an
    // OCTET STRING header.
    for (int i = elements.length - 1; i >= 0; i--) {
      rawData[i].encode(buf, false);
      if (cmsflag != 0) break;
    }

    // size holds the element bytes counted in the first loop, which is the length the SET header
    // declares.
    if (explicit) size += buf.encodeTagAndLength(Asn1Tag.SET, size);
    return size;
  }

  private static final String[] fieldNames = {
      decode(""),
      decode("")
  };

  static {
    setKey(LicenseKeyHolder.key);
  }

  // strings are stored XOR-masked with a repeating five-step mask
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 59;
          break;
        case 1:
          mask = 46;
          break;
        case 2:
          mask = 66;
          break;
        case 3:
          mask = 13;
          break;
        default:
          mask = 27;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  @Override
  public void print(PrintStream s, String n, int level) {
    int cmsflag = CMSVersion.flag;
    String name = "";
    if (elements != null) {
      for (int i = 0; i < elements.length; i++) {
        name = n + "" + i + "";
        elements[i].print(s, name, level);
        if (cmsflag != 0) break;
      }
    }
  }
}
