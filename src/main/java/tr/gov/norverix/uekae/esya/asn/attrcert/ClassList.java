package tr.gov.norverix.uekae.esya.asn.attrcert;

// Generated ASN.1 class written from the RFC 5755 (attribute certificates) definition (the first commit lacks it).

import com.objsys.asn1j.runtime.Asn1BitString;

/**
 * ASN.1 type:
 * <pre>
 *   ClassList ::= BIT STRING {
 *     unmarked (0), unclassified (1), restricted (2),
 *     confidential (3), secret (4), topSecret (5) }
 * </pre>
 */
public class ClassList extends Asn1BitString {

    private static final long serialVersionUID = 55L;

    public static final int unmarked = 0;
    public static final int unclassified = 1;
    public static final int restricted = 2;
    public static final int confidential = 3;
    public static final int secret = 4;
    public static final int topSecret = 5;

    public ClassList() {
        super();
    }

    public ClassList(int numbits_, byte[] data_) {
        super(numbits_, data_);
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
