/*
 * Holds the header fields of a PKI message and converts them to and from BER. decode reads a
 * SEQUENCE in a fixed order: a required INTEGER version, two required GeneralName choices, then
 * optional elements under explicit context tags [0] to [8]. It rejects any of those tags turning
 * up again after the optional part. encode writes the same elements from last to first and throws
 * when a required one is null, while print walks the fields in declaration order. Error messages
 * and print labels come from a shared string table that is filled once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class PKIHeader
  extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  /**
   * pvno, sender and recipient are required: decode throws when any is absent and encode throws
   * when any is null. Every other field is optional and stays null when its element is absent.
   */
  public PKIHeader_pvno pvno;
  public GeneralName sender;
  public GeneralName recipient;
  public Asn1GeneralizedTime messageTime;
  public AlgorithmIdentifier protectionAlg;
  public Asn1OctetString senderKID;
  public Asn1OctetString recipKID;
  public Asn1OctetString transactionID;
  public Asn1OctetString senderNonce;
  public Asn1OctetString recipNonce;
  public PKIFreeText freeText;
  public PKIHeader_generalInfo generalInfo;

  public PKIHeader()
  {
    init();
  }

  public PKIHeader(PKIHeader_pvno pvno_, GeneralName sender_, GeneralName recipient_, Asn1GeneralizedTime messageTime_, AlgorithmIdentifier protectionAlg_, Asn1OctetString senderKID_, Asn1OctetString recipKID_, Asn1OctetString transactionID_, Asn1OctetString senderNonce_, Asn1OctetString recipNonce_, PKIFreeText freeText_, PKIHeader_generalInfo generalInfo_) {
    this.pvno = pvno_;
    this.sender = sender_;
    this.recipient = recipient_;
    this.messageTime = messageTime_;
    this.protectionAlg = protectionAlg_;
    this.senderKID = senderKID_;
    this.recipKID = recipKID_;
    this.transactionID = transactionID_;
    this.senderNonce = senderNonce_;
    this.recipNonce = recipNonce_;
    this.freeText = freeText_;
    this.generalInfo = generalInfo_;
  }

  public PKIHeader(PKIHeader_pvno pvno_, GeneralName sender_, GeneralName recipient_) {
    this.pvno = pvno_;
    this.sender = sender_;
    this.recipient = recipient_;
  }

  /**
   * Unlike the first constructor, this one always creates new wrappers for pvno, messageTime and
   * the five octet-string fields. Those fields are therefore non-null afterwards, so encode writes
   * all of them; protectionAlg, freeText and generalInfo are stored as given.
   */
  public PKIHeader(long pvno_, GeneralName sender_, GeneralName recipient_, String messageTime_, AlgorithmIdentifier protectionAlg_, byte[] senderKID_, byte[] recipKID_, byte[] transactionID_, byte[] senderNonce_, byte[] recipNonce_, PKIFreeText freeText_, PKIHeader_generalInfo generalInfo_) {
    this.pvno = new PKIHeader_pvno(pvno_);
    this.sender = sender_;
    this.recipient = recipient_;
    this.messageTime = new Asn1GeneralizedTime(messageTime_);
    this.protectionAlg = protectionAlg_;
    this.senderKID = new Asn1OctetString(senderKID_);
    this.recipKID = new Asn1OctetString(recipKID_);
    this.transactionID = new Asn1OctetString(transactionID_);
    this.senderNonce = new Asn1OctetString(senderNonce_);
    this.recipNonce = new Asn1OctetString(recipNonce_);
    this.freeText = freeText_;
    this.generalInfo = generalInfo_;
  }

  /**
   * The optional fields keep their default null, so encode writes only pvno, sender and recipient
   * until the others are set.
   */
  public PKIHeader(long pvno_, GeneralName sender_, GeneralName recipient_) {
    this.pvno = new PKIHeader_pvno(pvno_);
    this.sender = sender_;
    this.recipient = recipient_;
  }

  /**
   * decode calls this before reading, so an optional element missing from new input cannot keep a
   * value left over from an earlier decode of the same object.
   */
  public void init() {
    this.pvno = null;
    this.sender = null;
    this.recipient = null;
    this.messageTime = null;
    this.protectionAlg = null;
    this.senderKID = null;
    this.recipKID = null;
    this.transactionID = null;
    this.senderNonce = null;
    this.recipNonce = null;
    this.freeText = null;
    this.generalInfo = null;
  }

  public void decode(Asn1BerDecodeBuffer b, boolean explicit, int implicitLen)
    throws Asn1Exception, IOException
  {
    int bytesDecoded = 0;
    int len = 0;
    // When explicit, the outer SEQUENCE tag is read here and its length bounds the content.
    // Otherwise the caller has already consumed the tag and passes the content length in
    // implicitLen.
    if (explicit) {
      len = matchTag(b, Asn1Tag.SEQUENCE);
    } else {
      len = implicitLen;
    }

    init();

    // The context is bounded by len, so expired() turns true once this sequence's content has been
    // consumed. The checks below rely on that to detect a missing element.
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(b, len);
    IntHolder lenHolder = new IntHolder();

    // pvno must come first with the universal primitive tag 2 (INTEGER); any other first tag
    // throws.
    if (!context.matchElemTag((short) 0, (short) 0, 2, lenHolder, false)) {
      throw new Asn1MissingRequiredException(b, stringTable[5]);
    }

    this.pvno = new PKIHeader_pvno();
    this.pvno.decode(b, true, lenHolder.value);

    if (!context.expired()) {
      Asn1Tag tag = b.peekTag();

      // The tag is only peeked, not consumed, so GeneralName.decode can read it to pick its
      // alternative. Accepted tags are context tags 0 to 8, constructed for 0, 3, 4 and 5 and
      // primitive for the rest; any other tag throws.
      if ((!tag.equals((short) 128, (short) 32, 0)) && 
        (!tag.equals((short) 128, (short) 0, 1)) && 
        (!tag.equals((short) 128, (short) 0, 2)) && 
        (!tag.equals((short) 128, (short) 32, 3)) && 
        (!tag.equals((short) 128, (short) 32, 4)) && 
        (!tag.equals((short) 128, (short) 32, 5)) && 
        (!tag.equals((short) 128, (short) 0, 6)) && 
        (!tag.equals((short) 128, (short) 0, 7)) && 
        (!tag.equals((short) 128, (short) 0, 8)))
      {
        throw new Asn1MissingRequiredException(b, stringTable[7]);
      }
      else
      {
        this.sender = new GeneralName();
        this.sender.decode(b, true, lenHolder.value);
      }

    }
    else
    {
      // Reaching the end of the content before sender throws with a different table entry than the
      // wrong-tag case above.
      throw new Asn1MissingRequiredException(b, stringTable[3]);
    }
    // recipient follows the same rules as sender, using its own pair of message entries.
    if (!context.expired()) {
      Asn1Tag tag = b.peekTag();

      if ((!tag.equals((short) 128, (short) 32, 0)) && 
        (!tag.equals((short) 128, (short) 0, 1)) && 
        (!tag.equals((short) 128, (short) 0, 2)) && 
        (!tag.equals((short) 128, (short) 32, 3)) && 
        (!tag.equals((short) 128, (short) 32, 4)) && 
        (!tag.equals((short) 128, (short) 32, 5)) && 
        (!tag.equals((short) 128, (short) 0, 6)) && 
        (!tag.equals((short) 128, (short) 0, 7)) && 
        (!tag.equals((short) 128, (short) 0, 8)))
      {
        throw new Asn1MissingRequiredException(b, stringTable[6]);
      }
      else
      {
        this.recipient = new GeneralName();
        this.recipient.decode(b, true, lenHolder.value);
      }

    }
    else
    {
      throw new Asn1MissingRequiredException(b, stringTable[4]);
    }

    // Each optional element is tried in tag order, and an absent tag leaves the field null. The
    // bytes the inner decode consumes must equal the length in the [0] header unless that length
    // is -9999. Example: a header declaring 17, with the inner time taking a 2-byte tag and length
    // plus 15 content bytes, passes; 16 consumed bytes would throw.
    if (context.matchElemTag((short) 128, (short) 32, 0, lenHolder, true)) {
      bytesDecoded = b.getByteCount();
      this.messageTime = new Asn1GeneralizedTime(true);
      this.messageTime.decode(b, true, lenHolder.value);

      bytesDecoded = b.getByteCount() - bytesDecoded;
      if ((bytesDecoded != lenHolder.value) && 
        (lenHolder.value != -9999)) {
        throw new Asn1InvalidLengthException();
      }
    }

    if (context.matchElemTag((short) 128, (short) 32, 1, lenHolder, true)) {
      bytesDecoded = b.getByteCount();
      this.protectionAlg = new AlgorithmIdentifier();
      this.protectionAlg.decode(b, true, lenHolder.value);

      bytesDecoded = b.getByteCount() - bytesDecoded;
      if ((bytesDecoded != lenHolder.value) && 
        (lenHolder.value != -9999)) {
        throw new Asn1InvalidLengthException();
      }
    }

    // senderKID and recipKID are decoded without the consumed-length comparison that the
    // neighbouring optional elements perform.
    if (context.matchElemTag((short) 128, (short) 32, 2, lenHolder, true)) {
      this.senderKID = new Asn1OctetString();
      this.senderKID.decode(b, true, lenHolder.value);
    }

    if (context.matchElemTag((short) 128, (short) 32, 3, lenHolder, true)) {
      this.recipKID = new Asn1OctetString();
      this.recipKID.decode(b, true, lenHolder.value);
    }

    if (context.matchElemTag((short) 128, (short) 32, 4, lenHolder, true)) {
      bytesDecoded = b.getByteCount();
      this.transactionID = new Asn1OctetString();
      this.transactionID.decode(b, true, lenHolder.value);

      bytesDecoded = b.getByteCount() - bytesDecoded;
      if ((bytesDecoded != lenHolder.value) && 
        (lenHolder.value != -9999)) {
        throw new Asn1InvalidLengthException();
      }
    }

    if (context.matchElemTag((short) 128, (short) 32, 5, lenHolder, true)) {
      bytesDecoded = b.getByteCount();
      this.senderNonce = new Asn1OctetString();
      this.senderNonce.decode(b, true, lenHolder.value);

      bytesDecoded = b.getByteCount() - bytesDecoded;
      if ((bytesDecoded != lenHolder.value) && 
        (lenHolder.value != -9999)) {
        throw new Asn1InvalidLengthException();
      }
    }

    if (context.matchElemTag((short) 128, (short) 32, 6, lenHolder, true)) {
      bytesDecoded = b.getByteCount();
      this.recipNonce = new Asn1OctetString();
      this.recipNonce.decode(b, true, lenHolder.value);

      bytesDecoded = b.getByteCount() - bytesDecoded;
      if ((bytesDecoded != lenHolder.value) && 
        (lenHolder.value != -9999)) {
        throw new Asn1InvalidLengthException();
      }
    }

    if (context.matchElemTag((short) 128, (short) 32, 7, lenHolder, true)) {
      bytesDecoded = b.getByteCount();
      this.freeText = new PKIFreeText();
      this.freeText.decode(b, true, lenHolder.value);

      bytesDecoded = b.getByteCount() - bytesDecoded;
      if ((bytesDecoded != lenHolder.value) && 
        (lenHolder.value != -9999)) {
        throw new Asn1InvalidLengthException();
      }
    }

    // generalInfo is the last element; this match passes false where the others pass true.
    if (context.matchElemTag((short) 128, (short) 32, 8, lenHolder, false)) {
      this.generalInfo = new PKIHeader_generalInfo();
      this.generalInfo.decode(b, true, lenHolder.value);
    }

    // If content remains and its next tag is any tag this header uses, an element is duplicated or
    // out of order, so decoding fails. Leftover content under other tags raises nothing here.
    if (!context.expired()) {
      Asn1Tag tag = b.peekTag();

      if ((tag.equals((short) 0, (short) 0, 2)) || 
        (tag.equals((short) 128, (short) 32, 0)) || 
        (tag.equals((short) 128, (short) 32, 1)) || 
        (tag.equals((short) 128, (short) 32, 2)) || 
        (tag.equals((short) 128, (short) 32, 3)) || 
        (tag.equals((short) 128, (short) 32, 4)) || 
        (tag.equals((short) 128, (short) 32, 5)) || 
        (tag.equals((short) 128, (short) 32, 6)) || 
        (tag.equals((short) 128, (short) 32, 7)) || 
        (tag.equals((short) 128, (short) 32, 8)))
      {
        throw new Asn1SeqOrderException();
      }
    }
  }

  /**
   * Returns the total number of bytes written, which includes the outer SEQUENCE tag and length
   * only when explicit is true.
   */
  public int encode(Asn1BerEncodeBuffer b, boolean explicit)
    throws Asn1Exception
  {
    int dataLength = 0;

    // Elements are encoded from last to first, the reverse of decode order, so each block's tag
    // and length are written after its content. Keep this order when adding fields. generalInfo
    // gets no [8] tag and length here, unlike elements [0] to [7].
    if (this.generalInfo != null) {
      dataLength += this.generalInfo.encode(b, true);
    }

    // Example: if freeText encodes to 10 bytes, the [7] header is one tag byte (0xA7, context
    // class, constructed, number 7) plus one short-form length byte. That adds 12 to dataLength.
    if (this.freeText != null) {
      int _totalLen = this.freeText.encode(b, true);
      dataLength += _totalLen;
      dataLength += b.encodeTagAndLength((short) 128, (short) 32, 7, _totalLen);
    }

    if (this.recipNonce != null) {
      int _totalLen = this.recipNonce.encode(b, true);
      dataLength += _totalLen;
      dataLength += b.encodeTagAndLength((short) 128, (short) 32, 6, _totalLen);
    }

    if (this.senderNonce != null) {
      int _totalLen = this.senderNonce.encode(b, true);
      dataLength += _totalLen;
      dataLength += b.encodeTagAndLength((short) 128, (short) 32, 5, _totalLen);
    }

    if (this.transactionID != null) {
      int _totalLen = this.transactionID.encode(b, true);
      dataLength += _totalLen;
      dataLength += b.encodeTagAndLength((short) 128, (short) 32, 4, _totalLen);
    }

    if (this.recipKID != null) {
      int _totalLen = this.recipKID.encode(b, true);
      dataLength += _totalLen;
      dataLength += b.encodeTagAndLength((short) 128, (short) 32, 3, _totalLen);
    }

    if (this.senderKID != null) {
      int _totalLen = this.senderKID.encode(b, true);
      dataLength += _totalLen;
      dataLength += b.encodeTagAndLength((short) 128, (short) 32, 2, _totalLen);
    }

    if (this.protectionAlg != null) {
      int _totalLen = this.protectionAlg.encode(b, true);
      dataLength += _totalLen;
      dataLength += b.encodeTagAndLength((short) 128, (short) 32, 1, _totalLen);
    }

    if (this.messageTime != null) {
      int _totalLen = this.messageTime.encode(b, true);
      dataLength += _totalLen;
      dataLength += b.encodeTagAndLength((short) 128, (short) 32, 0, _totalLen);
    }

    // Required elements are checked only after every optional element has already been written to
    // the buffer. A null recipient, sender or pvno therefore throws with partial output already in
    // b.
    if (this.recipient != null) {
      dataLength += this.recipient.encode(b, true);
    }
    else {
      throw new Asn1MissingRequiredException(stringTable[2]);
    }

    if (this.sender != null) {
      dataLength += this.sender.encode(b, true);
    }
    else {
      throw new Asn1MissingRequiredException(stringTable[0]);
    }

    if (this.pvno != null) {
      dataLength += this.pvno.encode(b, true);
    }
    else {
      throw new Asn1MissingRequiredException(stringTable[1]);
    }

    // Without explicit, only the content bytes are written and the caller must add the enclosing
    // tag and length.
    if (explicit) {
      dataLength += b.encodeTagAndLength(Asn1Tag.SEQUENCE, dataLength);
    }
    return dataLength;
  }

  @Override
  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + stringTable[20]);

    if (this.pvno != null) {
      this.pvno.print(_out, stringTable[15], _level + 1);
    }
    if (this.sender != null) {
      this.sender.print(_out, stringTable[12], _level + 1);
    }
    if (this.recipient != null) {
      this.recipient.print(_out, stringTable[17], _level + 1);
    }
    if (this.messageTime != null) {
      this.messageTime.print(_out, stringTable[8], _level + 1);
    }
    if (this.protectionAlg != null) {
      this.protectionAlg.print(_out, stringTable[18], _level + 1);
    }
    if (this.senderKID != null) {
      this.senderKID.print(_out, stringTable[9], _level + 1);
    }
    if (this.recipKID != null) {
      this.recipKID.print(_out, stringTable[11], _level + 1);
    }
    if (this.transactionID != null) {
      this.transactionID.print(_out, stringTable[13], _level + 1);
    }
    if (this.senderNonce != null) {
      this.senderNonce.print(_out, stringTable[16], _level + 1);
    }
    if (this.recipNonce != null) {
      this.recipNonce.print(_out, stringTable[14], _level + 1);
    }
    if (this.freeText != null) {
      this.freeText.print(_out, stringTable[10], _level + 1);
    }
    if (this.generalInfo != null) {
      this.generalInfo.print(_out, stringTable[19], _level + 1);
    }
    // Closes the block with an indented blank line at the caller's level.
    indent(_out, _level);
    _out.println("");
  }

  /**
   * Entries are looked up by index to supply the missing-element messages in decode and encode and
   * the labels in print, so their positions must not change.
   */
  private static final String[] stringTable;

  // Each entry is decoded by XOR-ing its characters with a repeating five-character key.
  static {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", ""
    };
    // 21 slots cover indexes 0 to 20, which are all the indexes used above.
    String[] table = new String[21];
    for (int i = 0; i < table.length; i++) {
      char[] dst = encoded[i].toCharArray();
      for (int s = 0; s < dst.length; s++) {
        char key;
        switch (s % 5) {
        case 0:
          key = '4';
          break;
        case 1:
          key = '`';
          break;
        case 2:
          key = '\017';
          break;
        case 3:
          key = '[';
          break;
        default:
          key = 'j';
        }
        dst[s] = ((char)(dst[s] ^ key));
      }
      // Interning makes equal entries share one String instance.
      table[i] = new String(dst).intern();
    }
    stringTable = table;
    setKey(CmpKeyHolder.CvcKeyConstants);
  }
}
