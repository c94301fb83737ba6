/*
 * Wraps the X.509 Time CHOICE, created from a decoded object, from DER bytes, or empty. getTime
 * reads the value as a Calendar from whichever alternative is set. The setters replace the current
 * choice with a UTCTime or GeneralizedTime built from a calendar.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1UTCTime;

import java.util.Calendar;
import java.util.GregorianCalendar;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.Time;

/**
 * Represents ASN type Time.<br>
 * <pre>
 *  Time ::= CHOICE {
 *       utcTime UTCTime,
 *       generalTime GeneralizedTime }
 * </pre>
 */
public class ETime extends BaseASNWrapper<Time> {
    /**
     * Index 0 is the text for a failed time conversion, and index 1 is the text for an
     * unrecognised choice.
     */
    private static final String[] messages = {decode(""), decode("")};

    public ETime(Time object) {
        super(object);
    }

    /**
     * The base class receives the encoded bytes and an empty Time to fill.
     */
    public ETime(byte[] bytes) throws ESYAException {
        super(bytes, new Time());
    }

    /**
     * Call setGeneralTime or setUTCTime to give the value a choice before encoding or reading it.
     */
    public ETime() {
        super(new Time());
    }

    /**
     * Both alternatives convert to a Calendar, so callers need not know which form was encoded. An
     * Asn1Exception from the conversion is wrapped with messages[0], and any other choice ID
     * raises ESYAException with messages[1].
     */
    public Calendar getTime() throws ESYAException {
        try {
            // choice 1 is utcTime, choice 2 is generalTime
            if (mObject.getChoiceID() == Time._UTCTIME) {
                return ((Asn1UTCTime) mObject.getElement()).getTime();
            } else if (mObject.getChoiceID() == Time._GENERALTIME) {
                return ((Asn1GeneralizedTime) mObject.getElement()).getTime();
            } else {
                throw new ESYAException(messages[1]);
            }
        } catch (Asn1Exception e) {
            throw new ESYAException(messages[0], e);
        }
    }

    /**
     * Overwrites whatever choice was set before. An Asn1Exception from setTime propagates
     * unwrapped, unlike in getTime.
     */
    public void setGeneralTime(GregorianCalendar pCalendar) throws Asn1Exception {
        Asn1GeneralizedTime generalizedTime = new Asn1GeneralizedTime();
        generalizedTime.setTime(pCalendar);
        mObject.set_generalTime(generalizedTime);
    }

    /**
     * Same as setGeneralTime, but it stores the UTCTime alternative.
     */
    public void setUTCTime(GregorianCalendar pCalendar) throws Asn1Exception {
        Asn1UTCTime utcTime = new Asn1UTCTime();
        utcTime.setTime(pCalendar);
        mObject.set_utcTime(utcTime);
    }

    // Removes the XOR mask from a stored string constant.
    private static String decode(String masked) {
        // The mask is picked by position modulo 5. For example, index 3 is XORed with 85.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 59;
                    break;
                case 1:
                    mask = 104;
                    break;
                case 2:
                    mask = 43;
                    break;
                case 3:
                    mask = 85;
                    break;
                default:
                    mask = 91;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
