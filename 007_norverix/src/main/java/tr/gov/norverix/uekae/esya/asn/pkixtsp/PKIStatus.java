/*
 * Wraps an ASN.1 INTEGER whose values 0 through 5 are named by the public constants, and prints it
 * as the variable name, a label and the integer's text. The label is built once, when the class
 * loads, by XORing each character with a key that repeats every five positions.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

/**
 * PKIStatus
 */
public class PKIStatus extends Asn1Integer {
  private static final long serialVersionUID = 55L;
  public static final int granted = 0;
  public static final int grantedWithMods = 1;
  public static final int rejection = 2;
  public static final int waiting = 3;
  public static final int revocationWarning = 4;
  public static final int revocationNotification = 5;
  private static final String label;

  public PKIStatus() {
  }

  public PKIStatus(long value_) {
    super(value_);
  }

  @Override
  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + label + toString());
  }

  static {
    // XOR-decode the printed label with a five-value repeating key
    String inputString = "";
    char inputArray[] = inputString.toCharArray();
    // Position j uses key entry j % 5, so positions 0, 5 and 10 share one key character.
    for (int j = 0; j < inputArray.length; j++) {
      inputArray[j] = (char)(inputArray[j] ^ (j % 5 != 0 ? j % 5 != 1 ? j % 5 != 2 ? j % 5 != 3 ? '\001' : '3' : '\030' : '^' : '='));
    }
    label = (new String(inputArray)).intern();
    setKey(KeyHolder.CvcKeyConstants);
  }
}
