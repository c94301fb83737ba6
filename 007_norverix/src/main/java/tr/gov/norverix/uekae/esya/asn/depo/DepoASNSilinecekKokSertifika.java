/*
 * Reads and writes a BER SEQUENCE of four required context-tagged elements: an octet string [0],
 * an integer [1], and two constructed Name values [2] and [3]. The four public fields are the
 * shared state: decode fills them in tag order 0 to 3, and encode reads them. Encode writes the
 * fields from last to first and only then the SEQUENCE header, because the BER encode buffer is
 * filled from the end backwards. The static labels table gives the names used in missing-element
 * errors and in print.
 */
package tr.gov.norverix.uekae.esya.asn.depo;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Name;

/** 
 * ASN.1 "DepoASNSilinecekKokSertifika" type.
 */
public class DepoASNSilinecekKokSertifika extends Asn1Type {

  private static final long serialVersionUID = 55L;


  public Asn1OctetString kokSertifikaValue;

  public Asn1BigInteger kokSerialNumber;

  public Name kokIssuerName;

  public Name kokSubjectName;

  private static final String[] labels;

  static {
    // labels are stored XOR-encoded and decoded once here
    String[] sta = new String[13];
    // Each character is XORed with one of five masks picked by its position mod 5. For example,
    // the character at offset 7 gives 7 % 5 = 2, so it uses the third mask.
    String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
    for (int index = 0; index < encoded.length; index++) {
      char[] a = encoded[index].toCharArray();
      int off = 0;
      // The length guard is needed because a do-while body runs at least once, and without it the
      // body would read a[0] of an empty array.
      if (a.length > 0) do {
        int mask;
        switch (off % 5) {
          case 0:
            mask = 0x67;
            break;
          case 1:
            mask = 0x33;
            break;
          case 2:
            mask = 0x3D;
            break;
          case 3:
            mask = 0x6E;
            break;
          default:
            mask = 0x66;
            break;
        }
        a[off] = (char) (a[off] ^ mask);
        off++;
      } while (off < a.length);
      sta[index] = new String(a).intern();
    }
    labels = sta;
    setKey(KeyHolder.key);
  }


  /**
   * Leaves all four fields null, so encode throws until every field is set.
   */
  public DepoASNSilinecekKokSertifika() {
    init();
  }


  /**
   * Stores the given references as they are, with no null checks; a null here only fails later, in
   * encode.
   */
  public DepoASNSilinecekKokSertifika(
    Asn1OctetString kokSertifikaValue_,
    Asn1BigInteger kokSerialNumber_,
    Name kokIssuerName_,
    Name kokSubjectName_
    ) {

    kokSertifikaValue = kokSertifikaValue_;
    kokSerialNumber = kokSerialNumber_;
    kokIssuerName = kokIssuerName_;
    kokSubjectName = kokSubjectName_;
  }


  /**
   * Wraps the raw bytes in a new Asn1OctetString; the other three arguments are stored as given.
   */
  public DepoASNSilinecekKokSertifika(
    byte[] kokSertifikaValue_,
    Asn1BigInteger kokSerialNumber_,
    Name kokIssuerName_,
    Name kokSubjectName_
    ) {

    kokSertifikaValue = new Asn1OctetString(kokSertifikaValue_);
    kokSerialNumber = kokSerialNumber_;
    kokIssuerName = kokIssuerName_;
    kokSubjectName = kokSubjectName_;
  }


  public void init() {

    kokSertifikaValue = null;

    kokSerialNumber = null;

    kokIssuerName = null;

    kokSubjectName = null;
  }


  public void decode(
    Asn1BerDecodeBuffer buffer, boolean explicit
    , int implicitLength
    )  throws Asn1Exception, IOException {

    int branchFlag = KokSertifikaTipi.branchFlag;
    int length;

    int lengthLimit;
    Asn1BerDecodeContext context;
    IntHolder lenHolder;

    try {
      // With explicit set, matchTag consumes the outer SEQUENCE tag and returns its content
      // length; otherwise the caller has already read the tag and passes the length in.
      length = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

      lengthLimit = length;
      // Clearing the fields first means values from an earlier decode on the same object never
      // survive into this one.
      init();
      // The context limits element matching to the SEQUENCE content, and lenHolder receives each
      // matched element's length.
      context = new Asn1BerDecodeContext(buffer, lengthLimit);
      lenHolder = new IntHolder();
      // Looks for context class (0x80), primitive (0x00), tag number 0; if it is absent, decoding
      // stops with a missing-required error.
      if (!context.matchElemTag((short)0x0080, (short)0x00, 0, lenHolder, true))
        throw new Asn1MissingRequiredException(buffer, labels[7]);

      {
        // The buffer's byte count before and after the nested decode must differ by exactly the
        // declared length, unless lenHolder holds -9999.
        int nestedStopLength = buffer.getByteCount();
        kokSertifikaValue = new Asn1OctetString();
        kokSertifikaValue.decode(buffer, false, lenHolder.value);

        nestedStopLength = buffer.getByteCount() - nestedStopLength;
        if (nestedStopLength != lenHolder.value && lenHolder.value != -9999) {
          throw new Asn1InvalidLengthException();
        }
      }
      // a set branch flag rejects the element that was just decoded
      if (branchFlag != 0)
        throw new Asn1MissingRequiredException(buffer, labels[7]);

      // Tag [1] is primitive, like [0], but this element gets no consumed-length check.
      if (context.matchElemTag((short)0x0080, (short)0x00, 1, lenHolder, true)) {
        kokSerialNumber = new Asn1BigInteger();
        kokSerialNumber.decode(buffer, false, lenHolder.value);
      }
      else throw new Asn1MissingRequiredException(buffer, labels[8]);
      if (branchFlag != 0)
        throw new Asn1MissingRequiredException(buffer, labels[8]);

      // 0x20 marks a constructed encoding, which is needed because a Name holds nested elements.
      if (context.matchElemTag((short)0x0080, (short)0x20, 2, lenHolder, true)) {
        int nestedStopLength = buffer.getByteCount();
        kokIssuerName = new Name();
        kokIssuerName.decode(buffer, false, lenHolder.value);

        nestedStopLength = buffer.getByteCount() - nestedStopLength;
        if (nestedStopLength != lenHolder.value && lenHolder.value != -9999) {
          throw new Asn1InvalidLengthException();
        }
      }
      else 
        throw new Asn1MissingRequiredException(buffer, labels[6]);
      if (branchFlag != 0)
        throw new Asn1MissingRequiredException(buffer, labels[6]);

      if (!context.matchElemTag((short)0x0080, (short)0x20, 3, lenHolder, true))
        throw new Asn1MissingRequiredException(buffer, labels[5]);

      {
        int nestedStopLength = buffer.getByteCount();
        kokSubjectName = new Name();
        kokSubjectName.decode(buffer, false, lenHolder.value);

        nestedStopLength = buffer.getByteCount() - nestedStopLength;
        if (nestedStopLength != lenHolder.value && lenHolder.value != -9999) {
          throw new Asn1InvalidLengthException();
        }
      }
      if (branchFlag != 0)
        throw new Asn1MissingRequiredException(buffer, labels[5]);

      // Content left after the four elements is only rejected if it repeats one of tags [0] to
      // [3]; any other trailing tag is left unread and raises no error.
      if (!context.expired()) {
        Asn1Tag tag = buffer.peekTag();

        if (tag.equals((short)0x0080, (short)0x00, 0) || tag.equals((short)0x0080, (short)0x00, 1) || tag.equals((short)0x0080, (short)0x20, 2) || tag.equals((short)0x0080, (short)0x20, 3))
          throw new Asn1SeqOrderException();
      }

    }
    catch (Asn1Exception ex) {

      throw ex;
    }
  }


  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
  {

    int branchFlag = KokSertifikaTipi.branchFlag;

    // totalLength adds up each element's content plus its tag and length header. For example, a
    // 10-byte Name gets a one-byte tag and a one-byte short-form length, so it adds 12.
    int totalLength = 0;
    int valueLength = 0;

    try {
      if (kokSubjectName != null) {
        valueLength = kokSubjectName.encode(buffer, false);
        valueLength += buffer.encodeTagAndLength((short)0x0080, (short)0x20, 3, valueLength);
        totalLength += valueLength;
      }
      else
        throw new Asn1MissingRequiredException(labels[11]);
      // a set branch flag rejects the element that was just encoded
      if (branchFlag != 0)
        throw new Asn1MissingRequiredException(labels[11]);

      if (kokIssuerName != null) {
        valueLength = kokIssuerName.encode(buffer, false);
        valueLength += buffer.encodeTagAndLength((short)0x0080, (short)0x20, 2, valueLength);
        totalLength += valueLength;
      }
      else {
        throw new Asn1MissingRequiredException(labels[12]);
      }
      if (branchFlag != 0)
        throw new Asn1MissingRequiredException(labels[12]);

      if (kokSerialNumber != null) {
        valueLength = kokSerialNumber.encode(buffer, false);
        valueLength += buffer.encodeTagAndLength((short)0x0080, (short)0x00, 1, valueLength);
        totalLength += valueLength;
      }
      else throw new Asn1MissingRequiredException(labels[10]); 
      if (branchFlag != 0)
        throw new Asn1MissingRequiredException(labels[10]);

      if (kokSertifikaValue != null) {
        valueLength = kokSertifikaValue.encode(buffer, false);
        valueLength += buffer.encodeTagAndLength((short)0x0080, (short)0x00, 0, valueLength);
        totalLength += valueLength;
      }
      else throw new Asn1MissingRequiredException(labels[9]);
      if (branchFlag != 0)
        throw new Asn1MissingRequiredException(labels[9]);
    }
    catch (Asn1Exception ex) { 
      throw ex;
    }


    // Only an explicit encode adds the SEQUENCE tag and length; an implicit caller writes its own
    // tag around the returned length.
    if (explicit) {
      totalLength += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLength);
    }

    return totalLength;
  }


  @Override
  public void print(PrintStream _out, String _varName, int _level) {

    try {

      // Writes the variable name with a header label, then each non-null field one level deeper;
      // null fields are skipped silently.
      indent(_out, _level);
      _out.println(_varName + labels[2]);

      if (kokSertifikaValue != null) {
        kokSertifikaValue.print(_out, labels[3], _level + 1);
      }

      if (kokSerialNumber != null) {
        kokSerialNumber.print(_out, labels[0], _level + 1);
      }

      if (kokIssuerName != null) {
        kokIssuerName.print(_out, labels[4], _level + 1);
      }

      if (kokSubjectName != null) {
        kokSubjectName.print(_out, labels[1], _level + 1);
      }
      // The closing line is indented back to the caller's level.
      indent(_out, _level);
      _out.println("");
    }
    catch (Asn1InvalidLengthException ex) {

      throw ex;
    }
  }

}
