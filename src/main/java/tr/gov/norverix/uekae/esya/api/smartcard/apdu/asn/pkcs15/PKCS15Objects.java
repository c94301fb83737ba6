/*
 * Reads and writes one entry of a list of object collections: a choice of nine alternatives, each
 * a PathOrObjects value wrapped in its own constructed context tag, [0] through [8]. decode reads
 * the tag and length first and uses the tag number alone to choose the alternative. It then lets
 * PathOrObjects decode the contents and checks that they fill the declared length. encode reverses
 * this, writing the PathOrObjects bytes and then the matching header. The alternative is held as a
 * choice ID plus an element, set by decode or a set_ method, and it drives encode, getElemName and
 * print.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15;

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

/**
 * PKCS #15 (v1.1) type PKCS15Objects: one entry of the object directory file (ODF).
 * <pre>
 * PKCS15Objects ::= CHOICE { privateKeys [0] PrivateKeys, publicKeys [1] PublicKeys,
 *   trustedPublicKeys [2] PublicKeys, secretKeys [3] SecretKeys, certificates [4] Certificates,
 *   trustedCertificates [5] Certificates, usefulCertificates [6] Certificates,
 *   dataObjects [7] DataObjects, authObjects [8] AuthObjects, ... }
 * </pre>
 */
public class PKCS15Objects extends Asn1Choice {

  private static final long serialVersionUID = 55L;

  /**
   * Choice IDs run one above the tag numbers: ID 1 is [0] and ID 9, _AUTHOBJECTS, is [8]. encode
   * and decode each hold this mapping in their own branches, so changing it in one requires
   * changing the other.
   */
  public static final byte _PRIVATEKEYS = 1;
  public static final byte _PUBLICKEYS = 2;
  public static final byte _TRUSTEDPUBLICKEYS = 3;
  public static final byte _SECRETKEYS = 4;
  public static final byte _CERTIFICATES = 5;
  public static final byte _TRUSTEDCERTIFICATES = 6;
  public static final byte _USEFULCERTIFICATES = 7;
  public static final byte _DATAOBJECTS = 8;
  public static final byte _AUTHOBJECTS = 9;

  static {
    setKey(KeyHolder.key);
  }

  public PKCS15Objects() {
  }

  public PKCS15Objects(byte choiceId_, Asn1Type element_) {
    setElement(choiceId_, element_);
  }

  /**
   * Any choice ID outside 1 to 9 yields "UNDEFINED".
   */
  public String getElemName() {
    switch (choiceID) {
      case _PRIVATEKEYS:
        return "privateKeys";
      case _PUBLICKEYS:
        return "publicKeys";
      case _TRUSTEDPUBLICKEYS:
        return "trustedPublicKeys";
      case _SECRETKEYS:
        return "secretKeys";
      case _CERTIFICATES:
        return "certificates";
      case _TRUSTEDCERTIFICATES:
        return "trustedCertificates";
      case _USEFULCERTIFICATES:
        return "usefulCertificates";
      case _DATAOBJECTS:
        return "dataObjects";
      case _AUTHOBJECTS:
        return "authObjects";
      default:
        return "UNDEFINED";
    }
  }

  /**
   * All nine setters take the same PathOrObjects type. Only the choice ID they store, and with it
   * the tag that encode writes, differs between them.
   */
  public void set_privateKeys(PathOrObjects value) {
    setElement(_PRIVATEKEYS, value);
  }

  public void set_publicKeys(PathOrObjects value) {
    setElement(_PUBLICKEYS, value);
  }

  public void set_trustedPublicKeys(PathOrObjects value) {
    setElement(_TRUSTEDPUBLICKEYS, value);
  }

  public void set_secretKeys(PathOrObjects value) {
    setElement(_SECRETKEYS, value);
  }

  public void set_certificates(PathOrObjects value) {
    setElement(_CERTIFICATES, value);
  }

  public void set_trustedCertificates(PathOrObjects value) {
    setElement(_TRUSTEDCERTIFICATES, value);
  }

  public void set_usefulCertificates(PathOrObjects value) {
    setElement(_USEFULCERTIFICATES, value);
  }

  public void set_dataObjects(PathOrObjects value) {
    setElement(_DATAOBJECTS, value);
  }

  public void set_authObjects(PathOrObjects value) {
    setElement(_AUTHOBJECTS, value);
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // the alternative is chosen by the tag of the next element; a tagged alternative has its
    // own header read here
    Asn1Tag tag = new Asn1Tag();
    buffer.mark(8);
    // len is the content length from the [n] header, or -9999 when the length is indefinite.
    // offset is where the contents begin, for the check after the branches.
    int len = buffer.decodeTagAndLength(tag);
    int offset = buffer.getByteCount();
    boolean own = false;

    // Only constructed context tags match; a primitive [0] or any universal tag reaches the
    // exception at the end.
    if (tag.equals((short)128, (short)32, 0)) {
      // Marking the alternative as one with its own header turns on the length check at the end of
      // decode.
      own = true;
      PathOrObjects privateKeys = new PathOrObjects();
      privateKeys.decode(buffer, true, len);
      // An indefinite [0] wrapper ends with its own end-of-contents octets after the PathOrObjects
      // element, and they are read here before the element is stored.
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      // setElement comes after the end-of-contents read, so a failed read leaves the held choice
      // as it was.
      setElement(_PRIVATEKEYS, privateKeys);
    }
    else if (tag.equals((short)128, (short)32, 1)) {
      own = true;
      PathOrObjects publicKeys = new PathOrObjects();
      publicKeys.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_PUBLICKEYS, publicKeys);
    }
    else if (tag.equals((short)128, (short)32, 2)) {
      own = true;
      PathOrObjects trustedPublicKeys = new PathOrObjects();
      trustedPublicKeys.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_TRUSTEDPUBLICKEYS, trustedPublicKeys);
    }
    else if (tag.equals((short)128, (short)32, 3)) {
      own = true;
      PathOrObjects secretKeys = new PathOrObjects();
      secretKeys.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_SECRETKEYS, secretKeys);
    }
    else if (tag.equals((short)128, (short)32, 4)) {
      // Example: certificates arrive as A4 followed by a length, and tag number 4 selects choice
      // ID 5, _CERTIFICATES.
      own = true;
      PathOrObjects certificates = new PathOrObjects();
      certificates.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_CERTIFICATES, certificates);
    }
    else if (tag.equals((short)128, (short)32, 5)) {
      own = true;
      PathOrObjects trustedCertificates = new PathOrObjects();
      trustedCertificates.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_TRUSTEDCERTIFICATES, trustedCertificates);
    }
    else if (tag.equals((short)128, (short)32, 6)) {
      own = true;
      PathOrObjects usefulCertificates = new PathOrObjects();
      usefulCertificates.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_USEFULCERTIFICATES, usefulCertificates);
    }
    else if (tag.equals((short)128, (short)32, 7)) {
      own = true;
      PathOrObjects dataObjects = new PathOrObjects();
      dataObjects.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_DATAOBJECTS, dataObjects);
    }
    else if (tag.equals((short)128, (short)32, 8)) {
      own = true;
      PathOrObjects authObjects = new PathOrObjects();
      authObjects.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_AUTHOBJECTS, authObjects);
    }
    else {
      // Tags [9] and above, and any other class or form, are refused instead of skipped.
      throw new Asn1InvalidChoiceOptionException(buffer, tag);
    }

    // a tagged alternative must use up the length in its header
    if (own && len != -9999 && buffer.getByteCount() - offset != len) {
      // Example: with header A4 14 the contents must take exactly 20 bytes. If PathOrObjects
      // stopped after 18, the count since offset is 18 and this throws.
      throw new Asn1InvalidLengthException();
    }
  }

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len;
    switch (choiceID) {
      case _PRIVATEKEYS:
        len = ((PathOrObjects) getElement()).encode(buffer, true);
        // Contents go first, since the buffer fills from its end, and the header is then built
        // from their length. Example: 20 content bytes for privateKeys get A0 14 in front, and 22
        // is returned.
        len += buffer.encodeTagAndLength((short)128, (short)32, 0, len);
        return len;
      case _PUBLICKEYS:
        len = ((PathOrObjects) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 1, len);
        return len;
      case _TRUSTEDPUBLICKEYS:
        len = ((PathOrObjects) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 2, len);
        return len;
      case _SECRETKEYS:
        len = ((PathOrObjects) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 3, len);
        return len;
      case _CERTIFICATES:
        len = ((PathOrObjects) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 4, len);
        return len;
      case _TRUSTEDCERTIFICATES:
        len = ((PathOrObjects) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 5, len);
        return len;
      case _USEFULCERTIFICATES:
        len = ((PathOrObjects) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 6, len);
        return len;
      case _DATAOBJECTS:
        len = ((PathOrObjects) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 7, len);
        return len;
      case _AUTHOBJECTS:
        len = ((PathOrObjects) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 8, len);
        return len;
      default:
        // Reached for any choice ID outside 1 to 9; nothing is written for it.
        throw new Asn1InvalidChoiceOptionException();
    }
  }

  /**
   * Prints the chosen element under its alternative name one level deeper, or just the braces when
   * no element is held.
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
