/*
 * Holds three optional algorithm identifiers as an ASN.1 SEQUENCE whose elements carry context
 * tags [0], [1] and [2], each wrapping an AlgorithmIdentifier. decode first resets every field to
 * null through init, then reads whichever tagged elements appear in order, so a missing element
 * leaves its field null. encode writes the non-null fields and returns the byte count, and print
 * lists the present fields under labels from a static table.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class RSAES_OAEP_params extends Asn1Type {

  public AlgorithmIdentifier hashAlgorithm;
  public AlgorithmIdentifier maskGenAlgorithm;
  public AlgorithmIdentifier pSourceAlgorithm;

  //--constructors----------------------------

  public RSAES_OAEP_params() {
    init();
  }


  /**
   * Stores the given references as they are; any of them may be null, and encode then leaves that
   * element out.
   */
  public RSAES_OAEP_params(AlgorithmIdentifier hashAlgorithm_, AlgorithmIdentifier maskGenAlgorithm_, AlgorithmIdentifier pSourceAlgorithm_) {
    hashAlgorithm = hashAlgorithm_;
    maskGenAlgorithm = maskGenAlgorithm_;
    pSourceAlgorithm = pSourceAlgorithm_;
  }


  //---init-------------------------------------------------------------------------

  public void init() {
    hashAlgorithm = null;

    maskGenAlgorithm = null;

    pSourceAlgorithm = null;

  }

  //---decode---------------------------------------------------------------------

  public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implLen)
          throws Asn1Exception, IOException {

    int len;

    // With explicit set, the outer SEQUENCE tag is read here and its length is used; otherwise the
    // caller has already consumed the tag and passes the length in implLen.
    if (explicit)
      len = matchTag(_b, Asn1Tag.SEQUENCE);
    else
      len = implLen;

    init();

    Asn1BerDecodeContext _c = new Asn1BerDecodeContext(_b, len);

    IntHolder _l = new IntHolder();



    // (short) 128 and (short) 32 select the context-specific, constructed tag, here with number 0;
    // on a match the element length lands in _l, and the inner AlgorithmIdentifier reads its own
    // SEQUENCE tag because explicit is true.
    if ( _c.matchElemTag((short) 128, (short) 32, 0, _l, true)) {
      hashAlgorithm = new AlgorithmIdentifier();
      hashAlgorithm.decode(_b, true, _l.value);
    }



    if ( _c.matchElemTag((short) 128, (short) 32, 1, _l, true)) {
      maskGenAlgorithm = new AlgorithmIdentifier();
      maskGenAlgorithm.decode(_b, true, _l.value);
    }



    if ( _c.matchElemTag((short) 128, (short) 32, 2, _l, true)) {
      pSourceAlgorithm = new AlgorithmIdentifier();
      pSourceAlgorithm.decode(_b, true, _l.value);
    }



    // Leftover elements are rejected only when they carry one of the three known tags, for example
    // [0] appearing after [1]; any other trailing tag passes without error.
    if (!_c.expired()) {
      Asn1Tag tag = _b.peekTag();

      // a known element left over means the elements were out of order
      if (tag.equals((short) 128, (short) 32, 0)
          || tag.equals((short) 128, (short) 32, 1)
          || tag.equals((short) 128, (short) 32, 2)) {
        throw new Asn1SeqOrderException();
      }

    }
  }


  //---encode---------------------------------------------------------------------

  public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
          throws Asn1Exception {

    int _len = 0;


    // Elements are encoded last to first, and each content goes in before its tag and length,
    // because the buffer fills from the end; the tag's length is the content size _l just
    // returned.
    if (pSourceAlgorithm != null) {
      int _l = pSourceAlgorithm.encode(_b, true);
      _len += _l;
      _len += _b.encodeTagAndLength((short) 128, (short) 32, 2, _l);
    }


    if (maskGenAlgorithm != null) {
      int _l = maskGenAlgorithm.encode(_b, true);
      _len += _l;
      _len += _b.encodeTagAndLength((short) 128, (short) 32, 1, _l);
    }


    if (hashAlgorithm != null) {
      int _l = hashAlgorithm.encode(_b, true);
      _len += _l;
      _len += _b.encodeTagAndLength((short) 128, (short) 32, 0, _l);
    }


    // The SEQUENCE header covers the summed length of all elements, so it is written last and only
    // when explicit is true.
    if (explicit) {
      _len += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _len);
    }
    return _len;
  }


  @Override
  public  void print(PrintStream _out, String _varName, int _level)
  {
    try {

      // Each present element prints one level deeper than this header line; the catch blocks
      // rethrow the same exception unchanged.
      indent(_out, _level);
      _out.println(_varName + fieldNames[0]);
      if (hashAlgorithm != null)
        hashAlgorithm.print(_out, fieldNames[1], _level+1);
    } catch(Asn1SeqOrderException se) { throw se; }

    try {

      if (maskGenAlgorithm != null)
        maskGenAlgorithm.print(_out, fieldNames[2], _level+1);
    } catch(Asn1SeqOrderException se) { throw se; }

    try {

      if (pSourceAlgorithm != null)
        pSourceAlgorithm.print(_out, fieldNames[3], _level+1);
    } catch(Asn1SeqOrderException se) { throw se; }

    indent(_out, _level); _out.println("");
  }

  private static final long serialVersionUID = 55L;
  private static final String[] fieldNames;

  static {
    // the field labels are stored XOR-encoded
    String[] encoded = {"", "", "", ""};
    int[] k = {99, 63, 104, 55, 51};
    String[] names = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      for (int i = 0; i < chars.length; i++) {
        // Each label character is XORed with k[i % 5], so the sixth character, at index 5, uses
        // k[0].
        chars[i] ^= k[i % 5];
      }
      names[n] = new String(chars).intern();
    }
    fieldNames = names;
    setKey(AlgorithmKeys.KEY);
  }
} // end class RSAES_OAEP_params
