/*
 * Represents a SEQUENCE of issuer GeneralNames followed by an INTEGER serial number, with BER
 * decode, encode and print. decode checks the tag of each field in order within a context limited
 * to the sequence length, and throws if either field is absent. encode emits the serial number
 * before the issuer and then the header, since the header length depends on both, which leaves the
 * issuer first in the encoding. The public fields can be filled by the constructor or directly;
 * init resets them to null.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class IssuerSerial extends Asn1Type {
  /**
   * Starts with both fields null; encode throws until both are assigned.
   */
  public IssuerSerial () {
      init ();
  }

  public IssuerSerial (GeneralNames issuer,
                       Asn1BigInteger serialNumber)
  {
    this.issuer = issuer;
    this.serialNumber = serialNumber;
  }

  public void init () {
    issuer = null;
    serialNumber = null;
  }

  public void decode (Asn1BerDecodeBuffer decodeBuffer,
                      boolean explicit,
                      int totalLength) throws Asn1Exception, IOException
  {
    int _len_;
    // With explicit true the SEQUENCE tag is matched here; otherwise totalLength is the content
    // length of a tag the caller already read.
    if (explicit) {
      _len_ = matchTag (decodeBuffer, Asn1Tag.SEQUENCE);
    }
    else {
      _len_ = totalLength;
    }
    // Resets the fields so nothing from an earlier decode remains on this object.
    init ();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext (decodeBuffer,
        _len_);
    IntHolder lenHolder = new IntHolder ();

    // GeneralNames must open the content as a universal constructed SEQUENCE (tag 16); its length
    // goes into lenHolder.
    if (! (context.matchElemTag ((short) 0, (short) 32, 16, lenHolder, false))) {
      throw new Asn1MissingRequiredException (decodeBuffer, fieldLabels[6]);
    }

    issuer = new GeneralNames ();
    issuer.decode (decodeBuffer, true, lenHolder.value);

    // Next must come the serial number as a universal primitive INTEGER (tag 2).
    if (! (context.matchElemTag((short) 0, (short) 0, 2, lenHolder, false))) {
      throw new Asn1MissingRequiredException (decodeBuffer, fieldLabels[5]);
    }

    serialNumber = new Asn1BigInteger ();
    serialNumber.decode (decodeBuffer, true, lenHolder.value);

    // When content remains, a further SEQUENCE or INTEGER is treated as an element out of order
    // and throws Asn1SeqOrderException.
    if (!context.expired ()) {
      Asn1Tag tag = decodeBuffer.peekTag ();
      if (tag.equals ((short) 0, (short) 32, 16) ||
          tag.equals ((short) 0, (short) 0, 2)) {
        throw new Asn1SeqOrderException ();
      }
    }
    // For an indefinite length (-9999) the closing end-of-contents marker is matched, but only
    // when this call consumed the SEQUENCE header.
    if (explicit && (_len_ == -9999)) {
      matchTag (decodeBuffer, Asn1Tag.EOC);
    }
  }

  public int encode (Asn1BerEncodeBuffer encodeBuffer,
                     boolean explicit) throws Asn1Exception
  {
    int _size_ = 0;

    // Example: a 4-byte serial number and a 20-byte GeneralNames make 24 content bytes; with
    // explicit, a two-byte header brings the result to 26.
    if (serialNumber == null) {
      throw new Asn1MissingRequiredException (fieldLabels[0]);
    }
    _size_ += serialNumber.encode (encodeBuffer, true);

    if (issuer == null) {
      throw new Asn1MissingRequiredException (fieldLabels[1]);
    }
    _size_ += issuer.encode (encodeBuffer, true);

    // When not explicit, the caller adds its own tag around these content bytes.
    if (explicit) {
      _size_ += encodeBuffer.encodeTagAndLength (Asn1Tag.SEQUENCE, _size_);
    }
    return _size_;
  }

  public GeneralNames issuer;
  public Asn1BigInteger serialNumber;

  private static final long serialVersionUID = 55;
  // Labels are stored masked; each character is XORed with the mask at its position modulo five
  private static final char[] LABEL_MASK = { 109, 58, 56, 55, 123 };
  private static final String[] fieldLabels = new String[]
      { unmask (""), unmask (""), unmask (""), unmask (""), unmask (""), unmask (""),
      unmask ("")};

  static {
    setKey (CipherKeys.CvcKeyConstants);
  }

  private static String unmask (String masked) {
    char[] chars = masked.toCharArray ();
    for (int i = 0; i < chars.length; i++) {
      chars[i] ^= LABEL_MASK[i % LABEL_MASK.length];
    }
    return new String (chars).intern ();
  }

  /**
   * Writes the heading label, then each field that is set, one indent level deeper.
   */
  @Override
  public void print (PrintStream ps, String prefix, int indent) {
    indent (ps, indent);
    ps.println (prefix + fieldLabels[2]);
    if (issuer != null) {
      issuer.print (ps, fieldLabels[3], indent + 1);
    }
    if (serialNumber != null) {
      serialNumber.print (ps, fieldLabels[4], indent + 1);
    }
    indent (ps, indent);
    ps.println ("");
  }
}
