/*
 * Wraps an ASN.1 SubjectDirectoryAttributes value, a list of Attribute entries that each pair an
 * OID with a set of open-type values. It can be built from EAttribute wrappers, searched by OID,
 * and rendered as readable text. toString sends each attribute through describeAttribute, which
 * picks a formatter by OID. Each formatter re-encodes every open-type value to DER, decodes it as
 * the concrete type and joins the results on one line. getRoleSyntax reuses the OID lookup,
 * toExtension wraps the value as the subjectDirectoryAttributes extension, and labels and patterns
 * come from the static messages array filled by decode when the class loads.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.text.SimpleDateFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.bundle.cert.CertI18n;
import tr.gov.norverix.uekae.esya.asn.util.UtilSubjectDirectoryAttr;
import tr.gov.norverix.uekae.esya.asn.x509.Attribute;
import tr.gov.norverix.uekae.esya.asn.x509.DirectoryString;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;
import tr.gov.norverix.uekae.esya.asn.attrcert.RoleSyntax;
import tr.gov.norverix.uekae.esya.asn.x509.SubjectDirectoryAttributes;

public class ESubjectDirectoryAttributes extends BaseASNWrapper<SubjectDirectoryAttributes> {
    private static final Logger LOGGER = LoggerFactory.getLogger(ESubjectDirectoryAttributes.class);

    public ESubjectDirectoryAttributes(SubjectDirectoryAttributes aObject) {
        super(aObject);
    }

    public ESubjectDirectoryAttributes(EAttribute[] eAttributes) {
        super(new SubjectDirectoryAttributes());
        // The cast needs unwrapArray to return an array whose runtime type is Attribute[]; an
        // Object[] holding Attribute items would still throw ClassCastException here.
        mObject.elements = (Attribute[]) unwrapArray(eAttributes);
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();

        // A null element list yields an empty string. An attribute with an unrecognised OID, or
        // one whose values fail to decode, adds an empty text but still adds its newline, so the
        // line count matches the attribute count.
        Attribute[] elem = mObject.elements;
        if (elem != null) {
            for (Attribute attribute : elem) {
                buf.append(describeAttribute(attribute))
                        .append("\n");
            }
        }
        return buf.toString();
    }

    /**
     * Scans linearly and returns the values of the first attribute whose type equals the OID,
     * handing back the wrapped object's own array. It returns null when no attribute matches, and
     * a null element list throws NullPointerException.
     */
    public Asn1OpenType[] getAttributeValue(Asn1ObjectIdentifier pAttrOID) throws IOException, Asn1Exception {
        Attribute[] elem = ((SubjectDirectoryAttributes) getObject()).elements;

        for (int i = 0; i < elem.length; i++) {
            try {
                if (elem[i].type.equals(pAttrOID)) {
                    return elem[i].values.elements;
                }
            } catch (RuntimeException ioe) {
                throw ioe;
            }
        }
        return null;
    }

    /**
     * Only the first value of the role attribute is used. Any failure is logged and turned into
     * null, including an empty value set (index 0 out of range) and errors from ERoleSyntax, so
     * null means either "absent" or "unreadable".
     */
    public ERoleSyntax getRoleSyntax() {
        try {
            Asn1OpenType[] rolevalue = getAttributeValue(UtilSubjectDirectoryAttr.oid_at_role);

            if (rolevalue == null)
                return null;

            return new ERoleSyntax(rolevalue[0].value);
        } catch (Exception ex) {
            LOGGER.error(messages[1], ex);
            return null;
        }
    }

    /**
     * Builds "label + separator + values" for the six known OIDs and returns an empty string for
     * any other OID. Formatter errors are logged as warnings and also give an empty string, so one
     * bad attribute does not stop toString.
     */
    private String describeAttribute(Attribute attribute) {
        Asn1ObjectIdentifier oid = attribute.type;
        // The values array is read outside the try, so an attribute with a null value set throws
        // out of describeAttribute and toString instead of being logged.
        Asn1OpenType[] values = attribute.values.elements;
		
		/*
		 Attribute ::= SEQUENCE {
                        type     AttributeType,
                        values   SET SIZE(1 .. MAX) OF AttributeValue }
                        -- at least one value is required --

        AttributeType ::= OBJECT IDENTIFIER

        AttributeValue ::= ANY DEFINED BY AttributeType
		 */
        try {
            if (oid.equals(UtilSubjectDirectoryAttr.oid_pda_countryOfCitizenship)) {
                return CertI18n.message(CertI18n.COUNTRYCITIZENSHIP) + messages[7] + "" + joinPrintableStrings(values);
            } else if (oid.equals(UtilSubjectDirectoryAttr.oid_pda_countryOfResidence)) {
                return CertI18n.message(CertI18n.COUNTRYRESIDENCE) + messages[8] + "" + joinPrintableStrings(values);
            } else if (oid.equals(UtilSubjectDirectoryAttr.oid_pda_dateOfBirth)) {
                return CertI18n.message(CertI18n.DATEOFBIRTH) + messages[6] + "" + formatDates(values);
            } else if (oid.equals(UtilSubjectDirectoryAttr.oid_pda_gender)) {
                return CertI18n.message(CertI18n.GENDER) + messages[2] + "" + joinPrintableStrings(values);
            } else if (oid.equals(UtilSubjectDirectoryAttr.oid_pda_placeOfBirth)) {
                return CertI18n.message(CertI18n.PLACEOFBIRTH) + messages[3] + "" + joinDirectoryStrings(values);
            } else if (oid.equals(UtilSubjectDirectoryAttr.oid_at_role)) {
                return CertI18n.message(CertI18n.ROLE) + messages[4] + "" + formatRoleOids(values);
            }
        } catch (Exception e) {
            LOGGER.warn(messages[5], e);
        }

        return "";
    }

    /**
     * Each open-type value holds raw encoded bytes, so it is DER-encoded and then decoded as a
     * PrintableString to get its text. Values are concatenated with no separator, so "TR" and "DE"
     * give "TRDE". Any failure is wrapped in ESYAException.
     */
    private String joinPrintableStrings(Asn1OpenType[] pValues) throws ESYAException {
        try {

            String ret = "";
            for (int i = 0; i < pValues.length; i++) {
                Asn1OpenType sValue = pValues[i];
                // A fresh buffer per value ensures each decode sees only that value's bytes.
                Asn1DerEncodeBuffer derBuffer = new Asn1DerEncodeBuffer();
                sValue.encode(derBuffer);

                Asn1PrintableString printableString = new Asn1PrintableString();
                Asn1DerDecodeBuffer asn1DerDecodeBuffer = new Asn1DerDecodeBuffer(derBuffer.getMsgCopy());
                printableString.decode(asn1DerDecodeBuffer);
                //hepsini tek satir olarak gosterecegimiz icin \n kullanmiyoruz
                ret += printableString.value;
            }
            return ret;
        } catch (Exception e) {
            throw new ESYAException(e);
        }
    }

    /**
     * Decodes each value as GeneralizedTime and formats its Date with the pattern held in
     * messages[0]. Several dates are concatenated with no separator.
     */
    private String formatDates(Asn1OpenType[] pValues) throws ESYAException {
        try {
            String ret = "";
            for (int i = 0; i < pValues.length; i++) {
                Asn1OpenType sValue = pValues[i];
                Asn1DerEncodeBuffer derBuffer = new Asn1DerEncodeBuffer();
                sValue.encode(derBuffer);

                Asn1GeneralizedTime genTime = new Asn1GeneralizedTime();
                Asn1DerDecodeBuffer asn1DerDecodeBuffer = new Asn1DerDecodeBuffer(derBuffer.getMsgCopy());
                genTime.decode(asn1DerDecodeBuffer);

                SimpleDateFormat formatter = new SimpleDateFormat(messages[0]);

                //hepsini tek satir olarak gosterecegimiz icin \n kullanmiyoruz
                ret += formatter.format(genTime.getTime().getTime());
            }
            return ret;
        } catch (Exception e) {
            throw new ESYAException(e);
        }
    }

    /**
     * Decodes each value as a DirectoryString CHOICE and takes the string from whichever
     * alternative is set. Results are joined with no separator.
     */
    private String joinDirectoryStrings(Asn1OpenType[] pValues) throws ESYAException {
        try {
            String ret = "";
            for (int i = 0; i < pValues.length; i++) {
                Asn1OpenType sValue = pValues[i];
                Asn1DerEncodeBuffer derBuffer = new Asn1DerEncodeBuffer();
                sValue.encode(derBuffer);

                DirectoryString dirString = new DirectoryString();
                Asn1DerDecodeBuffer asn1DerDecodeBuffer = new Asn1DerDecodeBuffer(derBuffer.getMsgCopy());
                dirString.decode(asn1DerDecodeBuffer);

                String strvalue = "";

                // choice ids: 1 UTF8, 2 printable, 3 teletex, 4 universal, 5 BMP
                switch (dirString.getChoiceID()) {
                    case DirectoryString._UTF8STRING:
                        strvalue = ((Asn1UTF8String) dirString.getElement()).value;
                        break;
                    case DirectoryString._PRINTABLESTRING:
                        strvalue = ((Asn1PrintableString) dirString.getElement()).value;
                        break;
                    case DirectoryString._BMPSTRING:
                        strvalue = ((Asn1BMPString) dirString.getElement()).value;
                        break;
                    case DirectoryString._UNIVERSALSTRING:
                        strvalue = ((Asn1UniversalString) dirString.getElement()).value;
                        break;
                    case DirectoryString._TELETEXSTRING:
                        strvalue = ((Asn1T61String) dirString.getElement()).value;
                        break;
                    default:
                        // The outer catch wraps this ESYAException in another ESYAException.
                        throw new ESYAException(messages[9]);
                }
                //hepsini tek satir olarak gosterecegimiz icin \n kullanmiyoruz
                ret += strvalue;
            }
            return ret;
        } catch (Exception e) {
            throw new ESYAException(e);
        }
    }


    /**
     * Only a roleName of the registeredID choice adds text. Its OID arcs are written
     * space-separated with a trailing space, so 1.2.3 becomes "1 2 3 ". Other GeneralName choices
     * and roleAuthority are skipped without error.
     */
    private String formatRoleOids(Asn1OpenType[] pValues) throws ESYAException {
        /*
        RoleSyntax ::= SEQUENCE {
                       roleAuthority [0] GeneralNames  OPTIONAL,
                       roleName      [1] GeneralName   }
         */
        try {
            String ret = "";
            for (int i = 0; i < pValues.length; i++) {
                Asn1OpenType sValue = pValues[i];
                Asn1DerEncodeBuffer derBuffer = new Asn1DerEncodeBuffer();
                sValue.encode(derBuffer);

                RoleSyntax roleSyntax = new RoleSyntax();
                Asn1DerDecodeBuffer asn1DerDecodeBuffer = new Asn1DerDecodeBuffer(derBuffer.getMsgCopy());
                roleSyntax.decode(asn1DerDecodeBuffer);

                GeneralName roleName = roleSyntax.roleName;

                // choice 9 is registeredID
                if (roleName.getChoiceID() == GeneralName._REGISTEREDID) {
                    int[] lValue = ((Asn1ObjectIdentifier) roleName.getElement()).value;
                    ret += "";

                    for (int j = 0; j < lValue.length; j++) {
                        ret += lValue[j] + " ";
                    }
                    ret += "";
                }
            }
            return ret;
        } catch (Exception e) {
            throw new ESYAException(e);
        }
    }

    /**
     * Pairs this value with the subjectDirectoryAttributes OID and the given criticality flag.
     */
    public EExtension toExtension(boolean critical) throws ESYAException {
        return new EExtension(EExtensions.oid_ce_subjectDirectoryAttributes,critical,this);
    }

    // Removes the XOR mask from a stored string constant.
    private static String decode(String masked) {
        // The mask cycles through five values by character position. For example, index 7 gives 7
        // % 5 = 2, so that character is XORed with 19. Because XOR is its own inverse, the same
        // routine both masks and unmasks.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 17;
                    break;
                case 1:
                    mask = 6;
                    break;
                case 2:
                    mask = 19;
                    break;
                case 3:
                    mask = 12;
                    break;
                default:
                    mask = 109;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Filled once at class initialisation. Index 0 is the date pattern, 1 the role error log text,
     * 2 to 4 and 6 to 8 the label separators, 5 the describe warning, and 9 the unknown-choice
     * error.
     */
    private static final String[] messages = {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};

}
