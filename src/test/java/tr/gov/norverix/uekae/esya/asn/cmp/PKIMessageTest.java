/*
 * Builds a signed CMP initialisation request with BouncyCastle and checks that this package's
 * PKIMessage decodes it and writes the same bytes back. A fresh EC key signs both the CRMF proof
 * of possession and the message protection, so each run works on new bytes. The decoded body
 * choice and request identifier are checked first. Re-encoding must then reproduce the DER input
 * exactly.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.cmp.ProtectedPKIMessageBuilder;
import org.bouncycastle.cert.crmf.CertificateRequestMessageBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.asn.crmf.CertReqMessages;

class PKIMessageTest {

    @Test
    void decodesAndReEncodesAnInitialisationRequest() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC");
        kpg.initialize(256);
        KeyPair kp = kpg.generateKeyPair();
        ContentSigner signer = new JcaContentSignerBuilder("SHA256withECDSA").build(kp.getPrivate());
        // The request id 7 set here is the value read back from the decoded message below. The
        // same key signs the request and supplies its public half.
        org.bouncycastle.asn1.crmf.CertReqMessages reqs = new org.bouncycastle.asn1.crmf.CertReqMessages(
                new CertificateRequestMessageBuilder(BigInteger.valueOf(7))
                        .setSubject(new X500Name("CN=Test User,C=TR"))
                        .setPublicKey(SubjectPublicKeyInfo.getInstance(kp.getPublic().getEncoded()))
                        .setProofOfPossessionSigningKeySigner(signer)
                        .build().toASN1Structure());
        // The first name is the sender and the second the recipient. build(signer) adds the
        // protection over header and body, and getEncoded() yields the bytes the decoder must
        // accept.
        byte[] der = new ProtectedPKIMessageBuilder(new GeneralName(new X500Name("CN=Test User,C=TR")),
                new GeneralName(new X500Name("CN=Test CA,C=TR")))
                .setBody(new org.bouncycastle.asn1.cmp.PKIBody(org.bouncycastle.asn1.cmp.PKIBody.TYPE_INIT_REQ, reqs))
                .build(signer).toASN1Structure().getEncoded();

        PKIMessage msg = new PKIMessage();
        msg.decode(new Asn1DerDecodeBuffer(der));
        assertEquals(PKIBody._IR, msg.body.getChoiceID());
        assertEquals(7, ((CertReqMessages) msg.body.getElement()).elements[0].certReq.certReqId.value);

        Asn1DerEncodeBuffer out = new Asn1DerEncodeBuffer();
        msg.encode(out);
        // Byte equality shows that no field was dropped or reordered and that no length form was
        // changed during the round trip.
        assertArrayEquals(der, out.getMsgCopy());
    }
}
