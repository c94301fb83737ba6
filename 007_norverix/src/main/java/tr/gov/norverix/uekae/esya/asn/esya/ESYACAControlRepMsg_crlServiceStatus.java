/*
 * Represents a three-valued ASN.1 ENUMERATED (0, 1, 2) with BER support. The accessors lazily
 * construct and cache one instance per value. valueOf maps decoded integers onto those instances
 * and throws for anything else. encode checks the value before delegating to the superclass, and
 * the nested Decoder links the decode buffer to valueOf. Display text comes from a label table
 * that unmask fills at class initialization.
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

public class ESYACAControlRepMsg_crlServiceStatus extends Asn1Enumerated
{
  /**
   * valueOf, encode and toString all switch on these values, so a change here must be mirrored in
   * each of them.
   */
  public static final int _NOTSTARTED	         = 0;
  public static final int _STARTED	             = 1;
  public static final int _STOPPED	             = 2;

  /**
   * Each cache field stays null until its accessor is first called.
   */
  protected static ESYACAControlRepMsg_crlServiceStatus _notstarted = null;
  protected static ESYACAControlRepMsg_crlServiceStatus _started = null;
  protected static ESYACAControlRepMsg_crlServiceStatus _stopped = null;

  public static final Decoder DECODER = new Decoder();
  protected ESYACAControlRepMsg_crlServiceStatus(int value_)
  {
    super(value_);
  }

  public static ESYACAControlRepMsg_crlServiceStatus notstarted()
  {
    try {
      // Only the first call constructs the object. Every later call returns that same cached
      // instance.
      if (_notstarted == null)
        _notstarted = new ESYACAControlRepMsg_crlServiceStatus(_NOTSTARTED);
    }
    catch (Asn1InvalidEnumException asn1ex) {
      throw asn1ex;
    }
    return _notstarted;
  }
  public static ESYACAControlRepMsg_crlServiceStatus started()
  {
    try {
      if (_started == null)
        _started = new ESYACAControlRepMsg_crlServiceStatus(_STARTED);
    }
    catch (Asn1InvalidEnumException asn1ex) {
      throw asn1ex;
    }
    return _started;
  }
  public static ESYACAControlRepMsg_crlServiceStatus stopped()
  {
    try {
      if (_stopped == null)
        _stopped = new ESYACAControlRepMsg_crlServiceStatus(_STOPPED);
    }
    catch (Asn1InvalidEnumException asn1ex) {
      throw asn1ex;
    }
    return _stopped;
  }

  public static ESYACAControlRepMsg_crlServiceStatus valueOf(int _value)
    throws Asn1InvalidEnumException
  {
    try {
      // For example, 0 returns notstarted(). Any value other than 0, 1 or 2 leaves the switch and
      // throws below.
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
      // The three branches encode identically. They only make an undefined value throw instead of
      // being encoded.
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
    // Each character is XORed with a key chosen by its position modulo 5. For example, index 9
    // uses 9 % 5 = 4, which gives key 24.
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 63; break;
        case 1: key = 71; break;
        case 2: key = 2; break;
        case 3: key = 20; break;
        default: key = 24; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * The entries are addressed by fixed index from toString and print, so their order must be
   * preserved.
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
        // The mapping is 0 to entry 2, 1 to entry 0 and 2 to entry 1, which differs from the
        // lookup order in the certification status type.
        case _NOTSTARTED:  return labels[2];
        case _STARTED:  return labels[0];
        case _STOPPED:  return labels[1];
        default: break;
      }
    }
    catch (Asn1InvalidEnumException asn1ex) {
      throw asn1ex;
    }
    // Entry 3 is the fallback text for any other value.
    return labels[3];
  }

  public void print(PrintStream _out, String _varName, int _level)
  {
    indent(_out, _level);
    // Entry 4 separates the variable name from the value text.
    _out.println(_varName + labels[4] + toString ());
  }

  public static class Decoder implements Asn1BerDecoder
  {
  public Asn1Type decode(Asn1BerDecodeBuffer _buf, boolean explicit, int implicitTagId)
    throws Asn1Exception, IOException
    {
      // Reads the enumeration integer in the given tagging mode, then valueOf returns the cached
      // instance or throws for an undefined value.
      int val = _buf.decodeEnumValue(explicit, implicitTagId);
      return ESYACAControlRepMsg_crlServiceStatus.valueOf (val);
    }

  }
}
