/*
 * Represents one AuthenticationType CHOICE and converts it to and from BER, holding the chosen
 * alternative as undecoded open-type content. decode picks the alternative from the tag of the
 * next element and stores it with its choice id through setElement. encode reads that id back to
 * decide which header to write, and print labels the element by getElemName. The pin alternative
 * is the untagged SEQUENCE; the other three use the context tags [0] to [2].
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
 * PKCS #15 (v1.1) type AuthenticationType: one entry of an authentication object directory file (AODF); the
 * objects are kept encoded.
 * <pre>
 * AuthenticationType ::= CHOICE { pin AuthenticationObject {PinAttributes}, ...,
 *   biometricTemplate [0] ..., authKey [1] ..., external [2] ... }
 * </pre>
 */
public class AuthenticationType extends Asn1Choice {

  private static final long serialVersionUID = 55L;

  /**
   * These are choice ids, not tag numbers: biometricTemplate, authKey and external (ids 2 to 4)
   * carry tags [0] to [2], so each id is its tag number plus 2.
   */
  public static final byte _PIN = 1;
  public static final byte _BIOMETRICTEMPLATE = 2;
  public static final byte _AUTHKEY = 3;
  public static final byte _EXTERNAL = 4;

  static {
    setKey(KeyHolder.key);
  }

  public AuthenticationType() {
  }

  /**
   * element_ must be an Asn1OpenType, because encode casts every alternative to that type.
   */
  public AuthenticationType(byte choiceId_, Asn1Type element_) {
    setElement(choiceId_, element_);
  }

  /**
   * Any choiceID outside the four constants yields UNDEFINED, which print then uses as the label.
   */
  public String getElemName() {
    switch (choiceID) {
      case _PIN:
        return "pin";
      case _BIOMETRICTEMPLATE:
        return "biometricTemplate";
      case _AUTHKEY:
        return "authKey";
      case _EXTERNAL:
        return "external";
      default:
        return "UNDEFINED";
    }
  }

  public void set_pin(Asn1OpenType value) {
    setElement(_PIN, value);
  }

  public void set_biometricTemplate(Asn1OpenType value) {
    setElement(_BIOMETRICTEMPLATE, value);
  }

  public void set_authKey(Asn1OpenType value) {
    setElement(_AUTHKEY, value);
  }

  public void set_external(Asn1OpenType value) {
    setElement(_EXTERNAL, value);
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // the alternative is chosen by the tag of the next element; a tagged alternative has its
    // own header read here
    Asn1Tag tag = new Asn1Tag();
    // The mark lets the pin branch rewind to the start of the header, so that element reads its
    // own tag and length again.
    buffer.mark(8);
    int len = buffer.decodeTagAndLength(tag);
    // offset is the byte count just after the header, and it is the base for the length check at
    // the end.
    int offset = buffer.getByteCount();
    boolean own = false;

    // Universal constructed tag 16 (SEQUENCE) selects pin; in the branches below, 128 and 32 are
    // the context-specific and constructed bits.
    if (tag.equals((short)0, (short)32, 16)) {
      buffer.reset();
      Asn1OpenType pin = new Asn1OpenType();
      pin.decode(buffer, true, len);
      setElement(_PIN, pin);
    }
    else if (tag.equals((short)128, (short)32, 0)) {
      own = true;
      Asn1OpenType biometricTemplate = new Asn1OpenType();
      // Decoded without a header of its own, since the [0] header was already consumed, with len
      // as the content length.
      biometricTemplate.decode(buffer, false, len);
      setElement(_BIOMETRICTEMPLATE, biometricTemplate);
    }
    else if (tag.equals((short)128, (short)32, 1)) {
      own = true;
      Asn1OpenType authKey = new Asn1OpenType();
      authKey.decode(buffer, false, len);
      setElement(_AUTHKEY, authKey);
    }
    else if (tag.equals((short)128, (short)32, 2)) {
      own = true;
      Asn1OpenType external = new Asn1OpenType();
      external.decode(buffer, false, len);
      setElement(_EXTERNAL, external);
    }
    else {
      // No matching tag means no alternative, and setElement is not called.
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
      case _PIN:
        // pin is written with its own SEQUENCE header, so no outer header is added.
        len = ((Asn1OpenType) getElement()).encode(buffer, true);
        return len;
      case _BIOMETRICTEMPLATE:
        // The content is written first and the context header after it, so the header ends up in
        // front; 10 content bytes plus a 2-byte [0] header return 12.
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 0, len);
        return len;
      case _AUTHKEY:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 1, len);
        return len;
      case _EXTERNAL:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 2, len);
        return len;
      default:
        // Reached for any choiceID other than the four constants, and nothing is written.
        throw new Asn1InvalidChoiceOptionException();
    }
  }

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
