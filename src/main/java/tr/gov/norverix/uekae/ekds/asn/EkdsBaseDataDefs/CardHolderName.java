package tr.gov.norverix.uekae.ekds.asn.EkdsBaseDataDefs;

import com.objsys.asn1j.runtime.Asn1OpenType;

/**
 * SEQUENCE type: Card holder name of the eID card data (CHUIDData.cardHolderName, [2] IMPLICIT).
 * Its members are not defined in the tree: see {@link EncodedMembersSequence}.
 */
public class CardHolderName extends EncodedMembersSequence {

  private static final long serialVersionUID = 55L;

  public CardHolderName() {
    super();
  }

  public CardHolderName(Asn1OpenType[] elements_) {
    super(elements_);
  }
}
