package tr.gov.norverix.uekae.esya.asn.pkixtsp;

// Generated ASN.1 class written from the RFC 3161 (TSP) definition (the first commit lacks it).

import com.objsys.asn1j.runtime.Asn1BitString;

/**
 * ASN.1 type:
 * <pre>
 *   PKIFailureInfo ::= BIT STRING {
 *     badAlg (0), badRequest (2), badDataFormat (5), timeNotAvailable (14),
 *     unacceptedPolicy (15), unacceptedExtension (16), addInfoNotAvailable (17),
 *     systemFailure (25) }
 * </pre>
 */
public class PKIFailureInfo extends Asn1BitString {

    private static final long serialVersionUID = 55L;

    public static final int badAlg = 0;
    public static final int badRequest = 2;
    public static final int badDataFormat = 5;
    public static final int timeNotAvailable = 14;
    public static final int unacceptedPolicy = 15;
    public static final int unacceptedExtension = 16;
    public static final int addInfoNotAvailable = 17;
    public static final int systemFailure = 25;

    public PKIFailureInfo() {
        super();
    }

    public PKIFailureInfo(int numbits_, byte[] data_) {
        super(numbits_, data_);
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
