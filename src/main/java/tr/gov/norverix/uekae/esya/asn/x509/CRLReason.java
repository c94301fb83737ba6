/*
 * Represents the CRL revocation reason enumeration, with one shared instance for each defined
 * code, created in the static block and held in VALUES. valueOf maps a number to that instance and
 * rejects any code without a name, such as 7. encode calls valueOf first, so an undefined value is
 * never written. The nested Decoder lets generic BER decoding produce the same shared instances.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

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
 * <pre>
 * CRLReason ::= ENUMERATED {
 *      unspecified             (0),
 *      keyCompromise           (1),
 *      cACompromise            (2),
 *      affiliationChanged      (3),
 *      superseded              (4),
 *      cessationOfOperation    (5),
 *      certificateHold         (6),
 *           -- value 7 is not used
 *      removeFromCRL           (8),
 *      privilegeWithdrawn      (9),
 *      aACompromise           (10) }
 * </pre>
 */
public class CRLReason extends Asn1Enumerated {

  private static final long serialVersionUID = 55L;

  public static final int _UNSPECIFIED = 0;
  public static final int _KEYCOMPROMISE = 1;
  public static final int _CACOMPROMISE = 2;
  public static final int _AFFILIATIONCHANGED = 3;
  public static final int _SUPERSEDED = 4;
  public static final int _CESSATIONOFOPERATION = 5;
  public static final int _CERTIFICATEHOLD = 6;
  public static final int _REMOVEFROMCRL = 8;
  public static final int _PRIVILEGEWITHDRAWN = 9;
  public static final int _AACOMPROMISE = 10;

  /**
   * Indexed by code: position i holds the name for value i, and the null at position 7 marks the
   * unused code, so the array has 11 entries for codes 0 to 10.
   */
  private static final String[] NAMES = { "unspecified", "keyCompromise", "cACompromise",
      "affiliationChanged", "superseded", "cessationOfOperation", "certificateHold", null,
      "removeFromCRL", "privilegeWithdrawn", "aACompromise" };

  /**
   * Same length as NAMES; entries stay null where NAMES is null, which valueOf uses to reject a
   * code.
   */
  private static final CRLReason[] VALUES = new CRLReason[NAMES.length];

  /**
   * Created in the static block after VALUES is filled, so any decode through it finds every
   * instance ready.
   */
  public static final Decoder DECODER;

  static {
    setKey(KeyHolder.CvcKeyConstants);
    // Only named codes get an instance, so code 7 has none.
    for (int i = 0; i < NAMES.length; i++) {
      if (NAMES[i] != null) {
        VALUES[i] = new CRLReason(i);
      }
    }
    DECODER = new Decoder();
  }

  /**
   * Protected so callers get instances from valueOf or the named factory methods rather than
   * creating new ones.
   */
  protected CRLReason(int value_) {
    super(value_);
  }

  public static CRLReason unspecified() { return VALUES[_UNSPECIFIED]; }
  public static CRLReason keyCompromise() { return VALUES[_KEYCOMPROMISE]; }
  public static CRLReason cACompromise() { return VALUES[_CACOMPROMISE]; }
  public static CRLReason affiliationChanged() { return VALUES[_AFFILIATIONCHANGED]; }
  public static CRLReason superseded() { return VALUES[_SUPERSEDED]; }
  public static CRLReason cessationOfOperation() { return VALUES[_CESSATIONOFOPERATION]; }
  public static CRLReason certificateHold() { return VALUES[_CERTIFICATEHOLD]; }
  public static CRLReason removeFromCRL() { return VALUES[_REMOVEFROMCRL]; }
  public static CRLReason privilegeWithdrawn() { return VALUES[_PRIVILEGEWITHDRAWN]; }
  public static CRLReason aACompromise() { return VALUES[_AACOMPROMISE]; }

  /**
   * A defined code returns the same shared instance every time, so valueOf(1) == keyCompromise().
   * Code 7, a negative number or 11 and above throw Asn1InvalidEnumException.
   */
  public static CRLReason valueOf(int _value) throws Asn1InvalidEnumException {
    if (_value >= 0 && _value < VALUES.length && VALUES[_value] != null) {
      return VALUES[_value];
    }
    throw new Asn1InvalidEnumException(_value);
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    // Called only to check the value; an undefined code throws here before anything is written to
    // the buffer.
    valueOf(value);
    return super.encode(buffer, explicit);
  }

  public int getValue() {
    return value;
  }

  @Override
  public String toString() {
    // Undefined codes, such as 7 or 42, print as "UNDEFINED" instead of throwing.
    if (value >= 0 && value < NAMES.length && NAMES[value] != null) {
      return NAMES[value];
    }
    return "UNDEFINED";
  }

  @Override
  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " = " + toString());
  }

  public static class Decoder implements Asn1BerDecoder {
    public Asn1Type decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException {
      // The decoded number goes through valueOf, so an undefined code fails the decode and a
      // defined one yields the shared instance.
      return CRLReason.valueOf(buffer.decodeEnumValue(explicit, implicitLength));
    }
  }
}
