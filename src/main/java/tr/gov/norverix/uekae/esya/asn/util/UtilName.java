/*
 * Turns an X.509 distinguished name into a comma-separated string of type=value pairs. name2String
 * walks the RDNs from last to first and joins the attributes of one RDN with a plus sign.
 * appendAttribute names the type through typeName, which gives a short label from two parallel
 * tables or else a dotted OID. It writes the value as escaped text when stringValue can decode it
 * as one of eight string types, and otherwise as hex after a hash sign.
 */
package tr.gov.norverix.uekae.esya.asn.util;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;
import com.objsys.asn1j.runtime.Asn1VisibleString;

import java.util.Arrays;

import tr.gov.norverix.uekae.esya.asn.x509.AttributeTypeAndValue;
import tr.gov.norverix.uekae.esya.asn.x509.Name;
import tr.gov.norverix.uekae.esya.asn.x509.RDNSequence;
import tr.gov.norverix.uekae.esya.asn.x509.RelativeDistinguishedName;

/**
 * Distinguished name helpers.
 */
public class UtilName {

  private static final int[][] OIDS = {
      { 2, 5, 4, 3 }, { 2, 5, 4, 7 }, { 2, 5, 4, 8 }, { 2, 5, 4, 10 }, { 2, 5, 4, 11 },
      { 2, 5, 4, 6 }, { 2, 5, 4, 9 }, { 0, 9, 2342, 19200300, 100, 1, 25 },
      { 0, 9, 2342, 19200300, 100, 1, 1 } };
  private static final String[] SHORT_NAMES = { "CN", "L", "ST", "O", "OU", "C", "STREET", "DC", "UID" };

  private UtilName() {
  }

  /**
   * The string form of a distinguished name as RFC 4514 gives it: the last RDN first,
   * RDNs separated by ",", attributes of one RDN by "+".
   */
  public static String name2String(Name aName) {
    // The Name must hold an RDNSequence, since its chosen element is cast to that type.
    RDNSequence rdns = (RDNSequence) aName.getElement();
    StringBuilder sb = new StringBuilder();
    // A name with no RDN sequence, or with a null element array, gives an empty string.
    if (rdns == null || rdns.elements == null) {
      return "";
    }
    // Reversed order: stored RDNs C=TR, O=X, CN=Y come out as "CN=Y,O=X,C=TR".
    for (int i = rdns.elements.length - 1; i >= 0; i--) {
      RelativeDistinguishedName rdn = rdns.elements[i];
      if (sb.length() > 0) {
        sb.append(',');
      }
      // Attributes inside one RDN keep their stored order, so CN=A and UID=b give "CN=A+UID=b".
      for (int j = 0; j < rdn.elements.length; j++) {
        if (j > 0) {
          sb.append('+');
        }
        appendAttribute(sb, rdn.elements[j]);
      }
    }
    return sb.toString();
  }

  private static void appendAttribute(StringBuilder sb, AttributeTypeAndValue atv) {
    sb.append(typeName(atv.type.value)).append('=');
    // The attribute value is kept as its full encoding, tag included, which stringValue decodes.
    byte[] encoded = atv.value.value;
    String text = stringValue(encoded);
    // A value that is not a known string type is written as # followed by its whole encoding in
    // lower-case hex, two digits a byte; the bytes 04 02 AB CD give "#0402abcd".
    if (text == null) {
      sb.append('#');
      for (byte b : encoded) {
        sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
      }
      return;
    }
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Escapes any of , + " \ < > ; anywhere, a # or space in the first position, and a space in
      // the last; "a,b" becomes "a\,b" and " x " becomes "\ x\ ".
      boolean escape = ",+\"\\<>;".indexOf(c) >= 0
          || (i == 0 && (c == '#' || c == ' '))
          || (i == text.length() - 1 && c == ' ');
      if (escape) {
        sb.append('\\');
      }
      sb.append(c);
    }
  }

  private static String typeName(int[] oid) {
    for (int i = 0; i < OIDS.length; i++) {
      if (Arrays.equals(OIDS[i], oid)) {
        return SHORT_NAMES[i];
      }
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < oid.length; i++) {
      if (i > 0) {
        sb.append('.');
      }
      sb.append(oid[i]);
    }
    return sb.toString();
  }

  /** The text of an encoded string value, or null when the value is not a string type. */
  private static String stringValue(byte[] encoded) {
    try {
      Asn1BerDecodeBuffer buffer = new Asn1BerDecodeBuffer(encoded);
      // The tag is peeked, not consumed, so the chosen string type's decode reads the same tag
      // again.
      Asn1Tag tag = buffer.peekTag();
      // Only these eight universal primitive tags (12 UTF8, 19 Printable, 20 T61, 22 IA5, 30 BMP,
      // 28 Universal, 18 Numeric, 26 Visible) give text; any other tag reaches the final null.
      if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12)) {
        Asn1UTF8String s = new Asn1UTF8String();
        s.decode(buffer);
        return s.value;
      } else if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 19)) {
        Asn1PrintableString s = new Asn1PrintableString();
        s.decode(buffer);
        return s.value;
      } else if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 20)) {
        Asn1T61String s = new Asn1T61String();
        s.decode(buffer);
        return s.value;
      } else if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 22)) {
        Asn1IA5String s = new Asn1IA5String();
        s.decode(buffer);
        return s.value;
      } else if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 30)) {
        Asn1BMPString s = new Asn1BMPString();
        s.decode(buffer);
        return s.value;
      } else if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 28)) {
        Asn1UniversalString s = new Asn1UniversalString();
        s.decode(buffer);
        return s.value;
      } else if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 18)) {
        Asn1NumericString s = new Asn1NumericString();
        s.decode(buffer);
        return s.value;
      } else if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 26)) {
        Asn1VisibleString s = new Asn1VisibleString();
        s.decode(buffer);
        return s.value;
      }
    } catch (Exception e) {
      // A decode failure also gives null, so the caller writes the value as hex instead of
      // failing.
      return null;
    }
    return null;
  }
}
