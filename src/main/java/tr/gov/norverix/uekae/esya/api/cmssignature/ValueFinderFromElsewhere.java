/*
 * Resolves the digest references of a signer's complete-certificate-references and
 * complete-revocation-references attributes into the values themselves, searching the
 * certificates, CRLs and OCSP responses that a ValidationInfoResolver holds. Each reference is
 * decoded with BouncyCastle, and every candidate is hashed with the reference's algorithm until
 * one digest matches. The matches are re-encoded as certificate-values or revocation-values in
 * reference order. Found values also pile up in three lists that the getters expose live and that
 * no call clears.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.esf.CrlOcspRef;
import org.bouncycastle.asn1.esf.CrlValidatedID;
import org.bouncycastle.asn1.esf.OcspResponsesID;
import org.bouncycastle.asn1.esf.OtherHash;
import org.bouncycastle.asn1.esf.RevocationValues;
import org.bouncycastle.asn1.ess.OtherCertID;
import org.bouncycastle.asn1.ocsp.BasicOCSPResponse;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.CertificateList;
import org.bouncycastle.operator.DefaultAlgorithmNameFinder;

import tr.gov.norverix.uekae.esya.api.asn.cms.ECertificateValues;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECompleteCertificateReferences;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECompleteRevocationReferences;
import tr.gov.norverix.uekae.esya.api.asn.cms.ERevocationValues;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.signature.certval.ValidationInfoResolver;

/**
 * Finds, among certificates and revocation data found elsewhere, the values that a signer's complete
 * certificate and revocation references name (by their digests).
 */
public class ValueFinderFromElsewhere {

    private final ValidationInfoResolver mResolver;
    private final List<ECertificate> mCertificates = new ArrayList<ECertificate>();
    private final List<ECRL> mCRLs = new ArrayList<ECRL>();
    private final List<EBasicOCSPResponse> mOCSPs = new ArrayList<EBasicOCSPResponse>();

    public ValueFinderFromElsewhere(ValidationInfoResolver aResolver) {
        // A null resolver is replaced by a new default ValidationInfoResolver.
        mResolver = aResolver == null ? new ValidationInfoResolver() : aResolver;
    }

    /** The certificate values the references name; one not found throws. */
    public ECertificateValues findCertValues(ECompleteCertificateReferences aReferences) throws ESYAException {
        List<Certificate> found = new ArrayList<Certificate>();
        // The references value is a DER sequence of OtherCertID, and each one is looked up on its
        // own. Two references to the same certificate therefore add it twice, both to the output
        // and to mCertificates. An empty sequence gives an encoded empty sequence of certificates.
        for (ASN1Encodable element : ASN1Sequence.getInstance(aReferences.getEncoded())) {
            OtherCertID ref = OtherCertID.getInstance(element);
            ECertificate certificate = find(mResolver.getCertificates(), ref.getAlgorithmHash(), ref.getCertHash());
            // Recorded before the loop moves on, so when a later reference fails to resolve and
            // the method throws, the earlier finds stay in mCertificates.
            mCertificates.add(certificate);
            found.add(Certificate.getInstance(certificate.getEncoded()));
        }
        return new ECertificateValues(encode(new DERSequence(found.toArray(new Certificate[0]))));
    }

    /** The revocation values the references name; one not found throws. */
    public ERevocationValues findRevocationValues(ECompleteRevocationReferences aReferences) throws ESYAException {
        List<CertificateList> crls = new ArrayList<CertificateList>();
        List<BasicOCSPResponse> ocsps = new ArrayList<BasicOCSPResponse>();
        for (ASN1Encodable element : ASN1Sequence.getInstance(aReferences.getEncoded())) {
            CrlOcspRef ref = CrlOcspRef.getInstance(element);
            // A CrlOcspRef may carry CRL identifiers, OCSP identifiers, both or neither; one with
            // neither adds nothing.
            if (ref.getCrlids() != null) {
                for (CrlValidatedID id : ref.getCrlids().getCrls()) {
                    ECRL crl = find(mResolver.getCRLs(), id.getCrlHash());
                    mCRLs.add(crl);
                    crls.add(CertificateList.getInstance(crl.getEncoded()));
                }
            }
            if (ref.getOcspids() != null) {
                for (OcspResponsesID id : ref.getOcspids().getOcspResponses()) {
                    EBasicOCSPResponse ocsp = find(mResolver.getOCSPResponses(), id.getOcspRepHash());
                    mOCSPs.add(ocsp);
                    ocsps.add(BasicOCSPResponse.getInstance(ocsp.getEncoded()));
                }
            }
        }
        // Empty lists become null, so RevocationValues leaves out that field instead of encoding
        // an empty sequence; the other-revocation-values field is always left out.
        return new ERevocationValues(encode(new RevocationValues(crls.isEmpty() ? null : crls.toArray(new CertificateList[0]),
                ocsps.isEmpty() ? null : ocsps.toArray(new BasicOCSPResponse[0]), null)));
    }

    private static <T extends tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper<?>> T find(List<T> aCandidates, OtherHash aHash)
            throws ESYAException {
        return find(aCandidates, aHash.getHashAlgorithm(), aHash.getHashValue());
    }

    private static <T extends tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper<?>> T find(List<T> aCandidates,
            AlgorithmIdentifier aAlg, byte[] aHash) throws ESYAException {
        try {
            // DefaultAlgorithmNameFinder maps the digest algorithm identifier to a JCA name. A
            // name the installed providers lack makes getInstance throw, and that reaches the
            // caller as an ESYAException.
            MessageDigest digest = MessageDigest.getInstance(new DefaultAlgorithmNameFinder().getAlgorithmName(aAlg));
            for (T candidate : aCandidates) {
                // digest() resets the MessageDigest after each candidate, so one instance serves
                // the whole scan. The first candidate whose digest equals the referenced hash
                // wins, so a list with duplicates returns its earliest copy.
                if (MessageDigest.isEqual(aHash, digest.digest(candidate.getEncoded()))) {
                    return candidate;
                }
            }
        } catch (java.security.GeneralSecurityException e) {
            throw new ESYAException(e);
        }
        // Reached when no candidate matches, an empty candidate list included.
        throw new ESYAException("No value found for a reference");
    }

    private static byte[] encode(ASN1Encodable aObject) throws ESYAException {
        try {
            return aObject.toASN1Primitive().getEncoded("DER");
        } catch (java.io.IOException e) {
            throw new ESYAException(e);
        }
    }

    public List<ECertificate> getCertificates() {
        return mCertificates;
    }

    public List<ECRL> getCRLs() {
        return mCRLs;
    }

    public List<EBasicOCSPResponse> getOCSPs() {
        return mOCSPs;
    }
}
