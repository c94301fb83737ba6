package tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.policy;

import java.util.Arrays;

import org.w3c.dom.Element;

import tr.gov.norverix.uekae.esya.api.asn.profile.TurkishESigProfile;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;

/**
 * xades:SignaturePolicyIdentifier: the signature policy the signer named, if any.
 */
public class SignaturePolicyIdentifier extends BaseElement {

    public SignaturePolicyIdentifier(Element aElement) {
        super(aElement);
    }

    /**
     * The profile of the policy: its object identifier (from an OID or "urn:oid:" identifier) and its
     * description; null when the signature is implied by no explicit policy or the identifier is no OID.
     */
    public TurkishESigProfile getTurkishESigProfile() {
        String id = text("SignaturePolicyId", "SigPolicyId", "Identifier");
        if (id == null) {
            return null;
        }
        id = id.startsWith("urn:oid:") ? id.substring(8) : id;
        try {
            int[] oid = Arrays.stream(id.split("\\.")).mapToInt(Integer::parseInt).toArray();
            String description = text("SignaturePolicyId", "SigPolicyId", "Description");
            return new TurkishESigProfile(oid, description == null ? id : description);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
