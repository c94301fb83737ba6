/*
 * Models an ASN.1 ENUMERATED with the three legal values 1, 2 and 3, each backed by one shared
 * instance that is built in the static block. valueOf and Decoder map an integer to that shared
 * instance, so any other integer throws Asn1InvalidEnumException on decode. encode checks the
 * value again before the superclass writes it. toString and print turn the value into a label from
 * the static table.
 */
package tr.gov.norverix.uekae.esya.asn.depo;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 "KOKGuvenSeviyesi" type.
 */
public class KOKGuvenSeviyesi extends Asn1Enumerated {

  private static final long serialVersionUID = 55L;


  public static final int _KANUNI = 1;

  public static final int _KURUMSAL = 2;

  public static final int _KISISEL = 3;

  /**
   * These three instances are the only ones valueOf and the accessors return, so callers may
   * compare them by reference.
   */
  protected static final KOKGuvenSeviyesi _kanuni;

  protected static final KOKGuvenSeviyesi _kurumsal;

  protected static final KOKGuvenSeviyesi _kisisel;

  public static final Decoder DECODER;

  private static final String[] labels;

  static {
    // labels are stored XOR-encoded and decoded once here
    String[] sta = new String[5];
    String[] encoded = { "", "", "", "", "" };
    for (int index = 0; index < encoded.length; index++) {
      char[] a = encoded[index].toCharArray();
      int off = 0;
      if (a.length > 0) do {
        int mask;
        switch (off % 5) {
          case 0:
            mask = 0x51;
            break;
          case 1:
            mask = 0x14;
            break;
          case 2:
            mask = 0x3E;
            break;
          case 3:
            mask = 0xA;
            break;
          default:
            mask = 0x3;
            break;
        }
        a[off] = (char) (a[off] ^ mask);
        off++;
      } while (off < a.length);
      sta[index] = new String(a).intern();
    }
    labels = sta;
    setKey(KeyHolder.key);
    // The instances and DECODER are created after labels is assigned, so any later use of toString
    // finds the table already set.
    _kanuni = new KOKGuvenSeviyesi(1);
    _kurumsal = new KOKGuvenSeviyesi(2);
    _kisisel = new KOKGuvenSeviyesi(3);
    DECODER = new Decoder();
  }


  /**
   * The constructor is protected so that callers get values through valueOf or the accessors
   * rather than by making arbitrary ones.
   */
  protected KOKGuvenSeviyesi(int value_) {

    super(value_);
  }


  public static KOKGuvenSeviyesi kanuni() {

    return _kanuni;
  }


  public static KOKGuvenSeviyesi kurumsal() {

    return _kurumsal;
  }


  public static KOKGuvenSeviyesi kisisel() {

    return _kisisel;
  }


  /**
   * Maps 1, 2 and 3 to the shared instances; any other value, including 0 or a negative number,
   * throws.
   */
  public static KOKGuvenSeviyesi valueOf(int _value)
      throws Asn1InvalidEnumException
  {
    switch (_value) {
      case 1: return kanuni();
      case 2: return kurumsal();
      case 3: return kisisel();
    }

    throw new Asn1InvalidEnumException(_value);
  }


  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
    throws Asn1Exception
  {
    try {
      // The empty cases fall through to break, so only 1, 2 and 3 reach super.encode; any other
      // value throws before a byte is written.
      switch (value) {
        case 1:;
        case 2:;
        case 3:; break;
        default:
          throw new Asn1InvalidEnumException(value);
      }
    }
    catch (Asn1Exception ex) { 
      throw ex;
    }


    return super.encode(buffer, explicit);
  }


  public int getValue() {

    return value;
  }


  @Override
  public String toString() {

    try {
      // Values 1 to 3 map to labels 3, 1 and 0, and any other value returns labels[2].
      switch (value) {
        case 1: return labels[3];
        case 2: return labels[1];
        case 3: return labels[0];
      }
    }
    catch (Asn1InvalidEnumException ex) {

      throw ex;
    }
    return labels[2];
  }


  @Override
  public void print(PrintStream _out, String _varName, int _level) {

    indent(_out, _level);
    _out.println(_varName + labels[4] + toString());
  }

  /**
   * Reads the raw enumerated integer and hands it to valueOf, so an out-of-range value fails here
   * and not at a later use.
   */
  public static class Decoder implements Asn1BerDecoder {

    public Asn1Type decode(Asn1BerDecodeBuffer buffer,
                           boolean explicit, int implicitLength)
      throws Asn1Exception, IOException
    {

      return KOKGuvenSeviyesi.valueOf(buffer.decodeEnumValue(explicit, implicitLength));
    }
  }

}
