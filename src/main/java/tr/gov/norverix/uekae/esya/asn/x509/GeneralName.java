/*
 * Holds one of nine GeneralName alternatives, identified by choiceID, and converts it to and from
 * BER. decode reads the next tag and length, picks the alternative from the context tag number and
 * form, and lets that type read its contents. encode works the other way from choiceID, writing
 * contents before the tag into the backward-filled buffer. The string, octet and identifier
 * alternatives use primitive tags and the structured ones constructed tags. Every alternative is
 * tagged implicitly except directoryName, whose inner type keeps its own tag inside [4].
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * <pre>
 * GeneralName ::= CHOICE {
 *      otherName                  [0] AnotherName,
 *      rfc822Name                 [1] IA5String,
 *      dNSName                    [2] IA5String,
 *      x400Address                [3] ORAddress,
 *      directoryName              [4] Name,
 *      ediPartyName               [5] EDIPartyName,
 *      uniformResourceIdentifier  [6] IA5String,
 *      iPAddress                  [7] OCTET STRING,
 *      registeredID               [8] OBJECT IDENTIFIER }  -- IMPLICIT TAGS
 * </pre>
 */
public class GeneralName extends Asn1Choice {

  private static final long serialVersionUID = 55L;

  /**
   * Choice ids run 1 to 9 in declaration order and are one above the context tag numbers:
   * _RFC822NAME is written as [1] and _REGISTEREDID as [8].
   */
  public static final byte _OTHERNAME = 1;
  public static final byte _RFC822NAME = 2;
  public static final byte _DNSNAME = 3;
  public static final byte _X400ADDRESS = 4;
  public static final byte _DIRECTORYNAME = 5;
  public static final byte _EDIPARTYNAME = 6;
  public static final byte _UNIFORMRESOURCEIDENTIFIER = 7;
  public static final byte _IPADDRESS = 8;
  public static final byte _REGISTEREDID = 9;

  static {
    setKey(KeyHolder.CvcKeyConstants);
  }

  public GeneralName() {
  }

  public GeneralName(byte choiceId_, Asn1Type element_) {
    setElement(choiceId_, element_);
  }

  @Override
  public String getElemName() {
    // Returns the label used by print; a choiceID outside 1 to 9 yields UNDEFINED.
    switch (choiceID) {
      case _OTHERNAME: return "otherName";
      case _RFC822NAME: return "rfc822Name";
      case _DNSNAME: return "dNSName";
      case _X400ADDRESS: return "x400Address";
      case _DIRECTORYNAME: return "directoryName";
      case _EDIPARTYNAME: return "ediPartyName";
      case _UNIFORMRESOURCEIDENTIFIER: return "uniformResourceIdentifier";
      case _IPADDRESS: return "iPAddress";
      case _REGISTEREDID: return "registeredID";
      default: return "UNDEFINED";
    }
  }

  /**
   * Each setter passes its value and the matching id to setElement, so the chosen alternative and
   * its id stay in step.
   */
  public void set_otherName(AnotherName value) {
    setElement(_OTHERNAME, value);
  }

  public void set_rfc822Name(Asn1IA5String value) {
    setElement(_RFC822NAME, value);
  }

  public void set_dNSName(Asn1IA5String value) {
    setElement(_DNSNAME, value);
  }

  public void set_x400Address(ORAddress value) {
    setElement(_X400ADDRESS, value);
  }

  public void set_directoryName(Name value) {
    setElement(_DIRECTORYNAME, value);
  }

  public void set_ediPartyName(EDIPartyName value) {
    setElement(_EDIPARTYNAME, value);
  }

  public void set_uniformResourceIdentifier(Asn1IA5String value) {
    setElement(_UNIFORMRESOURCEIDENTIFIER, value);
  }

  public void set_iPAddress(Asn1OctetString value) {
    setElement(_IPADDRESS, value);
  }

  public void set_registeredID(Asn1ObjectIdentifier value) {
    setElement(_REGISTEREDID, value);
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // The explicit flag and implicitLength are ignored; the tag and length of the chosen
    // alternative are always read from the buffer.
    Asn1Tag tag = new Asn1Tag();
    buffer.mark(8);
    int len = buffer.decodeTagAndLength(tag);

    // The tag check includes the form. In BER the identifier byte is the class 0x80, plus 0x20
    // when constructed, plus the number, so otherName must arrive as 0xA0 and dNSName as 0x82. A
    // constructed 0xA2 would not match and falls through to the exception.
    if (tag.equals((short) 128, (short) 32, 0)) {
      AnotherName v_otherName = new AnotherName();
      v_otherName.decode(buffer, false, len);
      setElement(_OTHERNAME, v_otherName);
    }
    else if (tag.equals((short) 128, (short) 0, 1)) {
      // IA5String alternatives are decoded implicitly: the context tag replaces the universal
      // string tag, so only the contents are read within len.
      Asn1IA5String v_rfc822Name = new Asn1IA5String();
      v_rfc822Name.decode(buffer, false, len);
      setElement(_RFC822NAME, v_rfc822Name);
    }
    else if (tag.equals((short) 128, (short) 0, 2)) {
      Asn1IA5String v_dNSName = new Asn1IA5String();
      v_dNSName.decode(buffer, false, len);
      setElement(_DNSNAME, v_dNSName);
    }
    else if (tag.equals((short) 128, (short) 32, 3)) {
      ORAddress v_x400Address = new ORAddress();
      v_x400Address.decode(buffer, false, len);
      setElement(_X400ADDRESS, v_x400Address);
    }
    else if (tag.equals((short) 128, (short) 32, 4)) {
      Name v_directoryName = new Name();
      // directoryName is decoded with explicit true, so the Name reads its own tag and length
      // inside [4]. The outer len only serves to detect an indefinite-length wrapper, whose
      // end-of-contents octets are matched here.
      v_directoryName.decode(buffer, true, 0);
      if (len == Asn1Type.INDEFINITE_LENGTH) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_DIRECTORYNAME, v_directoryName);
    }
    else if (tag.equals((short) 128, (short) 32, 5)) {
      EDIPartyName v_ediPartyName = new EDIPartyName();
      v_ediPartyName.decode(buffer, false, len);
      setElement(_EDIPARTYNAME, v_ediPartyName);
    }
    else if (tag.equals((short) 128, (short) 0, 6)) {
      Asn1IA5String v_uniformResourceIdentifier = new Asn1IA5String();
      v_uniformResourceIdentifier.decode(buffer, false, len);
      setElement(_UNIFORMRESOURCEIDENTIFIER, v_uniformResourceIdentifier);
    }
    else if (tag.equals((short) 128, (short) 0, 7)) {
      Asn1OctetString v_iPAddress = new Asn1OctetString();
      v_iPAddress.decode(buffer, false, len);
      setElement(_IPADDRESS, v_iPAddress);
    }
    else if (tag.equals((short) 128, (short) 0, 8)) {
      Asn1ObjectIdentifier v_registeredID = new Asn1ObjectIdentifier();
      v_registeredID.decode(buffer, false, len);
      setElement(_REGISTEREDID, v_registeredID);
    }
    else {
      // Any other tag, including a known number with the wrong form, raises
      // Asn1InvalidChoiceOptionException.
      throw new Asn1InvalidChoiceOptionException(buffer, tag);
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len;
    switch (choiceID) {
      case _OTHERNAME:
        len = ((AnotherName) getElement()).encode(buffer, false);
        // otherName and ediPartyName encode their contents implicitly and add only the constructed
        // context tag, for example [5] as 0xA5.
        len += buffer.encodeTagAndLength((short) 128, (short) 32, 0, len);
        break;
      case _RFC822NAME:
        len = ((Asn1IA5String) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short) 128, (short) 0, 1, len);
        break;
      case _DNSNAME:
        len = ((Asn1IA5String) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short) 128, (short) 0, 2, len);
        break;
      case _X400ADDRESS:
        len = ((ORAddress) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short) 128, (short) 32, 3, len);
        break;
      case _DIRECTORYNAME:
        // Encoded with its own tag and then wrapped in constructed [4], so the two tags nest,
        // matching the explicit decode.
        len = ((Name) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short) 128, (short) 32, 4, len);
        break;
      case _EDIPARTYNAME:
        len = ((EDIPartyName) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short) 128, (short) 32, 5, len);
        break;
      case _UNIFORMRESOURCEIDENTIFIER:
        len = ((Asn1IA5String) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short) 128, (short) 0, 6, len);
        break;
      case _IPADDRESS:
        len = ((Asn1OctetString) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short) 128, (short) 0, 7, len);
        break;
      case _REGISTEREDID:
        len = ((Asn1ObjectIdentifier) getElement()).encode(buffer, false);
        len += buffer.encodeTagAndLength((short) 128, (short) 0, 8, len);
        break;
      default:
        // Reached for any choiceID outside 1 to 9; the explicit flag is never consulted, since a
        // choice always writes its alternative's tag.
        throw new Asn1InvalidChoiceOptionException();
    }
    return len;
  }

  @Override
  public void print(PrintStream out, String varName, int level) {
    indent(out, level);
    out.println(varName + " {");
    // An empty choice prints only its braces.
    if (element != null) {
      element.print(out, getElemName(), level + 1);
    }
    indent(out, level);
    out.println("}");
  }
}
