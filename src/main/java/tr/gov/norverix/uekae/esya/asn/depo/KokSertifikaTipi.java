package tr.gov.norverix.uekae.esya.asn.depo;

import com.objsys.asn1j.runtime.Asn1Enumerated;

/**
 * ASN.1 "KokSertifikaTipi" type (root certificate kind, an ENUMERATED). The first commit refers to it
 * only for its static flag; its named values are not known from the code.
 */
public class KokSertifikaTipi extends Asn1Enumerated {

    private static final long serialVersionUID = 55L;

    // static flag read by DepoASNSilinecekKokSertifika; 0 keeps its normal path
    public static int branchFlag;

    protected KokSertifikaTipi(int value_) {
        super(value_);
    }

    static {
        setKey(KeyHolder.CvcKeyConstants);
    }
}
