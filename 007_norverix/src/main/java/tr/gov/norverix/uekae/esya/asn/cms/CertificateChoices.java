/*
 * Holds one of the five CMS certificate alternatives and reads or writes whichever one is set.
 * decode peeks at the first tag and length, picks the alternative with that tag, decodes it into a
 * new object and stores it with setElement under its choice ID. encode reads choiceID to find
 * which stored element to write and how to tag it. The plain certificate carries the universal
 * SEQUENCE tag, and the other four use context-specific constructed tags [0] to [3] in place of
 * their own. An element must be set, by the two-argument constructor or a set_ method, before
 * encode or getElemName is used.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.asn.attrcert.AttributeCertificate;
import tr.gov.norverix.uekae.esya.asn.attrcert.AttributeCertificateV1;
import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

public class CertificateChoices extends Asn1Choice {
    private static final long serialVersionUID = 55L;
    /**
     * Values stored in choiceID: 1 pairs with the SEQUENCE tag, and 2 to 5 pair with context tags
     * [0] to [3] in order.
     */
    public static final byte
        _CERTIFICATE = 1,
        _EXTENDEDCERTIFICATE = 2,
        _V1ATTRCERT = 3,
        _V2ATTRCERT = 4,
        _OTHER = 5;

    public CertificateChoices () {}

    public CertificateChoices (byte choiceId_, Asn1Type element_) {
        setElement (choiceId_, element_);
    }

    /**
     * Label indexes do not follow choice order; for example _CERTIFICATE (1) returns labels[4] and
     * _V2ATTRCERT (4) returns labels[1], and any other choiceID, including an unset one, gets
     * labels[6].
     */
    public String getElemName () {
        try {
            switch (choiceID) {
                case _CERTIFICATE:
                    return labels[4];
                case _EXTENDEDCERTIFICATE:
                    return labels[5];
                case _V1ATTRCERT:
                    return labels[3];
                case _V2ATTRCERT:
                    return labels[1];
                case _OTHER:
                    return labels[2];
                default:
                    return labels[6];
            }
        }
        catch (Asn1InvalidChoiceOptionException ex) {
            throw ex;
        }
    }

    public void set_certificate (Certificate value) {
        setElement (_CERTIFICATE, value);
    }

    public void set_extendedCertificate (ExtendedCertificate value) {
        setElement (_EXTENDEDCERTIFICATE, value);
    }

    public void set_v1AttrCert (AttributeCertificateV1 value) {
        setElement (_V1ATTRCERT, value);
    }

    public void set_v2AttrCert (AttributeCertificate value) {
        setElement (_V2ATTRCERT, value);
    }

    public void set_other (OtherCertificateFormat value) {
        setElement (_OTHER, value);
    }

    /**
     * explicit and implicitLen are not used, since a CHOICE has no tag of its own and the chosen
     * alternative's tag is always read here.
     */
    public void decode (Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen) throws Asn1Exception, java.io.IOException {
        int len = 0;

        Asn1Tag peekTag = new Asn1Tag();
        // mark lets the buffer rewind to before the tag; only the Certificate branch calls reset,
        // because Certificate.decode with explicit true reads the SEQUENCE tag itself.
        buf.mark(8);
        len = buf.decodeTagAndLength(peekTag);

        // start2 is the byte count just after the tag and length, the point from which the final
        // check measures the contents.
        int start2 = buf.getByteCount();

        if (peekTag.equals ((short) 0, (short) 32, 16)) {
            buf.reset ();
            Certificate res = new Certificate();
            try {
                res.decode (buf, true, len);
                setElement (_CERTIFICATE, res);
            }
            catch (Asn1Exception ex) {
                throw ex;
            }
        }
        else if (peekTag.equals ((short) 128, (short) 32, 0)) {
            ExtendedCertificate res = new ExtendedCertificate();
            try {
                res.decode (buf, false, len);
                setElement (_EXTENDEDCERTIFICATE, res);

                // When len is -9999 the contents end with an end-of-contents tag, which must be
                // consumed here so the next field starts in the right place.
                if (len == -9999) {
                	matchTag (buf, Asn1Tag.EOC);
                }
            }
            catch (Asn1Exception ex) {
                throw ex;
            }
        }
        else if (peekTag.equals ((short) 128, (short) 32, 1)) {
            AttributeCertificateV1 res = new AttributeCertificateV1();
            try {
                res.decode (buf, false, len);
                setElement (_V1ATTRCERT, res);

                if (len == -9999) {
                	matchTag (buf, Asn1Tag.EOC);
                }
            }
            catch (Asn1Exception ex) {
                throw ex;
            }
        }
        else if (peekTag.equals ((short) 128, (short) 32, 2)) {
            AttributeCertificate res = new AttributeCertificate();
            try {
                res.decode (buf, false, len);
                setElement (_V2ATTRCERT, res);

                if (len == -9999) {
                	matchTag (buf, Asn1Tag.EOC);
                }
            }
            catch (Asn1Exception ex) {
                throw ex;
            }
        }
        else if (peekTag.equals ((short) 128, (short) 32, 3)) {
            OtherCertificateFormat res = new OtherCertificateFormat();
            try {
                res.decode (buf, false, len);
                setElement (_OTHER, res);

                if (len == -9999) {
                	matchTag (buf, Asn1Tag.EOC);
                }
            }
            catch (Asn1Exception ex) {
                throw ex;
            }
        }
        else {
            try {
                throw new Asn1InvalidChoiceOptionException (buf, peekTag);
            }
            catch (Asn1Exception ex) {
                throw ex;
            }
        }
        // For any other len, the bytes read since start2 must equal len exactly; for example, len
        // 120 with only 118 bytes read throws an invalid-length error.
        if ((len != -9999) && (buf.getByteCount() - start2 != len)) try {
			throw  new Asn1InvalidLengthException ();
		} catch (Asn1Exception e) {
			throw e;
		}

    }

    public int encode (Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
        int explicitLen = 0;

        switch (choiceID) {
            case _CERTIFICATE:
                // Certificate writes its own SEQUENCE tag (explicit true), so no extra header is
                // added.
                explicitLen += ((Certificate)getElement()).encode (buf, true);
            break;
            case _EXTENDEDCERTIFICATE:
                // The content is written without its own tag, then the [0] header goes around it,
                // and the return value counts both; for example, 300 content bytes take a one-byte
                // tag and a three-byte length, so 304 is returned.
                int elemLen_ = ((ExtendedCertificate)getElement()).encode (buf, false);
                explicitLen += elemLen_;
                explicitLen += buf.encodeTagAndLength ((short)128, (short)32, 0, elemLen_);
            break;
            case _V1ATTRCERT:
                elemLen_ = ((AttributeCertificateV1)getElement()).encode (buf, false);
                explicitLen += elemLen_;
                explicitLen += buf.encodeTagAndLength ((short)128, (short)32, 1, elemLen_);
            break;
            case _V2ATTRCERT:
                elemLen_ = ((AttributeCertificate)getElement()).encode (buf, false);
                explicitLen += elemLen_;
                explicitLen += buf.encodeTagAndLength ((short)128, (short)32, 2, elemLen_);
            break;
            case _OTHER:
                elemLen_ = ((OtherCertificateFormat)getElement()).encode (buf, false);
                explicitLen += elemLen_;
                explicitLen += buf.encodeTagAndLength ((short)128, (short)32, 3, elemLen_);
            break;
            // Reached when no element was set or choiceID is outside 1 to 5, so nothing is
            // written.
            default:
                try {
                    throw new Asn1InvalidChoiceOptionException ();
                }
                catch (Asn1Exception ex) {
                    throw ex;
                }
        }
        return explicitLen;
    }

    public void print (java.io.PrintStream _out, String _varName, int _level) {
        try {
        indent (_out, _level); _out.println(_varName + labels[0]);
        // getElemName picks the nested element's label, and the element prints one level deeper.
        if (element != null) element.print (_out, getElemName(), _level + 1);
        }
        catch (Asn1InvalidChoiceOptionException ex) {
            throw ex;
        }
        indent (_out, _level); _out.println ("");
    }

    /**
     * Names for print and getElemName, built once when the class loads.
     */
    private static final String[] labels;
    static {
        // each label is stored XOR-encoded with a five-character repeating key
        String[] encoded = { "", "", "", "", "", "", "" };
        String[] temp = new String[7];
        for (int i = 0; i < encoded.length; i++) {
            char[] ca = encoded[i].toCharArray();
            int v = 0;
            // Same repeating five-value XOR as in the other tables, with this class's own key
            // values.
            if (ca.length > 0) do {
                int m;
                switch (v % 5) {
                    case 0: m = 0x79; break;
                    case 1: m = 0x44; break;
                    case 2: m = 0x38; break;
                    case 3: m = 0x54; break;
                    default: m = 0x5a;
                }
                ca[v] ^= m;
                v ++;
            } while (v < ca.length);
            temp[i] = new String(ca).intern();
        }
        labels = temp;
        setKey(CipherKeys.CvcKeyConstants);
    }
}
