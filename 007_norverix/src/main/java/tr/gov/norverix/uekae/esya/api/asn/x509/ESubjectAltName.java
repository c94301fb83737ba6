/*
 * Wraps a GeneralNames value used as a subject alternative name and renders its names as text.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import tr.gov.norverix.uekae.esya.asn.util.UtilName;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;
import tr.gov.norverix.uekae.esya.asn.x509.Name;
import tr.gov.norverix.uekae.esya.asn.x509.SubjectAltName;

public class ESubjectAltName extends EGeneralNames {

    public ESubjectAltName(GeneralNames aName)
    {
        super(aName);
    }

    public ESubjectAltName(SubjectAltName aSubjectAltName)
    {
        super(aSubjectAltName);
    }
    @Override
    public String toString()
    {
        // Each name ends with a newline. Directory names are formatted with UtilName.name2String
        // and other name types use their own toString, while an empty list yields an empty string.
        String toReturn = "";

        for(int i = 0;i < mObject.elements.length;i++)
        {
            GeneralName name = mObject.elements[i];
            if(name.getElement() instanceof Name)
                toReturn += UtilName.name2String((Name)name.getElement()) + "\n";
            else
                toReturn +=name.getElement().toString() + "\n";
        }
        return toReturn;
    }
}
