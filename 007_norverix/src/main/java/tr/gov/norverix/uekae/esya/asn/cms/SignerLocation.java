/*
 * Converts an ASN.1 SEQUENCE of three optional, context-tagged elements ([0] and [1]
 * DirectoryString, [2] PostalAddress) between BER bytes and the public fields. decode clears the
 * fields with init, then tries each tag in order and checks each element's length. encode writes
 * the elements in reverse, each wrapped in its context tag, and can add the outer SEQUENCE header.
 * A static initializer fills the labels that print uses and then calls setKey once, when the class
 * loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.DirectoryString;

/**
* SignerLocation sequence
*/
public class SignerLocation extends Asn1Type {

  private final static long serialVersionUID = 0x37L;
  // Elements
  public DirectoryString countryName;
  /**
   * A null field means the element is absent: encode skips it, and decode leaves it null when its
   * tag is missing.
   */
  public DirectoryString localityName;
  public PostalAddress postalAdddress;

  /** Constructors */
  public SignerLocation() { init(); }

  /**
   * Does not call init, so any argument may be null and that element is then treated as absent.
   */
  public SignerLocation(DirectoryString newCountryName,
                        DirectoryString newLocalityName,
                        PostalAddress newPostalAddress)
  {
    countryName = newCountryName;
    localityName = newLocalityName;
    postalAdddress = newPostalAddress;
  }

  /**
   * decode calls this first, so a reused object keeps no elements from an earlier decode.
   */
  public void init()
  {countryName = null;
   localityName = null;
   postalAdddress = null;
  }

  /**
   * With explicit true the SEQUENCE tag and its length are read from buf; otherwise implLen bounds
   * the contents.
   */
  public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implLen)
                throws Asn1Exception, IOException
  {
    Asn1BerDecodeContext sctxt;
    int vlen = implLen;
    Asn1Tag val;
    IntHolder dlen;
    int itemLen;
    int totalItemLen;

    /* If explicit tag specified, read it; otherwise the implicit length is used. */
    if (explicit) {
      vlen = matchTag(buf, Asn1Tag.SEQUENCE); }

    /* Initialize decode */
    try {
      init();
      // The context limits element matching to vlen bytes, so matchElemTag reports no match once
      // the sequence ends.
      sctxt = new Asn1BerDecodeContext(buf, vlen);
      dlen = new IntHolder();

      /* Decode field # 0 countryName (class = CONTEXT, form = CONSTRUCTED, tag = 0) */
      if (sctxt.matchElemTag((short) 128, (short) 32, 0, dlen, true)) {
        // The position is saved before decoding so the bytes consumed can be compared with the [0]
        // wrapper's length.
        itemLen = buf.getByteCount();
        countryName = new DirectoryString();
        // true makes the DirectoryString read its own tag inside the [0] wrapper.
        countryName.decode(buf, true, dlen.value);
        totalItemLen = buf.getByteCount() - itemLen;
        // For example, if [0] declares 12 bytes but only 10 were consumed, this throws; -9999
        // marks an indefinite length and skips the check.
        if (totalItemLen != dlen.value && dlen.value != -9999) {
          throw new Asn1InvalidLengthException();  }
      }
      /* Decode field # 1 localityName (class = CONTEXT, form = CONSTRUCTED, tag = 1) */
      if (sctxt.matchElemTag((short) 128, (short) 32, 1, dlen, true)) {
        itemLen = buf.getByteCount();
        localityName = new DirectoryString();
        localityName.decode(buf, true, dlen.value);
        totalItemLen = buf.getByteCount() - itemLen;
        if (totalItemLen != dlen.value && dlen.value != -9999) {
          throw new Asn1InvalidLengthException();  }
      }
      /* Decode field # 2 postalAdddress (class = CONTEXT, form = CONSTRUCTED, tag = 2) */
      if (sctxt.matchElemTag((short) 128, (short) 32, 2, dlen, true)) {
        itemLen = buf.getByteCount();
        postalAdddress = new PostalAddress();
        postalAdddress.decode(buf, true, dlen.value);
        totalItemLen = buf.getByteCount() - itemLen;
        if (totalItemLen != dlen.value && dlen.value != -9999) {
          throw new Asn1InvalidLengthException();  }
      }

      /* A remaining element with a known tag is out of order */
      if (!sctxt.expired()) {
        // peekTag reads the next tag without consuming it; remaining elements with unknown tags
        // are ignored.
        val = buf.peekTag();
        if (val.equals((short) 128, (short) 32, 0)
            || val.equals((short) 128, (short) 32, 1)
            || val.equals((short) 128, (short) 32, 2)) {
          // A known tag left over means the order was broken, for example [0] appearing after [1]
          // was decoded.
          throw new Asn1SeqOrderException(); }
	  }
  }
  catch (Asn1Exception ex) { throw ex; }

  }

  /**
   * Returns the total number of bytes written, including the SEQUENCE header when explicit is
   * true.
   */
  public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
                throws Asn1Exception
  {
    int valLen = 0;
    int totalItemLen;

    /* Encode field #2 postalAdddress (class = CONTEXT, form = CONSTRUCTED, tag = 2) */
    if (postalAdddress != null) {
      // The BER encode buffer fills from the end, so fields go in reverse and [0] comes out first;
      // the inner call writes its own tag before the [2] wrapper is added in front.
      totalItemLen = postalAdddress.encode(buf, true);
      totalItemLen += buf.encodeTagAndLength((short) 128, (short) 32, 2, totalItemLen);
      valLen += totalItemLen;  }

    /* Encode field #1 localityName (class = CONTEXT, form = CONSTRUCTED, tag = 1) */
    if (localityName != null) {
      totalItemLen = localityName.encode(buf, true);
      totalItemLen += buf.encodeTagAndLength((short) 128, (short) 32, 1, totalItemLen);
      valLen += totalItemLen;  }

    /* Encode field #0 countryName (class = CONTEXT, form = CONSTRUCTED, tag = 0) */
    if (countryName != null) {
      totalItemLen = countryName.encode(buf, true);
      totalItemLen += buf.encodeTagAndLength((short) 128, (short) 32, 0, totalItemLen);
      valLen += totalItemLen;  }

  /* Encode the value tag and length */
  if (explicit) {
    // valLen sums all the elements, so for elements of 10 and 14 bytes the header states length 24
    // and its size is added on top.
    valLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, valLen); }

  return(valLen);
  }

  /* Print this object to a stream. */
  @Override
  public void print(PrintStream out, String varName, int level)
  {

    indent(out, level);
    out.println(varName + labels[1]);
    if (countryName != null)
      countryName.print(out, labels[2], level+1);
    if (localityName != null)
      localityName.print(out, labels[3], level+1);
    if (postalAdddress != null)
      postalAdddress.print(out, labels[0], level+1);
    indent(out, level);
    out.println("");
  }

  private static final String[] labels = new String[4];

  static {
    String [] label = labels;
    int i = 0;
    String str = "";
    int state = -1;
    // State runs from -1 to 2, storing indices 0, 1, 2 and 3 in turn and then breaking, so all
    // four entries are set.
    while (true) {
      // Decode the current entry in place; the first character is always processed
      char[] val = str.toCharArray();
      int n = val.length;
      int ix = 0;
      if (val.length > 0) do {
        // Each character is XORed with one of five constants, picked by its position mod 5.
        switch (ix % 5) {
          case 0: val[ix] ^= 0x1B; break;
          case 1: val[ix] ^= 0x6A; break;
          case 2: val[ix] ^= 0x7B; break;
          case 3: val[ix] ^= 0x14; break;
          default: val[ix] ^= 0x5D; break;
        }
        ix++;
      } while (ix < n);
      str = new String(val).intern();
      switch (state) {
        case 0: label[i] = str; label = labels; i = 2; str = ""; state = 1; continue;
        case 1: label[i] = str; label = labels; i = 3; str = ""; state = 2; continue;
        case 2: label[i] = str; break;
        default: label[i] = str; label = labels; i = 1; str = ""; state = 0; continue;
      }
      break;
    }
    setKey(CertIdKeyConstants.key);
  }
}
