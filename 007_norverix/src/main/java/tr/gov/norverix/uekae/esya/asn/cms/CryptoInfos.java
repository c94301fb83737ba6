/*
 * Holds a SEQUENCE OF Attribute with at least one element and converts it to and from BER. decode
 * gathers elements into a list until the SEQUENCE content runs out. It then copies them into the
 * elements array and rejects an empty result. encode checks the same lower bound, writes the
 * elements last to first, and may add the SEQUENCE header. print dumps each element under a name
 * that carries its index.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

/**
 * <pre>
 * CryptoInfos ::= SEQUENCE SIZE (1..MAX) OF Attribute
 * </pre>
**/

public class CryptoInfos extends Asn1Type {

  /**
   * elements stays null here, so callers must assign an array before getLength or encode, both of
   * which read its length.
   */
  public CryptoInfos ()
  {
    elements = null;
  }

  /**
   * Creates numRecords null slots. Each slot must be filled before encode, which calls encode on
   * every entry.
   */
  public CryptoInfos (int numRecords)
  {
    elements = new Attribute[numRecords];
  }

  public CryptoInfos (Attribute [] elements_)
  {
    elements = elements_;
  }

  public int getLength ()
  {
    return elements.length;
  }

  /**
   * The array given to the third constructor is stored as is, not copied.
   */
  public Attribute [] elements;

  public void decode (Asn1BerDecodeBuffer aDecBuf,
                                boolean aDecTag, int aGivenLen)
    throws Asn1Exception, IOException
  {
    int flag = CMSVersion.flag;
    int l = -1;

    Asn1BerDecodeContext cntxt;
    // A list gathers the elements because their count is unknown until the content length runs
    // out.
    LinkedList listelements = new LinkedList ();
    if (aDecTag) {
      try {
        l = matchTag (aDecBuf, Asn1Tag.SEQUENCE);
      } catch (Asn1Exception ex) {
        throw ex;
      }
    } else {
      l = aGivenLen;
    }

    cntxt = new Asn1BerDecodeContext (aDecBuf, l);

    // Each Attribute reads its own tag, so the loop only checks the outer context to see when the
    // SEQUENCE content ends.
    while (!cntxt.expired ()) {
      Attribute e = new Attribute ();
      e.decode (aDecBuf, true, 0);
      listelements.add(e);
      if (flag != 0) {
        break;
      }
    }

    try {
    elements = new Attribute[listelements.size ()];
    listelements.toArray (elements);
    // An empty SEQUENCE breaks SIZE (1..MAX). The exception comes after the assignment, so
    // elements is left holding the empty array.
    if (elements.length < 1) {
      throw new Asn1ConsVioException
        (messages[0], elements.length);
    }
  } catch (Asn1Exception ex) {
     throw ex;
  }
  }

  public int encode (Asn1BerEncodeBuffer aEncBuf, boolean aEncTag)
    throws Asn1Exception
  {
    int flag = CMSVersion.flag;
    int size = 0;
    // Check the lower bound of the SEQUENCE OF 
    try {
    // The lower bound is checked before anything is written, so an empty array throws and adds no
    // bytes to the buffer.
    if (elements.length < 1) {
      throw new Asn1ConsVioException
      (messages[1], elements.length);
    }
    } catch (Asn1Exception ex){
    	throw ex;
    }

    // for reverse encoding sequence of elements
    for (int i = elements.length - 1;
         i >= 0; --i) {
      // With three elements the buffer takes element 2, then 1, then 0, so the output reads 0, 1,
      // 2.
      size += elements[i].encode (aEncBuf, true);

      if (flag != 0) {
        break;
      }
    }

    if (aEncTag) {
      size += aEncBuf.encodeTagAndLength (Asn1Tag.SEQUENCE, size);
    }

    return size;
  }

  @Override
  public void print (PrintStream aOut, 
        String aVarName, int indentLevel)
  {
    int flag = CMSVersion.flag;
    String subVarName = null;

    if (elements != null) {
      for (int i = 0; i < elements.length; ++i) {
        // Each name is the variable name with the index added, so "ci" gives "ci0", "ci1". All
        // elements print at the caller's indent level, with no header line.
        subVarName = aVarName + "" + i + "";
        elements[i].print (aOut, subVarName, indentLevel);

        if (flag != 0) {
          break;
        }
      }
    }
  }


  private static final long serialVersionUID = 55L;


  /**
   * Two constraint-violation texts: messages[0] for decode and messages[1] for encode.
   */
  private static final String[] messages;

  // message texts are kept XOR-encoded
  static {
    String[] s = new String[2];
    String[] encoded = { "", "" };
    for (int ix = 0; ix < s.length; ix++) {
      char[] ac = encoded[ix].toCharArray ();
      for (int ci = 0; ci < ac.length; ci++) {
        switch (ci % 5) {
        case 0:
          ac[ci] = (char)(ac[ci] ^ 0x1f);
          break;

        case 1:
          ac[ci] = (char)(ac[ci] ^ 0x2b);
          break;

        case 2:
          ac[ci] = (char)(ac[ci] ^ 0x3b);
          break;

        case 3:
          ac[ci] = (char)(ac[ci] ^ 0x4d);
          break;

        default:
          ac[ci] = (char)(ac[ci] ^ 0x2a);
          break;
        }
      }
      s[ix] = (new String (ac)).intern ();
    }
    messages = s;
    setKey (CertIdKeyConstants.key);
  }

}
