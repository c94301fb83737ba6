/*
 * Restricts a PrintableString to between 1 and 256 characters. The length is checked after
 * decoding and before encoding, so an out-of-range value raises an error in both directions. All
 * other BER work is left to Asn1PrintableString, and error text comes from the decodedStrings
 * table built at class load.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1PrintableString;

import java.io.IOException;

public class CommonName extends Asn1PrintableString {

  private static final long serialVersionUID = 55L;

  /**
   * Leaves the value unset; a value must be set before encode, which applies the length check.
   */
  public CommonName()
  {
  }

  public CommonName(String value_)
  {
          super (value_);
  }

  public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
          throws Asn1Exception, IOException
  {
          super.decode(buf, explicit, implicitLen);
          // The check runs after the superclass has read the value, so a 0-length or 257-character
          // string is decoded and then rejected, while lengths 1 and 256 pass.
          if ((getLength() < 1) || (getLength() > 256)) {
            throw new Asn1ConsVioException (decodedStrings[0], getLength());
          }
  }

  public int encode (Asn1BerEncodeBuffer buf, boolean explicit)
          throws Asn1Exception
  {
          // The check runs before anything reaches the buffer, so a rejected value adds no bytes.
          if ((getLength() < 1) || (getLength() > 256)) {
            throw new Asn1ConsVioException (decodedStrings[1], getLength());
          }
          return super.encode(buf, explicit);
  }

    private static final String[] decodedStrings;

    static {
          // Message strings are stored XOR-masked and unmasked at class load.
          String[] strings = { "", "" };
          for (int n = 0; n < strings.length; n++) {
            char[] chars = strings[n].toCharArray();
            // Uses the same five-position mask cycle as CertificateTemplateOID, but with different
            // mask values.
            for (int i = 0; i < chars.length; i++) {
              int mask;
              switch (i % 5) {
                case 0:
                  mask = 58;
                  break;
                case 1:
                  mask = 110;
                  break;
                case 2:
                  mask = 19;
                  break;
                case 3:
                  mask = 103;
                  break;
                default:
                  mask = 38;
                  break;
              }
              chars[i] = (char) (chars[i] ^ mask);
            }
            strings[n] = new String(chars).intern();
          }
          decodedStrings = strings;
          setKey(BaseKey.KEY);
    }
}
