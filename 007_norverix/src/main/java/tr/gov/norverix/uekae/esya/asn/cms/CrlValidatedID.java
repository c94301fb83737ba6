/*
 * Holds one CrlValidatedID value and converts it to and from BER. The value has a required crlHash
 * and an optional crlIdentifier. decode reads the SEQUENCE header, or takes a length from the
 * caller, then clears both fields with init. It then fills crlHash and, if a SEQUENCE tag follows,
 * crlIdentifier. encode writes the members last to first into the backward-filling encode buffer,
 * then may prepend the SEQUENCE tag and length. print writes an indented dump of whichever members
 * are set, with labels taken from messages.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * <pre>
 * CrlValidatedID ::= SEQUENCE {
 *  crlHash       OtherHash,
 *  crlIdentifier CrlIdentifier OPTIONAL }
 * </pre>
**/

public class CrlValidatedID extends Asn1Type {

  /**
   * Leaves both members null, so crlHash must be set before encode, which rejects a null crlHash.
   */
  public CrlValidatedID ()
  {
    init ();
  }

  public CrlValidatedID (OtherHash crlHash_, CrlIdentifier crlIdentifier_)
  {
    crlHash = crlHash_;
    crlIdentifier = crlIdentifier_;
  }

  /**
   * crlIdentifier stays null, so encode leaves out the optional member.
   */
  public CrlValidatedID (OtherHash crlHash_)
  {
    crlHash = crlHash_;
  }

  /** initialize the datamember */
  public void init ()
  {
    crlHash = null;
    crlIdentifier = null;
  }

  public OtherHash crlHash;

  public CrlIdentifier crlIdentifier;

  /**
   * With aDecTag true, the SEQUENCE tag and length are read from the buffer. With false, the
   * caller has already read them and passes the content length in aGivenLen.
   */
  public void decode (Asn1BerDecodeBuffer aDecBuf,
                                boolean aDecTag, int aGivenLen)
    throws Asn1Exception, IOException
  {
    int flag = CMSVersion.flag;
    int l1 = -1;

    Asn1Tag tag;
    Asn1BerDecodeContext context;
    IntHolder lenHolder = new IntHolder ();

    if (aDecTag) {
      try {
        l1 = matchTag (aDecBuf, Asn1Tag.SEQUENCE);
      } catch (Asn1Exception ex) {
        throw ex;
      }
    } else {
      l1 = aGivenLen;
    }

    // Clearing the members first keeps a reused object from holding on to a crlIdentifier from an
    // earlier decode when this input has none.
    init ();

    // The context tracks how much of the SEQUENCE content is left, so expired() shows when the
    // content is used up.
    context = new Asn1BerDecodeContext (aDecBuf, l1);
    if (!context.expired ()) {
      tag = aDecBuf.peekTag ();
      // Only a universal primitive tag 4 (OCTET STRING) or a universal constructed tag 16
      // (SEQUENCE) is taken as the start of crlHash. Any other tag counts as the required member
      // being absent.
      if (tag.equals ((short)0, (short)0, 4)
          || tag.equals ((short)0, (short)32, 16)) {
        try {
          crlHash = new OtherHash ();

          crlHash.decode (aDecBuf, true, lenHolder.value);

          if (flag != 0) {
            throw new Asn1MissingRequiredException (aDecBuf, messages[1]);
          }
        } catch (Asn1Exception ex) {
          throw ex;
        }
      } else {
        throw new Asn1MissingRequiredException (aDecBuf, messages[1]);
      }

      if (flag != 0) {
        throw new Asn1MissingRequiredException (aDecBuf, messages[0]);
      }
    } else {
      // A SEQUENCE with no content lacks the required crlHash, so decoding fails.
      throw new Asn1MissingRequiredException (aDecBuf, messages[0]);
    }
    try { // sequence optional next element present?
      // crlIdentifier is read only when a constructed universal SEQUENCE tag comes next. Otherwise
      // it stays null, since the member is optional.
      if (context.matchElemTag ((short)0,
                                (short)32,
                                16,
                                lenHolder, false)) {
        crlIdentifier = new CrlIdentifier ();

        crlIdentifier.decode (aDecBuf, true, lenHolder.value);
      }
    } catch (Asn1Exception ex) {
      throw ex;
    }

    // a further known element at this point is out of order
    if (!context.expired ()) {
      tag = aDecBuf.peekTag ();
      try {
        // A further SEQUENCE cannot belong to this type, so it raises an order error. Any other
        // leftover tag is left unread.
        if (tag.equals ((short)0, (short)32, 16)) {
          throw new Asn1SeqOrderException ();
        }
      } catch (Asn1Exception ex) {
        throw ex;
      }
    }
  }

  /**
   * size adds up the bytes written by each member, so the SEQUENCE length covers exactly the
   * content. For example, a 10-byte crlIdentifier and a 35-byte crlHash give 45. A short-form
   * header then adds 2, for 47 in total.
   */
  public int encode (Asn1BerEncodeBuffer aEncBuf, boolean tagAndLen)
    throws Asn1Exception
  {
    int flag = CMSVersion.flag;
    int size = 0;
    if (crlIdentifier != null) {
      size += crlIdentifier.encode (aEncBuf, true);
    }

    try {
    // crlHash is required, so encode throws rather than write a SEQUENCE without it.
    if (crlHash != null) {
      size += crlHash.encode (aEncBuf, true);
    } else {
      throw new Asn1MissingRequiredException (messages[2]);
    }

    if (flag != 0) {
      throw new Asn1MissingRequiredException (messages[2]);
    }
  } catch (Asn1Exception ex) {
     throw ex;
  }

  try {
                // With tagAndLen false only the content is written, for callers that supply their
                // own tag.
                if (tagAndLen) {
                  size += aEncBuf.encodeTagAndLength (Asn1Tag.SEQUENCE, size);
                }
    return size;
  } catch (Asn1Exception ex) {
     throw ex;
  }

  }

  /**
   * Prints the name line, then each present member one level deeper, then an indented blank line
   * that closes the block. Null members are skipped without notice.
   */
  @Override
  public void print (PrintStream _out, String _varName, int _level)
  {
    try {
      indent (_out, _level);
      _out.println (_varName + messages[4]);
      if (crlHash != null) {
        crlHash.print 
          (_out, messages[3], _level + 1);
      }
    } catch (Asn1MissingRequiredException ex) {
      throw ex;
    }
    try {
      if (crlIdentifier != null) {
        crlIdentifier.print 
          (_out, messages[5], _level + 1);
      }
    } catch (Asn1MissingRequiredException ex) {
      throw ex;
    }
    
    indent (_out, _level);
    _out.println ("");
  }


  private static final long serialVersionUID = 55L;

  /**
   * Six texts picked by index: messages[0] and messages[1] for decode errors, messages[2] for the
   * encode error, and messages[3] to messages[5] as print labels.
   */
  private static final String[] messages;

  // message texts are kept XOR-encoded
  static {
    String[] s = new String[6];
    String[] encoded = { "", "", "", "", "", "" };
    for (int ix = 0; ix < s.length; ix++) {
      char[] ac = encoded[ix].toCharArray ();
      for (int ci = 0; ci < ac.length; ci++) {
        // The mask cycles through five values by character position, so position 7 takes the case
        // 2 value.
        switch (ci % 5) {
        case 0:
          ac[ci] = (char)(ac[ci] ^ 0x70);
          break;

        case 1:
          ac[ci] = (char)(ac[ci] ^ 6);
          break;

        case 2:
          ac[ci] = (char)(ac[ci] ^ 0x75);
          break;

        case 3:
          ac[ci] = (char)(ac[ci] ^ 0x52);
          break;

        default:
          ac[ci] = (char)(ac[ci] ^ 0x39);
          break;
        }
      }
      s[ix] = (new String (ac)).intern ();
    }
    messages = s;
    setKey (CertIdKeyConstants.key);
  }

}
