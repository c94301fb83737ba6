package tr.gov.norverix.uekae.esya.api.certificate.validation.check;

/**
 * One step of a validation, with the text that names it in the report.
 */
public abstract class Checker {

    public abstract String getCheckText();
}
