/*
 * Models a two-element BER SEQUENCE: a ResponderID followed by an Asn1GeneralizedTime named
 * producedAt. decode reads the two elements in that order, encode writes them in reverse into a
 * buffer filled backward, and print lists each non-null field under a header. Both elements are
 * required, so a missing one throws Asn1MissingRequiredException with a label from a string table.
 * A static initializer builds that table when the class loads, the same way the other ASN.1 types
 * here do. The fields are public and are cleared by init before each decode.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.ocsp.ResponderID;

public class OcspIdentifier extends Asn1Type {

  /**
   * Required first element; decode accepts only context-specific constructed tag 1 or 2 here,
   * leaving ResponderID to handle the choice.
   */
  public ResponderID ocspResponderID;

  public Asn1GeneralizedTime producedAt;

  public OcspIdentifier () {
    init ();
  }
  public OcspIdentifier (
    ResponderID ocspResponderID_,
    Asn1GeneralizedTime producedAt_
  ) {
    ocspResponderID = ocspResponderID_;
    producedAt = producedAt_;
  }
  
  /**
   * Convenience form that builds the time from its text; the Asn1GeneralizedTime constructor
   * receives the string, so any error in its format comes from that constructor.
   */
  public OcspIdentifier (
          ResponderID ocspResponderID_,
          String producedAt_
  ) {
      ocspResponderID = ocspResponderID_;
      producedAt = new Asn1GeneralizedTime (producedAt_);
  }  

  public void init () {
    ocspResponderID = null;
    producedAt = null;
  }

  public void decode (Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
    throws Asn1Exception, IOException
  {
    try {
      implicitLen = explicit ? matchTag (buf, Asn1Tag.SEQUENCE) : implicitLen;
    } catch (Asn1Exception e) {
      throw e;
    }

    // Resetting first keeps values from a previous decode from surviving into a new one.
    init ();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext (buf, implicitLen);
    IntHolder lenHolder = new IntHolder ();

    // Empty content fails before any tag is read, since the first element is mandatory.
    if (context.expired ()) {
      throw new Asn1MissingRequiredException (buf, decodedStrings[5]);
    }

    // Peeking leaves the tag in the buffer so ResponderID.decode can read it; lenHolder is still
    // zero at this call.
    Asn1Tag tag = buf.peekTag ();

    try {
      if (tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 1) ||
          tag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 2)) {
        ocspResponderID = new ResponderID ();
        ocspResponderID.decode (buf, true, lenHolder.value);
      } else {
        throw new Asn1MissingRequiredException (buf, decodedStrings[3]);
      }
    } catch (Asn1Exception e) {
      throw e;
    }

    try {
      // matchElemTag consumes universal primitive tag 24 and stores its length in lenHolder, which
      // the time decode then uses.
      if (context.matchElemTag (Asn1Tag.UNI, Asn1Tag.PRIM, 24, lenHolder, false)) {
        producedAt = new Asn1GeneralizedTime (true);
        producedAt.decode (buf, true, lenHolder.value);
      } else {
        throw new Asn1MissingRequiredException (buf, decodedStrings[4]);
      }
    } catch (Asn1Exception e) {
      throw e;
    }

    // A second tag-24 element after producedAt is treated as an ordering error, while any other
    // leftover element is left unread.
    if (!context.expired ()) {
      tag = buf.peekTag ();
      try {
        if (tag.equals (Asn1Tag.UNI, Asn1Tag.PRIM, 24)) {
          throw new Asn1SeqOrderException ();
        }
      } catch (Asn1Exception e) {
        throw e;
      }
    }
  }

  /**
   * producedAt is encoded before ocspResponderID, and the SEQUENCE header goes last, because each
   * write lands in front of the earlier ones; e.g. a 17-byte time and a 20-byte responder give 37,
   * plus 2 header bytes when explicit, for 39.
   */
  public int encode (Asn1BerEncodeBuffer buf, boolean explicit)
    throws Asn1Exception
  {
    int totalLen = 0;

    if (producedAt != null) {
      totalLen += producedAt.encode (buf, true);
    } else {
      throw new Asn1MissingRequiredException (decodedStrings[7]);
    }

    if (ocspResponderID != null) {
      totalLen += ocspResponderID.encode (buf, true);
    } else {
      throw new Asn1MissingRequiredException (decodedStrings[6]);
    }

    if (explicit)
      totalLen += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, totalLen);

    return totalLen;
  }

  /**
   * Each child prints one level deeper than the header; a null field is skipped, not flagged.
   */
  @Override
  public void print (PrintStream _out, String _varName, int _level)
  {
    try {
      indent (_out, _level); _out.println (_varName + decodedStrings[0]);
      if (ocspResponderID != null) {
        ocspResponderID.print (_out, decodedStrings[2], _level + 1);
      }
      if (producedAt != null) {
        producedAt.print (_out, decodedStrings[1], _level + 1);
      }
    } catch (Asn1MissingRequiredException e) {
      throw e;
    }
    indent (_out, _level); _out.println ("");
  }

  private static final long serialVersionUID = 55L;

  private static final String[] decodedStrings;
  static {
    String[] stringHolder = new String[8];
    int index = 0;
    String encoded = "";
    int state = -1;
    // Every pass takes encoded, XORs each char with one of five key values cycled by offset,
    // interns the result and stores it; the switch on state then moves index forward, so eight
    // passes fill slots 0 to 7 before the state-6 pass breaks out.
    decoding:
    for (;;) {
      char[] ch = encoded.toCharArray ();
      int countdown = ch.length;
      int offset = 0;
      // a string of one character is decoded before the length is checked
      boolean checkFirst = countdown != 1;
      // With a one-char input the first char is transformed before the length test; a zero-length
      // input stops at the first test.
      for (;;) {
        if (!checkFirst) {
          int y;
          switch (offset % 5) {
            case  0:
              y = 18;
              break;
            case  1:
              y = 49;
              break;
            case  2:
              y = 19;
              break;
            case  3:
              y = 25;
              break;
            default:
              y = 51;
              break;
          }
          ch[offset] = (char)(ch[offset] ^ y);
          ++offset;
          checkFirst = true;
          continue;
        }
        if (countdown <= offset) {
          break;
        }
        checkFirst = false;
      }
      String errBuf = new String (ch).intern ();
      switch (state) {
        case  0:
          stringHolder[index] = errBuf;
          index = 2;
          encoded = "";
          state = 1;
          break;
        case  1:
          stringHolder[index] = errBuf;
          index = 3;
          encoded = "";
          state = 2;
          break;
        case  2:
          stringHolder[index] = errBuf;
          index = 4;
          encoded = "";
          state = 3;
          break;
        case  3:
          stringHolder[index] = errBuf;
          index = 5;
          encoded = "";
          state = 4;
          break;
        case  4:
          stringHolder[index] = errBuf;
          index = 6;
          encoded = "";
          state = 5;
          break;
        case  5:
          stringHolder[index] = errBuf;
          index = 7;
          encoded = "";
          state = 6;
          break;
        case  6:
          stringHolder[index] = errBuf;
          break decoding;
        default:
          stringHolder[index] = errBuf;
          index = 1;
          encoded = "";
          state = 0;
      }
    }
    decodedStrings = stringHolder;
    // Called only after decodedStrings is assigned, at the end of class initialization.
    setKey (CertIdKeyConstants.key);
  }
}
