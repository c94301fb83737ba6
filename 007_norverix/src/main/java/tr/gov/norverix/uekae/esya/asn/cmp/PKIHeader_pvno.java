/*
 * Integer protocol version field whose only added behavior is printing one indented line made of
 * the variable name, a prefix constant and the value. cmp1999 and cmp2000 name the values 1 and 2.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class PKIHeader_pvno extends Asn1Integer {

    public PKIHeader_pvno() {
        super();
    }

    public PKIHeader_pvno(long _initValue) {
        super(_initValue);
    }

    @Override
    public void print(PrintStream ps, String _nameVar, int _level) {
        indent(ps, _level);
        ps.println(_nameVar + pvnoPrefix + this.toString());
    }

    public static final int cmp1999 = 1;
    public static final int cmp2000 = 2;
    private static final String pvnoPrefix;
    private static final long serialVersionUID = 55L;

    static {
        pvnoPrefix = "";
        setKey(CmpKeyHolder.key);
    }

}
