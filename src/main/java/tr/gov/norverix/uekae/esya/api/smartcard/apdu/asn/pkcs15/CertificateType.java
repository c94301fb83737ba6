/*
 * Represents one CertificateType CHOICE and converts it to and from BER. The x509Certificate
 * alternative is an untagged SEQUENCE decoded into a CertificateType_x509Certificate, so its
 * fields can be reached. The seven context-tagged alternatives [0] to [6] are held as raw
 * open-type content. decode sets the choice id and element from the tag it reads, encode switches
 * on that id to pick the element's type and header, and print labels the element through
 * getElemName.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * PKCS #15 (v1.1) type CertificateType: one entry of a certificate directory file (CDF). The alternatives other
 * than x509Certificate are kept encoded.
 * <pre>
 * CertificateType ::= CHOICE { x509Certificate CertificateObject {X509CertificateAttributes},
 *   x509AttributeCertificate [0] ..., spkiCertificate [1] ..., pgpCertificate [2] ...,
 *   wtlsCertificate [3] ..., x9-68Certificate [4] ..., ..., cvCertificate [5] ...,
 *   genericCertificateObject [6] ... }
 * </pre>
 */
public class CertificateType extends Asn1Choice {

  private static final long serialVersionUID = 55L;

  /**
   * Choice ids 2 to 8 map to tags [0] to [6]: each id is its tag number plus 2, and decode and
   * encode both hard-code this mapping case by case.
   */
  public static final byte _X509CERTIFICATE = 1;
  public static final byte _X509ATTRIBUTECERTIFICATE = 2;
  public static final byte _SPKICERTIFICATE = 3;
  public static final byte _PGPCERTIFICATE = 4;
  public static final byte _WTLSCERTIFICATE = 5;
  public static final byte _X9_68CERTIFICATE = 6;
  public static final byte _CVCERTIFICATE = 7;
  public static final byte _GENERICCERTIFICATEOBJECT = 8;

  static {
    setKey(KeyHolder.key);
  }

  public CertificateType() {
  }

  /**
   * element_ must match the id: a CertificateType_x509Certificate for _X509CERTIFICATE and an
   * Asn1OpenType for every other id, or the cast in encode throws ClassCastException.
   */
  public CertificateType(byte choiceId_, Asn1Type element_) {
    setElement(choiceId_, element_);
  }

  /**
   * Each name follows the schema except x9-68Certificate, whose hyphen becomes an underscore; any
   * other id gives UNDEFINED.
   */
  public String getElemName() {
    switch (choiceID) {
      case _X509CERTIFICATE:
        return "x509Certificate";
      case _X509ATTRIBUTECERTIFICATE:
        return "x509AttributeCertificate";
      case _SPKICERTIFICATE:
        return "spkiCertificate";
      case _PGPCERTIFICATE:
        return "pgpCertificate";
      case _WTLSCERTIFICATE:
        return "wtlsCertificate";
      case _X9_68CERTIFICATE:
        return "x9_68Certificate";
      case _CVCERTIFICATE:
        return "cvCertificate";
      case _GENERICCERTIFICATEOBJECT:
        return "genericCertificateObject";
      default:
        return "UNDEFINED";
    }
  }

  /**
   * The only setter with a typed parameter; the other setters take opaque content.
   */
  public void set_x509Certificate(CertificateType_x509Certificate value) {
    setElement(_X509CERTIFICATE, value);
  }

  public void set_x509AttributeCertificate(Asn1OpenType value) {
    setElement(_X509ATTRIBUTECERTIFICATE, value);
  }

  public void set_spkiCertificate(Asn1OpenType value) {
    setElement(_SPKICERTIFICATE, value);
  }

  public void set_pgpCertificate(Asn1OpenType value) {
    setElement(_PGPCERTIFICATE, value);
  }

  public void set_wtlsCertificate(Asn1OpenType value) {
    setElement(_WTLSCERTIFICATE, value);
  }

  public void set_x9_68Certificate(Asn1OpenType value) {
    setElement(_X9_68CERTIFICATE, value);
  }

  public void set_cvCertificate(Asn1OpenType value) {
    setElement(_CVCERTIFICATE, value);
  }

  public void set_genericCertificateObject(Asn1OpenType value) {
    setElement(_GENERICCERTIFICATEOBJECT, value);
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // the alternative is chosen by the tag of the next element; a tagged alternative has its
    // own header read here
    Asn1Tag tag = new Asn1Tag();
    // The mark lets the x509Certificate branch rewind, so that element reads the SEQUENCE header
    // itself.
    buffer.mark(8);
    int len = buffer.decodeTagAndLength(tag);
    int offset = buffer.getByteCount();
    boolean own = false;

    // Universal constructed tag 16 is a SEQUENCE, which only x509Certificate uses; len is passed
    // on, but with explicit true the element takes its length from the header it re-reads.
    if (tag.equals((short)0, (short)32, 16)) {
      buffer.reset();
      CertificateType_x509Certificate x509Certificate = new CertificateType_x509Certificate();
      x509Certificate.decode(buffer, true, len);
      setElement(_X509CERTIFICATE, x509Certificate);
    }
    else if (tag.equals((short)128, (short)32, 0)) {
      // Context-specific constructed tags (128 and 32) select the opaque alternatives; own records
      // that this method consumed the header, so the length check below applies.
      own = true;
      Asn1OpenType x509AttributeCertificate = new Asn1OpenType();
      // With false no header is read, and the open type takes len content bytes starting after the
      // [0] header.
      x509AttributeCertificate.decode(buffer, false, len);
      setElement(_X509ATTRIBUTECERTIFICATE, x509AttributeCertificate);
    }
    else if (tag.equals((short)128, (short)32, 1)) {
      own = true;
      Asn1OpenType spkiCertificate = new Asn1OpenType();
      spkiCertificate.decode(buffer, false, len);
      setElement(_SPKICERTIFICATE, spkiCertificate);
    }
    else if (tag.equals((short)128, (short)32, 2)) {
      own = true;
      Asn1OpenType pgpCertificate = new Asn1OpenType();
      pgpCertificate.decode(buffer, false, len);
      setElement(_PGPCERTIFICATE, pgpCertificate);
    }
    else if (tag.equals((short)128, (short)32, 3)) {
      own = true;
      Asn1OpenType wtlsCertificate = new Asn1OpenType();
      wtlsCertificate.decode(buffer, false, len);
      setElement(_WTLSCERTIFICATE, wtlsCertificate);
    }
    else if (tag.equals((short)128, (short)32, 4)) {
      own = true;
      Asn1OpenType x9_68Certificate = new Asn1OpenType();
      x9_68Certificate.decode(buffer, false, len);
      setElement(_X9_68CERTIFICATE, x9_68Certificate);
    }
    else if (tag.equals((short)128, (short)32, 5)) {
      own = true;
      Asn1OpenType cvCertificate = new Asn1OpenType();
      cvCertificate.decode(buffer, false, len);
      setElement(_CVCERTIFICATE, cvCertificate);
    }
    else if (tag.equals((short)128, (short)32, 6)) {
      own = true;
      Asn1OpenType genericCertificateObject = new Asn1OpenType();
      genericCertificateObject.decode(buffer, false, len);
      setElement(_GENERICCERTIFICATEOBJECT, genericCertificateObject);
    }
    else {
      // Any other tag, such as a universal tag that isn't SEQUENCE or a context tag above [6], is
      // rejected without setting an element.
      throw new Asn1InvalidChoiceOptionException(buffer, tag);
    }

    // a tagged alternative must use up the length in its header
    if (own && len != -9999 && buffer.getByteCount() - offset != len) {
      throw new Asn1InvalidLengthException();
    }
  }

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len;
    switch (choiceID) {
      case _X509CERTIFICATE:
        // The SEQUENCE header comes from the element itself, so no outer header is written.
        len = ((CertificateType_x509Certificate) getElement()).encode(buffer, true);
        return len;
      case _X509ATTRIBUTECERTIFICATE:
        // The content is written first and its [0] constructed header goes in front; for example,
        // 200 content bytes need a 3-byte header (the tag, 0x81 and 200), so 203 is returned.
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 0, len);
        return len;
      case _SPKICERTIFICATE:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 1, len);
        return len;
      case _PGPCERTIFICATE:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 2, len);
        return len;
      case _WTLSCERTIFICATE:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 3, len);
        return len;
      case _X9_68CERTIFICATE:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 4, len);
        return len;
      case _CVCERTIFICATE:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 5, len);
        return len;
      case _GENERICCERTIFICATEOBJECT:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 6, len);
        return len;
      default:
        // Reached for an id outside 1 to 8, and nothing is written.
        throw new Asn1InvalidChoiceOptionException();
    }
  }

  /**
   * Prints only the chosen element, one level deeper, under the name that getElemName returns.
   */
  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " {");
    if (element != null) {
      element.print(_out, getElemName(), _level + 1);
    }
    indent(_out, _level);
    _out.println("}");
  }
}
