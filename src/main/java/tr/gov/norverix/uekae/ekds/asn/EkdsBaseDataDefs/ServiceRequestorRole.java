package tr.gov.norverix.uekae.ekds.asn.EkdsBaseDataDefs;

import com.objsys.asn1j.runtime.Asn1Enumerated;

import java.io.PrintStream;

/**
 * ENUMERATED type: Role of the service requestor in an identity verification assertion ([11] IMPLICIT).
 * The named values of the module are not in the tree, so every value read is taken as it is.
 */
public class ServiceRequestorRole extends Asn1Enumerated {

  private static final long serialVersionUID = 55L;

  protected ServiceRequestorRole(int value_) {
    super(value_);
  }

  public static ServiceRequestorRole valueOf(int value_) {
    return new ServiceRequestorRole(value_);
  }

  public int getValue() {
    return value;
  }

  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " = " + toString());
  }
}
