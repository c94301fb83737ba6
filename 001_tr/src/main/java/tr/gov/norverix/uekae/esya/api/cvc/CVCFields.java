/*
 * Holds the fields of a CVC as separate mutable properties, each read and replaced through a plain
 * getter and setter pair. Only the RSA public key starts non-null. setModulus and setExponent
 * write into whichever ERsaPuK is currently held rather than building a new one, so calling
 * set_rsaPuK after them discards those values.
 */
package tr.gov.norverix.uekae.esya.api.cvc;

import tr.gov.norverix.uekae.esya.api.asn.cvc.EAlgId;
import tr.gov.norverix.uekae.esya.api.asn.cvc.ECar;
import tr.gov.norverix.uekae.esya.api.asn.cvc.ECed;
import tr.gov.norverix.uekae.esya.api.asn.cvc.ECha;
import tr.gov.norverix.uekae.esya.api.asn.cvc.EChr;
import tr.gov.norverix.uekae.esya.api.asn.cvc.ECpi;
import tr.gov.norverix.uekae.esya.api.asn.cvc.ECxd;
import tr.gov.norverix.uekae.esya.api.asn.cvc.ERsaPuK;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public class CVCFields
{
    /**
     * Every field except rsaPuK stays null until its setter is called.
     */
    private ECpi cpi;
    private ECar car;
    private EChr chr;
    private EAlgId oid;
    private ECha cha;
    /**
     * Created up front so setModulus and setExponent work on a fresh instance without a prior
     * set_rsaPuK call.
     */
    private ERsaPuK rsaPuK = new ERsaPuK();
    private ECxd cxd;
    private ECed ced;

    public ECpi get_cpi()
    {
        return cpi;
    }

    public void set_cpi(ECpi _cpi)
    {
        cpi = _cpi;
    }

    public ECar get_car()
    {
        return car;
    }

    public void set_car(ECar _car)
    {
        car = _car;
    }

    public EChr get_chr()
    {
        return chr;
    }

    public void set_chr(EChr _chr)
    {
        chr = _chr;
    }

    public EAlgId get_oid()
    {
        return oid;
    }

    public void set_oid(EAlgId _oid)
    {
        oid = _oid;
    }

    public ECha get_cha() {
        return cha;
    }

    public void set_cha(ECha cha) {
        this.cha = cha;
    }

    public ERsaPuK get_rsaPuK()
    {
        return rsaPuK;
    }

    public void set_rsaPuK(ERsaPuK _rsaPuK)
    {
        rsaPuK = _rsaPuK;
    }

    public ECxd get_cxd()
    {
        return cxd;
    }

    public void set_cxd(ECxd _cxd)
    {
        cxd = _cxd;
    }

    public ECed get_ced()
    {
        return ced;
    }

    public void set_ced(ECed _ced)
    {
        ced = _ced;
    }

    /**
     * Delegates to the held key, so any ESYAException comes from ERsaPuK.setModulus.
     */
    public void setModulus(byte[] modulus) throws ESYAException
    {
        rsaPuK.setModulus(modulus);
    }

    public void setExponent(byte[] exponent) throws ESYAException
    {
        rsaPuK.setExponent(exponent);
    }
}
