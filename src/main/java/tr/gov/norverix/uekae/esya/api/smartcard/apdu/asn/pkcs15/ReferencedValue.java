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
 * PKCS #15 (v1.1) type ReferencedValue: where an object's value is kept (the url alternative is kept encoded).
 * <pre>
 * ReferencedValue ::= CHOICE { path Path, url URL }
 * </pre>
 */
public class ReferencedValue extends Asn1Choice {

  private static final long serialVersionUID = 55L;

  public static final byte _PATH = 1;
  public static final byte _URL = 2;

  static {
    setKey(KeyHolder.key);
  }

  public ReferencedValue() {
  }

  public ReferencedValue(byte choiceId_, Asn1Type element_) {
    setElement(choiceId_, element_);
  }

  public String getElemName() {
    switch (choiceID) {
      case _PATH:
        return "path";
      case _URL:
        return "url";
      default:
        return "UNDEFINED";
    }
  }

  public void set_path(Path value) {
    setElement(_PATH, value);
  }

  public void set_url(Asn1OpenType value) {
    setElement(_URL, value);
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // the alternative is chosen by the tag of the next element; a tagged alternative has its
    // own header read here
    Asn1Tag tag = new Asn1Tag();
    buffer.mark(8);
    int len = buffer.decodeTagAndLength(tag);
    int offset = buffer.getByteCount();
    boolean own = false;

    if (tag.equals((short)0, (short)32, 16)) {
      buffer.reset();
      Path path = new Path();
      path.decode(buffer, true, len);
      setElement(_PATH, path);
    }
    else if (tag.equals((short)0, (short)0, 19) ||
              tag.equals((short)0, (short)0, 22) ||
              tag.equals((short)128, (short)32, 3)) {
      buffer.reset();
      Asn1OpenType url = new Asn1OpenType();
      url.decode(buffer, true, len);
      setElement(_URL, url);
    }
    else {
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
      case _PATH:
        len = ((Path) getElement()).encode(buffer, true);
        return len;
      case _URL:
        len = ((Asn1OpenType) getElement()).encode(buffer, true);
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

  /** Flag read by the SEQUENCE OF classes of this package; 0 lets them go through all elements. */
  public static int singleElement;
}
