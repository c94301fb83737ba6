package tr.gov.norverix.uekae.ekds.asn.EkdsRemoteAuthenticationApp;

import com.objsys.asn1j.runtime.Asn1OpenType;

import tr.gov.norverix.uekae.ekds.asn.EkdsBaseDataDefs.EncodedMembersSequence;

/**
 * SEQUENCE type: A verified card holder (identity verification assertion: cardDesc [0], proxyCardDesc [2] and
 * participantCardDesc [4], IMPLICIT).
 * Its members are not defined in the tree: see {@link EncodedMembersSequence}.
 */
public class VerifiedCardHolder extends EncodedMembersSequence {

  private static final long serialVersionUID = 55L;

  public VerifiedCardHolder() {
    super();
  }

  public VerifiedCardHolder(Asn1OpenType[] elements_) {
    super(elements_);
  }
}
