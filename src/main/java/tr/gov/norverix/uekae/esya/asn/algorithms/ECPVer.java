/*
 * Maps the ASN.1 INTEGER ECPVer, where ecpVer1 names the value 1, and prints it as "name = value"
 * at the given indent.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

/**
 * <pre>
 * ECPVer ::= INTEGER { ecpVer1(1) }
 * </pre>
 */
public class ECPVer extends Asn1Integer {

  private static final long serialVersionUID = 55L;

  public static final int ecpVer1 = 1;

  static {
    setKey(AlgorithmKeys.KEY);
  }

  public ECPVer() {
    super();
  }

  public ECPVer(long value_) {
    super(value_);
  }

  @Override
  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " = " + toString());
  }
}
