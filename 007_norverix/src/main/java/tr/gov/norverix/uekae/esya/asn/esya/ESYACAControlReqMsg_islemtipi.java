/*
 * Represents the ESYA CA control request operation type as an ASN.1 BER enumerated value limited
 * to the integers 0 through 7. Static initialization creates one shared instance per allowed code,
 * and the named factories, valueOf and the nested Decoder all return those shared instances.
 * encode checks the held value against the same eight cases before the runtime writes it. toString
 * and print turn the value into text through a string table built when the class loads.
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

/**
 * ESYACAControlReqMsg_islemtipi ::=
 * ENUMERATED {
 * initCA(0),
 * startCA(1),
 * stopCA(2),
 * startCRLService(3),
 * stopCRLService(4),
 * getStatus(5),
 * onaylandi(6),
 * reddedildi(7) }
 */
public class ESYACAControlReqMsg_islemtipi
    extends Asn1Enumerated {
  private static final long serialVersionUID = 55L;

  /**
   * These integer codes are what travels on the wire; valueOf, encode and toString each switch on
   * them, so a new code must be added in all three places.
   */
  public static final int _INITCA = 0;

  public static final int _STARTCA = 1;

  public static final int _STOPCA = 2;

  public static final int _STARTCRLSERVICE = 3;

  public static final int _STOPCRLSERVICE = 4;

  public static final int _GETSTATUS = 5;

  public static final int _ONAYLANDI = 6;

  public static final int _REDDEDILDI = 7;

  // the runtime key is set before any instance is created
  static {
    setKey(RuntimeKey.key);
  }

  /**
   * These shared instances come after the key-setting static block in the source, so they are
   * built only after the key is set.
   */
  protected static final ESYACAControlReqMsg_islemtipi _initCA = new ESYACAControlReqMsg_islemtipi(
      _INITCA);

  protected static final ESYACAControlReqMsg_islemtipi _startCA = new ESYACAControlReqMsg_islemtipi(
      _STARTCA);

  protected static final ESYACAControlReqMsg_islemtipi _stopCA = new ESYACAControlReqMsg_islemtipi(
      _STOPCA);

  protected static final ESYACAControlReqMsg_islemtipi _startCRLService = new ESYACAControlReqMsg_islemtipi(
      _STARTCRLSERVICE);

  protected static final ESYACAControlReqMsg_islemtipi _stopCRLService = new ESYACAControlReqMsg_islemtipi(
      _STOPCRLSERVICE);

  protected static final ESYACAControlReqMsg_islemtipi _getStatus = new ESYACAControlReqMsg_islemtipi(
      _GETSTATUS);

  protected static final ESYACAControlReqMsg_islemtipi _onaylandi = new ESYACAControlReqMsg_islemtipi(
      _ONAYLANDI);

  protected static final ESYACAControlReqMsg_islemtipi _reddedildi = new ESYACAControlReqMsg_islemtipi(
      _REDDEDILDI);

  public static final Decoder DECODER = new Decoder();

  /**
   * Protected so that outside code gets instances through the factory methods or valueOf; encode
   * still validates the value before writing it.
   */
  protected ESYACAControlReqMsg_islemtipi(int value) {
    super(value);
  }

  public static ESYACAControlReqMsg_islemtipi initCA() {
    return _initCA;
  }

  public static ESYACAControlReqMsg_islemtipi startCA() {
    return _startCA;
  }

  public static ESYACAControlReqMsg_islemtipi stopCA() {
    return _stopCA;
  }

  public static ESYACAControlReqMsg_islemtipi startCRLService() {
    return _startCRLService;
  }

  public static ESYACAControlReqMsg_islemtipi stopCRLService() {
    return _stopCRLService;
  }

  public static ESYACAControlReqMsg_islemtipi getStatus() {
    return _getStatus;
  }

  public static ESYACAControlReqMsg_islemtipi onaylandi() {
    return _onaylandi;
  }

  public static ESYACAControlReqMsg_islemtipi reddedildi() {
    return _reddedildi;
  }

  /**
   * Maps a decoded integer to its shared instance, e.g. 5 returns getStatus(). Anything outside
   * 0..7, such as 8 or -1, falls out of the switch and raises Asn1InvalidEnumException carrying
   * that integer.
   */
  public static ESYACAControlReqMsg_islemtipi valueOf(int value)
      throws Asn1InvalidEnumException {
    try {
      switch (value) {
        case _INITCA:
          return initCA();

        case _STARTCA:
          return startCA();

        case _STOPCA:
          return stopCA();

        case _STARTCRLSERVICE:
          return startCRLService();

        case _STOPCRLSERVICE:
          return stopCRLService();

        case _GETSTATUS:
          return getStatus();

        case _ONAYLANDI:
          return onaylandi();

        case _REDDEDILDI:
          return reddedildi();
      }
    }
    catch (Asn1InvalidEnumException e) {
      throw e;
    }
    throw new Asn1InvalidEnumException(value);
  }

  /**
   * Rejects any value that is not one of the eight codes before any bytes are written.
   * Asn1Enumerated then does the BER encoding, with or without the explicit tag as requested.
   */
  public int encode(Asn1BerEncodeBuffer berBuf, boolean explicit)
      throws Asn1Exception {
    try {
      switch (value) {
        case _INITCA:
          break;

        case _STARTCA:
          break;

        case _STOPCA:
          break;

        case _STARTCRLSERVICE:
          break;

        case _STOPCRLSERVICE:
          break;

        case _GETSTATUS:
          break;

        case _ONAYLANDI:
          break;

        case _REDDEDILDI:
          break;

        default:
          throw new Asn1InvalidEnumException(value);
      }
    }
    catch (Asn1Exception ex) {
      throw ex;
    }

    return super.encode(berBuf, explicit);
  }

  /**
   * The name table is not in code order: value 0 reads names[3] and value 2 reads names[7], so
   * each case index must stay matched to the table. A value outside 0..7 returns names[0].
   */
  public String toString() {
    try {
      switch (value) {
        case _INITCA:
          return names[3];

        case _STARTCA:
          return names[1];

        case _STOPCA:
          return names[7];

        case _STARTCRLSERVICE:
          return names[2];

        case _STOPCRLSERVICE:
          return names[4];

        case _GETSTATUS:
          return names[5];

        case _ONAYLANDI:
          return names[6];

        case _REDDEDILDI:
          return names[8];
      }
    }
    catch (Asn1InvalidEnumException ex) {
      throw ex;
    }
    return names[0];
  }

  /**
   * Writes the indentation, then the field name, the separator held in names[9] and the toString
   * text, all on one line.
   */
  public void print(PrintStream ps, String fieldName, int indent) {
    indent(ps, indent);
    ps.println(fieldName + names[9] + toString());
  }

  /**
   * Holds ten entries, indexes 0 through 9: toString uses 0 to 8 and print uses 9.
   */
  private static final String[] names;
  static {
    String[] n = {"", "", "", "", "",
        "", "", "", "", ""};
    for (int i = 0; i < n.length; i++) {
      // Each entry is restored in place before the array is assigned to names.
      n[i] = unmask(n[i]);
    }
    names = n;

  }

  // XORs each character with a repeating five-value key
  private static String unmask(String s) {
    // XOR with the same key undoes itself, so applying this twice gives back the input. The key
    // position restarts every five characters, so character 7 uses 38.
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int k;
      switch (i % 5) {
        case 0:
          k = 39;
          break;
        case 1:
          k = 43;
          break;
        case 2:
          k = 38;
          break;
        case 3:
          k = 56;
          break;
        default:
          k = 86;
          break;
      }
      chars[i] = (char) (chars[i] ^ k);
    }
    // Interning returns the pooled copy, so equal restored strings share one instance.
    return new String(chars).intern();
  }

  public static class Decoder
      implements Asn1BerDecoder {
    /**
     * Reads the enumerated integer using the explicit flag or the implicit length, then converts
     * it through valueOf, so an out-of-range code fails with Asn1InvalidEnumException.
     */
    public Asn1Type decode(Asn1BerDecodeBuffer berBuf, boolean explicit,
                           int implicitLength)
        throws Asn1Exception, IOException {
      return valueOf(berBuf.decodeEnumValue(explicit, implicitLength));
    }

  }

}
