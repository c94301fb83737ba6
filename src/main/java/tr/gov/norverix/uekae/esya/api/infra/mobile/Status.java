package tr.gov.norverix.uekae.esya.api.infra.mobile;

/**
 * Status of a mobile-signature transaction as the operator answers it: the status code and its message
 * (ETSI TS 102 204 StatusType).
 */
public class Status {

    private final String statusCode;
    private final String statusMessage;

    public Status(String aStatusCode, String aStatusMessage) {
        statusCode = aStatusCode;
        statusMessage = aStatusMessage;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public String toString() {
        return statusCode + " " + statusMessage;
    }
}
