package tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.CheckResult;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.Checker;

/**
 * A CRL used in a validation, where it came from and what the checks on it found.
 */
public class CRLStatusInfo {

    private final ECRL crl;
    private final String source;
    private final List<CheckResult> details = new ArrayList<>();

    public CRLStatusInfo(ECRL aCRL, String aSource) {
        crl = aCRL;
        source = aSource;
    }

    public ECRL getCRL() {
        return crl;
    }

    /** The URL the CRL was read from, or "certificate store". */
    public String getSource() {
        return source;
    }

    public void addDetail(Checker aChecker, Object aResult, boolean aSuccess) {
        details.add(new CheckResult(aChecker.getCheckText(), aResult, aSuccess));
    }

    public List<CheckResult> getDetails() {
        return details;
    }

    /** Whether every check on the CRL passed. */
    public boolean isValid() {
        for (CheckResult detail : details) {
            if (!detail.isSuccess()) {
                return false;
            }
        }
        return true;
    }
}
