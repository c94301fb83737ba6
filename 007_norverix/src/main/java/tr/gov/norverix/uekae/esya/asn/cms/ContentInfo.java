/*
 * Reads and writes the BER form of a two-part SEQUENCE: an object identifier, followed by a
 * context-specific [0] constructed wrapper around an open-type value. Decoding consumes the outer
 * header only when asked to. It then clears both fields and matches the identifier before the
 * wrapped value, failing if either is absent. Encoding runs in the opposite order: content first,
 * then contentType, then the outer header, so each length is known before its header is written.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 type:
 * <pre>
 *    ContentInfo ::= SEQUENCE {
 *      contentType ContentType,
 *      content [0] EXPLICIT ANY DEFINED BY contentType }
 * </pre>
 */
public class ContentInfo
  extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  /**
   * Both fields start null, so they must be set or filled by decode before encode, which rejects a
   * null field.
   */
  public ContentInfo ()
  {
    init ();
  }

  /**
   * Stores both arguments unchecked; a null here only surfaces later as an exception from encode.
   */
  public ContentInfo
    (Asn1ObjectIdentifier contentType_,
     Asn1OpenType content_)
  {
    contentType = contentType_;
    content = content_;
  }

  /**
   * Builds the identifier from its arc values, one int per arc.
   */
  public ContentInfo(int[] contentType_, Asn1OpenType content_) {
    super();
    contentType = new Asn1ObjectIdentifier(contentType_);
    content = content_;
  }

  /**
   * Decode calls this after reading the header, so a reused instance keeps no values from an
   * earlier decode.
   */
  public void init ()
  {
    contentType = null;
    content = null;
  }

  public void decode (Asn1BerDecodeBuffer buffer, boolean explicit,int expLen)
    throws Asn1Exception, IOException
  {
    int len;

    // When explicit, the SEQUENCE tag and length are read here; otherwise the caller has already
    // consumed them and passes the length in expLen.
    if (explicit) {
      try {
        len = matchTag(buffer, Asn1Tag.SEQUENCE);
      }
      catch (Asn1Exception e) {
        throw e;
      }
    }else{
      len = expLen;
    }

    init ();

                    // -- begin decode loop over SEQUENCE components --
        Asn1BerDecodeContext context =
          new Asn1BerDecodeContext (buffer, len);
        // Receives the length of each matched component from matchElemTag.
        IntHolder elemLen = new IntHolder ();

    try {
                      // universal, primitive, OBJECT IDENTIFIER (6)
                      if (context.matchElemTag
                          ((short) 0, (short) 0, 6, elemLen, false)) {
                        contentType = new Asn1ObjectIdentifier();
                        contentType.decode(buffer,true,elemLen.value);

              }else{
                          // -- no match, missing associated type error --
                          throw new Asn1MissingRequiredException
                            (buffer, messages[2]);
                        }
    }
                  catch (Asn1Exception e) {
                    throw e;
                  }
    try {
                      // The open type reads the element inside the [0] wrapper itself, so the
                      // wrapper's length in elemLen is only checked for the indefinite form.
                      if (context.matchElemTag
                          ((short)0x80 /* Context-specific */, (short)0x20 /* CONSTRUCTED */, 0, elemLen, true)) {
                        content = new Asn1OpenType();
                        content.decode(buffer,true,0);
                        // -9999 marks an indefinite length, closed by an end-of-contents tag
                        if (elemLen.value == -9999)
                          matchTag (buffer, Asn1Tag.EOC);

              }else{
                          // -- no match, missing associated type error --
                          throw new Asn1MissingRequiredException
                            (buffer);
                        }
    }
                  catch (Asn1Exception e) {
                    throw e;
                  }
                    // -- end decode loop over SEQUENCE components --
                    if (!context.expired()) {
                      Asn1Tag tag = buffer.peekTag ();
      try {
                        if (tag.equals((short) 0, (short) 0, 6))
                          throw new Asn1SeqOrderException ();
                      }
                      catch (Asn1Exception e) {
                        throw e;
                      }
                    }

// An explicitly decoded sequence in indefinite form must be closed by its own end-of-contents
// marker.
if( explicit && len == -9999 )
                      matchTag (buffer, Asn1Tag.EOC);

                    }

  /**
   * Returns the number of bytes added to the buffer, including the SEQUENCE header when explicit.
   */
  public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
  {
    int bytesEncoded = 0;
    int seqBytesEncoded = 0;

                  // content is mandatory. If it encodes to 10 bytes, the [0] tag and a one-byte
                  // length add 2, so seqBytesEncoded becomes 12.
                  if (content != null) {
      int contentLen = content.encode(buffer,true);
      seqBytesEncoded +=                        contentLen + buffer.encodeTagAndLength((short)0x80 /* Context-specific */, (short)0x20 /* CONSTRUCTED */, (int)0, contentLen);

              }else{
                        // -- no match, missing associated type error --
 throw new Asn1MissingRequiredException
                          (messages[1]);
                      }
            // Encoded after content because it comes earlier in the output; a null here still
            // throws after content was written.
            if (contentType != null) {
              seqBytesEncoded +=                contentType.encode(buffer,true);

      }else{
                // -- no match, missing associated type error --
 throw new Asn1MissingRequiredException
                  (messages[0]);
              }
 bytesEncoded += seqBytesEncoded;
                    // The header length comes from seqBytesEncoded, so both components must
                    // already be counted.
                    if (explicit) {
                      {
                        int len = buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, seqBytesEncoded);
                        bytesEncoded += len;
                      }
                    }

                    return bytesEncoded;
                    }

  /**
   * Prints the ASN.1 type Java tree.
   */
  @Override
  public void print (PrintStream _out, String _varName, int _level)
  {
    // Prints the name line, then each non-null field one level deeper; null fields are skipped
    // rather than reported.
    try {
              indent (_out, _level);
              _out.println (_varName + messages[5]);
            if (contentType != null) {
              contentType.print (_out, messages[4], _level + 1);
      }
    }
      catch (Asn1MissingRequiredException e) {
        throw e;
      }

    try {
                if (content != null) {
                  content.print (_out, messages[3], _level + 1);
      }
    }
      catch (Asn1MissingRequiredException e) {
        throw e;
      }

    indent (_out, _level );
    _out.println ("");
  }

  /**
   * Public and replaced by decode, so a reference kept from before a decode no longer reflects the
   * instance.
   */
  public Asn1ObjectIdentifier contentType;
  public Asn1OpenType content;
  

  // ------------------- Constant string data members for messages -------------------
  private static final String[] messages;

  static {
    // Each entry is XORed character by character with mask of its position and interned; encode,
    // decode and print pick entries from messages by index.
    String cryptics[] = { "", "", "", "", "", "" };
    char cd[]; int i, j;
    for(j=0;j<cryptics.length;j++){
      cd = cryptics[j].toCharArray();
      for (i = 0; i < cd.length; i++) {
        cd[i] ^= mask(i);
      }
      cryptics[j] = (new String (cd)).intern();
    }

    messages = cryptics;

    // Runs once when the class is loaded, after messages is assigned.
    Asn1Type.setKey(RuntimeKey.codes);

  }

  // XOR mask cycling over five values, used to unmask the message strings
  private static int mask (int i)
  {
    // The position modulo 5 selects the value; for example, index 7 gives 7 % 5 = 2 and so returns
    // 84.
    switch (i % 5) {
      case 0:
        return 45;
      case 1:
        return 44;
      case 2:
        return 84;
      case 3:
        return 111;
      default:
        return 25;
    }
  }
  }
