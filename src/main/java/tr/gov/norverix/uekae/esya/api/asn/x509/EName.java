/*
 * Wraps a decoded distinguished name and renders it through UtilName. Attribute values are looked
 * up by walking its relative distinguished names in order and decoding the first matching value's
 * bytes as a string.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1CharString;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.util.UtilName;
import tr.gov.norverix.uekae.esya.asn.x509.AttributeTypeAndValue;
import tr.gov.norverix.uekae.esya.asn.x509.DirectoryString;
import tr.gov.norverix.uekae.esya.asn.x509.Name;
import tr.gov.norverix.uekae.esya.asn.x509.RDNSequence;
import tr.gov.norverix.uekae.esya.asn.x509.RelativeDistinguishedName;

/**
 * A distinguished name.
 */
public class EName extends BaseASNWrapper<Name> {

    private static final Asn1ObjectIdentifier OID_COMMON_NAME = new Asn1ObjectIdentifier(new int[] {2, 5, 4, 3});

    public EName(Name aObject) {
        super(aObject);
    }

    public EName(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new Name());
    }

    /**
     * The name as RFC 4514 writes it, for example "CN=Ali Veli,C=TR".
     */
    public String stringValue() {
        return UtilName.name2String(mObject);
    }

    /**
     * The value of the first common name attribute, or null when the name has none.
     */
    public String getCommonNameAttribute() {
        return getAttribute(OID_COMMON_NAME);
    }

    /**
     * The text of the first attribute of the given type, or null.
     */
    public String getAttribute(Asn1ObjectIdentifier aType) {
        // The name's element is cast to an RDN sequence; a missing sequence or element array gives
        // null rather than an exception.
        RDNSequence rdns = (RDNSequence) mObject.getElement();
        if (rdns == null || rdns.elements == null) {
            return null;
        }
        // Order decides on duplicates: the first match in the first RDN that has one wins, even
        // inside a multi-valued RDN.
        for (RelativeDistinguishedName rdn : rdns.elements) {
            for (AttributeTypeAndValue atv : rdn.elements) {
                if (aType.equals(atv.type)) {
                    return text(atv.value.value);
                }
            }
        }
        return null;
    }

    /**
     * The stored value is still encoded, so it is first decoded as a DirectoryString choice. If
     * that throws, it is retried as an IA5String, and null comes back when both fail.
     */
    private static String text(byte[] aEncoded) {
        try {
            DirectoryString ds = new DirectoryString();
            ds.decode(new Asn1BerDecodeBuffer(aEncoded));
            return ((Asn1CharString) ds.getElement()).value;
        } catch (Exception e) {
            try {
                Asn1IA5String ia5 = new Asn1IA5String();
                ia5.decode(new Asn1BerDecodeBuffer(aEncoded));
                return ia5.value;
            } catch (Exception e2) {
                return null;
            }
        }
    }

    @Override
    public String toString() {
        return stringValue();
    }
}
