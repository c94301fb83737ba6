/*
 * ASN.1 INTEGER subtype carrying the OCSP request version, whose v1 value 0 TBSRequest uses as its
 * default and omits when encoding.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class Version extends Asn1Integer {

    
    public Version () {
    }

    
    public Version (long _v) {
        super (_v);
    }

    
    public void
        print (PrintStream _out, String _varName, int _level) {
        indent (_out, _level);
        // Prints the variable name, then the _decStr separator, then the integer's text form.
        _out.println (_varName + _decStr + toString ());
    }

    
    private static final long serialVersionUID = 55L;

    public static final int v1 = (int)0;

    private static final String _decStr = ""
                                                                    ;

    static {
        setKey (KeyHolder.KeyConstants);
    }
}
