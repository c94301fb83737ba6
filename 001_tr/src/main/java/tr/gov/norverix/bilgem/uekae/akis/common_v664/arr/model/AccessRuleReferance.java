/*
 * Models one access rule reference: a security condition (ExclusiveSCDO) paired with either an
 * AMDO or raw CHDO bytes. decode cuts a byte slice at a fixed offset and decodes both halves with
 * the ASN.1 DER runtime. encode DER-encodes the SCDO and joins it with the AMDO encoding, or with
 * the CHDO bytes when no AMDO is set. ArrRecord supplies the slices and collects the results.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model;

import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;

import java.util.Arrays;

import tr.gov.norverix.bilgem.uekae.akis.common_v664.AkisUtils;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1AMDO;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.model.AkisDataModel;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.model.AkisDataModelException;

/**
 * Access rule reference, coded as an AMDO followed by an SCDO.
 */
public class AccessRuleReferance implements AkisDataModel {

    /**
     * encode needs amdo or chdo; when both are set, amdo is used and chdo is ignored. decode only
     * fills amdo.
     */
    private Asn1AMDO amdo;
    private ExclusiveSCDO scdo;
    private byte[] chdo;

    public AccessRuleReferance() {
    }

    public AccessRuleReferance(Asn1AMDO amdo, ExclusiveSCDO scdo) {
        this.amdo = amdo;
        this.scdo = scdo;
    }

    public AccessRuleReferance(byte[] chdo, ExclusiveSCDO scdo) {
        this.chdo = chdo;
        this.scdo = scdo;
    }

    public Asn1AMDO getAmdo() {
        return amdo;
    }

    public byte[] getChdo() {
        return chdo;
    }

    public ExclusiveSCDO getScdo() {
        return scdo;
    }

    @Override
    public void decode(byte[] arrPart) throws AkisDataModelException {
        // Both parts are decoded into locals and assigned only after both succeed, so a failed
        // decode keeps the previous amdo and scdo.
        Asn1AMDO _amdo = new Asn1AMDO();
        ExclusiveSCDO _scdo = new ExclusiveSCDO();
        try {
            // the AMDO takes the first three bytes, the SCDO the rest
            Asn1DerDecodeBuffer amdoDecBuf = new Asn1DerDecodeBuffer(Arrays.copyOfRange(arrPart, 0, 3));
            Asn1DerDecodeBuffer scdoDecBuf = new Asn1DerDecodeBuffer(Arrays.copyOfRange(arrPart, 3, arrPart.length));
            _amdo.decode(amdoDecBuf);
            _scdo.decode(scdoDecBuf);
            this.amdo = _amdo;
            this.scdo = _scdo;
        }catch (Exception e){
            throw new AkisDataModelException("Bilgiler decode edilemedi",e);
        }

    }

    @Override
    public byte[] encode() throws AkisDataModelException {
        Asn1DerEncodeBuffer amdoEncBuf = new Asn1DerEncodeBuffer();
        Asn1DerEncodeBuffer scdoEncBuf = new Asn1DerEncodeBuffer();
        try {
            // scdo must be non-null; it is encoded before amdo and chdo are checked.
            scdo.encode(scdoEncBuf);
            if(amdo != null) {
                amdo.encode(amdoEncBuf);
                return AkisUtils.appendByteArray(scdoEncBuf.getMsgCopy(),amdoEncBuf.getMsgCopy());
            }
            else if(chdo != null){
                return AkisUtils.appendByteArray(scdoEncBuf.getMsgCopy(),chdo);
            }
            else throw new AkisDataModelException("CHDO and AMB cannot be null", new Throwable());
        }catch (Asn1Exception e){
            throw new AkisDataModelException(e.getMessage(),e.getCause());
        }
    }
}
