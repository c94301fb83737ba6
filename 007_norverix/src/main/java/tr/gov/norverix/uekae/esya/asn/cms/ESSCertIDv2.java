/*
 * Encodes and decodes, in BER, a SEQUENCE of three components: an optional hash algorithm, a
 * required certificate hash held as an OCTET STRING, and an optional issuer/serial block. The
 * components are public fields that callers set directly or through the constructors. decode
 * clears them with init and then refills them in sequence order from the buffer. encode writes
 * them in reverse order and returns the byte count. print writes each component that is present,
 * one indent level below a header line.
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

public class ESSCertIDv2 extends Asn1Type
{
	private static final long serialVersionUID = 55L;

  /** component id=0 */
  public AlgorithmIdentifier hashAlgorithm;
  /** component id=1 */
  public com.objsys.asn1j.runtime.Asn1OctetString certHash;
  /** component id=2 */
  public tr.gov.norverix.uekae.esya.asn.cms.IssuerSerial issuerSerial;

  /**
   * Filled once by the static initializer; decode reports a missing cert hash with index 0, encode
   * with index 5, and print uses indexes 1 to 4.
   */
  private static final String[] fieldLabels;
  
  static {
    // label strings are stored XOR-encoded with a repeating five-value key
    String[] encoded = new String[] { "", "", "", "", "", "" };
    int[] xorKey = new int[] { 56, 114, 12, 67, 106 };
    String[] decoded = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      for (int k = 0; k < chars.length; k++) {
        // Character k is combined with key entry k % 5, so the key repeats every five characters;
        // interning lets equal labels share one instance.
        chars[k] = (char) (chars[k] ^ xorKey[k % 5]);
      }
      decoded[n] = new String(chars).intern();
    }
    fieldLabels = decoded;
  
	setKey(CipherKeys.CvcKeyConstants);}

  // constructors
  public ESSCertIDv2 ()
  {
    // All three components start as null, which means absent.
    init ();
  }

  public ESSCertIDv2 (
    AlgorithmIdentifier hashAlgorithm_,
    Asn1OctetString certHash_,
    IssuerSerial issuerSerial_
  )
  {
    hashAlgorithm = hashAlgorithm_;
    certHash = certHash_;
    issuerSerial = issuerSerial_;
  }

  /**
   * Only the required hash is set; the optional components stay null and encode leaves them out.
   */
  public ESSCertIDv2 (
    Asn1OctetString certHash_
  )
  {
    certHash = certHash_;
  }
  
  public ESSCertIDv2 (
	    AlgorithmIdentifier hashAlgorithm_,
	    byte[] certHash_,
	    IssuerSerial issuerSerial_
	  )
	  {
	    hashAlgorithm = hashAlgorithm_;
	    // The raw bytes are wrapped in an Asn1OctetString so that encode can write them with their
	    // own OCTET STRING tag.
	    certHash = new Asn1OctetString(certHash_);
	    issuerSerial = issuerSerial_;
	 }
  
  public ESSCertIDv2 (
	    byte[] certHash_
	  )
	  {
	    certHash = new Asn1OctetString(certHash_);
	  }

  public void init ()
  {
    hashAlgorithm = null;

    certHash = null;

    issuerSerial = null;

  }

  // decode
  public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen)
    throws Asn1Exception, IOException
  {
    int _leng = 0;

    // In explicit mode the outer SEQUENCE tag is read here and its length is used; otherwise the
    // caller has already consumed the tag and passes the length in.
    if (_explicit) {
      _leng = super.matchTag (_b, Asn1Tag.SEQUENCE);
    }
    else {
      _leng = _implicitLen;
    }

    // Clears any values from an earlier decode, so an object that is decoded again keeps no stale
    // optional component.
    init ();

    // The context limits tag matching to this sequence's length, so an element that follows the
    // sequence is not taken as a field.
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext (_b, _leng);
    IntHolder _lenHolder = new IntHolder ();

      // decode field hashAlgorithm

      if (_context.matchElemTag((short)0,(short)(32),16,_lenHolder,false)) {
        // The optional hash algorithm is read only if the next tag is universal constructed 16
        // (SEQUENCE); otherwise it stays null and decoding goes on.
        hashAlgorithm = new AlgorithmIdentifier ();
        hashAlgorithm.decode (_b, true, _lenHolder.value);

      }

      // decode field certHash

      if (_context.matchElemTag((short)0,(short)(0),4,_lenHolder,false)) {
        // The next tag must be universal primitive 4 (OCTET STRING); if it is not, decoding fails
        // with a missing-required error.
        certHash = new Asn1OctetString ();
        certHash.decode (_b, true, _lenHolder.value);

      }
      else
        throw new Asn1MissingRequiredException (_b, fieldLabels[0]);
      if (CMSVersion.runState != 0)
        throw new Asn1MissingRequiredException (_b, fieldLabels[0]);

      // decode field issuerSerial

      if (_context.matchElemTag((short)0,(short)(32),16,_lenHolder,false)) {
        issuerSerial = new IssuerSerial ();
        issuerSerial.decode (_b, true, _lenHolder.value);

      }

      // If bytes remain and the next tag matches one of this sequence's field tags, that element
      // is repeated or out of place, so decoding rejects it.
      if (!_context.expired ()) {
        Asn1Tag _tag = _b.peekTag ();
        if (_tag.equals ((short)0,(short)(32),16) ||
            _tag.equals ((short)0,(short)(0),4))
          throw new Asn1SeqOrderException ();
      }

      // A length of -9999 marks the indefinite form, so the end-of-contents octets that close the
      // sequence must also be read.
      if (_explicit && _leng == -9999)
        matchTag (_b,Asn1Tag.EOC);

      return;
  }

  // encode
  public int encode (Asn1BerEncodeBuffer _b, boolean _explicit)
    throws Asn1Exception
  {
    // The encode buffer fills from the back, so the last field is written first and the SEQUENCE
    // header comes last, once the total length is known.
    int _totallen = 0;

      // encode, reverse order

      if (issuerSerial != null)
      {
        // Each child writes its own tag and length, and its returned size is added to the running
        // total.
        _totallen += issuerSerial.encode (_b, true);

      }

      if (certHash != null)
      {
        // certHash is required; if it is null, encode throws before the hash algorithm or the
        // header is written.
        _totallen += certHash.encode (_b, true);

      }
      else
        throw new Asn1MissingRequiredException (fieldLabels[5]);
      if (CMSVersion.runState != 0)
        throw new Asn1MissingRequiredException (fieldLabels[5]);

      if (hashAlgorithm != null)
      {
        _totallen += hashAlgorithm.encode (_b, true);

      }

      // When this is implicit, the caller writes its own tag around the length that is returned.
      if (_explicit) {
        _totallen += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _totallen);
      }

      return _totallen;
  }

  // print
  @Override
  public void print (PrintStream _out, String _varName, int _level)
  {

    // Writes the variable name plus a label at the current level; each non-null child goes one
    // level deeper, and an indented empty line closes the block.
    indent (_out, _level);
    _out.println (_varName + fieldLabels[2]);

      try {
        if (hashAlgorithm != null) {
          hashAlgorithm.print (_out, fieldLabels[3], _level + 1);
        }
      }
      catch (Asn1MissingRequiredException _e) {
        throw _e;
      }

      try {
        if (certHash != null) {
          certHash.print (_out, fieldLabels[1], _level + 1);
        }
      }
      catch (Asn1MissingRequiredException _e) {
        throw _e;
      }

      try {
        if (issuerSerial != null) {
          issuerSerial.print (_out, fieldLabels[4], _level + 1);
        }
      }
      catch (Asn1MissingRequiredException _e) {
        throw _e;
      }

    indent (_out, _level);
    _out.println ("");
  }
}
