package tr.gov.norverix.uekae.ekds.asn.EkdsBaseDataDefs;

import com.objsys.asn1j.runtime.Asn1OpenType;

/**
 * SEQUENCE type: Serial number of the card access device (identity verification assertion, [9] IMPLICIT).
 * Its members are not defined in the tree: see {@link EncodedMembersSequence}.
 */
public class CardAccessDeviceSerialNumber extends EncodedMembersSequence {

  private static final long serialVersionUID = 55L;

  public CardAccessDeviceSerialNumber() {
    super();
  }

  public CardAccessDeviceSerialNumber(Asn1OpenType[] elements_) {
    super(elements_);
  }
}
