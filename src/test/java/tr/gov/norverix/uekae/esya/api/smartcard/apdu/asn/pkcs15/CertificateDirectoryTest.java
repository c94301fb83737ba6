/*
 * Checks the generated ASN.1 classes for a PKCS#15 certificate directory and for access control
 * rules. The tests build DER with Bouncy Castle and decode it with the asn1j runtime classes. They
 * check selected fields, then encode again and require the exact same bytes. A third test requires
 * decoding to fail when an entry lacks its type attributes.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;

import java.util.HexFormat;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.junit.jupiter.api.Test;

class CertificateDirectoryTest {

    private static DERSequence seq(ASN1Encodable... items) {
        return new DERSequence(items);
    }

    /** A CDF entry for an X.509 certificate kept in the file at path, as a card holds it. */
    private static DERSequence x509Entry(String label, byte id, ASN1Encodable... path) {
        // Common attributes: the label, a two-bit bit string with only the second bit set, and one
        // access control rule whose condition is an authId octet string.
        DERSequence common = seq(new DERUTF8String(label), new DERBitString(new byte[] {0x40}, 6),
                // access control: read (bit 0) needs authentication object 01
                seq(seq(new DERBitString(new byte[] {(byte) 0x80}, 7), new DEROctetString(new byte[] {1}))));
        // Then come the class attributes, holding the one-byte ID, and the explicit [1] type
        // attributes, whose value is a Path built from the given items.
        return seq(common, seq(new DEROctetString(new byte[] {id})),
                new DERTaggedObject(true, 1, seq(seq(path))));
    }

    @Test
    void decodesACertificateDirectoryFile() throws Exception {
        // Three entries: a certificate at a full path; one at a short path followed by an integer
        // 0 and 900 under implicit [0], read back as the path's length; and an implicit [5]
        // choice.
        byte[] cdf = seq(
                x509Entry("Signing", (byte) 1, new DEROctetString(HexFormat.of().parseHex("3F0050152F10"))),
                x509Entry("Encryption", (byte) 2, new DEROctetString(HexFormat.of().parseHex("2F11")),
                        new ASN1Integer(0), new DERTaggedObject(false, 0, new ASN1Integer(900))),
                // a card verifiable certificate entry [5], kept encoded
                new DERTaggedObject(false, 5, seq(seq(new DERUTF8String("CVC")))))
                .getEncoded();

        _SeqOfCertificateType list = new _SeqOfCertificateType();
        list.decode(new Asn1BerDecodeBuffer(cdf));

        // All three entries must decode, including the [5] one, which is checked only by its
        // choice id.
        assertEquals(3, list.elements.length);
        CertificateType_x509Certificate first = (CertificateType_x509Certificate) list.elements[0].getElement();
        assertEquals("Signing", first.commonObjectAttributes.label.value);
        // The rule's condition decodes as the authId choice, carrying the byte 01 set in
        // x509Entry.
        SecurityCondition cond = first.commonObjectAttributes.accessControlRules.elements[0].securityCondition;
        assertEquals(SecurityCondition._AUTHID, cond.getChoiceID());
        assertArrayEquals(new byte[] {1}, ((Asn1OctetString) cond.getElement()).value);
        Path path = (Path) ((ReferencedValue) first.typeAttributes.value.getElement()).getElement();
        assertArrayEquals(HexFormat.of().parseHex("3F0050152F10"), path.path.value);

        CertificateType_x509Certificate second = (CertificateType_x509Certificate) list.elements[1].getElement();
        assertEquals("Encryption", second.commonObjectAttributes.label.value);
        Path part = (Path) ((ReferencedValue) second.typeAttributes.value.getElement()).getElement();
        assertEquals(900, part.length.value);
        assertEquals(CertificateType._CVCERTIFICATE, list.elements[2].getChoiceID());

        // Re-encoding must give back the input byte for byte, so fields not checked above, such as
        // the [5] content, survive decoding.
        Asn1BerEncodeBuffer out = new Asn1BerEncodeBuffer();
        list.encode(out);
        assertArrayEquals(cdf, out.getMsgCopy());
    }

    @Test
    void decodesAccessRulesThatAlwaysGrantOrNameAnAuthenticationMethod() throws Exception {
        // A NULL condition must decode as the always choice; the second rule's condition is the
        // authReference built below.
        byte[] rules = seq(seq(new DERBitString(new byte[] {(byte) 0x80}, 7), DERNull.INSTANCE),
                // authReference: userAuthentication, security environment 1
                seq(new DERBitString(new byte[] {(byte) 0x40}, 6),
                        seq(new DERBitString(new byte[] {(byte) 0x20}, 5), new ASN1Integer(1)))).getEncoded();

        _SeqOfAccessControlRule list = new _SeqOfAccessControlRule();
        list.decode(new Asn1BerDecodeBuffer(rules));

        assertEquals("always", list.elements[0].securityCondition.getElemName());
        assertEquals("authReference", list.elements[1].securityCondition.getElemName());
        // As with the directory, re-encoding must reproduce the input exactly.
        Asn1BerEncodeBuffer out = new Asn1BerEncodeBuffer();
        list.encode(out);
        assertArrayEquals(rules, out.getMsgCopy());
    }

    @Test
    void rejectsAnEntryWithoutItsTypeAttributes() throws Exception {
        // Only common and class attributes are present; decoding must throw Asn1Exception rather
        // than return an entry without type attributes.
        byte[] cdf = seq(seq(seq(new DERUTF8String("Signing")), seq(new DEROctetString(new byte[] {1})))).getEncoded();
        assertThrows(Asn1Exception.class, () -> new _SeqOfCertificateType().decode(new Asn1BerDecodeBuffer(cdf)));
    }
}
