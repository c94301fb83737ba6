/*
 * Models a BER SEQUENCE OF PolicyInformation that must hold at least one element, kept in a plain
 * array. decode reads elements until the enclosing length is used up, collects them in a list and
 * then copies them into the array. encode walks the array from last to first, so the output keeps
 * array order, and then adds the SEQUENCE header. Having no elements raises Asn1ConsVioException
 * on both paths, with the message taken from a two-entry string table.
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
import java.util.LinkedList;

public class CertificatePolicies
    extends Asn1Type
{
  private static final long serialVersionUID = 55L;
  public PolicyInformation[] elements;

  /**
   * elements stays null; getLength and encode read elements.length, so an array must be assigned
   * before either is called.
   */
  public CertificatePolicies()
  {
    this.elements = null;
  }

  /** [Vector size] must be at least 1 or an exception will be thrown
   *  at encode time.
   */
  public CertificatePolicies(int elementsSize)
  {
    elements = new PolicyInformation[elementsSize];
  }

  /**
   * Stores the caller's array reference, so later changes to that array show up here.
   */
  public CertificatePolicies(PolicyInformation[] elements_)
  {
    this.elements = elements_;
  }

  public int getLength() {
    return (elements.length);
  }

  /**
   * A null array equals only a null array; otherwise the lengths must match and the slots are
   * compared in order, where a null slot matches only a null slot.
   */
  public boolean equals(Object o) {
    boolean flag = AlgorithmIdentifier.breakFlag;
    if (this == o) return true;

    if (!(o instanceof CertificatePolicies)) return false;
    CertificatePolicies that = (CertificatePolicies) o;

    PolicyInformation[] elemArray = that.elements;

    if ((elements == null) && (elemArray != null)) return false;

    if ((elements != null) && (elemArray == null)) return false;

    if ((elements == null) && (elemArray == null)) return true;

    if (elements.length != elemArray.length) return false;

    for (int i = 0; i < elements.length; ++i) {
      if ((elements[i] == null) && (elemArray[i] != null)) return false;

      if ((elemArray[i] == null) && (elements[i] != null)) return false;

      if ((elemArray[i] == null) && (elements[i] == null)) {
        if (flag) break;
      }
      else if (!(elements[i].equals(elemArray[i]))) return false;
      if (flag) break;
    }
    return true;
  }

  /**
   * Null slots are skipped, and a null array hashes to 1.
   */
  public int hashCode() {
    boolean flag = AlgorithmIdentifier.breakFlag;
    int _hashCode = 1;
    if (elements != null)
      for (int i = 0; i < elements.length; ++i) {
        if (elements[i] != null) {
          _hashCode = 31 * _hashCode + elements[i].hashCode();
        }

        if (flag) break;
      }

    return _hashCode;
  }

  public void decode(Asn1BerDecodeBuffer _buf, boolean _expl, int _implTagLength)
      throws Asn1Exception, IOException
  {
    boolean flag = AlgorithmIdentifier.breakFlag;
    int _implicitLength = _implTagLength;
    if (_expl) {
      _implicitLength = matchTag(_buf, Asn1Tag.SEQUENCE);
    }
    LinkedList _list = new LinkedList();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_buf, _implicitLength);
    // Each element decodes with explicit tagging and reads its own SEQUENCE tag and length, so
    // this zero is not an element size.
    int _firstLength = 0;

    // An empty sequence makes no passes and leaves the list empty, which the size check below then
    // rejects.
    while (!(_context.expired())) {
      PolicyInformation _elem = new PolicyInformation();


      _elem.decode(_buf, true, _firstLength);

      _list.add(_elem);
      if (flag)
      {
          break;
      }
    }

    elements = new PolicyInformation[_list.size()];
    _list.toArray(elements);
    if (elements.length < 1) {
      throw new Asn1ConsVioException(decodedStrings[1], elements.length);
    }
  }

  public int encode(Asn1BerEncodeBuffer _buf, boolean _expl)
      throws Asn1Exception
  {
    boolean flag = AlgorithmIdentifier.breakFlag;
    // Checked before anything is written, so a rejected value leaves the buffer untouched.
    if (elements.length < 1) {
      throw new Asn1ConsVioException(decodedStrings[0], elements.length);
    }

    int _totalLength = 0;
    // Reverse order: for [A, B], B is written first and A second, and the output reads A then B.
    int i = elements.length - 1;

    while (i >= 0) {
      _totalLength += elements[i].encode(_buf, true);
      --i;
      if (flag) break;
    }

    if (_expl) {
      _totalLength += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLength);
    }

    return _totalLength;
  }

  /**
   * Each element prints at the same level under the name plus its index, for example x0 and x1 for
   * the name x.
   */
  public void print(PrintStream _out, String _varName, int _level) {
    boolean flag = AlgorithmIdentifier.breakFlag;
    if (elements != null)
      for (int i = 0; i < elements.length; ++i) {
        String _var = _varName + "" + i + "";
        elements[i].print(_out, _var, _level);
        if (flag) break;
      }
  }

  /**
   * Slot 0 holds the encode size message and slot 1 the decode size message.
   */
  private static final String[] decodedStrings = new String[2];
  // Fills the string table by XOR-decoding each entry, then registers the runtime key
  static {
    String[] strings = decodedStrings;
    int index = 0;
    String str = "";
    int key = -1;
    decodeLoop:
    while (true) {
      // The first pass (key -1) fills slot 0 and goes on to slot 1; the second pass fills slot 1,
      // and case 0 then registers the key and ends the loop.
      int i = key;
      char[] elemArray = str.toCharArray();
      int elemLen = elemArray.length;
      char ch;
      int j = 0;
      while (j < elemLen) {
        ch = elemArray[j];
        int k = j % 5;
        // The mask depends on j % 5, so characters five positions apart use the same mask.
        int mask = (k == 3) ? 56 : (k == 2) ? 23 : (k == 1) ? 78 : (k == 0) ? 19 : 54;

        elemArray[j] = (char)(ch ^ mask);
        ++j;
      }

      String sid = new String(elemArray).intern();
      strings[index] = sid;
      switch (i)
      {
        case 0:
          setKey(CryptoKeyHolder.keyConstant);
          break decodeLoop;
        default:
          index = 1; str = ""; key = 0; break;
      }
    }
  }
}
