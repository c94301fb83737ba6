/*
 * Holds one per-certificate status entry as a BER SEQUENCE of a certificate identifier, a status
 * choice, a required generalized time, an optional second time and an optional extension set, and
 * converts it to and from bytes. decode reads the elements in sequence order, checking each tag
 * before handing off to that element type's own decode. encode writes the elements in reverse so
 * the enclosing length is known when the header goes on. Both read a control value from
 * _ocspValues at entry, and decode may write it back at the end. print walks the same fields,
 * using labels from fieldNames, which the static initializer fills once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1Tag;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

public class SingleResponse extends com.objsys.asn1j.runtime.Asn1Type
{
  private static final long serialVersionUID = 55L;

  public CertID certID;

  public CertStatus certStatus;

  /**
   * Required: encode throws Asn1MissingRequiredException if this is null, as it does for certID
   * and certStatus.
   */
  public Asn1GeneralizedTime thisUpdate;

  /**
   * When present, this is written and read inside an explicit constructed context tag [0].
   */
  public Asn1GeneralizedTime nextUpdate; // optional

  /**
   * When present, this is wrapped in an explicit constructed context tag [1].
   */
  public Extensions singleExtensions; // optional

  /**
   * Leaves every field null through init, so a caller must set certID, certStatus and thisUpdate
   * before encode.
   */
  public SingleResponse ()
  {
    init ();
  }

  public SingleResponse (
    CertID certID_,
    CertStatus certStatus_,
    Asn1GeneralizedTime thisUpdate_,
    Asn1GeneralizedTime nextUpdate_,
    Extensions singleExtensions_)
  {
    certID = certID_;
    certStatus = certStatus_;
    thisUpdate = thisUpdate_;
    nextUpdate = nextUpdate_;
    singleExtensions = singleExtensions_;
  }

  /**
   * The optional fields stay null here, so encode leaves both out of the output.
   */
  public SingleResponse (
    CertID certID_,
    CertStatus certStatus_,
    Asn1GeneralizedTime thisUpdate_)
  {
    certID = certID_;
    certStatus = certStatus_;
    thisUpdate = thisUpdate_;
  }

  /**
   * nextUpdate is built from its string unconditionally, so this overload cannot produce an entry
   * without it; pass objects to the first constructor to omit it.
   */
  public SingleResponse (
    CertID certID_,
    CertStatus certStatus_,
    String thisUpdate_,
    String nextUpdate_,
    Extensions singleExtensions_)
  {
    certID = certID_;
    certStatus = certStatus_;
    thisUpdate = new Asn1GeneralizedTime(thisUpdate_);
    nextUpdate = new Asn1GeneralizedTime(nextUpdate_);
    singleExtensions = singleExtensions_;
  }

  public SingleResponse (
    CertID certID_,
    CertStatus certStatus_,
    String thisUpdate_)
  {
    certID = certID_;
    certStatus = certStatus_;
    thisUpdate = new Asn1GeneralizedTime(thisUpdate_);
  }

  /**
   * decode calls this before reading, so fields from an earlier decode cannot survive into a new
   * value that fails partway.
   */
  public void init ()
  {
    certID = null;
    certStatus = null;
    thisUpdate = null;
    nextUpdate = null;
    singleExtensions = null;
  }

  public void decode (Asn1BerDecodeBuffer _octetBuf, boolean _explicit, int _implicitLen)
    throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException
  {
    // Read once at entry; each later check compares this same copy, so a nonzero value here makes
    // decode throw right after certID.
    int controlFlag = _ocspValues.controlFlag;
    int elemLen;

    // With _explicit the outer SEQUENCE tag and length are consumed here; otherwise the caller has
    // already read them and passes the content length in.
    if (_explicit)
    {
      try { elemLen = matchTag (_octetBuf, Asn1Tag.SEQUENCE); }
      catch (com.objsys.asn1j.runtime.Asn1Exception ex) { throw ex; }
    }
    else
    {
      elemLen = _implicitLen;
    }
    init ();

    // Bounds reads to elemLen bytes, so expired() reports when the sequence content is used up.
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext (_octetBuf, elemLen);
    // Each successful matchElemTag stores the matched element's length here for the following
    // decode or length check.
    com.objsys.asn1j.runtime.IntHolder holder_ = new com.objsys.asn1j.runtime.IntHolder();

    // MANDATORY ELEMENT

    if (!_context.matchElemTag ((short)0, (short)0x20, 16, holder_, false))
    {
      throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(_octetBuf, fieldNames[7]);
    }
    certID = new CertID ();
    certID.decode (_octetBuf, true, holder_.value);
    if (controlFlag != 0)
    {
      throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(_octetBuf, fieldNames[7]);
    }

    // MANDATORY ELEMENT

    if (_context.expired())
    {
      // Content ending right after certID means the required status is absent.
      throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(_octetBuf, fieldNames[9]);
    }
    // The status is a choice with no single tag, so the tag is only peeked; [0] primitive, [1]
    // constructed and [2] primitive are accepted, and CertStatus reads the tag itself.
    Asn1Tag tag = _octetBuf.peekTag ();
    if (!(tag.equals((short)0x80, (short)0x0, 0) ||
          tag.equals((short)0x80, (short)0x20, 1) ||
          tag.equals((short)0x80, (short)0x0, 2)))
    {
      throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(_octetBuf, fieldNames[6]);
    }
    certStatus = new CertStatus ();
    certStatus.decode (_octetBuf, true, holder_.value);
    if (controlFlag != 0)
    {
      throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(_octetBuf, fieldNames[6]);
    }

    // MANDATORY ELEMENT

    if (!_context.matchElemTag ((short)0, (short)0x0, 24, holder_, false))
    {
      throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(_octetBuf, fieldNames[8]);
    }
    // Matched the universal primitive tag 24 just above.
    thisUpdate = new Asn1GeneralizedTime (true);
    thisUpdate.decode (_octetBuf, true, holder_.value);
    if (controlFlag != 0)
    {
      throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(_octetBuf, fieldNames[8]);
    }

    // OPTIONAL ELEMENT

    if (_context.matchElemTag ((short)0x80, (short)0x20, 0, holder_, true))
    {
      // Compares bytes consumed against the wrapper's declared length: a [0] wrapper declaring 17
      // bytes passes if the inner decode advances 17, but throws if it advances 16; the check is
      // skipped when the length is -9999.
      int len2 = _octetBuf.getByteCount ();
      nextUpdate = new Asn1GeneralizedTime (true);
      nextUpdate.decode (_octetBuf, true, holder_.value);
      len2 = _octetBuf.getByteCount () - len2;
      if (len2 != holder_.value && holder_.value != -9999)
        throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
    }

    // OPTIONAL ELEMENT

    if (_context.matchElemTag ((short)0x80, (short)0x20, 1, holder_, true))
    {
      int len2 = _octetBuf.getByteCount ();
      singleExtensions = new Extensions ();
      singleExtensions.decode (_octetBuf, true, holder_.value);
      len2 = _octetBuf.getByteCount () - len2;
      if (len2 != holder_.value && holder_.value != -9999)
        throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
    }

    // Leftover bytes carrying one of this sequence's own tags mean an element repeated or out of
    // order; any other tag is left unread.
    if (!_context.expired())
    {
      Asn1Tag nextTag = _octetBuf.peekTag ();
      if (nextTag.equals((short)0, (short)0x20, 16) ||
          nextTag.equals((short)0, (short)0x0, 24) ||
          nextTag.equals((short)0x80, (short)0x20, 0) ||
          nextTag.equals((short)0x80, (short)0x20, 1))
        throw new com.objsys.asn1j.runtime.Asn1SeqOrderException();
    }

    // The only place decode writes the shared value back, storing the entry value plus one, and
    // only when BaseASNWrapper.controlFlag is nonzero.
    if (BaseASNWrapper.controlFlag != 0)
    {
      controlFlag++;
      _ocspValues.controlFlag = controlFlag;
    }
  }

  public int encode (Asn1BerEncodeBuffer _octetBuf, boolean _explicit)
    throws com.objsys.asn1j.runtime.Asn1Exception
  {
    // Same entry-time copy as in decode; a nonzero value makes encode throw once thisUpdate has
    // been written.
    int controlFlag = _ocspValues.controlFlag;
    int totalCount = 0;

    // The buffer fills from the end, so the last element is written first, and each explicit
    // wrapper's tag and length go in after its content, once len is known; 20 content bytes with a
    // 2-byte header add 22.
    if (singleExtensions != null)
    {
      int len = singleExtensions.encode (_octetBuf, true);
      totalCount += len + _octetBuf.encodeTagAndLength ((short)0x80, (short)0x20, 1, len);
    }
    if (nextUpdate != null)
    {
      int len = nextUpdate.encode (_octetBuf, true);
      totalCount += len + _octetBuf.encodeTagAndLength ((short)0x80, (short)0x20, 0, len);
    }
    if (thisUpdate != null)
    {
      totalCount += thisUpdate.encode (_octetBuf, true);
    }
    else
    {
      throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (fieldNames[11]);
    }
    if (controlFlag != 0)
    {
      throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (fieldNames[11]);
    }
    if (certStatus != null)
    {
      totalCount += certStatus.encode (_octetBuf, true);
    }
    else
    {
      throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (fieldNames[12]);
    }
    if (controlFlag != 0)
    {
      throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (fieldNames[12]);
    }
    if (certID != null)
    {
      totalCount += certID.encode (_octetBuf, true);
    }
    else
    {
      throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (fieldNames[10]);
    }
    if (controlFlag != 0)
    {
      throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException (fieldNames[10]);
    }

    // totalCount now covers every element, so the SEQUENCE header is written last with the correct
    // length.
    if (_explicit)
    {
      totalCount += _octetBuf.encodeTagAndLength (Asn1Tag.SEQUENCE, totalCount);
    }
    return (totalCount);
  }

  /**
   * Prints the value of this <code>SingleResponse</code>.
   *
   * @param _out a <code>PrintStream</code> object to print the value to.
   * @param _varName a <code>String</code> to prefix each printed line with.
   * @param _level a <code>int</code> indentation level.
   */
  @Override
  public void print (java.io.PrintStream _out, String _varName, int _level)
  {
    // Prints a header line at _level, then each non-null field one level deeper in sequence order;
    // null fields are skipped without output.
    try
    {
      indent (_out, _level);
      _out.println (_varName + fieldNames[0]);
      if (certID != null)
        certID.print (_out, fieldNames[1], _level + 1);
    }
    catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException ex) { throw ex; }
    try
    {
      if (certStatus != null)
        certStatus.print (_out, fieldNames[5], _level + 1);
    }
    catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException ex) { throw ex; }
    try
    {
      if (thisUpdate != null)
        thisUpdate.print (_out, fieldNames[2], _level + 1);
    }
    catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException ex) { throw ex; }
    try
    {
      if (nextUpdate != null)
        nextUpdate.print (_out, fieldNames[3], _level + 1);
    }
    catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException ex) { throw ex; }
    try
    {
      if (singleExtensions != null)
        singleExtensions.print (_out, fieldNames[4], _level + 1);
    }
    catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException ex) { throw ex; }
    // A blank line at the original level closes this value's block.
    indent (_out, _level);
    _out.println ("");
  }

  /**
   * Index 0 is the print header, 1 to 5 are field labels for print, 6 to 9 name fields in decode
   * errors, and 10 to 12 name fields in encode errors.
   */
  private static final String[] fieldNames;

  // The names are stored masked and unmasked once when the class loads.
  static
  {
    String[] masked = {
      "", // 0
      "", // 1
      "", // 2
      "", // 3
      "", // 4
      "", // 5
      "", // 6
      "", // 7
      "", // 8
      "", // 9
      "", // 10
      "", // 11
      "" // 12
    };
    String[] names = new String[masked.length];
    // Each entry is unmasked exactly once here, and the rest of the class reads only the resulting
    // array.
    for (int k = 0; k < masked.length; k++)
      names[k] = unmask (masked[k]);
    fieldNames = names;
    setKey (KeyHolder.key);
  }

  private static String unmask (String value)
  {
    // Each character is XORed with the mask entry at its index modulo 5, so index 7 uses mask[2];
    // XOR undoes itself, and intern makes equal results share one instance.
    final int[] mask = { 37, 40, 112, 83, 54 };
    char[] chars = value.toCharArray ();
    for (int k = 0; k < chars.length; k++)
      chars[k] = (char) (chars[k] ^ mask[k % 5]);
    return new String (chars).intern ();
  }

};
