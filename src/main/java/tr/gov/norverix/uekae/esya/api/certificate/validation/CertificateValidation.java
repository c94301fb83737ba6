/*
 * Runs a recursive chain walk. validateCertificate opens the certificate store and one
 * ValidationContext, then validate handles one certificate per level and calls itself for the
 * issuer, linking each level's CertificateStatusInfo to its issuer's. The context is shared by
 * every level and by the revocation checks, which add fetched issuers and CRLs to it. Each level
 * records a result for every test it runs, even after a failure. finish then reduces the
 * certificate's own failure, the revocation result and the issuer's status to one
 * CertificateStatus with a readable message.
 */
package tr.gov.norverix.uekae.esya.api.certificate.validation;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.bouncycastle.asn1.x509.AccessDescription;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStore;

/**
 * Validates a certificate: builds its chain up to a root certificate of the certificate store
 * (issuers from the store, from the certificates given and from the AIA caIssuers address), and
 * checks for each certificate the validity period, the issuer's signature and key usage, and the
 * revocation status by OCSP and CRL. Each step is reported in the returned status info.
 */
public class CertificateValidation {

    private static final Logger logger = LoggerFactory.getLogger(CertificateValidation.class);

    /**
     * These are the check names under which results are recorded; RevocationChecker adds its own
     * OCSP and CRL names to the same info.
     */
    static final String VALIDITY_CHECK = "Validity period check";
    static final String TRUST_CHECK = "Trusted root check";
    static final String ISSUER_CHECK = "Issuer search";
    static final String SIGNATURE_CHECK = "Signature check";
    static final String KEY_USAGE_CHECK = "Issuer key usage check";
    static final String ISSUER_STATUS_CHECK = "Issuer status check";

    /**
     * Bounds the recursion: once the depth reaches 10, the issuer search is reported as failed, so
     * a chain that loops back on itself still ends.
     */
    private static final int MAX_PATH_LENGTH = 10;

    private CertificateValidation() {
    }

    /**
     * Validates the certificate now.
     *
     * @param aCertificates certificates that may be in the chain besides those of the store, or null
     * @param aCRLs CRLs that may be used besides those of the store and the network, or null
     */
    public static CertificateStatusInfo validateCertificate(ValidationPolicy aPolicy, ECertificate aCertificate,
            List<ECertificate> aCertificates, List<ECRL> aCRLs) throws ESYAException {
        return validateCertificate(aPolicy, aCertificate, aCertificates, aCRLs, Calendar.getInstance());
    }

    /**
     * Validates the certificate at the given time.
     */
    public static CertificateStatusInfo validateCertificate(ValidationPolicy aPolicy, ECertificate aCertificate,
            List<ECertificate> aCertificates, List<ECRL> aCRLs, Calendar aTime) throws ESYAException {
        CertStore store = new CertStore(aPolicy.getCertStorePath(), null, null);
        ValidationContext context = new ValidationContext(store, aCertificates, aCRLs);
        return validate(aPolicy, context, aCertificate, aTime, 0);
    }

    private static CertificateStatusInfo validate(ValidationPolicy aPolicy, ValidationContext aContext,
            ECertificate aCert, Calendar aTime, int aDepth) {
        CertificateStatusInfo info = new CertificateStatusInfo(aCert, aTime);
        X509Certificate cert = aCert.asX509Certificate();

        // Both ends are inclusive. An out-of-period certificate is still walked so that every
        // check is reported, and EXPIRED is settled in finish.
        boolean inPeriod = !aCert.getNotBefore().after(aTime) && !aCert.getNotAfter().before(aTime);
        info.addCheckResult(VALIDITY_CHECK, aCert.getNotBefore().getTime() + " - " + aCert.getNotAfter().getTime(),
                inPeriod);

        // A store root ends the walk: its signature and revocation are not checked, and passing
        // GOOD makes finish give VALID, or EXPIRED when out of period.
        if (aContext.getTrustedRoots().contains(aCert)) {
            info.setTrustedRoot(true);
            info.addCheckResult(TRUST_CHECK, "a root certificate of the certificate store", true);
            return finish(info, inPeriod ? null : CertificateStatus.EXPIRED, null, RevocationChecker.Result.GOOD);
        }
        // Equal issuer and subject names mark a self-issued certificate. One that is not in the
        // store cannot go higher, so the walk stops with NO_TRUSTED_ROOT or EXPIRED.
        if (aCert.getIssuer().equals(aCert.getSubject())) {
            info.addCheckResult(TRUST_CHECK, "self-signed but not in the certificate store", false);
            return finish(info, inPeriod ? CertificateStatus.NO_TRUSTED_ROOT : CertificateStatus.EXPIRED,
                    null, RevocationChecker.Result.UNKNOWN);
        }

        ECertificate issuer = findIssuer(aPolicy, aContext, aCert, cert);
        if (issuer == null || aDepth >= MAX_PATH_LENGTH) {
            info.addCheckResult(ISSUER_CHECK, "no issuer certificate found for " + aCert.getIssuer().stringValue(), false);
            return finish(info, inPeriod ? CertificateStatus.NO_TRUSTED_ROOT : CertificateStatus.EXPIRED,
                    null, RevocationChecker.Result.UNKNOWN);
        }
        info.addCheckResult(ISSUER_CHECK, issuer.getSubject().stringValue(), true);
        X509Certificate issuerCert = issuer.asX509Certificate();

        boolean signatureOk = verifies(cert, issuerCert);
        info.addCheckResult(SIGNATURE_CHECK, signatureOk ? "verified with the issuer's key"
                : "not verified with the issuer's key", signatureOk);

        // Index 5 of getKeyUsage is keyCertSign, and an issuer without the extension passes that
        // part. A v3 issuer must also be a CA, since getBasicConstraints gives -1 for a non-CA; v1
        // and v2 issuers skip that test.
        boolean[] keyUsage = issuerCert.getKeyUsage();
        boolean keyUsageOk = (keyUsage == null || keyUsage[5])
                && (issuerCert.getVersion() < 3 || issuerCert.getBasicConstraints() >= 0);
        info.addCheckResult(KEY_USAGE_CHECK, keyUsageOk ? "the issuer may sign certificates"
                : "the issuer is no CA or may not sign certificates", keyUsageOk);

        // The issuer is validated even when the signature or key usage failed, so its info is
        // attached in those cases too.
        CertificateStatusInfo issuerInfo = validate(aPolicy, aContext, issuer, aTime, aDepth + 1);
        info.setSigningCertificateInfo(issuerInfo);
        boolean issuerOk = issuerInfo.getCertificateStatus() == CertificateStatus.VALID;
        info.addCheckResult(ISSUER_STATUS_CHECK, issuerInfo.getCertificateStatus(), issuerOk);

        // When OCSP and CRL checks are both off, revocation counts as GOOD, so the result cannot
        // be REVOCATION_STATUS_UNKNOWN.
        RevocationChecker.Result revocation = RevocationChecker.Result.GOOD;
        if (aPolicy.isOcspEnabled() || aPolicy.isCrlEnabled()) {
            revocation = new RevocationChecker(aPolicy, aContext).check(info, issuer);
        }

        // Own failures are ranked by weight, so an expired certificate with a bad signature is
        // reported as EXPIRED.
        CertificateStatus failure = null;
        if (!inPeriod) {
            failure = CertificateStatus.EXPIRED;
        } else if (!signatureOk) {
            failure = CertificateStatus.SIGNATURE_INVALID;
        } else if (!keyUsageOk) {
            failure = CertificateStatus.KEY_USAGE_INVALID;
        }
        return finish(info, failure, issuerInfo, revocation);
    }

    /**
     * Sets the status: the certificate's own failure first, then revocation, then the issuer's
     * status, then an unknown revocation status.
     */
    private static CertificateStatusInfo finish(CertificateStatusInfo aInfo, CertificateStatus aFailure,
            CertificateStatusInfo aIssuerInfo, RevocationChecker.Result aRevocation) {
        // Consider a certificate in period with a good signature whose issuer has NO_TRUSTED_ROOT.
        // If it is revoked it gets REVOKED; if not, it gets NO_TRUSTED_ROOT, passed on unchanged
        // so the whole chain reads the same. Any other issuer failure becomes ISSUER_INVALID.
        CertificateStatus status;
        if (aFailure != null) {
            status = aFailure;
        } else if (aRevocation == RevocationChecker.Result.REVOKED) {
            status = CertificateStatus.REVOKED;
        } else if (aIssuerInfo != null && aIssuerInfo.getCertificateStatus() != CertificateStatus.VALID) {
            status = aIssuerInfo.getCertificateStatus() == CertificateStatus.NO_TRUSTED_ROOT
                    ? CertificateStatus.NO_TRUSTED_ROOT : CertificateStatus.ISSUER_INVALID;
        } else if (aRevocation == RevocationChecker.Result.UNKNOWN) {
            status = CertificateStatus.REVOCATION_STATUS_UNKNOWN;
        } else {
            status = CertificateStatus.VALID;
        }
        aInfo.setCertificateStatus(status, message(aInfo, status));
        return aInfo;
    }

    private static String message(CertificateStatusInfo aInfo, CertificateStatus aStatus) {
        String subject = aInfo.getCertificate().getSubject().stringValue();
        switch (aStatus) {
            case VALID:
                return "The certificate " + subject + " is valid.";
            case REVOKED:
                // RevocationChecker sets the revocation time and reason before it returns REVOKED,
                // so they are present here.
                return "The certificate " + subject + " is revoked on " + aInfo.getRevocationTime().getTime()
                        + ", reason: " + aInfo.getRevocationReason() + ".";
            default:
                StringBuilder text = new StringBuilder("The certificate " + subject + " is not valid (" + aStatus + ")");
                // Only failed checks recorded in this certificate's own info are listed. Those of
                // the issuer stay in its info and appear here only through the issuer status
                // check.
                for (tr.gov.norverix.uekae.esya.api.certificate.validation.check.CheckResult result
                        : aInfo.getCheckResults()) {
                    if (!result.isSuccess()) {
                        text.append("; ").append(result.getCheckText()).append(": ").append(result.getResult());
                    }
                }
                return text.append('.').toString();
        }
    }

    /**
     * The issuer among the store's roots, the certificates given and those at the AIA caIssuers
     * address: one whose key verifies the signature, else the first whose subject matches.
     */
    private static ECertificate findIssuer(ValidationPolicy aPolicy, ValidationContext aContext,
            ECertificate aCert, X509Certificate aX509) {
        // Name matches from the store roots come before those from the given certificates, with
        // duplicates skipped, so a root wins a tie.
        List<ECertificate> candidates = new ArrayList<>();
        addByName(candidates, aContext.getTrustedRoots(), aCert);
        addByName(candidates, aContext.getCertificates(), aCert);
        // The first candidate whose key verifies the signature is taken; candidates that only
        // match by name are kept as a fallback.
        for (ECertificate candidate : candidates) {
            if (verifies(aX509, candidate.asX509Certificate())) {
                return candidate;
            }
        }
        // The network is used only when no local candidate verifies and the policy allows AIA.
        if (aPolicy.isAiaEnabled()) {
            RevocationChecker http = new RevocationChecker(aPolicy, aContext);
            for (String url : RevocationChecker.accessLocations(aX509, AccessDescription.id_ad_caIssuers)) {
                try {
                    // A caIssuers answer may hold several certificates; each one whose subject
                    // matches the wanted issuer is kept.
                    for (java.security.cert.Certificate read : CertificateFactory.getInstance("X.509")
                            .generateCertificates(new ByteArrayInputStream(http.get(url)))) {
                        ECertificate fetched = new ECertificate(read.getEncoded());
                        if (fetched.getSubject().equals(aCert.getIssuer())) {
                            // Adding to the context's list makes the fetched certificate a local
                            // candidate for later searches, so it is not fetched again there.
                            aContext.getCertificates().add(fetched);
                            if (verifies(aX509, fetched.asX509Certificate())) {
                                return fetched;
                            }
                            candidates.add(fetched);
                        }
                    }
                } catch (Exception e) {
                    logger.warn("Issuer certificate not read from " + url, e);
                }
            }
        }
        // With no verifying candidate, the first name match is returned, so the signature check
        // that follows reports the failure rather than the issuer search.
        return candidates.isEmpty() ? null : candidates.get(0);
    }

    private static void addByName(List<ECertificate> aTo, List<ECertificate> aFrom, ECertificate aCert) {
        for (ECertificate candidate : aFrom) {
            if (candidate.getSubject().equals(aCert.getIssuer()) && !aTo.contains(candidate)) {
                aTo.add(candidate);
            }
        }
    }

    /**
     * Any exception, from a wrong key to an unsupported algorithm, counts as not verified.
     */
    private static boolean verifies(X509Certificate aCert, X509Certificate aIssuer) {
        try {
            aCert.verify(aIssuer.getPublicKey());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
