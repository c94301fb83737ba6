/*
 * Turns PKCS#11 attribute templates into card writes and PKCS#15 directory entries on an AKIS
 * card. It keeps in-memory copies of the CDF and PrKDF sequences, seeded by setReadPKCS15 with
 * what was read from the card. Without that call, numbering starts from scratch and each directory
 * file is rewritten with only the new entries. Each written object is appended to its sequence,
 * and then the whole directory file is rewritten. New certificate file IDs and key references are
 * chosen one past the highest already listed.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.apdu.akis.pkcs15;

import static sun.security.pkcs11.wrapper.PKCS11Constants.*;

import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Arrays;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.CertificateType;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.CertificateType_x509Certificate;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.CommonCertificateAttributes;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.CommonKeyAttributes;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.CommonObjectAttributes;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.ObjectValue;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.Path;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.PrivateKeyType;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.PrivateKeyType_privateRSAKey;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.ReferencedValue;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.X509CertificateAttributes;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15._SeqOfCertificateType;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15._SeqOfPrivateKeyType;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15._SeqOfPublicKeyType;

import norverix.akis.cif.commands.AbstractAkisCommands;
import norverix.akis.cif.dataStructures.FileIDs;

/**
 * Writes objects given as PKCS#11 templates to an AKIS card as PKCS#15 objects, under the active
 * DF: an X.509 certificate goes to a new file (2F10, 2F11, ...) listed in the CDF; an RSA private
 * key goes to the card with PUT DATA under the next key reference and is listed in the PrKDF.
 */
public class WriteObjects {

    private final AbstractAkisCommands akisCard;
    /**
     * Both start empty so that a card without existing directory entries can still be written;
     * setReadPKCS15 replaces them.
     */
    private _SeqOfCertificateType certificates = new _SeqOfCertificateType();
    private _SeqOfPrivateKeyType privateKeys = new _SeqOfPrivateKeyType();

    public WriteObjects(AbstractAkisCommands akisCard) {
        this.akisCard = akisCard;
    }

    /** The directory files as read from the card; the written objects are added to them. */
    public void setReadPKCS15(_SeqOfCertificateType cdf, _SeqOfPublicKeyType pukdf, _SeqOfPrivateKeyType prkdf) {
        // A null argument keeps the current sequence.
        if (cdf != null)
            certificates = cdf;
        if (prkdf != null)
            privateKeys = prkdf;
    }

    /** Writes each template; gives the id (CKA_ID) of the last. */
    public byte[] writeObjects(CK_ATTRIBUTE[][] templates) throws ESYAException {
        // Stays null for an empty array.
        byte[] id = null;
        for (CK_ATTRIBUTE[] template : templates) {
            // Templates are written in order, each one updating the directory before the next, so
            // numbering sees the previous object; a failure stops the loop with the earlier
            // objects already on the card.
            writeObject(template);
            id = (byte[]) value(template, CKA_ID);
        }
        return id;
    }

    public void writeObject(CK_ATTRIBUTE[] template) throws ESYAException {
        try {
            // Required attributes are read through value(), which throws ESYAException when one is
            // absent; a value of the wrong type shows up as a ClassCastException and is wrapped
            // below. CKA_LABEL must be a char array.
            long objectClass = (Long) value(template, CKA_CLASS);
            CommonObjectAttributes common = new CommonObjectAttributes();
            common.label = new Asn1UTF8String(new String((char[]) value(template, CKA_LABEL)));
            byte[] id = (byte[]) value(template, CKA_ID);
            if (objectClass == CKO_CERTIFICATE) {
                // Chosen before the card write so that the file ID on the card and the path in the
                // CDF agree.
                byte[] fid = nextCertificateFile();
                byte[] encoded = (byte[]) value(template, CKA_VALUE);
                // The order matters: create the EF sized to the encoding, select it, then write
                // its content; the CDF is updated only after the certificate is on the card.
                akisCard.createBinaryFile(fid, encoded.length);
                akisCard.selectEFUnderDF(fid);
                akisCard.updateBinaryFile(encoded);

                CertificateType_x509Certificate cert = new CertificateType_x509Certificate();
                cert.commonObjectAttributes = common;
                cert.classAttributes = new CommonCertificateAttributes();
                cert.classAttributes.iD = new Asn1OctetString(id);
                cert.typeAttributes = new X509CertificateAttributes();
                // An INDIRECT value: the CDF entry points to the file by path instead of holding
                // the certificate itself.
                cert.typeAttributes.value = new ObjectValue(ObjectValue._INDIRECT, pathTo(fid));
                CertificateType entry = new CertificateType();
                entry.set_x509Certificate(cert);
                certificates.elements = append(certificates.elements, entry, CertificateType.class);
                writeDirectory(FileIDs.CDF, certificates);
            } else if (objectClass == CKO_PRIVATE_KEY && (Long) value(template, CKA_KEY_TYPE) == CKK_RSA) {
                // For example, keys listed with references 1 and 3 give 4, and no RSA keys listed
                // gives 1.
                int keyReference = nextKeyReference();
                // Read as unsigned (signum 1), so a modulus whose top byte has its high bit set
                // stays positive and bitLength gives the key size; for example, 256 bytes starting
                // with 0xC3 gives 2048.
                BigInteger modulus = new BigInteger(1, (byte[]) value(template, CKA_MODULUS));
                // Builds one constructed TLV holding the key reference, the modulus and the
                // private exponent, each in its own tagged TLV, and sends it with PUT DATA.
                akisCard.putData(tlv(0x70, concat(tlv(0x83, new byte[] {(byte) keyReference}),
                        tlv(0x81, (byte[]) value(template, CKA_MODULUS)),
                        tlv(0x82, (byte[]) value(template, CKA_PRIVATE_EXPONENT)))));

                PrivateKeyType_privateRSAKey key = new PrivateKeyType_privateRSAKey();
                key.commonObjectAttributes = common;
                key.classAttributes = new CommonKeyAttributes();
                key.classAttributes.iD = new Asn1OctetString(id);
                // KeyUsageFlags: decrypt (bit 1), sign (bit 2)
                int usage = (flag(template, CKA_DECRYPT) ? 0x40 : 0) | (flag(template, CKA_SIGN) ? 0x20 : 0);
                // A declared length of 3 bits covers bits 0 to 2, so the flags sit in the top
                // three bits of the byte.
                key.classAttributes.usage = new Asn1BitString(3, new byte[] {(byte) usage});
                key.classAttributes.keyReference = new Asn1Integer(keyReference);
                // PrivateRSAKeyAttributes: the key's place on the card and the modulus length
                key.typeAttributes = new Asn1OpenType(tlv(0x30, concat(encode(pathTo(new byte[] {0x00, (byte) keyReference})),
                        encode(new Asn1Integer(modulus.bitLength())))));
                PrivateKeyType entry = new PrivateKeyType();
                entry.set_privateRSAKey(key);
                privateKeys.elements = append(privateKeys.elements, entry, PrivateKeyType.class);
                writeDirectory(FileIDs.PrKDF, privateKeys);
            } else {
                // Anything other than a certificate or an RSA private key ends here, including
                // private keys of other types.
                throw new ESYAException("Unsupported object class " + objectClass);
            }
        } catch (ESYAException e) {
            // Rethrown as is so that ESYAException is not wrapped again; every other exception,
            // from card I/O, ASN.1 encoding or casts, is wrapped.
            throw e;
        } catch (Exception e) {
            throw new ESYAException(e);
        }
    }

    private static Object value(CK_ATTRIBUTE[] template, long type) throws ESYAException {
        for (CK_ATTRIBUTE attribute : template)
            if (attribute.type == type)
                return attribute.pValue;
        // Shows the attribute type in hex; for example, CKA_ID appears as 102.
        throw new ESYAException("Missing attribute " + Long.toHexString(type));
    }

    private static boolean flag(CK_ATTRIBUTE[] template, long type) {
        for (CK_ATTRIBUTE attribute : template)
            if (attribute.type == type)
                return Boolean.TRUE.equals(attribute.pValue);
        return false;
    }

    private byte[] nextCertificateFile() {
        int fid = 0x2F10;
        for (CertificateType c : certificates.elements == null ? new CertificateType[0] : certificates.elements) {
            if (c.getElement() instanceof CertificateType_x509Certificate) {
                byte[] path = ((Path) ((ReferencedValue) ((CertificateType_x509Certificate) c.getElement()).typeAttributes.value
                        .getElement()).getElement()).path.value;
                // Reads the last two bytes of each stored path as a big-endian file ID, which
                // assumes every X.509 entry holds an indirect path of at least two bytes. For
                // example, certificates at 2F10 and 2F12 give 2F13, and none give 2F10.
                fid = Math.max(fid, (((path[path.length - 2] & 0xFF) << 8) | (path[path.length - 1] & 0xFF)) + 1);
            }
        }
        // Split back into two big-endian bytes.
        return new byte[] {(byte) (fid >> 8), (byte) fid};
    }

    private int nextKeyReference() {
        int reference = 1;
        // Entries without a keyReference, and keys of other types, do not affect the result.
        for (PrivateKeyType k : privateKeys.elements == null ? new PrivateKeyType[0] : privateKeys.elements)
            if (k.getElement() instanceof PrivateKeyType_privateRSAKey
                    && ((PrivateKeyType_privateRSAKey) k.getElement()).classAttributes.keyReference != null)
                reference = Math.max(reference,
                        (int) ((PrivateKeyType_privateRSAKey) k.getElement()).classAttributes.keyReference.value + 1);
        return reference;
    }

    private static ReferencedValue pathTo(byte[] fid) {
        Path path = new Path();
        path.path = new Asn1OctetString(fid);
        ReferencedValue value = new ReferencedValue();
        value.set_path(path);
        return value;
    }

    /** Writes the elements of a directory file, without the SEQUENCE OF header. */
    private void writeDirectory(byte[] fid, Asn1Type directory) throws Exception {
        byte[] encoded = encode(directory);
        // The header size comes from the encoding's length byte: the short form gives 2 bytes, and
        // the long form gives 2 plus the count of length bytes (0x82 gives 4). This assumes a
        // single-byte tag, as SEQUENCE has.
        int header = 2 + ((encoded[1] & 0x80) != 0 ? encoded[1] & 0x7F : 0);
        akisCard.selectEFUnderDF(fid);
        // Erased before the update so the new content is not written over the old directory's
        // bytes.
        akisCard.eraseBinaryFile();
        // Stores only the elements; AsnUtil.constructASNHeader rebuilds the header when the file
        // is read back.
        akisCard.updateBinaryFile(Arrays.copyOfRange(encoded, header, encoded.length));
    }

    private static byte[] encode(Asn1Type type) throws Exception {
        Asn1BerEncodeBuffer buffer = new Asn1BerEncodeBuffer();
        // Explicit tagging, so the output includes the type's own tag and length, which
        // writeDirectory then strips.
        type.encode(buffer, true);
        return buffer.getMsgCopy();
    }

    @SuppressWarnings("unchecked")
    private static <T> T[] append(T[] elements, T element, Class<T> type) {
        // Reflection makes an array of the element class, because a generic array cannot be
        // created directly; a null array is treated as empty.
        T[] all = (T[]) java.lang.reflect.Array.newInstance(type, elements == null ? 1 : elements.length + 1);
        if (elements != null)
            System.arraycopy(elements, 0, all, 0, elements.length);
        all[all.length - 1] = element;
        return all;
    }

    private static byte[] tlv(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        // Length in DER form: under 0x80 it takes one byte, up to 0xFF it follows 0x81, otherwise
        // two bytes follow 0x82; for example, 300 bytes gives 82 01 2C. write keeps only the low 8
        // bits, so the last length write emits the low byte.
        if (value.length >= 0x100) {
            out.write(0x82);
            out.write(value.length >> 8);
        } else if (value.length >= 0x80) {
            out.write(0x81);
        }
        out.write(value.length);
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts)
            out.write(part, 0, part.length);
        return out.toByteArray();
    }
}
