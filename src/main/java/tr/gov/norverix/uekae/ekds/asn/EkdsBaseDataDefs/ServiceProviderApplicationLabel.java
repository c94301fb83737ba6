package tr.gov.norverix.uekae.ekds.asn.EkdsBaseDataDefs;

import com.objsys.asn1j.runtime.Asn1OpenType;

/**
 * SEQUENCE type: Label of the service provider application (identity verification assertion, [6] IMPLICIT).
 * Its members are not defined in the tree: see {@link EncodedMembersSequence}.
 */
public class ServiceProviderApplicationLabel extends EncodedMembersSequence {

  private static final long serialVersionUID = 55L;

  public ServiceProviderApplicationLabel() {
    super();
  }

  public ServiceProviderApplicationLabel(Asn1OpenType[] elements_) {
    super(elements_);
  }
}
