/*
 * Checks a CRL against its candidate issuer certificate by comparing the CRL's issuer name with
 * that certificate's subject name. The _check method records the outcome on the supplied
 * CRLStatusInfo as a detail tagged with this checker, a NameCheckStatus and a pass flag, then
 * returns the matching PathValidationResult. A mismatch is also logged as an error. getCheckText
 * gives the localized label for this check.
 */
package tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.issuer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.asn.x509.EName;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.NameCheckStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.PathValidationResult;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.issuer.IssuerCheckParameters;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.CRLStatusInfo;
import tr.gov.norverix.uekae.esya.api.common.bundle.cert.CertI18n;

/**
 * Verifies that the CRL's issuer is equal to the Issuer Certificate's subject or not
 */
public class CRLNameChecker extends CRLIssuerChecker
{
    private static Logger logger = LoggerFactory.getLogger(CRLNameChecker.class);

    /**
     * Decoded once at class load and logged only when the names differ.
     */
    private static final String mismatchMessage            =

            decode("");


    public CRLNameChecker() {}

    // XORs each character with a repeating 7-value key
    private static String decode(String encoded) {
        int[] key = {97, 52, 87, 12, 77, 59, 94};
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The index i % 7 cycles through the key, so character 8 uses key[1] (52).
            chars[i] = (char) (chars[i] ^ key[i % 7]);
        }
        return new String(chars).intern();
    }

    @Override
    protected PathValidationResult _check(IssuerCheckParameters aIssuerCheckParameters, ECRL aCRL,
                                          ECertificate aIssuerCertificate, CRLStatusInfo aCRLStatusInfo) {
        EName crlIssuer = aCRL.getIssuer();
        // The match is decided solely by EName.equals on the two names.
        if(!crlIssuer.equals(aIssuerCertificate.getSubject())){
            logger.error(mismatchMessage);
            // The false flag marks this detail as a failed check, matching the failure result
            // returned below.
            aCRLStatusInfo.addDetail(this, NameCheckStatus.ISSUER_SUBJECT_MISMATCH,false);
            return PathValidationResult.CRL_NAME_CONTROL_FAILURE;
        }
        else {
            aCRLStatusInfo.addDetail(this,NameCheckStatus.ISSUER_SUBJECT_MATCH_OK,true);
            return PathValidationResult.SUCCESS;
        }
    }

    @Override
    public String getCheckText() {
        return CertI18n.message(CertI18n.SIL_NAME_KONTROLU);
    }
}
