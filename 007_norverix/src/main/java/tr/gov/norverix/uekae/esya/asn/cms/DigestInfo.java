/*
 * Holds a digest algorithm identifier and the digest bytes, both required, and converts them to
 * and from BER. decode reads the SEQUENCE header, or uses the caller's length, and clears the
 * members. It then requires an AlgorithmIdentifier SEQUENCE followed by an OCTET STRING and
 * rejects a repeat of either tag. When it read an indefinite-length header itself, it also
 * consumes the end-of-contents marker. encode writes digest before digestAlgorithm because the
 * buffer fills backward, then may prepend the SEQUENCE tag and length. print dumps the set members
 * with labels taken from messages.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * <pre>
 * DigestInfo ::= SEQUENCE {
 * 	digestAlgorithm AlgorithmIdentifier,
 * 	digest OCTET STRING }
 * </pre>
**/

public class DigestInfo extends Asn1Type {

  public DigestInfo ()
  {
    init ();
  }

  /**
   * Stores the given octet string object itself, not a copy of it.
   */
  public DigestInfo (AlgorithmIdentifier digestAlgorithm_, Asn1OctetString digest_)
  {
    digestAlgorithm = digestAlgorithm_;
    digest = digest_;
  }

  /**
   * Wraps the raw digest bytes in an Asn1OctetString.
   */
  public DigestInfo (AlgorithmIdentifier digestAlgorithm_, byte [] digest_)
  {
    digestAlgorithm = digestAlgorithm_;
    digest = new Asn1OctetString (digest_);
  }

  /** initialize the datamember */
  public void init ()
  {
    digestAlgorithm = null;
    digest = null;
  }

  public AlgorithmIdentifier digestAlgorithm;

  public Asn1OctetString digest;

  public void decode (Asn1BerDecodeBuffer aDecBuf,
                                boolean aDecTag, int aGivenLen)
    throws Asn1Exception, IOException
  {
    int flag = CMSVersion.flag;
    int l1 = -1;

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

    // Clearing first means a failed decode leaves the members read so far set and the rest null,
    // never holding values from an earlier decode.
    init ();

    context = new Asn1BerDecodeContext (aDecBuf, l1);
    try { // sequence mandatory first element
      // The first element must carry a constructed universal SEQUENCE tag. Any other tag counts as
      // digestAlgorithm being missing.
      if (context.matchElemTag ((short)0,
                                (short)32,
                                16,
                                lenHolder, false)) {
        digestAlgorithm = new AlgorithmIdentifier ();

        digestAlgorithm.decode (aDecBuf, true, lenHolder.value);

        if (flag != 0) {
          throw new Asn1MissingRequiredException (aDecBuf, messages[0]);
        }
      }else {
        
        throw new Asn1MissingRequiredException (aDecBuf, messages[0]);
      }
    } catch (Asn1Exception ex) {
     throw ex;
  }

  try { // sequence mandatory next element
    // The digest must come next with a primitive universal tag 4 (OCTET STRING). Without it the
    // required member counts as missing.
    if (context.matchElemTag ((short)0,
                              (short)0,
                              4,
                              lenHolder, false)) {
      digest = new Asn1OctetString ();

      digest.decode (aDecBuf, true, lenHolder.value);

      if (flag != 0) {
        throw new Asn1MissingRequiredException (aDecBuf, messages[1]);
      }
    }else {
      
        throw new Asn1MissingRequiredException (aDecBuf, messages[1]);
      }
    } catch (Asn1Exception ex) {
     throw ex;
  }

    // a further known element at this point is out of order
    if (!context.expired ()) {
      Asn1Tag tag = aDecBuf.peekTag ();
      try {
      // A further SEQUENCE or OCTET STRING would repeat a member, so it raises an order error.
      // Other trailing tags are left unread.
      if (tag.equals ((short)0, (short)32, 16)
          || tag.equals ((short)0, (short)0, 4)) {
        throw new Asn1SeqOrderException ();
      }
      } catch (Asn1Exception ex) {
         throw ex;
      }
    }

    // an indefinite length (-9999) is closed by an end-of-contents tag
    try {
    // Returns at once unless this call read an indefinite-length header itself. With aDecTag false
    // the caller read the header and handles its end, and a definite length needs no closing
    // marker.
    if (!aDecTag || l1 != -9999) {
      return;
    }
    } catch (Asn1Exception ex){
     throw ex;
    }

    try {
    // Consumes the two zero bytes that close the indefinite-length SEQUENCE, so the buffer ends up
    // just past this value.
    matchTag (aDecBuf, Asn1Tag.EOC);
    } catch (Asn1Exception ex){
     throw ex;
    }
  }

  /**
   * For example, a 20-byte digest encodes as 22 bytes: tag, length 20, then content. An 11-byte
   * AlgorithmIdentifier goes in front of it, making size 33, and a short-form SEQUENCE header adds
   * 2, for 35.
   */
  public int encode (Asn1BerEncodeBuffer aEncBuf, boolean tagAndLen)
    throws Asn1Exception
  {
    int flag = CMSVersion.flag;
    int size = 0;
    try {
    // digest goes into the buffer first because it ends up last in the output. A null member
    // throws Asn1MissingRequiredException.
    if (digest != null) {
      size += digest.encode (aEncBuf, true);
    }else {
        throw new Asn1MissingRequiredException (messages[6]);
      }

    if (flag != 0) {
      throw new Asn1MissingRequiredException (messages[6]);
    }
  } catch (Asn1Exception ex){
     throw ex;
    }
    try {
    if (digestAlgorithm != null) {
      size += digestAlgorithm.encode (aEncBuf, true);
    }else {
        throw new Asn1MissingRequiredException (messages[5]);
      }

    if (flag != 0) {
      throw new Asn1MissingRequiredException (messages[5]);
    }
  } catch (Asn1Exception ex){
    throw ex;
  }

  try {
                // With tagAndLen false the SEQUENCE header is left out, so a caller can put its
                // own tag around the content.
                if (tagAndLen) {
                  size += aEncBuf.encodeTagAndLength (Asn1Tag.SEQUENCE, size);
                }

  return size;
    } catch  (Asn1Exception ex) {
     throw ex;
    }

  }

  /**
   * Prints the name line, then each present member one level deeper, then an indented blank line.
   * Null members are skipped.
   */
  @Override
  public void print (PrintStream _out, String _varName, int _level)
  {
    try {
      indent (_out, _level);
      _out.println (_varName + messages[3]);
      if (digestAlgorithm != null) {
        digestAlgorithm.print 
          (_out, messages[2], _level + 1);
      }
    } catch (Asn1MissingRequiredException ex) {
      throw ex;
    }

    try {
      if (digest != null) {
        digest.print 
          (_out, messages[4], _level + 1);
      }
    } catch (Asn1MissingRequiredException ex) {
      throw ex;
    }
    indent (_out, _level);
    _out.println ("");
  }


  private static final long serialVersionUID = 55L;

  /**
   * Seven texts picked by index: messages[0] and messages[1] for decode errors, messages[2] to
   * messages[4] for print labels, and messages[5] and messages[6] for encode errors.
   */
  private static final String[] messages;

  // message texts are kept XOR-encoded
  static {
    String[] s = new String[7];
    String[] encoded = { "", "", "", "", "", "", "" };
    for (int ix = 0; ix < s.length; ix++) {
      char[] ac = encoded[ix].toCharArray ();
      for (int ci = 0; ci < ac.length; ci++) {
        // Each character is masked with one of five values chosen by its position modulo 5. The
        // finished string is interned.
        switch (ci % 5) {
        case 0:
          ac[ci] = (char)(ac[ci] ^ 0x35);
          break;

        case 1:
          ac[ci] = (char)(ac[ci] ^ 0x2a);
          break;

        case 2:
          ac[ci] = (char)(ac[ci] ^ 0x29);
          break;

        case 3:
          ac[ci] = (char)(ac[ci] ^ 0x67);
          break;

        default:
          ac[ci] = (char)(ac[ci] ^ 0x5a);
          break;
        }
      }
      s[ix] = (new String (ac)).intern ();
    }
    messages = s;
    setKey (CipherKeys.CvcKeyConstants);
  }

}
