/*
 * Holds the object identifiers that the attribute classes use to build attributes and to compare
 * attribute types against. Each is created once, when the class loads, through the varargs helper
 * oid. Attribute classes point their OID constant at one of these, and AttributeUtil tests types
 * with equals against them. Changing an arc therefore changes which attributes are recognised when
 * reading as well as what is written.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

/**
 * Object identifiers of the CMS and CAdES attributes (RFC 5652, RFC 5035, RFC 5126, ETSI EN 319 122).
 */
public class AttributeOIDs {

    public static final Asn1ObjectIdentifier id_contentType = oid(1, 2, 840, 113549, 1, 9, 3);
    public static final Asn1ObjectIdentifier id_messageDigest = oid(1, 2, 840, 113549, 1, 9, 4);
    public static final Asn1ObjectIdentifier id_signingTime = oid(1, 2, 840, 113549, 1, 9, 5);
    public static final Asn1ObjectIdentifier id_countersignature = oid(1, 2, 840, 113549, 1, 9, 6);
    public static final Asn1ObjectIdentifier id_aa_signingCertificate = oid(1, 2, 840, 113549, 1, 9, 16, 2, 12);
    public static final Asn1ObjectIdentifier id_aa_signingCertificateV2 = oid(1, 2, 840, 113549, 1, 9, 16, 2, 47);
    public static final Asn1ObjectIdentifier id_aa_signatureTimeStampToken = oid(1, 2, 840, 113549, 1, 9, 16, 2, 14);
    public static final Asn1ObjectIdentifier id_aa_ets_sigPolicyId = oid(1, 2, 840, 113549, 1, 9, 16, 2, 15);
    public static final Asn1ObjectIdentifier id_aa_ets_commitmentType = oid(1, 2, 840, 113549, 1, 9, 16, 2, 16);
    public static final Asn1ObjectIdentifier id_aa_ets_contentTimestamp = oid(1, 2, 840, 113549, 1, 9, 16, 2, 20);
    public static final Asn1ObjectIdentifier id_aa_ets_certificateRefs = oid(1, 2, 840, 113549, 1, 9, 16, 2, 21);
    public static final Asn1ObjectIdentifier id_aa_ets_revocationRefs = oid(1, 2, 840, 113549, 1, 9, 16, 2, 22);
    public static final Asn1ObjectIdentifier id_aa_ets_certValues = oid(1, 2, 840, 113549, 1, 9, 16, 2, 23);
    public static final Asn1ObjectIdentifier id_aa_ets_revocationValues = oid(1, 2, 840, 113549, 1, 9, 16, 2, 24);
    public static final Asn1ObjectIdentifier id_aa_ets_escTimeStamp = oid(1, 2, 840, 113549, 1, 9, 16, 2, 25);
    public static final Asn1ObjectIdentifier id_aa_ets_certCRLTimestamp = oid(1, 2, 840, 113549, 1, 9, 16, 2, 26);
    public static final Asn1ObjectIdentifier id_aa_ets_archiveTimestamp = oid(1, 2, 840, 113549, 1, 9, 16, 2, 27);
    /**
     * ArchiveTimeStampAttr uses this both to tag the attribute it makes and to pick out which
     * unsigned attributes are archive time stamps when it filters them by time.
     */
    public static final Asn1ObjectIdentifier id_aa_ets_archiveTimestampV2 = oid(1, 2, 840, 113549, 1, 9, 16, 2, 48);
    public static final Asn1ObjectIdentifier id_aa_ets_archiveTimestampV3 = oid(0, 4, 0, 1733, 2, 4);

    /**
     * Each int becomes one arc, in the order given.
     */
    private static Asn1ObjectIdentifier oid(int... aValue) {
        return new Asn1ObjectIdentifier(aValue);
    }
}
