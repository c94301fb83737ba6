/*
 * Holds one of two alternatives, an X.509 Certificate or an ExtendedCertificate, and converts it
 * to and from BER. Decoding reads the first tag to pick the alternative: a universal SEQUENCE
 * selects Certificate, and a context-specific constructed [0] selects ExtendedCertificate. The
 * chosen element is stored through setElement together with its choice ID. Encoding switches on
 * that same ID, so an element must be supplied by a setter, the two-argument constructor or decode
 * before encode is called.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

public class ExtendedCertificateOrCertificate extends Asn1Choice {
  /**
   * Choice IDs kept in choiceID; the setters, getElemName and encode all key on these two values,
   * and any other ID makes encode throw.
   */
  public static final byte _CERTIFICATE = 1;
  public static final byte _EXTENDEDCERTIFICATE = 2;

  public ExtendedCertificateOrCertificate () {
      super ();
  }

  public ExtendedCertificateOrCertificate (byte choiceId, Asn1Type element)
  {
    setElement (choiceId, element);
  }

  /**
   * Maps the active choice ID to a label index: ID 1 gives entry 2, ID 2 gives entry 3, and an
   * unset or unknown ID falls back to entry 1.
   */
  public String getElemName () {

    switch (choiceID) {
      case _CERTIFICATE:
        return choiceLabels[2];
      case _EXTENDEDCERTIFICATE:
        return choiceLabels[3];
      default:
        return choiceLabels[1];
    }
  }

  public void set_certificate (Certificate element) {
    setElement (_CERTIFICATE, element);
  }

  public void set_extendedCertificate (ExtendedCertificate element) {
    setElement (_EXTENDEDCERTIFICATE, element);
  }

  public void decode (Asn1BerDecodeBuffer decodeBuffer,
                      boolean implicit,
                      int totalLength) throws Asn1Exception, IOException
  {
    int _len_ = totalLength;
    Asn1Tag tag = new Asn1Tag ();

    // Marks the position before the tag is read so the Certificate branch can rewind and let the
    // element read its own SEQUENCE header.
    decodeBuffer.mark (8);
    _len_ = decodeBuffer.decodeTagAndLength (tag);

    // Position just after the tag and length; the final check compares the bytes consumed from
    // here with the declared length.
    int beginPos = decodeBuffer.getByteCount ();
    if (tag.equals ((short) 0, (short) 32, 16)) {
      // Rewinds to the mark because Certificate is decoded with its own tag included (explicit
      // true).
      decodeBuffer.reset ();

      Certificate element = new Certificate ();
      element.decode (decodeBuffer, true, _len_);
      setElement (_CERTIFICATE, element);
    }
        else if (tag.equals ((short) 128, (short) 32, 0)) {
          // The [0] tag has already taken the place of ExtendedCertificate's own SEQUENCE tag, so
          // its content is decoded without expecting that header.
          ExtendedCertificate element1 = new ExtendedCertificate ();
          element1.decode (decodeBuffer, false, _len_);
          setElement (_EXTENDEDCERTIFICATE, element1);
          // -9999 is the indefinite-length value from decodeTagAndLength; such content is closed
          // by an end-of-contents marker that has to be consumed here.
          if (_len_ == -9999) {
            matchTag (decodeBuffer, Asn1Tag.EOC);
          }
        }
        else {
          throw new Asn1InvalidChoiceOptionException (decodeBuffer, tag);
        }
        // Example: a header declaring 40 content bytes requires decoding to stop exactly 40 bytes
        // after beginPos, so stopping at 38 or 41 throws; indefinite lengths skip the check.
        if ( (_len_ != -9999) && (_len_ != decodeBuffer.getByteCount () - beginPos)) {
          throw new Asn1InvalidLengthException ();
        }
      }

      public int encode (Asn1BerEncodeBuffer encodeBuffer,
                         boolean explicit) throws Asn1Exception
      {
        int _size_ = 0;

        switch (choiceID) {
          case _CERTIFICATE:
            _size_ += ( (Certificate) getElement ()).encode (encodeBuffer, true);
            break;
          case _EXTENDEDCERTIFICATE:
            // ExtendedCertificate content is written without its own tag, then the [0] constructed
            // header is added in front of it; 50 content bytes plus a one-byte tag and a one-byte
            // length return 52.
            int _tmpSize_0 = ( (ExtendedCertificate) getElement ()).encode (
                encodeBuffer, false);
            _size_ += (_tmpSize_0 +
                       encodeBuffer.encodeTagAndLength ((short) 128, (short) 32, 0,
                                                        _tmpSize_0));
            break;
          default:
            throw new Asn1InvalidChoiceOptionException ();
        }
        return _size_;
      }

      private static final long serialVersionUID = 55;
      // Labels are stored masked; each character is XORed with the mask at its position modulo five
      private static final char[] LABEL_MASK = { 13, 123, 113, 5, 31 };
      private static final String[] choiceLabels = new String[]
          { unmask (""), unmask (""), unmask (""), unmask ("") };

      static {
        setKey (CipherKeys.CvcKeyConstants);
      }

      private static String unmask (String masked) {
        char[] chars = masked.toCharArray ();
        for (int i = 0; i < chars.length; i++) {
          chars[i] ^= LABEL_MASK[i % LABEL_MASK.length];
        }
        return new String (chars).intern ();
      }

      @Override
      public void print (PrintStream ps, String prefix, int indent) {
        indent (ps, indent);
        ps.println (prefix + choiceLabels[0]);
        if (element != null) {
          // The active alternative is printed one indent level deeper, under the label chosen by
          // getElemName.
          element.print (ps, getElemName (), indent + 1);
        }
        indent (ps, indent);
        ps.println ("");
      }
    }
