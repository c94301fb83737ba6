/*
 * Each instance pairs a policy with the shared ValidationContext, and check is asked once per
 * certificate together with its issuer. It returns the first answer that is not UNKNOWN, trying
 * OCSP responders first, then local CRLs, then downloaded ones. Every attempt, good or bad, leaves
 * a check result on the certificate's status info, plus an OCSP or CRL info where one was read.
 * The static accessLocations and the get method are also used by the issuer search for caIssuers
 * downloads.
 */
package tr.gov.norverix.uekae.esya.api.certificate.validation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CRLReason;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPReqBuilder;
import org.bouncycastle.cert.ocsp.OCSPResp;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.SingleResp;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.PathValidationResult;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.issuer.IssuerCheckParameters;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.CRLStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.issuer.CRLDateChecker;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.issuer.CRLIssuerChecker;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.issuer.CRLNameChecker;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.issuer.CRLSignatureChecker;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.ocsp.OCSPResponseStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;

/**
 * Finds the revocation status of a certificate: by OCSP at the responders its AIA names, then by
 * the CRLs given, held in the certificate store or read from its CRL distribution points.
 */
class RevocationChecker {

    private static final Logger logger = LoggerFactory.getLogger(RevocationChecker.class);

    static final String OCSP_CHECK = "OCSP check";
    static final String CRL_CHECK = "CRL check";

    /** Status of a revocation check: good, revoked, or no answer that could be used. */
    enum Result { GOOD, REVOKED, UNKNOWN }

    /**
     * These checkers are applied in this order to every CRL. The first one that does not return
     * SUCCESS makes the CRL unusable and stops the rest. They are shared by all instances.
     */
    private static final CRLIssuerChecker[] CRL_CHECKERS = {
            new CRLNameChecker(), new CRLSignatureChecker(), new CRLDateChecker()};

    private final ValidationPolicy policy;
    private final ValidationContext context;

    RevocationChecker(ValidationPolicy aPolicy, ValidationContext aContext) {
        policy = aPolicy;
        context = aContext;
    }

    Result check(CertificateStatusInfo aInfo, ECertificate aIssuer) {
        X509Certificate cert = aInfo.getCertificate().asX509Certificate();
        X509Certificate issuer = aIssuer.asX509Certificate();
        // A responder that fails or cannot vouch gives UNKNOWN, and the next responder is tried.
        // GOOD or REVOKED ends the search at once, so CRLs are then not consulted.
        if (policy.isOcspEnabled()) {
            for (String url : accessLocations(cert, AccessDescription.id_ad_ocsp)) {
                Result result = checkOCSP(aInfo, cert, issuer, url);
                if (result != Result.UNKNOWN) {
                    return result;
                }
            }
        }
        if (policy.isCrlEnabled()) {
            // Given CRLs are listed before store CRLs, so a CRL handed in by the caller is tried
            // before one from the store.
            List<CRLStatusInfo> candidates = new ArrayList<>();
            for (ECRL crl : context.getCRLs()) {
                candidates.add(new CRLStatusInfo(crl, "given"));
            }
            for (ECRL crl : context.getStoreCRLs()) {
                candidates.add(new CRLStatusInfo(crl, "certificate store"));
            }
            for (CRLStatusInfo candidate : candidates) {
                Result result = checkCRL(aInfo, aIssuer, cert, candidate, false);
                if (result != Result.UNKNOWN) {
                    return result;
                }
            }
            // Downloads happen only after no local CRL gave an answer.
            for (String url : crlDistributionPoints(cert)) {
                try {
                    CRLStatusInfo info = new CRLStatusInfo(new ECRL(get(url)), url);
                    Result result = checkCRL(aInfo, aIssuer, cert, info, true);
                    if (result != Result.UNKNOWN) {
                        return result;
                    }
                } catch (Exception e) {
                    logger.warn("CRL not read from " + url, e);
                    aInfo.addCheckResult(CRL_CHECK, "not read from " + url + ": " + e.getMessage(), false);
                }
            }
        }
        // Reached when OCSP and CRLs are disabled, absent or unusable. The caller turns this into
        // REVOCATION_STATUS_UNKNOWN unless another failure outweighs it.
        return Result.UNKNOWN;
    }

    private Result checkCRL(CertificateStatusInfo aInfo, ECertificate aIssuer, X509Certificate aCert,
                            CRLStatusInfo aCRLInfo, boolean aFetched) {
        ECRL crl = aCRLInfo.getCRL();
        // Local CRLs with another issuer name are skipped without a check result. A downloaded CRL
        // goes on to the checkers, where the name checker judges it.
        if (!crl.getIssuer().equals(aInfo.getCertificate().getIssuer()) && !aFetched) {
            return Result.UNKNOWN;
        }
        // The checkers get the validation time through these parameters.
        IssuerCheckParameters params = new IssuerCheckParameters(aInfo.getValidationTime());
        for (CRLIssuerChecker checker : CRL_CHECKERS) {
            if (checker.check(params, crl, aIssuer, aCRLInfo) != PathValidationResult.SUCCESS) {
                // The CRL info is attached whether the CRL passes or not, so the status info lists
                // every CRL that reached the checkers.
                aInfo.getCRLInfoList().add(aCRLInfo);
                aInfo.addCheckResult(CRL_CHECK, "CRL from " + aCRLInfo.getSource() + " not usable: "
                        + checker.getCheckText(), false);
                return Result.UNKNOWN;
            }
        }
        aInfo.getCRLInfoList().add(aCRLInfo);
        // Only a downloaded CRL that passed every checker is handed to the context's storeCRL.
        if (aFetched) {
            context.storeCRL(crl);
        }
        try {
            // The CRL is re-decoded by the JCA factory so that its serial number lookup can be
            // used.
            X509CRL x509crl = (X509CRL) CertificateFactory.getInstance("X.509")
                    .generateCRL(new ByteArrayInputStream(crl.getEncoded()));
            X509CRLEntry entry = x509crl.getRevokedCertificate(aCert.getSerialNumber());
            // An entry dated after the validation time does not count, so validating at a time
            // before the revocation gives GOOD.
            if (entry != null && !entry.getRevocationDate().after(aInfo.getValidationTime().getTime())) {
                // An entry without a reason extension is reported as UNSPECIFIED.
                CRLReason reason = entry.getRevocationReason() == null ? CRLReason.UNSPECIFIED
                        : entry.getRevocationReason();
                aInfo.setRevocation(calendar(entry.getRevocationDate()), reason);
                aInfo.addCheckResult(CRL_CHECK, "revoked on " + entry.getRevocationDate() + ", reason "
                        + reason + " (CRL from " + aCRLInfo.getSource() + ")", false);
                return Result.REVOKED;
            }
            aInfo.addCheckResult(CRL_CHECK, "not on the CRL from " + aCRLInfo.getSource(), true);
            return Result.GOOD;
        } catch (Exception e) {
            aInfo.addCheckResult(CRL_CHECK, "CRL from " + aCRLInfo.getSource() + " not read: " + e.getMessage(), false);
            return Result.UNKNOWN;
        }
    }

    private Result checkOCSP(CertificateStatusInfo aInfo, X509Certificate aCert, X509Certificate aIssuer, String aUrl) {
        try {
            // The id holds SHA-1 hashes of the issuer's name and key together with the
            // certificate's serial. It is compared later with each single response's id.
            CertificateID id = new CertificateID(new JcaDigestCalculatorProviderBuilder().build()
                    .get(CertificateID.HASH_SHA1), new JcaX509CertificateHolder(aIssuer), aCert.getSerialNumber());
            // A fresh random 16-byte nonce for each request lets an answer be matched to this
            // request.
            byte[] nonce = new byte[16];
            new SecureRandom().nextBytes(nonce);
            OCSPReqBuilder builder = new OCSPReqBuilder();
            builder.addRequest(id);
            // The extension value is an OCTET STRING holding the DER-encoded OCTET STRING of the
            // nonce; the answer's nonce is unwrapped once when compared.
            builder.setRequestExtensions(new Extensions(new Extension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce,
                    false, new DEROctetString(new DEROctetString(nonce).getEncoded()))));
            byte[] answer = post(aUrl, builder.build().getEncoded());
            // The answer is attached to the status info before its status is looked at, so error
            // answers are kept as well.
            OCSPResponseStatusInfo ocspInfo = new OCSPResponseStatusInfo(new EOCSPResponse(answer), aUrl);
            aInfo.getOCSPResponseInfoList().add(ocspInfo);
            OCSPResp resp = new OCSPResp(answer);
            // Any status other than SUCCESSFUL gives UNKNOWN, so the next responder or the CRLs
            // are tried.
            if (resp.getStatus() != OCSPResp.SUCCESSFUL) {
                ocspInfo.addDetail(OCSP_CHECK, "response status " + resp.getStatus(), false);
                aInfo.addCheckResult(OCSP_CHECK, aUrl + " answered with status " + resp.getStatus(), false);
                return Result.UNKNOWN;
            }
            BasicOCSPResp basic = (BasicOCSPResp) resp.getResponseObject();
            if (!isSignedByIssuerOrDelegate(basic, aIssuer)) {
                ocspInfo.addDetail(OCSP_CHECK, "signature not verified", false);
                aInfo.addCheckResult(OCSP_CHECK, "the answer of " + aUrl + " is not signed by the issuer", false);
                return Result.UNKNOWN;
            }
            ocspInfo.addDetail(OCSP_CHECK, "signature verified", true);
            // A missing nonce in the answer is accepted; only a differing one rejects it.
            Extension nonceExt = basic.getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
            if (nonceExt != null && !Arrays.equals(nonce,
                    ASN1OctetString.getInstance(nonceExt.getParsedValue()).getOctets())) {
                ocspInfo.addDetail(OCSP_CHECK, "nonce differs", false);
                aInfo.addCheckResult(OCSP_CHECK, "the answer of " + aUrl + " carries another nonce", false);
                return Result.UNKNOWN;
            }
            // Single responses for other certificates are skipped; the first one for this id
            // decides.
            for (SingleResp single : basic.getResponses()) {
                if (!single.getCertID().equals(id)) {
                    continue;
                }
                // Freshness is judged against the current clock, not the validation time, so an
                // answer past its next update is refused even for a past validation time.
                if (single.getNextUpdate() != null && single.getNextUpdate().before(new Date())) {
                    aInfo.addCheckResult(OCSP_CHECK, "the answer of " + aUrl + " is out of date: its next update was "
                            + single.getNextUpdate(), false);
                    return Result.UNKNOWN;
                }
                // CertificateStatus here is the Bouncy Castle type imported above, which hides
                // this package's enum of the same name; GOOD is compared by identity.
                Object status = single.getCertStatus();
                if (status == CertificateStatus.GOOD) {
                    aInfo.addCheckResult(OCSP_CHECK, "good (" + aUrl + ")", true);
                    return Result.GOOD;
                }
                if (status instanceof RevokedStatus) {
                    RevokedStatus revoked = (RevokedStatus) status;
                    // A revocation after the validation time means the certificate was still good
                    // then.
                    if (revoked.getRevocationTime().after(aInfo.getValidationTime().getTime())) {
                        aInfo.addCheckResult(OCSP_CHECK, "good at the validation time (" + aUrl + ")", true);
                        return Result.GOOD;
                    }
                    // The reason code indexes CRLReason, whose order follows the CRL reason codes,
                    // so 1 gives KEY_COMPROMISE.
                    CRLReason reason = revoked.hasRevocationReason()
                            ? CRLReason.values()[revoked.getRevocationReason()] : CRLReason.UNSPECIFIED;
                    aInfo.setRevocation(calendar(revoked.getRevocationTime()), reason);
                    aInfo.addCheckResult(OCSP_CHECK, "revoked on " + revoked.getRevocationTime() + ", reason "
                            + reason + " (" + aUrl + ")", false);
                    return Result.REVOKED;
                }
                // The remaining status, unknown to the responder, leaves the answer to the next
                // responder or a CRL.
                aInfo.addCheckResult(OCSP_CHECK, "unknown to " + aUrl, false);
                return Result.UNKNOWN;
            }
            // No single response matched the request, so this falls through to UNKNOWN.
            aInfo.addCheckResult(OCSP_CHECK, "the answer of " + aUrl + " is not about the certificate", false);
        } catch (Exception e) {
            // Network, encoding and signature errors alike end as a failed check and UNKNOWN.
            logger.warn("OCSP request to " + aUrl + " failed", e);
            aInfo.addCheckResult(OCSP_CHECK, "no answer from " + aUrl + ": " + e.getMessage(), false);
        }
        return Result.UNKNOWN;
    }

    /** The issuer signs its answers itself, or a responder it certified for OCSP signing does. */
    private static boolean isSignedByIssuerOrDelegate(BasicOCSPResp aBasic, X509Certificate aIssuer) throws Exception {
        // The response is accepted when the issuer's key verifies it directly. It is also accepted
        // when one of the certificates it carries is signed by the issuer, has the OCSP signing
        // extended key usage, and its own key verifies the response.
        JcaContentVerifierProviderBuilder verifiers = new JcaContentVerifierProviderBuilder();
        if (aBasic.isSignatureValid(verifiers.build(aIssuer.getPublicKey()))) {
            return true;
        }
        for (X509CertificateHolder responder : aBasic.getCerts()) {
            // fromExtensions gives null when the responder certificate has no extended key usage,
            // which the null test turns into a rejection.
            if (responder.isSignatureValid(verifiers.build(aIssuer.getPublicKey()))
                    && responder.getExtensions() != null
                    && org.bouncycastle.asn1.x509.ExtendedKeyUsage.fromExtensions(responder.getExtensions()) != null
                    && org.bouncycastle.asn1.x509.ExtendedKeyUsage.fromExtensions(responder.getExtensions())
                    .hasKeyPurposeId(KeyPurposeId.id_kp_OCSPSigning)
                    && aBasic.isSignatureValid(verifiers.build(responder))) {
                return true;
            }
        }
        return false;
    }

    /** The URLs of the given access method in the certificate's authority information access. */
    static List<String> accessLocations(X509Certificate aCert, org.bouncycastle.asn1.ASN1ObjectIdentifier aMethod) {
        // An absent or unreadable extension gives an empty list. Only URI locations are kept, in
        // the extension's order.
        List<String> urls = new ArrayList<>();
        byte[] value = aCert.getExtensionValue(Extension.authorityInfoAccess.getId());
        if (value == null) {
            return urls;
        }
        try {
            AuthorityInformationAccess aia = AuthorityInformationAccess.getInstance(
                    JcaX509ExtensionUtils.parseExtensionValue(value));
            for (AccessDescription description : aia.getAccessDescriptions()) {
                if (description.getAccessMethod().equals(aMethod)
                        && description.getAccessLocation().getTagNo() == GeneralName.uniformResourceIdentifier) {
                    urls.add(description.getAccessLocation().getName().toString());
                }
            }
        } catch (IOException e) {
            logger.warn("AIA extension not read", e);
        }
        return urls;
    }

    /**
     * Collects the URI names of distribution points given as a full name. Points with only a
     * relative name or only a CRL issuer are skipped, and an absent or unreadable extension gives
     * an empty list.
     */
    static List<String> crlDistributionPoints(X509Certificate aCert) {
        List<String> urls = new ArrayList<>();
        byte[] value = aCert.getExtensionValue(Extension.cRLDistributionPoints.getId());
        if (value == null) {
            return urls;
        }
        try {
            CRLDistPoint points = CRLDistPoint.getInstance(JcaX509ExtensionUtils.parseExtensionValue(value));
            for (DistributionPoint point : points.getDistributionPoints()) {
                DistributionPointName name = point.getDistributionPoint();
                if (name == null || name.getType() != DistributionPointName.FULL_NAME) {
                    continue;
                }
                for (GeneralName general : GeneralNames.getInstance(name.getName()).getNames()) {
                    if (general.getTagNo() == GeneralName.uniformResourceIdentifier) {
                        urls.add(general.getName().toString());
                    }
                }
            }
        } catch (IOException e) {
            logger.warn("CRL distribution points not read", e);
        }
        return urls;
    }

    /**
     * Package-private so that the issuer search can fetch caIssuers certificates with the same
     * timeouts.
     */
    byte[] get(String aUrl) throws IOException {
        HttpURLConnection connection = open(aUrl);
        return read(connection);
    }

    private byte[] post(String aUrl, byte[] aRequest) throws IOException {
        HttpURLConnection connection = open(aUrl);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        // OCSP over HTTP uses this media type for a POSTed DER request.
        connection.setRequestProperty("Content-Type", "application/ocsp-request");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(aRequest);
        }
        return read(connection);
    }

    private HttpURLConnection open(String aUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(aUrl).openConnection();
        // The same policy value, in milliseconds, bounds both connecting and each read; zero means
        // waiting without limit.
        connection.setConnectTimeout(policy.getTimeout());
        connection.setReadTimeout(policy.getTimeout());
        return connection;
    }

    private static byte[] read(HttpURLConnection aConnection) throws IOException {
        try {
            // Anything but HTTP 200 becomes an IOException, which the callers record as a failed
            // check. The finally block closes the connection in every case.
            if (aConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + aConnection.getResponseCode());
            }
            try (InputStream in = aConnection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            aConnection.disconnect();
        }
    }

    private static Calendar calendar(java.util.Date aDate) {
        // Uses the default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(aDate);
        return calendar;
    }
}
