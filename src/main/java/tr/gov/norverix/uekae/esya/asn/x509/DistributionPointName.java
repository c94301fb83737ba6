/*
 * Holds one of the two DistributionPointName alternatives, identified by choiceID, and converts it
 * to and from BER. decode reads the next tag itself and picks the alternative from it. encode
 * picks the tag from choiceID and writes the alternative's contents before that tag.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * <pre>
 * DistributionPointName ::= CHOICE {
 *      fullName                [0] GeneralNames,
 *      nameRelativeToCRLIssuer [1] RelativeDistinguishedName }
 * </pre>
 */
public class DistributionPointName extends Asn1Choice {

  private static final long serialVersionUID = 55L;

  /**
   * Choice ids are one above the context tag numbers they stand for: _FULLNAME is written as [0]
   * and _NAMERELATIVETOCRLISSUER as [1].
   */
  public static final byte _FULLNAME = 1;
  public static final byte _NAMERELATIVETOCRLISSUER = 2;

  static {
    setKey(KeyHolder.CvcKeyConstants);
  }

  public DistributionPointName() {
  }

  public DistributionPointName(byte choiceId_, Asn1Type element_) {
    setElement(choiceId_, element_);
  }

  @Override
  public String getElemName() {
    switch (choiceID) {
      case _FULLNAME: return "fullName";
      case _NAMERELATIVETOCRLISSUER: return "nameRelativeToCRLIssuer";
      default: return "UNDEFINED";
    }
  }

  public void set_fullName(GeneralNames value) {
    setElement(_FULLNAME, value);
  }

  public void set_nameRelativeToCRLIssuer(RelativeDistinguishedName value) {
    setElement(_NAMERELATIVETOCRLISSUER, value);
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // The explicit flag and implicitLength are not read; the option's own tag and length are
    // always taken from the buffer.
    Asn1Tag tag = new Asn1Tag();
    buffer.mark(8);
    int len = buffer.decodeTagAndLength(tag);

    // Both alternatives use constructed context tags, with the inner types decoded implicitly
    // inside them; any other tag, such as a primitive [0], raises
    // Asn1InvalidChoiceOptionException.
    if (tag.equals((short) 128, (short) 32, 0)) {
      GeneralNames v_fullName = new GeneralNames();
      v_fullName.decode(buffer, false, len);
      setElement(_FULLNAME, v_fullName);
    }
    else if (tag.equals((short) 128, (short) 32, 1)) {
      RelativeDistinguishedName v_nameRelativeToCRLIssuer = new RelativeDistinguishedName();
      v_nameRelativeToCRLIssuer.decode(buffer, false, len);
      setElement(_NAMERELATIVETOCRLISSUER, v_nameRelativeToCRLIssuer);
    }
    else {
      throw new Asn1InvalidChoiceOptionException(buffer, tag);
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len;
    // Any choiceID other than the two ids throws Asn1InvalidChoiceOptionException; the explicit
    // flag is not consulted, since the context tag is always written.
    switch (choiceID) {
      case _FULLNAME:
        len = ((GeneralNames) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short) 128, (short) 32, 0, len);
        break;
      case _NAMERELATIVETOCRLISSUER:
        len = ((RelativeDistinguishedName) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short) 128, (short) 32, 1, len);
        break;
      default:
        throw new Asn1InvalidChoiceOptionException();
    }
    return len;
  }

  @Override
  public void print(PrintStream out, String varName, int level) {
    indent(out, level);
    out.println(varName + " {");
    // Prints only the braces when no element is held; otherwise the element is labelled with
    // getElemName.
    if (element != null) {
      element.print(out, getElemName(), level + 1);
    }
    indent(out, level);
    out.println("}");
  }
}
