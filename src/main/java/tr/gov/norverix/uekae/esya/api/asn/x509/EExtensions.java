/*
 * Wraps the extension list of a certificate or CRL. Extensions are found by index or by
 * identifier, the latter a linear search that returns the first whose extnID equals the given one.
 * The key usage and subject directory attributes getters build on that search and decode the
 * extension value into a typed wrapper, returning null when the extension is absent. The array
 * constructor unwraps each EExtension into the generated list.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.Extension;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;
import tr.gov.norverix.uekae.esya.asn.x509.SubjectDirectoryAttributes;

/**
 * The extensions of a certificate or CRL.
 */
public class EExtensions extends BaseASNWrapper<Extensions> {

    /**
     * Identifiers compared against each extension's extnID by getExtension.
     */
    public static final Asn1ObjectIdentifier oid_ce_subjectDirectoryAttributes = oid(2, 5, 29, 9);
    public static final Asn1ObjectIdentifier oid_ce_keyUsage = oid(2, 5, 29, 15);
    public static final Asn1ObjectIdentifier oid_ce_subjectAltName = oid(2, 5, 29, 17);
    public static final Asn1ObjectIdentifier oid_ce_freshestCRL = oid(2, 5, 29, 46);
    public static final Asn1ObjectIdentifier oid_pe_subjectInfoAccess = oid(1, 3, 6, 1, 5, 5, 7, 1, 11);

    public EExtensions(Extensions aObject) {
        super(aObject);
    }

    public EExtensions(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new Extensions());
    }

    public EExtensions(EExtension[] aExtensions) {
        super(new Extensions(toArray(aExtensions)));
    }

    public int getExtensionCount() {
        // 0 when the element array is absent, so getExtension(Asn1ObjectIdentifier) loops zero
        // times and returns null.
        return mObject.elements == null ? 0 : mObject.elements.length;
    }

    public EExtension getExtension(int aIndex) {
        return new EExtension(mObject.elements[aIndex]);
    }

    /**
     * The extension with the given identifier, or null.
     */
    public EExtension getExtension(Asn1ObjectIdentifier aOid) {
        // Linear scan; when an identifier appears twice, only the first occurrence is ever
        // returned.
        for (int i = 0; i < getExtensionCount(); i++) {
            // aOid is the receiver of equals, so a null argument throws NullPointerException once
            // there is at least one extension.
            if (aOid.equals(mObject.elements[i].extnID)) {
                return new EExtension(mObject.elements[i]);
            }
        }
        return null;
    }

    /**
     * The key usage extension, or null when there is none.
     */
    public EKeyUsage getKeyUsage() throws ESYAException {
        EExtension ext = getExtension(oid_ce_keyUsage);
        // The raw extension value is handed to EKeyUsage, whose decoding may throw ESYAException.
        return ext == null ? null : new EKeyUsage(ext.getValue());
    }

    /**
     * The subject directory attributes extension, or null when there is none.
     */
    public ESubjectDirectoryAttributes getSubjectDirectoryAttributes() throws ESYAException {
        EExtension ext = getExtension(oid_ce_subjectDirectoryAttributes);
        if (ext == null) {
            return null;
        }
        SubjectDirectoryAttributes sda = new SubjectDirectoryAttributes();
        try {
            // Decodes the extension value in place into the fresh SubjectDirectoryAttributes.
            sda.decode(ext.getValueAsDecodeBuffer());
        } catch (Exception e) {
            // Any failure, including runtime exceptions from the decoder, is reported as one
            // checked ESYAException.
            throw new ESYAException("Cannot decode SubjectDirectoryAttributes", e);
        }
        return new ESubjectDirectoryAttributes(sda);
    }

    private static Extension[] toArray(EExtension[] aExtensions) {
        // An empty input gives an empty array; a null input or null element throws
        // NullPointerException.
        Extension[] out = new Extension[aExtensions.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = aExtensions[i].getObject();
        }
        return out;
    }

    private static Asn1ObjectIdentifier oid(int... aValue) {
        return new Asn1ObjectIdentifier(aValue);
    }
}
