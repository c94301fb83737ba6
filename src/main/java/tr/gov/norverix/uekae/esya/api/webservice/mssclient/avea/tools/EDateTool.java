/*
 * Gives the current local time as an XMLGregorianCalendar, which the AVEA request uses as its AP
 * instant.
 */
package tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.tools;

import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;

/**
 * Date helpers of the AVEA client.
 */
public class EDateTool {

    /** The current time as an XML date-time. */
    public static XMLGregorianCalendar getCurrentDtGreg() {
        try {
            // A new DatatypeFactory is made on each call, and if none can be configured the
            // checked error is rethrown as ESYARuntimeException.
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
        } catch (DatatypeConfigurationException e) {
            throw new ESYARuntimeException(e);
        }
    }
}
