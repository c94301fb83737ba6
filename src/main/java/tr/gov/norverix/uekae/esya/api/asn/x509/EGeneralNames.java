/*
 * Wraps a decoded GeneralNames value and renders its entries as text, one per line.
 * getElementCount treats a missing element array as empty, so the loop in toStringWithNewLines
 * then yields an empty string.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1CharString;
import com.objsys.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.util.UtilName;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;
import tr.gov.norverix.uekae.esya.asn.x509.Name;

/**
 * A list of general names.
 */
public class EGeneralNames extends BaseASNWrapper<GeneralNames> {

    public EGeneralNames(GeneralNames aObject) {
        super(aObject);
    }

    public int getElementCount() {
        return mObject.elements == null ? 0 : mObject.elements.length;
    }

    /**
     * Each name on its own line: a directory name in RFC 4514 form, a text name as its text.
     */
    public String toStringWithNewLines() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getElementCount(); i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(text(mObject.elements[i]));
        }
        return sb.toString();
    }

    /**
     * Picks the rendering by the runtime type of the chosen element, not by the choice tag. Any
     * other element type falls back to its toString, and a null element gives the text "null".
     */
    private static String text(GeneralName aName) {
        Asn1Type element = aName.getElement();
        if (element instanceof Name) {
            return UtilName.name2String((Name) element);
        }
        if (element instanceof Asn1CharString) {
            return ((Asn1CharString) element).value;
        }
        return String.valueOf(element);
    }
}
