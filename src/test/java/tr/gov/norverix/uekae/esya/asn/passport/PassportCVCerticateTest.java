/*
 * Checks the passport card-verifiable certificate codec against a BouncyCastle EAC certificate and
 * a small indefinite-length master list. The first test turns a BouncyCastle key's explicit curve
 * parameters into the certificate's public key and signs the certificate. It then decodes the DER,
 * checks the holder reference and key values, and requires identical re-encoding. The second test
 * decodes two concatenated BER master lists from one buffer.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.eac.CertificateHolderAuthorization;
import org.bouncycastle.asn1.eac.CertificateHolderReference;
import org.bouncycastle.asn1.eac.CertificationAuthorityReference;
import org.bouncycastle.asn1.eac.ECDSAPublicKey;
import org.bouncycastle.asn1.eac.EACObjectIdentifiers;
import org.bouncycastle.asn1.eac.PackedDate;
import org.bouncycastle.eac.EACCertificateBuilder;
import org.bouncycastle.eac.operator.jcajce.JcaEACSignerBuilder;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.asn.cms.BcFixtures;

class PassportCVCerticateTest {

    @Test
    void decodesAndReEncodesACardVerifiableCertificate() throws Exception {
        BouncyCastleProvider bc = new BouncyCastleProvider();
        // The BouncyCastle provider is named so the key is BouncyCastle's ECPublicKey, whose
        // getParameters and getQ the cast below relies on.
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", bc);
        kpg.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair kp = kpg.generateKeyPair();
        ECPublicKey pub = (ECPublicKey) kp.getPublic();
        ECParameterSpec params = pub.getParameters();
        // The arguments, all taken from the generated key, are: prime, a, b, uncompressed
        // generator, order, uncompressed public point and cofactor.
        ECDSAPublicKey puk = new ECDSAPublicKey(EACObjectIdentifiers.id_TA_ECDSA_SHA_256,
                params.getCurve().getField().getCharacteristic(), params.getCurve().getA().toBigInteger(),
                params.getCurve().getB().toBigInteger(), params.getG().getEncoded(false), params.getN(),
                pub.getQ().getEncoded(false), params.getH().intValue());
        // The certificate is signed through the same provider with the private half of the key it
        // carries.
        byte[] der = new EACCertificateBuilder(new CertificationAuthorityReference("TR", "CVCA", "00001"), puk,
                new CertificateHolderReference("TR", "DVCA", "00001"),
                new CertificateHolderAuthorization(EACObjectIdentifiers.id_EAC_ePassport, CertificateHolderAuthorization.DV_DOMESTIC),
                new PackedDate("250101"), new PackedDate("261231"))
                .build(new JcaEACSignerBuilder().setProvider(bc).build("SHA256withECDSA", kp.getPrivate()))
                .toASN1Structure().getEncoded();

        PassportCVCerticate cvc = new PassportCVCerticate();
        cvc.decode(new Asn1DerDecodeBuffer(der));
        // The holder reference is stored as country code, mnemonic and sequence number run
        // together: "TR" + "DVCA" + "00001".
        assertArrayEquals("TRDVCA00001".getBytes(StandardCharsets.US_ASCII), cvc.certificateBody.chr.value);
        assertArrayEquals(pub.getQ().getEncoded(false), cvc.certificateBody.puk.y.value);
        // The expected values come from the key: the uncompressed encoding of Q, and 1, the
        // cofactor getH() gives for secp256r1.
        assertEquals(1, cvc.certificateBody.puk.f.value);

        Asn1DerEncodeBuffer out = new Asn1DerEncodeBuffer();
        cvc.encode(out);
        assertArrayEquals(der, out.getMsgCopy());
    }

    @Test
    void indefiniteLengthMasterListsDecodeOneAfterAnother() throws Exception {
        // A BER sequence of INTEGER 0 and an empty SET, written with indefinite length.
        byte[] ber = new BERSequence(new ASN1Encodable[] {new ASN1Integer(0), new DERSet()}).getEncoded(ASN1Encoding.BER);

        Asn1BerDecodeBuffer buffer = new Asn1BerDecodeBuffer(BcFixtures.twice(ber));
        // This decode only has to consume one whole list, end-of-contents included, so the second
        // decode starts on the next tag.
        new CscaMasterList().decode(buffer);
        CscaMasterList second = new CscaMasterList();
        second.decode(buffer);

        // The empty SET decodes as a list with no elements.
        assertEquals(0, second.certList.elements.length);
    }
}
