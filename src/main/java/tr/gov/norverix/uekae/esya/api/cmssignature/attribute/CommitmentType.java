package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

/**
 * Commitment types a signer can state in the commitment-type-indication attribute (RFC 5126 §5.11.1).
 */
public enum CommitmentType {
    /** A signature made for testing. Its identifier lies in the documentation arc 1.3.6.1.4.1.32473 (RFC 5612). */
    TEST(new int[] {1, 3, 6, 1, 4, 1, 32473, 2, 1});

    private final int[] mOid;

    CommitmentType(int[] aOid) {
        mOid = aOid;
    }

    public int[] getOid() {
        return mOid.clone();
    }
}
