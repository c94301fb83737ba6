/*
 * Encodes and decodes, in BER, a SEQUENCE holding a required content-type OBJECT IDENTIFIER and
 * optional content bytes, which are wrapped in an explicit context tag [0]. decode resets both
 * fields with init and then reads them in order, checking that the inner OCTET STRING fills the
 * [0] wrapper exactly. encode writes the content first, then its wrapper, then the type, and
 * returns the total length. print writes each field that is present beneath a header line.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class EncapsulatedContentInfo extends Asn1Type
{
	private static final long serialVersionUID = 55L;

  /** component id=0 */
  public com.objsys.asn1j.runtime.Asn1ObjectIdentifier eContentType;
  /** component id=1 */
  public com.objsys.asn1j.runtime.Asn1OctetString eContent;

  /**
   * Built by the static initializer; decode reports a missing content type with index 1, encode
   * with index 0, and print uses indexes 2 to 4.
   */
  private static final String[] fieldLabels;
  
  static {
    // label strings are stored XOR-encoded with a repeating five-value key
    String[] encoded = new String[] { "", "", "", "", "" };
    int[] xorKey = new int[] { 15, 39, 122, 67, 75 };
    String[] decoded = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      for (int k = 0; k < chars.length; k++) {
        // Character k is combined with key entry k % 5, and the result is interned.
        chars[k] = (char) (chars[k] ^ xorKey[k % 5]);
      }
      decoded[n] = new String(chars).intern();
    }
    fieldLabels = decoded;
  
	setKey(CipherKeys.CvcKeyConstants);}

  // constructors
  public EncapsulatedContentInfo ()
  {
    init ();
  }

  public EncapsulatedContentInfo (
    Asn1ObjectIdentifier eContentType_,
    Asn1OctetString eContent_
  )
  {
    eContentType = eContentType_;
    eContent = eContent_;
  }

  /**
   * The content stays null, so encode writes no [0] element at all.
   */
  public EncapsulatedContentInfo (
    Asn1ObjectIdentifier eContentType_
  )
  {
    eContentType = eContentType_;
  }
  
  public EncapsulatedContentInfo (
	    int[] eContentType_,
	    byte[] eContent_
	  )
	  {
	    // The int array gives the identifier's arcs in order; the content bytes are wrapped in an
	    // Asn1OctetString.
	    eContentType = new Asn1ObjectIdentifier(eContentType_);
	    eContent = new Asn1OctetString(eContent_);
	  }
	  
	  public EncapsulatedContentInfo (
	    int[] eContentType_
	  )
	  {
	    eContentType = new Asn1ObjectIdentifier(eContentType_);
	  }

  public void init ()
  {
    eContentType = null;

    eContent = null;

  }

  // decode
  public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen)
    throws Asn1Exception, IOException
  {
    int _leng = 0;

    if (_explicit) {
      _leng = super.matchTag (_b, Asn1Tag.SEQUENCE);
    }
    else {
      _leng = _implicitLen;
    }

    // Drops values left from an earlier decode before the fields are read again.
    init ();

    Asn1BerDecodeContext _context = new Asn1BerDecodeContext (_b, _leng);
    IntHolder _lenHolder = new IntHolder ();

      // decode field eContentType

      if (_context.matchElemTag((short)0,(short)(0),6,_lenHolder,false)) {
        // The content type is required and must carry universal primitive tag 6 (OBJECT
        // IDENTIFIER); if it is absent, decoding fails.
        eContentType = new Asn1ObjectIdentifier ();
        eContentType.decode (_b, true, _lenHolder.value);

      }
      else
        throw new Asn1MissingRequiredException (_b, fieldLabels[1]);
      if (CMSVersion.runState != 0)
        throw new Asn1MissingRequiredException (_b, fieldLabels[1]);

      // decode field eContent

      if (_context.matchElemTag((short)128,(short)(32),0,_lenHolder,true)) {
        {
          // The content sits inside constructed context tag [0]; the byte count is taken before
          // the inner decode so that the bytes consumed can be checked against the wrapper's
          // length.
          int totalRead = _b.getByteCount ();

          eContent = new Asn1OctetString ();
          eContent.decode (_b, true, _lenHolder.value);

          totalRead = _b.getByteCount () - totalRead;

          // A mismatch means the inner OCTET STRING did not exactly fill the [0] wrapper; the
          // check is skipped for an indefinite wrapper (-9999), whose end-of-contents octets are
          // read instead.
          if (totalRead != _lenHolder.value && _lenHolder.value != -9999)
            throw new Asn1InvalidLengthException ();
          if (_lenHolder.value == -9999)
            matchTag (_b,Asn1Tag.EOC);

        }

      }

      // Any leftover element carrying this sequence's field tags is repeated or out of order, so
      // decoding rejects it rather than skipping it.
      if (!_context.expired ()) {
        Asn1Tag _tag = _b.peekTag ();
        if (_tag.equals ((short)0,(short)(0),6) ||
            _tag.equals ((short)128,(short)(32),0))
          throw new Asn1SeqOrderException ();
      }

      // An indefinite-length outer sequence must be closed by reading its end-of-contents octets.
      if (_explicit && _leng == -9999)
        matchTag (_b,Asn1Tag.EOC);

      return;
  }

  // encode
  public int encode (Asn1BerEncodeBuffer _b, boolean _explicit)
    throws Asn1Exception
  {
    int _totallen = 0;

      // encode, reverse order

      if (eContent != null)
      {
          // The inner OCTET STRING is written first and the [0] header is then placed before it;
          // for example, 3 content bytes give 5 bytes with the inner tag and length, the wrapper
          // adds 2, and the total is 7.
          int _tmplen = eContent.encode (_b, true);

        _totallen += _tmplen + _b.encodeTagAndLength ((short)128,(short)(32),0,_tmplen);

      }

      // The content type is required; if it is null, encode throws a missing-required error.
      if (eContentType != null)
      {
        _totallen += eContentType.encode (_b, true);

      }
      else
        throw new Asn1MissingRequiredException (fieldLabels[0]);
      if (CMSVersion.runState != 0)
        throw new Asn1MissingRequiredException (fieldLabels[0]);

      // Only explicit encoding adds the SEQUENCE header around the summed field lengths.
      if (_explicit) {
        _totallen += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _totallen);
      }

      return _totallen;
  }

  // print
  @Override
  public void print (PrintStream _out, String _varName, int _level)
  {

    // Writes a header line, then each non-null field one level deeper, then an indented empty line
    // to close.
    indent (_out, _level);
    _out.println (_varName + fieldLabels[2]);

      try {
        if (eContentType != null) {
          eContentType.print (_out, fieldLabels[3], _level + 1);
        }
      }
      catch (Asn1MissingRequiredException _e) {
        throw _e;
      }

      try {
        if (eContent != null) {
          eContent.print (_out, fieldLabels[4], _level + 1);
        }
      }
      catch (Asn1MissingRequiredException _e) {
        throw _e;
      }

    indent (_out, _level);
    _out.println ("");
  }
}
