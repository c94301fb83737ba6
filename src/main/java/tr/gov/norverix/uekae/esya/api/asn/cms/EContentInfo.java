package tr.gov.norverix.uekae.esya.api.asn.cms;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cms.ContentInfo;

/**
 * A CMS content info: content type and the encoded content.
 */
public class EContentInfo extends BaseASNWrapper<ContentInfo> {

    public EContentInfo(ContentInfo aObject) {
        super(aObject);
    }

    public EContentInfo(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new ContentInfo());
    }

    public Asn1ObjectIdentifier getContentType() {
        return mObject.contentType;
    }

    /** The encoding of the content (for signed data, of the SignedData). */
    public byte[] getContent() {
        return mObject.content.value;
    }
}
