package tr.gov.norverix.uekae.esya.api.asn.profile;

import java.util.Arrays;

/**
 * An electronic signature usage profile, as a signature policy names it: the policy identifier
 * and the name of the profile.
 */
public class TurkishESigProfile {

    private final int[] policyOID;
    private final String profileName;

    public TurkishESigProfile(int[] aPolicyOID, String aProfileName) {
        policyOID = aPolicyOID.clone();
        profileName = aProfileName;
    }

    public int[] getPolicyOID() {
        return policyOID.clone();
    }

    public String getProfileName() {
        return profileName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TurkishESigProfile && Arrays.equals(policyOID, ((TurkishESigProfile) o).policyOID);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(policyOID);
    }

    @Override
    public String toString() {
        return profileName;
    }
}
