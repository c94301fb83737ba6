package tr.gov.norverix.uekae.esya.api.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1OctetString;

import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.x509.EName;
import tr.gov.norverix.uekae.esya.asn.ocsp.ResponderID;
import tr.gov.norverix.uekae.esya.asn.ocsp.ResponseData;
import tr.gov.norverix.uekae.esya.asn.x509.Name;

/**
 * The signed part of a basic OCSP response.
 */
public class EResponseData extends BaseASNWrapper<ResponseData> {

    public EResponseData(ResponseData aObject) {
        super(aObject);
    }

    /** 1 when the responder is given by name, 2 when by key hash. */
    public int getResponderIDType() {
        return mObject.responderID.getChoiceID();
    }

    /** The responder name, or null when the responder is given by key hash. */
    public EName getResponderIdByName() {
        if (getResponderIDType() != ResponderID._BYNAME) {
            return null;
        }
        return new EName((Name) mObject.responderID.getElement());
    }

    /** The SHA-1 hash of the responder key, or null when the responder is given by name. */
    public byte[] getResponderIdByKey() {
        if (getResponderIDType() != ResponderID._BYKEY) {
            return null;
        }
        return ((Asn1OctetString) mObject.responderID.getElement()).value;
    }

    public Calendar getProducedAt() {
        return mObject.producedAt.getTime();
    }

    public int getSingleResponseCount() {
        return mObject.responses == null || mObject.responses.elements == null ? 0
                : mObject.responses.elements.length;
    }

    public ESingleResponse getSingleResponse(int aIndex) {
        return new ESingleResponse(mObject.responses.elements[aIndex]);
    }
}
