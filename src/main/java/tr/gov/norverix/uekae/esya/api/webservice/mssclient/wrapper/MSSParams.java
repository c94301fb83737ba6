package tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper;

/**
 * What a mobile-signature request needs besides its data: the application provider's (AP) id and
 * password given by the operator, the operator's (MSSP) DNS name, the addresses of the operator's
 * services and the time limits.
 */
public class MSSParams {

    private final String _apId;
    private final String _pwd;
    private final String _dnsName;
    private final String _majorVersion = "1";
    private final String _minorVersion = "1";

    private String msspSignatureQueryUrl;
    private String msspStatusQueryUrl;
    private String msspProfileQueryUrl;

    /** Connection time limit in milliseconds; 0 leaves the transport's own. */
    private Integer connectionTimeoutMs = 0;
    /** How long, in seconds, the operator waits for the user to sign. */
    private int msspRequestTimeout = 120;

    public MSSParams(String aApId, String aPwd, String aDnsName) {
        _apId = aApId;
        _pwd = aPwd;
        _dnsName = aDnsName;
    }

    public String get_apId() {
        return _apId;
    }

    public String get_pwd() {
        return _pwd;
    }

    public String get_dnsName() {
        return _dnsName;
    }

    public String get_majorVersion() {
        return _majorVersion;
    }

    public String get_minorVersion() {
        return _minorVersion;
    }

    public String getMsspSignatureQueryUrl() {
        return msspSignatureQueryUrl;
    }

    public void setMsspSignatureQueryUrl(String aUrl) {
        msspSignatureQueryUrl = aUrl;
    }

    public String getMsspStatusQueryUrl() {
        return msspStatusQueryUrl;
    }

    public void setMsspStatusQueryUrl(String aUrl) {
        msspStatusQueryUrl = aUrl;
    }

    public String getMsspProfileQueryUrl() {
        return msspProfileQueryUrl;
    }

    public void setMsspProfileQueryUrl(String aUrl) {
        msspProfileQueryUrl = aUrl;
    }

    public Integer getConnectionTimeoutMs() {
        return connectionTimeoutMs;
    }

    public int getMsspRequestTimeout() {
        return msspRequestTimeout;
    }
}
