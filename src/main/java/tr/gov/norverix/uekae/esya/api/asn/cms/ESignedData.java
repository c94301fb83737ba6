/*
 * Wraps a CMS signed data, built either from a generated object or from the bytes a content info
 * carries. Accessors hand out new wrappers for the encapsulated content, the X.509 certificates
 * and the signer infos. Signer infos are reached by index: getSignerInfoCount gives the bound that
 * getSignerInfo expects.
 */
package tr.gov.norverix.uekae.esya.api.asn.cms;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cms.CertificateChoices;
import tr.gov.norverix.uekae.esya.asn.cms.SignedData;
import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

/**
 * A CMS signed data.
 */
public class ESignedData extends BaseASNWrapper<SignedData> {

    public ESignedData(SignedData aObject) {
        super(aObject);
    }

    /**
     * Decodes the encoding of a SignedData (the content of a content info).
     */
    public ESignedData(byte[] aEncoded) throws ESYAException {
        // The base wrapper decodes into the fresh SignedData; it may throw ESYAException on bad
        // input.
        super(aEncoded, new SignedData());
    }

    public int getVersion() {
        // Narrows the stored version value to an int.
        return (int) mObject.version.value;
    }

    public EEncapsulatedContentInfo getEncapsulatedContentInfo() {
        return new EEncapsulatedContentInfo(mObject.encapContentInfo);
    }

    /** The X.509 certificates the signed data carries. */
    public List<ECertificate> getCertificates() {
        // A fresh list each call; empty when the certificate set or its elements are absent.
        List<ECertificate> out = new ArrayList<ECertificate>();
        if (mObject.certificates != null && mObject.certificates.elements != null) {
            for (CertificateChoices choice : mObject.certificates.elements) {
                // Certificate choices of any other kind are skipped, so the result can be shorter
                // than the set.
                if (choice.getChoiceID() == CertificateChoices._CERTIFICATE) {
                    out.add(new ECertificate((Certificate) choice.getElement()));
                }
            }
        }
        return out;
    }

    public int getSignerInfoCount() {
        // Counts 0 when signerInfos or its element array is null, so a loop up to this count never
        // touches the absent array.
        return mObject.signerInfos == null || mObject.signerInfos.elements == null ? 0
                : mObject.signerInfos.elements.length;
    }

    /**
     * aIndex must be in 0 to getSignerInfoCount() - 1; anything else throws
     * ArrayIndexOutOfBoundsException, and an absent signer set throws NullPointerException.
     */
    public ESignerInfo getSignerInfo(int aIndex) {
        return new ESignerInfo(mObject.signerInfos.elements[aIndex]);
    }
}
