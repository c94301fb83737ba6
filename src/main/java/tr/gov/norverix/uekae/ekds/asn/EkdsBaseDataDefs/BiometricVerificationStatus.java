package tr.gov.norverix.uekae.ekds.asn.EkdsBaseDataDefs;

import com.objsys.asn1j.runtime.Asn1Enumerated;

import java.io.PrintStream;

/**
 * ENUMERATED type: Status of the biometric verification in an identity verification assertion ([5] IMPLICIT).
 * The named values of the module are not in the tree, so every value read is taken as it is.
 */
public class BiometricVerificationStatus extends Asn1Enumerated {

  private static final long serialVersionUID = 55L;

  protected BiometricVerificationStatus(int value_) {
    super(value_);
  }

  public static BiometricVerificationStatus valueOf(int value_) {
    return new BiometricVerificationStatus(value_);
  }

  public int getValue() {
    return value;
  }

  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " = " + toString());
  }
}
