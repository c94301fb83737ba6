package tr.gov.norverix.uekae.ekds.asn.EkdsBaseDataDefs;

import com.objsys.asn1j.runtime.Asn1OpenType;

/**
 * SEQUENCE type: Assurance of an identity verification (identity verification assertion, [7] IMPLICIT).
 * Its members are not defined in the tree: see {@link EncodedMembersSequence}.
 */
public class IdentityVerificationAssurance extends EncodedMembersSequence {

  private static final long serialVersionUID = 55L;

  public IdentityVerificationAssurance() {
    super();
  }

  public IdentityVerificationAssurance(Asn1OpenType[] elements_) {
    super(elements_);
  }
}
