/*
 * Wraps an ASN.1 INTEGER holding a version number, with v1 = 1 as its only named value, and prints
 * it as the variable name, a label and the integer's text. The label is built once, when the class
 * loads, by XORing each character with a five-entry repeating key.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

/**
 * TSTInfo_version
 */
public class TSTInfo_version extends Asn1Integer {
  private static final long serialVersionUID = 55L;
  public static final int v1 = 1;
  private static final String label;

  public TSTInfo_version() {
  }

  public TSTInfo_version(long value_) {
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
    for (int j = 0; j < inputArray.length; j++) {
      inputArray[j] = (char)(inputArray[j] ^ (j % 5 != 0 ? j % 5 != 1 ? j % 5 != 2 ? j % 5 != 3 ? 'e' : '~' : '>' : 'y' : 'f'));
    }
    label = (new String(inputArray)).intern();
    setKey(KeyHolder.CvcKeyConstants);
  }
}
