/*
 * Names the bit positions of a revocation reason bit string and leaves all encoding, decoding and
 * storage to the inherited Asn1BitString.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BitString;

/**
 * <pre>
 * ReasonFlags ::= BIT STRING {
 *      unused                  (0),
 *      keyCompromise           (1),
 *      cACompromise            (2),
 *      affiliationChanged      (3),
 *      superseded              (4),
 *      cessationOfOperation    (5),
 *      certificateHold         (6),
 *      privilegeWithdrawn      (7),
 *      aACompromise            (8) }
 * </pre>
 */
public class ReasonFlags extends Asn1BitString {

  private static final long serialVersionUID = 55L;

  /**
   * These are bit indices, not masks: keyCompromise is bit 1 and aACompromise is bit 8, so nine
   * bits are needed to hold every flag.
   */
  public static final int unused = 0;
  public static final int keyCompromise = 1;
  public static final int cACompromise = 2;
  public static final int affiliationChanged = 3;
  public static final int superseded = 4;
  public static final int cessationOfOperation = 5;
  public static final int certificateHold = 6;
  public static final int privilegeWithdrawn = 7;
  public static final int aACompromise = 8;

  static {
    setKey(KeyHolder.CvcKeyConstants);
  }

  public ReasonFlags() {
    super();
  }

  /**
   * numbits_ gives how many bits of data_ are meaningful; both go to the superclass unchanged.
   */
  public ReasonFlags(int numbits_, byte[] data_) {
    super(numbits_, data_);
  }
}
