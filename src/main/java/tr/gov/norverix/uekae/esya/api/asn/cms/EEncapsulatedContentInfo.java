package tr.gov.norverix.uekae.esya.api.asn.cms;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.cms.EncapsulatedContentInfo;

/**
 * The signed content of a signed data: its type and, unless detached, its bytes.
 */
public class EEncapsulatedContentInfo extends BaseASNWrapper<EncapsulatedContentInfo> {

    public EEncapsulatedContentInfo(EncapsulatedContentInfo aObject) {
        super(aObject);
    }

    public Asn1ObjectIdentifier getContentType() {
        return mObject.eContentType;
    }

    /** The content, or null for a detached signature. */
    public byte[] getContent() {
        return mObject.eContent == null ? null : mObject.eContent.value;
    }
}
