package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

/**
 * ASN.1 type (RFC 5652):
 * <pre>
 *   CMSVersion ::= INTEGER { v0(0), v1(1), v2(2), v3(3), v4(4), v5(5) }
 * </pre>
 */
public class CMSVersion extends Asn1Integer {

    private static final long serialVersionUID = 55L;

    public static final int v0 = 0;
    public static final int v1 = 1;
    public static final int v2 = 2;
    public static final int v3 = 3;
    public static final int v4 = 4;
    public static final int v5 = 5;

    // static flags read by the generated classes of this package; 0 keeps their normal path
    public static int flag;
    public static int controlFlag;
    public static int flowGuard;
    public static int branchFlag;
    public static int opaqueFlag;
    public static int flowFlag;
    public static int runState;
    public static int checkFlag;

    public CMSVersion() {
        super();
    }

    public CMSVersion(long value_) {
        super(value_);
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + " = " + toString());
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
