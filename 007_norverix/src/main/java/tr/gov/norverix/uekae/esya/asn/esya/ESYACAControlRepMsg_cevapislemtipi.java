/*
 * Represents a four-valued ASN.1 ENUMERATED (0 to 3) for BER encoding and decoding. Unlike the
 * lazily cached variants, all four instances are created eagerly during class initialization, and
 * a static block calls setKey first. The accessors and valueOf only return these prebuilt objects.
 * The nested Decoder reads an integer and resolves it through valueOf, while encode refuses any
 * value outside the four constants. toString and print draw their text from a label table built
 * with unmask.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class ESYACAControlRepMsg_cevapislemtipi extends Asn1Enumerated
{
	/**
	 * Fixes the serialization version, so serialized instances stay compatible across
	 * recompilation as long as this number is kept.
	 */
	private static final long serialVersionUID = 55L;
	public static final int _SIFRECOZME	         = 0;
  public static final int _SLOTSECPAROLAGIR	         = 1;
  public static final int _MESAJGOSTER	         = 2;
  public static final int _ONAYISTE	         = 3;

  /**
   * Java runs static initializers in textual order, so this table is filled before the static
   * block and the instances below. The table holds six entries, one more than the file's other
   * label tables.
   */
  private static final String[] labels = {
		    unmask(""),
		    unmask(""),
		    unmask(""),
    		unmask(""),
    		unmask(""),
    		unmask("")
	  };

  // the key must be set before any instance is created
  static {
    // This block sits textually above the instance fields, so setKey runs before any of the four
    // constructors execute. Moving the fields above it would reverse that order.
    setKey(KeyHolder.key);
  }

  /**
   * Eager final instances make the accessors plain field reads, and each value maps to exactly one
   * shared object.
   */
  protected static final ESYACAControlRepMsg_cevapislemtipi _sifrecozme = new ESYACAControlRepMsg_cevapislemtipi(_SIFRECOZME);
  protected static final ESYACAControlRepMsg_cevapislemtipi _slotsecparolagir = new ESYACAControlRepMsg_cevapislemtipi(_SLOTSECPAROLAGIR);
  protected static final ESYACAControlRepMsg_cevapislemtipi _mesajGoster = new ESYACAControlRepMsg_cevapislemtipi(_MESAJGOSTER);
  protected static final ESYACAControlRepMsg_cevapislemtipi _onayIste = new ESYACAControlRepMsg_cevapislemtipi(_ONAYISTE);
 

  public static final Decoder DECODER = new Decoder();
  protected ESYACAControlRepMsg_cevapislemtipi(int value_)
  {
    super(value_);
  }

  public static ESYACAControlRepMsg_cevapislemtipi sifrecozme()
  {
    return _sifrecozme;
  }

  public static ESYACAControlRepMsg_cevapislemtipi slotsecparolagir()
  {
	  return _slotsecparolagir;
  }

  public static ESYACAControlRepMsg_cevapislemtipi mesajGoster()
  {
	  return _mesajGoster;
  }
  
  public static ESYACAControlRepMsg_cevapislemtipi onayIste()
  {
	  return _onayIste;
  }

 
  public static ESYACAControlRepMsg_cevapislemtipi valueOf(int _value)
    throws Asn1InvalidEnumException
  {
    try {
      switch (_value) {
        // For example, 2 returns mesajGoster(). Any value other than 0 to 3 reaches the throw
        // after the switch.
        case _SIFRECOZME:  return sifrecozme();
        case _SLOTSECPAROLAGIR:  return slotsecparolagir();
        case _MESAJGOSTER:  return mesajGoster();
        case _ONAYISTE:  return onayIste();
        default: break;
      }
    }
    catch (Asn1InvalidEnumException asn1ex) {
      throw asn1ex;
    }
    throw new Asn1InvalidEnumException (_value);
  }

  public int encode(Asn1BerEncodeBuffer _buf, boolean explicit)
    throws Asn1Exception
  {
    try {
      // All four valid values use the same superclass encoding. The chain exists only to throw for
      // an undefined value before anything is written.
      if (value == _SIFRECOZME)
        return super.encode(_buf, explicit);
      else if (value == _SLOTSECPAROLAGIR)
          return super.encode(_buf, explicit);
      else if (value == _MESAJGOSTER)
          return super.encode(_buf, explicit);
      else if (value == _ONAYISTE)
          return super.encode(_buf, explicit);
      else
        throw new Asn1InvalidEnumException (value);
    }
    catch (Asn1Exception asn1ex) {
      throw asn1ex;
    }
  }

  // strings are stored XOR-masked and unmasked at class load
  private static String unmask(String masked)
  {
    // Works like the other unmask methods but with its own five-key cycle. For example, index 6
    // uses 6 % 5 = 1, which gives key 118.
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 83; break;
        case 1: key = 118; break;
        case 2: key = 96; break;
        case 3: key = 6; break;
        default: key = 106; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // The result is interned, so equal strings share one pooled instance.
    return new String(chars).intern();
  }

  public String toString()
  {
	  try {
		  switch (value) {
	        // The label indices do not follow the enumeration order: 0 maps to entry 4, 1 to 0, 2
	        // to 1 and 3 to 3.
	        case _SIFRECOZME:  return labels[4];
	        case _SLOTSECPAROLAGIR:  return labels[0];
	        case _MESAJGOSTER:  return labels[1];
	        case _ONAYISTE:  return labels[3];
	        default: break;
		  }
	  }
	  catch (Asn1InvalidEnumException asn1ex) {
		  throw asn1ex;
	  }
	  // Entry 2 is the fallback text for any value outside the four constants.
	  return labels[2];
  }

  public void print(PrintStream _out, String _varName, int _level)
  {
    indent(_out, _level);
    // Entry 5 separates the variable name from the value text.
    _out.println(_varName + labels[5] + toString ());
  }

  public static class Decoder implements Asn1BerDecoder 
  {
	  public Asn1Type decode(Asn1BerDecodeBuffer _buf, boolean explicit, int implicitTagId)
			  throws Asn1Exception, IOException
	  {
		  // Decodes the enumeration integer and resolves it through valueOf, so an undefined value
		  // fails with Asn1InvalidEnumException rather than producing an instance.
		  int val = _buf.decodeEnumValue(explicit, implicitTagId);
		  return ESYACAControlRepMsg_cevapislemtipi.valueOf (val);
	  }

  }
}
