/*
 * Decodes the first value of the signing-time attribute into a Calendar set to UTC.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.Calendar;
import java.util.TimeZone;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.cms.Time;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * The signing-time attribute: the time the signer claims to have signed at.
 */
public class SigningTimeAttr {

    public static final Asn1ObjectIdentifier OID = AttributeOIDs.id_signingTime;

    /** The time the attribute holds. */
    public static Calendar toTime(EAttribute aAttribute) throws ESYAException {
        try {
            // Time.getInstance takes either a UTCTime or a GeneralizedTime, the two encodings CMS
            // allows for a signing time.
            Time time = Time.getInstance(ASN1Primitive.fromByteArray(aAttribute.getValue(0)));
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTime(time.getDate());
            return calendar;
        } catch (Exception e) {
            // Any failure while reading or decoding the value is wrapped with this message.
            throw new ESYAException("Cannot decode the signing time", e);
        }
    }
}
