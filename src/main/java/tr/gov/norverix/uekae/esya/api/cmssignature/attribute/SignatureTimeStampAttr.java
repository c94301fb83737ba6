package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

/**
 * The signature time-stamp attribute (ES-T): a time stamp over the signature value.
 */
public class SignatureTimeStampAttr {

    public static final Asn1ObjectIdentifier OID = AttributeOIDs.id_aa_signatureTimeStampToken;
}
