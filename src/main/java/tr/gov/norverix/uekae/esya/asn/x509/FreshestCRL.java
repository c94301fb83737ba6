/*
 * Gives CRLDistributionPoints a second type name, passing each constructor straight to the
 * superclass without adding behaviour.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

public class FreshestCRL extends CRLDistributionPoints {

  private static final long serialVersionUID = 55L;

  public FreshestCRL() {
    super();
  }

  public FreshestCRL(int numRecords) {
    super(numRecords);
  }

  public FreshestCRL(DistributionPoint[] elements_) {
    super(elements_);
  }
}
