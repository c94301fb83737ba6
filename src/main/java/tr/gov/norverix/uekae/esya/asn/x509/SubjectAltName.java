package tr.gov.norverix.uekae.esya.asn.x509;

public class SubjectAltName extends GeneralNames {

  private static final long serialVersionUID = 55L;

  public SubjectAltName() {
    super();
  }

  public SubjectAltName(int numRecords) {
    super(numRecords);
  }

  public SubjectAltName(GeneralName[] elements_) {
    super(elements_);
  }
}
