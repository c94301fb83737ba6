package tr.gov.norverix.uekae.esya.api.signature;

import tr.gov.norverix.uekae.esya.api.asn.profile.TurkishESigProfile;

/**
 * The signature policy a signature names.
 */
public interface SignaturePolicy {

    /** The Turkish e-signature profile of the policy, or null when it is none of them. */
    TurkishESigProfile getTurkishESigProfile();
}
