package tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.issuer;

import java.util.Calendar;

/**
 * What the checks that involve an issuer need to know beside the objects checked.
 */
public class IssuerCheckParameters {

    private final Calendar validationTime;

    public IssuerCheckParameters(Calendar aValidationTime) {
        validationTime = aValidationTime;
    }

    public Calendar getValidationTime() {
        return validationTime;
    }
}
