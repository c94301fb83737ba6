/*
 * Wraps an ASN.1 SubjectInfoAccessSyntax, a list of AccessDescription entries that each pair an
 * access-method OID with a location. The value is either an already decoded object or one built
 * from parallel arrays of method OIDs and URI strings. toExtension wraps it as the
 * subjectInfoAccess extension.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1IA5String;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.AccessDescription;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;
import tr.gov.norverix.uekae.esya.asn.x509.SubjectInfoAccessSyntax;

public class ESubjectInfoAccessSyntax extends BaseASNWrapper<SubjectInfoAccessSyntax> implements ExtensionType {

    /**
     * Error text for mismatched array lengths, computed once when the class loads.
     */
    private static final String idiom = decode("");

    public ESubjectInfoAccessSyntax(SubjectInfoAccessSyntax aObject) {
        super(aObject);
    }

    /**
     * The i-th method OID is paired with the i-th location, and each location becomes a
     * GeneralName set to the URI choice as an IA5String. If the lengths differ, ESYAException is
     * thrown before any entry is built. Null arrays throw NullPointerException.
     */
    public ESubjectInfoAccessSyntax(int[][] metodlar, String[] yerler) throws ESYAException {
        super(new SubjectInfoAccessSyntax());

        if (metodlar.length != yerler.length) {
            throw new ESYAException(idiom);
        }

        AccessDescription[] accessDescriptions = new AccessDescription[metodlar.length];
        for (int i = 0; i < accessDescriptions.length; i++) {
            GeneralName generalName = new GeneralName();
            generalName.set_uniformResourceIdentifier(new Asn1IA5String(yerler[i]));
            accessDescriptions[i] = new AccessDescription(metodlar[i], generalName);
        }

        // Replaces the empty placeholder passed to super, which the base class requires before the
        // descriptions exist.
        mObject = new SubjectInfoAccessSyntax(accessDescriptions);
    }

    @Override
    public EExtension toExtension(boolean critical) throws ESYAException {
        return new EExtension(EExtensions.oid_pe_subjectInfoAccess, critical, this);
    }

    // Removes the XOR mask from a stored string constant.
    private static String decode(String masked) {
        // Position modulo 5 picks the mask, so index 5 reuses 49 and index 9 uses 50.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 49;
                    break;
                case 1:
                    mask = 109;
                    break;
                case 2:
                    mask = 2;
                    break;
                case 3:
                    mask = 106;
                    break;
                default:
                    mask = 50;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
