/*
 * Represents a three-valued ASN.1 ENUMERATED (0, 1, 2) as a BER-encodable type. Instances are
 * obtained through the accessors or valueOf, and each accessor lazily creates and caches one
 * object per value. BER decoding goes through the nested Decoder, which reads the integer and
 * hands it to valueOf, so unknown values are rejected on the way in. encode rejects them on the
 * way out. Display text comes from a label table that unmask builds at class initialization.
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

public class ESYACAControlRepMsg_certificationServiceStatus extends Asn1Enumerated
{
  /**
   * These integers are the encoded enumeration values. valueOf, encode and toString each switch on
   * them, so a new value must be added to all three and given its own accessor.
   */
  public static final int _NOTSTARTED	         = 0;
  public static final int _STARTED	             = 1;
  public static final int _STOPPED	             = 2;

  /**
   * Each field stays null until its accessor is first called, and afterwards holds the single
   * cached instance for that value.
   */
  protected static ESYACAControlRepMsg_certificationServiceStatus _notstarted = null;
  protected static ESYACAControlRepMsg_certificationServiceStatus _started = null;
  protected static ESYACAControlRepMsg_certificationServiceStatus _stopped = null;

  public static final Decoder DECODER = new Decoder();
  protected ESYACAControlRepMsg_certificationServiceStatus(int value_)
  {
    super(value_);
  }

  public static ESYACAControlRepMsg_certificationServiceStatus notstarted()
  {
    try {
      // Only the first call constructs the object, so repeated calls and valueOf return the same
      // instance for a given value.
      if (_notstarted == null)
        _notstarted = new ESYACAControlRepMsg_certificationServiceStatus(_NOTSTARTED);
    }
    catch (Asn1InvalidEnumException asn1ex) {
      throw asn1ex;
    }
    return _notstarted;
  }
  public static ESYACAControlRepMsg_certificationServiceStatus started()
  {
    try {
      if (_started == null)
        _started = new ESYACAControlRepMsg_certificationServiceStatus(_STARTED);
    }
    catch (Asn1InvalidEnumException asn1ex) {
      throw asn1ex;
    }
    return _started;
  }
  public static ESYACAControlRepMsg_certificationServiceStatus stopped()
  {
    try {
      if (_stopped == null)
        _stopped = new ESYACAControlRepMsg_certificationServiceStatus(_STOPPED);
    }
    catch (Asn1InvalidEnumException asn1ex) {
      throw asn1ex;
    }
    return _stopped;
  }

  public static ESYACAControlRepMsg_certificationServiceStatus valueOf(int _value)
    throws Asn1InvalidEnumException
  {
    try {
      // Maps a raw integer to its cached instance. For example, 1 returns started(), and 3 falls
      // through to the throw below.
      switch (_value) {
        case _NOTSTARTED:  return notstarted();
        case _STARTED:  return started();
        case _STOPPED:  return stopped();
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
      // Every valid value takes the same superclass encoding path. The branches only act as a
      // range check, so an out-of-range value throws instead of being written.
      if (value == _NOTSTARTED)
        return super.encode(_buf, explicit);
      else if (value == _STARTED)
        return super.encode(_buf, explicit);
      else if (value == _STOPPED)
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
    // Each character is XORed with a key that cycles every five positions. For example, index 7
    // uses 7 % 5 = 2, which gives key 11. Because XOR is its own inverse, applying this twice
    // returns the input.
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 5; break;
        case 1: key = 115; break;
        case 2: key = 11; break;
        case 3: key = 67; break;
        default: key = 2; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // intern makes equal results share a single pooled String instance.
    return new String(chars).intern();
  }

  /**
   * The array is filled during class initialization. Its order matters because toString and print
   * address entries by fixed index.
   */
  private static final String[] labels = {
    unmask(""),
    unmask(""),
    unmask(""),
    unmask(""),
    unmask("")
  };
  public String toString()
  {
    try {
      switch (value) {
        // The label indices do not follow the enumeration order: 0 maps to entry 4, 1 to entry 1
        // and 2 to entry 2.
        case _NOTSTARTED:  return labels[4];
        case _STARTED:  return labels[1];
        case _STOPPED:  return labels[2];
        default: break;
      }
    }
    catch (Asn1InvalidEnumException asn1ex) {
      throw asn1ex;
    }
    // Entry 3 serves as the fallback text for any value outside the three constants.
    return labels[3];
  }

  public void print(PrintStream _out, String _varName, int _level)
  {
    indent(_out, _level);
    // Entry 0 is placed between the variable name and the value text. Indentation depth comes from
    // _level through the inherited indent.
    _out.println(_varName + labels[0] + toString ());
  }

  public static class Decoder implements Asn1BerDecoder
  {
  public Asn1Type decode(Asn1BerDecodeBuffer _buf, boolean explicit, int implicitTagId)
    throws Asn1Exception, IOException
    {
      // The enumeration integer is read with the given tagging mode. valueOf then turns it into a
      // cached instance or throws for an undefined value.
      int val = _buf.decodeEnumValue(explicit, implicitTagId);
      return ESYACAControlRepMsg_certificationServiceStatus.valueOf (val);
    }

  }
}
