/*
 * Holds one OCSP answer and the URL of its responder, together with the results of the checks made
 * on it, in the order they were added. Unlike CRLStatusInfo, it takes the check text as a plain
 * string and gives no overall verdict.
 */
package tr.gov.norverix.uekae.esya.api.certificate.validation.check.ocsp;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.CheckResult;

/**
 * An OCSP answer used in a validation, the responder it came from and what the checks on it found.
 */
public class OCSPResponseStatusInfo {

    private final EOCSPResponse ocspResponse;
    private final String source;
    private final List<CheckResult> details = new ArrayList<>();

    public OCSPResponseStatusInfo(EOCSPResponse aOCSPResponse, String aSource) {
        ocspResponse = aOCSPResponse;
        source = aSource;
    }

    public EOCSPResponse getOCSPResponse() {
        return ocspResponse;
    }

    public EBasicOCSPResponse getBasicOCSPResponse() {
        // Delegates to the wrapped response on each call; if the constructor was given null, this
        // throws NullPointerException.
        return ocspResponse.getBasicOCSPResponse();
    }

    /** The responder's URL. */
    public String getSource() {
        return source;
    }

    /**
     * Details are kept in the order they are added, with duplicates allowed.
     */
    public void addDetail(String aCheckText, Object aResult, boolean aSuccess) {
        details.add(new CheckResult(aCheckText, aResult, aSuccess));
    }

    public List<CheckResult> getDetails() {
        return details;
    }
}
