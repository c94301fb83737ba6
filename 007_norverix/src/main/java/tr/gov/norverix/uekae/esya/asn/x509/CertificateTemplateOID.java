/*
 * Holds an ASN.1 SEQUENCE made of an object identifier and two integer versions, and converts it
 * to and from BER. decode reads the elements front to back: the OID, then the major version, then
 * an optional minor version. It rejects negative versions and any OID or INTEGER left over after
 * them. encode writes the elements in reverse, minor version first, because Asn1BerEncodeBuffer
 * builds output from the back, and then adds the SEQUENCE header when explicit is set. equals,
 * hashCode and print treat a null element as absent, and error text comes from the decodedStrings
 * table built once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * All fields are public and may be null. decode and encode require templateID and
 * templateMajorVersion, while templateMinorVersion is optional.
 */
public class CertificateTemplateOID
				extends Asn1Type {

  public Asn1ObjectIdentifier templateID;
  public Asn1Integer templateMajorVersion;
  public Asn1Integer templateMinorVersion;

  private static final long serialVersionUID = 55L;

	/**
	 * Leaves all three elements null through init, so the object must be filled by decode or by
	 * setting fields before encode is called.
	 */
	public CertificateTemplateOID ()
	{
		init ();
	}

	public CertificateTemplateOID (Asn1ObjectIdentifier templateID_,
          Asn1Integer templateMajorVersion_,
          Asn1Integer templateMinorVersion_)
	{
		templateID = templateID_;
		templateMajorVersion = templateMajorVersion_;
		templateMinorVersion = templateMinorVersion_;
	}

	/**
	 * Omits the optional minor version, which stays null, so encode writes only two elements.
	 */
	public CertificateTemplateOID (Asn1ObjectIdentifier templateID_,
          Asn1Integer templateMajorVersion_)
	{
		templateID = templateID_;
		templateMajorVersion = templateMajorVersion_;
	}

	/**
	 * Wraps raw arcs and long versions in runtime types; for example, arcs {1,2,3} with versions 5
	 * and 0 give the OID 1.2.3 and the INTEGER elements 5 and 0.
	 */
	public CertificateTemplateOID (int[] templateID_,
          long templateMajorVersion_,
          long templateMinorVersion_)
	{
          templateID = new Asn1ObjectIdentifier (templateID_);
          templateMajorVersion = new Asn1Integer (templateMajorVersion_);
          templateMinorVersion = new Asn1Integer (templateMinorVersion_);
	}

	public CertificateTemplateOID (int[] templateID_,
          long templateMajorVersion_)
	{
          templateID = new Asn1ObjectIdentifier (templateID_);
          templateMajorVersion = new Asn1Integer (templateMajorVersion_);
	}

	/**
	 * Clears every element. decode calls this first so that a reused object does not keep a minor
	 * version from an earlier decode.
	 */
	public void init ()
	{
          templateID = null;
          templateMajorVersion = null;
          templateMinorVersion = null;
	}

	/**
	 * Compares element by element: two nulls count as equal, and null against non-null counts as
	 * unequal.
	 */
	public boolean equals (Object obj)
	{
          if (this == obj) return true;
          if (!( obj instanceof CertificateTemplateOID)) {
            return false;
          }
          CertificateTemplateOID other = (CertificateTemplateOID) obj;
          if (templateID == null) {
            if (other.templateID != null)
              return false;
          } else if (!templateID.equals (other.templateID))
            return false;
          if (templateMajorVersion == null) {
            if (other.templateMajorVersion != null)
              return false;
          } else if (!templateMajorVersion.equals (other.templateMajorVersion))
            return false;
          if (templateMinorVersion == null) {
            if (other.templateMinorVersion != null)
              return false;
          } else if (!templateMinorVersion.equals (other.templateMinorVersion))
            return false;
          return true;
	}

	/**
	 * Null elements are skipped rather than hashed as zero. Equal objects still hash alike, but an
	 * object with only templateID set and one with only templateMajorVersion set both hash to 31
	 * plus that element's hash.
	 */
	public int hashCode ()
	{
          final int prime = 31;
          int result = 1;
          if (templateID != null) {
            result = prime * result + templateID.hashCode ();
          }
          if (templateMajorVersion != null) {
            result = prime * result + templateMajorVersion.hashCode ();
          }
          if (templateMinorVersion != null) {
            result = prime * result + templateMinorVersion.hashCode ();
          }
          return result;
	}

	/**
	 * When explicit is set, the outer SEQUENCE tag is consumed first and its length becomes the
	 * content length. Otherwise implicitLen is the content length given by the caller.
	 */
	public void decode (Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
          throws Asn1Exception, IOException
	{
          if (explicit) {
            implicitLen = matchTag (buf, Asn1Tag.SEQUENCE);
          }
	
          init ();
	
          // The context limits each matchElemTag call to the implicitLen content bytes of this
          // SEQUENCE.
          Asn1BerDecodeContext _context = new Asn1BerDecodeContext (buf, implicitLen);
          IntHolder implicitLenHolder = new IntHolder (); 
          // Universal class, primitive form, tag number 6 is OBJECT IDENTIFIER. It must come
          // first; if it is absent, decoding stops with a missing-required error.
          if (_context.matchElemTag ((short)0, (short)0, 6, implicitLenHolder, false)) {
            templateID = new Asn1ObjectIdentifier ();
            templateID.decode (buf, true, implicitLenHolder.value);
            if (AlgorithmIdentifier.flag) throw new Asn1MissingRequiredException (buf, decodedStrings[3]); 
          }
          else {
            throw new Asn1MissingRequiredException (buf, decodedStrings[3]);
          }
          // Tag number 2 is INTEGER. The major version is required and must be zero or more, so a
          // decoded -1 fails with a constraint violation.
          if (_context.matchElemTag ((short)0, (short)0, 2, implicitLenHolder, false)) {
            templateMajorVersion = new Asn1Integer ();
            templateMajorVersion.decode (buf, true, implicitLenHolder.value);
            if (templateMajorVersion.value < 0) {
              throw new Asn1ConsVioException (decodedStrings[1], templateMajorVersion.value);
            }
          }
          else {
            throw new Asn1MissingRequiredException (buf, decodedStrings[2]); 
          }
          // A second INTEGER is optional. If it is absent, templateMinorVersion stays null from
          // init; if present, it follows the same non-negative rule.
          if (_context.matchElemTag ((short)0, (short)0, 2, implicitLenHolder, false)) {
            templateMinorVersion = new Asn1Integer ();
            templateMinorVersion.decode (buf, true, implicitLenHolder.value);
            if (templateMinorVersion.value < 0) {
              throw new Asn1ConsVioException (decodedStrings[0], templateMinorVersion.value);
            }
          }
		
          // If content bytes remain and the next tag is another OID or INTEGER, such as a third
          // INTEGER, the elements are repeated or out of order and a sequence-order error is
          // raised. Other leftover tags are not checked here.
          if (!_context.expired ()) {
            Asn1Tag _tag = buf.peekTag ();
            if (_tag.equals ((short)0, (short)0, 6)
                || _tag.equals ((short)0, (short)0, 2)
                   ) {
              throw new Asn1SeqOrderException ();
            }
          }
        }

        /**
         * Returns the total number of bytes written, including the SEQUENCE header when explicit
         * is set.
         */
        public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
          throws Asn1Exception
        {
          boolean flag = AlgorithmIdentifier.flag;
          int bytesEncoded = 0;
       
            // The minor version is written first so that it ends up last in the output. A null
            // value is left out, and a negative value is refused.
            if (templateMinorVersion != null) {
              if (templateMinorVersion.value >= 0) {
                bytesEncoded += templateMinorVersion.encode (buf, true);
              }
              else {
                throw new Asn1ConsVioException (decodedStrings[8], templateMinorVersion.value);
              }
            }
            // The major version is required: null raises a missing-required error and a negative
            // value raises a constraint violation, matching the checks in decode.
            if (templateMajorVersion != null) {
              if (templateMajorVersion.value >= 0) {
                bytesEncoded += templateMajorVersion.encode (buf, true);
              }
              else {
                throw new Asn1ConsVioException (decodedStrings[9], templateMajorVersion.value);
              }
            }
           else {
              throw new Asn1MissingRequiredException (decodedStrings[11]); 
            }
          if (flag) throw new Asn1MissingRequiredException (decodedStrings[11]); 
            // The OID is encoded last so that it appears first in the output; encoding fails
            // without it.
            if (templateID != null) {
              bytesEncoded += templateID.encode (buf, true);
              if (flag) throw new Asn1MissingRequiredException (decodedStrings[10]); 
            }
           else {
              throw new Asn1MissingRequiredException (decodedStrings[10]); 
            }
	
          // The header wraps bytesEncoded content bytes. For example, 10 content bytes get a
          // one-byte tag and a one-byte length, 12 bytes in all.
          if (explicit) {
            bytesEncoded += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, bytesEncoded);
          }
          return bytesEncoded;
        }

	/**
	 * Prints the name at _level and each present element one level deeper, then a blank line at
	 * the outer indent; null elements are left out.
	 */
	public void print(java.io.PrintStream _out, String _varName, int _level)
        {
          indent(_out, _level);
          _out.println(_varName + decodedStrings[7]);
	
          if (templateID != null) {
            templateID.print (_out, decodedStrings[6], _level + 1);
          }
          if (templateMajorVersion != null) {
            templateMajorVersion.print (_out, decodedStrings[5], _level + 1);
          }
          if (templateMinorVersion != null) {
            templateMinorVersion.print (_out, decodedStrings[4], _level + 1);
          }
          indent(_out, _level);
          _out.println("");
        }

    /**
     * Each throw and print call uses a fixed index into this array, so reordering the entries
     * changes which text each message carries.
     */
    private static final String[] decodedStrings;

    static {
          // Message strings are stored XOR-masked and unmasked at class load.
          String[] strings = { "", "", "", "", "", "", "", "", "", "", "", "" };
          // Each character gets one of five masks chosen by its position mod 5, so positions 0 and
          // 5 share a mask.
          for (int n = 0; n < strings.length; n++) {
            char[] chars = strings[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
              int mask;
              switch (i % 5) {
                case 0:
                  mask = 73;
                  break;
                case 1:
                  mask = 7;
                  break;
                case 2:
                  mask = 11;
                  break;
                case 3:
                  mask = 91;
                  break;
                default:
                  mask = 44;
                  break;
              }
              chars[i] = (char) (chars[i] ^ mask);
            }
            // Interning makes each result the shared canonical instance of that string.
            strings[n] = new String(chars).intern();
          }
          decodedStrings = strings;
          setKey(StringKey.KEY);
    }
}
