/*
 * Holds the to-be-signed part of an X.509 certificate revocation list as seven public fields and
 * converts it to and from BER. decode reads the SEQUENCE elements in order: signature, issuer and
 * thisUpdate are required, while version, nextUpdate, the revoked list and the [0]-tagged
 * extensions are taken when their tags appear. encode writes the same fields last to first and
 * adds the SEQUENCE header when explicit. init clears every field and runs at the start of decode,
 * so one instance can be reused. equals and hashCode compare field by field, and print dumps the
 * present fields using labels from a static messages table built once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class TBSCertList extends com.objsys.asn1j.runtime.Asn1Type
{

  /**
   * Creates an empty list with every field null; encode throws until signature, issuer and
   * thisUpdate are set.
   */
  public TBSCertList() {
    init();
  }

  public TBSCertList(Version version,
                 AlgorithmIdentifier signature,
                 Name issuer,
                 Time thisUpdate,
                 Time nextUpdate,
                 _SeqOfTBSCertList_revokedCertificates_element revokedCertificates,
                 Extensions crlExtensions)
  {
    this.version = version;
    this.signature = signature;
    this.issuer = issuer;
    this.thisUpdate = thisUpdate;
    this.nextUpdate = nextUpdate;
    this.revokedCertificates = revokedCertificates;
    this.crlExtensions = crlExtensions;
  }

  /**
   * Sets only the three fields that encode requires; the rest stay null, so encoding omits
   * version, nextUpdate, the revoked entries and the extensions.
   */
  public TBSCertList(AlgorithmIdentifier signature,
                 Name issuer,
                 Time thisUpdate)
  {
    this.signature = signature;
    this.issuer = issuer;
    this.thisUpdate = thisUpdate;
  }

  /**
   * Same as the full constructor but wraps the raw number in a Version, so 1 becomes new
   * Version(1).
   */
  public TBSCertList(long version,
                 AlgorithmIdentifier signature,
                 Name issuer,
                 Time thisUpdate,
                 Time nextUpdate,
                 _SeqOfTBSCertList_revokedCertificates_element revokedCertificates,
                 Extensions crlExtensions)
  {
    this.version = new Version(version);
    this.signature = signature;
    this.issuer = issuer;
    this.thisUpdate = thisUpdate;
    this.nextUpdate = nextUpdate;
    this.revokedCertificates = revokedCertificates;
    this.crlExtensions = crlExtensions;
  }

  public void init() {
    version = null;
    signature = null;
    issuer = null;
    thisUpdate = null;
    nextUpdate = null;
    revokedCertificates = null;
    crlExtensions = null;
  }

  /**
   * Two instances are equal only when each field pair is either both null or equal by that field's
   * own equals; a null field never matches a present one.
   */
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof TBSCertList)) return false;
      TBSCertList other = (TBSCertList)obj;

      if (version != null) {
        if (other.version == null) return false;
        if (!version.equals (other.version)) return false;
      } else {
        if (other.version != null) return false;
      }

      if (signature != null) {
        if (other.signature == null) return false;
        if (!signature.equals (other.signature)) return false;
      } else {
        if (other.signature != null) return false;
      }

      if (issuer != null) {
        if (other.issuer == null) return false;
        if (!issuer.equals (other.issuer)) return false;
      } else {
        if (other.issuer != null) return false;
      }

      if (thisUpdate != null) {
        if (other.thisUpdate == null) return false;
        if (!thisUpdate.equals (other.thisUpdate)) return false;
      } else {
        if (other.thisUpdate != null) return false;
      }

      if (nextUpdate != null) {
        if (other.nextUpdate == null) return false;
        if (!nextUpdate.equals (other.nextUpdate)) return false;
      } else {
        if (other.nextUpdate != null) return false;
      }

      if (revokedCertificates != null) {
        if (other.revokedCertificates == null) return false;
        if (!revokedCertificates.equals (other.revokedCertificates)) return false;
      } else {
        if (other.revokedCertificates != null) return false;
      }

      if (crlExtensions != null) {
        if (other.crlExtensions == null) return false;
        if (!crlExtensions.equals (other.crlExtensions)) return false;
      } else {
        if (other.crlExtensions != null) return false;
      }

    return true;
  }

  public int hashCode() {
    int result = 1;
    // Null fields are skipped rather than hashed as zero, so an instance with every field null
    // hashes to 1, and one with only version present hashes to 31 + version.hashCode().
    if (version != null) result = 31*result + version.hashCode();
    if (signature != null) result = 31*result + signature.hashCode();
    if (issuer != null) result = 31*result + issuer.hashCode();
    if (thisUpdate != null) result = 31*result + thisUpdate.hashCode();
    if (nextUpdate != null) result = 31*result + nextUpdate.hashCode();
    if (revokedCertificates != null) result = 31*result + revokedCertificates.hashCode();
    if (crlExtensions != null) result = 31*result + crlExtensions.hashCode();
    return result;
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
    throws Asn1Exception, java.io.IOException
  {
    // When explicit is false, the caller has already consumed the SEQUENCE tag and passes the
    // content length in implicitLength.
    int len = implicitLength;
    if (explicit) len = matchTag (buffer, Asn1Tag.SEQUENCE);
    // Clearing here means optional fields absent from this input end up null instead of keeping
    // values from an earlier decode.
    init();
    Asn1BerDecodeContext _lcxt =
      new Asn1BerDecodeContext (buffer, len);
    IntHolder gtmpLen = new IntHolder ();

    // Universal primitive tag 2 (INTEGER) marks the optional version; if the first element has
    // another tag, version stays null and the same element is tried as signature.
    if (_lcxt.matchElemTag ((short) 0, (short) 0, 2, gtmpLen, false)) {
      version = new Version();
      version.decode(buffer, true, gtmpLen.value);
    }

    // Signature and issuer both need a constructed universal SEQUENCE tag (16); a mismatch aborts
    // with a missing-required error.
    if (_lcxt.matchElemTag ((short) 0, (short) 32, 16, gtmpLen, false)) {
      signature = new AlgorithmIdentifier();
      signature.decode(buffer, true, gtmpLen.value);
    }
    else throw new Asn1MissingRequiredException(buffer, messages[2]);

    if (_lcxt.matchElemTag ((short) 0, (short) 32, 16, gtmpLen, false)) {
      issuer = new Name();
      issuer.decode(buffer, true, gtmpLen.value);
    }
    else throw new Asn1MissingRequiredException(buffer, messages[3]);

    // Times are detected by peeking, which leaves the tag unread for Time.decode; tags 23 and 24
    // are UTCTime and GeneralizedTime, and running out of content here also counts as a missing
    // thisUpdate.
    if (_lcxt.expired())
      throw new Asn1MissingRequiredException(buffer, messages[1]);
    else {
      Asn1Tag tag = buffer.peekTag();
      if (tag.equals ((short)0,(short)0,23) || tag.equals ((short)0,(short)0,24)) {
        thisUpdate = new Time();
        thisUpdate.decode(buffer, true, gtmpLen.value);
      }
      else
        throw new Asn1MissingRequiredException(buffer, messages[0]);
    }

    // nextUpdate is optional, so a non-time tag here is left for the following checks rather than
    // rejected.
    if (!_lcxt.expired()) {
      Asn1Tag tag = buffer.peekTag();
      if (tag.equals ((short)0,(short)0,23) || tag.equals ((short)0,(short)0,24)) {
        nextUpdate = new Time();
        nextUpdate.decode(buffer, true, gtmpLen.value);
      }
    }

    if (_lcxt.matchElemTag ((short) 0, (short) 32, 16, gtmpLen, false)) {
      revokedCertificates = new _SeqOfTBSCertList_revokedCertificates_element();
      revokedCertificates.decode(buffer, true, gtmpLen.value);
    }

    // Context-specific constructed tag [0] wraps the extensions; the check below compares the
    // bytes Extensions.decode consumed with the wrapper's declared length, exempting the -9999
    // value.
    if (_lcxt.matchElemTag ((short) 128, (short) 32, 0, gtmpLen, true)) {
      int startLen = buffer.getByteCount();
      crlExtensions = new Extensions();
      crlExtensions.decode(buffer, true, gtmpLen.value);

      int endLen = buffer.getByteCount();
      if (((endLen - startLen) != gtmpLen.value) &&
          (gtmpLen.value != -9999))
        throw new Asn1InvalidLengthException();
    }

    // a leftover element with one of this sequence's own tags is out of order
    if (!_lcxt.expired()) {
      Asn1Tag tag = buffer.peekTag();
      if (tag.equals ((short)0,(short)0,2) ||
          tag.equals ((short)0,(short)32,16) ||
          tag.equals ((short)128,(short)32,0))
        throw new Asn1SeqOrderException();
    }
  }

  public int encode(Asn1BerEncodeBuffer _enc_buf, boolean explicit) throws Asn1Exception
  {
    // Elements are encoded last to first because the encode buffer is filled from the back, so the
    // output ends up in declaration order; each step adds the bytes it wrote to totalLen.
    int totalLen = 0;
    {
      if (crlExtensions != null) {
        // The extensions get an extra [0] header: if Extensions encodes to 30 bytes, the
        // short-form header adds 2 more, giving 32.
        int contentsLen = crlExtensions.encode(_enc_buf, true);
        totalLen += contentsLen +
                    _enc_buf.encodeTagAndLength((short) 128, (short) 32,
                                                0,
                                                contentsLen);
      }
      if (revokedCertificates != null)
        totalLen += revokedCertificates.encode(_enc_buf, true);
      if (nextUpdate != null)
        totalLen += nextUpdate.encode(_enc_buf, true);
      // A missing required field throws before the SEQUENCE header is written, so the whole encode
      // fails rather than producing a partial structure.
      if (thisUpdate != null)
        totalLen += thisUpdate.encode(_enc_buf, true);
      else throw new Asn1MissingRequiredException (messages[12]);

      if (issuer != null)
        totalLen += issuer.encode(_enc_buf, true);
      else throw new Asn1MissingRequiredException (messages[13]);

      if (signature != null)
        totalLen += signature.encode(_enc_buf, true);
      else throw new Asn1MissingRequiredException (messages[14]);

      if (version != null)
        totalLen += version.encode(_enc_buf, true);

      // With explicit false the caller writes its own tag, and only the content length is
      // returned.
      if (explicit) {
        totalLen += _enc_buf.encodeTagAndLength(Asn1Tag.SEQUENCE,
          totalLen);
      }
      return totalLen;
    }
  }

  /**
   * Each present field prints one level deeper than the header line; absent ones are omitted, and
   * an indented blank line closes the block.
   */
  public void print(java.io.PrintStream _out, String _varName, int _level)
  {
    indent (_out, _level);
    _out.println (_varName + messages[4]);
    if (version != null)
      version.print (_out, messages[5], _level + 1);
    if (signature != null)
      signature.print (_out, messages[6], _level + 1);
    if (issuer != null)
      issuer.print (_out, messages[10], _level + 1);
    if (thisUpdate != null)
      thisUpdate.print (_out, messages[11], _level + 1);
    if (nextUpdate != null)
      nextUpdate.print (_out, messages[8], _level + 1);
    if (revokedCertificates != null)
      revokedCertificates.print (_out, messages[9], _level + 1);
    if (crlExtensions != null)
      crlExtensions.print (_out, messages[7], _level + 1);
    indent (_out, _level);
    _out.println ("");
  }

  public Version version;
  public AlgorithmIdentifier signature;
  public Name issuer;
  public Time thisUpdate;
  public Time nextUpdate;
  public _SeqOfTBSCertList_revokedCertificates_element revokedCertificates;
  public Extensions crlExtensions;

  private static final long serialVersionUID = 55L;
  /**
   * Labels and error texts looked up by index in decode, encode and print; filled once in the
   * static block.
   */
  private static final String[] messages;

  static {
    String[] encoded = {
      "", "", "", "", "",
      "", "", "", "", "",
      "", "", "", "", ""
    };
    String[] decoded = new String[encoded.length];
    // Every entry passes through decodeMessage before anything reads the table.
    for (int i = 0; i < encoded.length; i++)
      decoded[i] = decodeMessage(encoded[i]);
    messages = decoded;
    setKey(RuntimeKey.KEY);
  }

  // each character is XOR-ed with a five-value repeating mask
  private static String decodeMessage(String encoded)
  {
    // The mask is chosen by position modulo 5, so the character at index 7 uses the third value,
    // 20; applying the same masks again restores the input, and the result is interned.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 52;
          break;
        case 1:
          mask = 63;
          break;
        case 2:
          mask = 20;
          break;
        case 3:
          mask = 42;
          break;
        default:
          mask = 61;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
}
