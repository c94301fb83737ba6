/*
 * Reads and writes one choice among three data object forms, each kept as raw encoded bytes.
 * decode looks at the next tag. A universal SEQUENCE is rewound and stored whole as opaqueDO,
 * while for context tags [0] and [1] the header is consumed here and only the contents are stored.
 * encode mirrors this: it writes the opaque bytes unchanged and rebuilds the [0] or [1] header
 * around the other two. The choice ID, set by decode or by a set_ method, decides which branch
 * encode and getElemName take.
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
 * PKCS #15 (v1.1) type DataType: one entry of a data object directory file (DODF); the objects are kept encoded.
 * <pre>
 * DataType ::= CHOICE { opaqueDO DataObject {Opaque}, externalIDO [0] DataObject {ExternalIDO},
 *   oidDO [1] DataObject {OidDO}, ... }
 * </pre>
 */
public class DataType extends Asn1Choice {

  private static final long serialVersionUID = 55L;

  public static final byte _OPAQUEDO = 1;
  public static final byte _EXTERNALIDO = 2;
  public static final byte _OIDDO = 3;

  static {
    setKey(KeyHolder.key);
  }

  public DataType() {
  }

  public DataType(byte choiceId_, Asn1Type element_) {
    setElement(choiceId_, element_);
  }

  /**
   * Any choice ID other than the three constants yields "UNDEFINED", which print then uses as the
   * element name.
   */
  public String getElemName() {
    switch (choiceID) {
      case _OPAQUEDO:
        return "opaqueDO";
      case _EXTERNALIDO:
        return "externalIDO";
      case _OIDDO:
        return "oidDO";
      default:
        return "UNDEFINED";
    }
  }

  /**
   * encode writes this value unchanged, so it has to hold a complete element with its own SEQUENCE
   * header.
   */
  public void set_opaqueDO(Asn1OpenType value) {
    setElement(_OPAQUEDO, value);
  }

  /**
   * Here the value holds only the contents; encode adds the [0] header, and set_oidDO's value
   * likewise gets [1].
   */
  public void set_externalIDO(Asn1OpenType value) {
    setElement(_EXTERNALIDO, value);
  }

  public void set_oidDO(Asn1OpenType value) {
    setElement(_OIDDO, value);
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // the alternative is chosen by the tag of the next element; a tagged alternative has its
    // own header read here
    Asn1Tag tag = new Asn1Tag();
    // The mark lets the opaque branch rewind over the header just read, so the stored bytes keep
    // their tag and length.
    buffer.mark(8);
    int len = buffer.decodeTagAndLength(tag);
    int offset = buffer.getByteCount();
    boolean own = false;

    if (tag.equals((short)0, (short)32, 16)) {
      buffer.reset();
      Asn1OpenType opaqueDO = new Asn1OpenType();
      opaqueDO.decode(buffer, true, len);
      setElement(_OPAQUEDO, opaqueDO);
    }
    else if (tag.equals((short)128, (short)32, 0)) {
      own = true;
      Asn1OpenType externalIDO = new Asn1OpenType();
      externalIDO.decode(buffer, false, len);
      setElement(_EXTERNALIDO, externalIDO);
    }
    else if (tag.equals((short)128, (short)32, 1)) {
      own = true;
      Asn1OpenType oidDO = new Asn1OpenType();
      oidDO.decode(buffer, false, len);
      setElement(_OIDDO, oidDO);
    }
    else {
      throw new Asn1InvalidChoiceOptionException(buffer, tag);
    }

    // a tagged alternative must use up the length in its header
    if (own && len != -9999 && buffer.getByteCount() - offset != len) {
      // Example: a header A0 05 must be followed by exactly 5 content bytes. If the inner decode
      // consumed 4, the count since offset is 4 and this throws.
      throw new Asn1InvalidLengthException();
    }
  }

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len;
    switch (choiceID) {
      case _OPAQUEDO:
        len = ((Asn1OpenType) getElement()).encode(buffer, true);
        return len;
      case _EXTERNALIDO:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        // Contents are written first and their length fixes the header: 5 content bytes get A0 05
        // in front, and 7 is returned.
        len += buffer.encodeTagAndLength((short)128, (short)32, 0, len);
        return len;
      case _OIDDO:
        len = ((Asn1OpenType) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short)128, (short)32, 1, len);
        return len;
      default:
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
