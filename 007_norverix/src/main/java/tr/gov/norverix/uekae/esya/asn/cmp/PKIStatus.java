/*
 * Integer status value with named constants for the codes 0 through 6, from accepted to
 * keyUpdateWarning. print writes one indented line with the variable name, a prefix constant and
 * the value.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class PKIStatus extends Asn1Integer {

    public PKIStatus() {
        super();
    }

    public PKIStatus(long _initValue) {
        super(_initValue);
    }

    @Override
    public void print(PrintStream ps, String _nameVar, int _level) {
        indent(ps, _level);
        ps.println(_nameVar + statusPrefix + this.toString());
    }

    /**
     * Plain int codes to compare with the integer value. For example, a decoded status of 2 equals
     * rejection and 3 equals waiting.
     */
    public static final int accepted = 0;
    public static final int grantedWithMods = 1;
    public static final int rejection = 2;
    public static final int waiting = 3;
    public static final int revocationWarning = 4;
    public static final int revocationNotification = 5;
    public static final int keyUpdateWarning = 6;
    private static final String statusPrefix;
    private static final long serialVersionUID = 55L;

    static {
        statusPrefix = "";
        setKey(CmpKeyHolder.key);
    }

}
