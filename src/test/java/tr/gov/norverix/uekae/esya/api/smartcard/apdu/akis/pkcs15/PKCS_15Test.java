/*
 * Tests PKCS#15 handling on AkisCardStandIn, driven through AkisCommands. card() lays out a
 * PKCS#15 folder with four empty files. open() selects that folder and loads its objects. Each
 * test writes through one PKCS_15 instance and reads back through a new one. The tests cover
 * writing a key and certificate pair from PKCS15Writer, appending a second certificate, writing
 * validation data in chunks with ValidationDataWriter, and reading a file size from an FCI.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.apdu.akis.pkcs15;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;

import norverix.akis.cif.commands.AkisCommands;
import norverix.akis.cif.dataStructures.FCI;
import standin.akis.AkisCardStandIn;
import tr.gov.norverix.uekae.esya.api.cardinit.GemCVC.PKCS15Writer;
import tr.gov.norverix.uekae.esya.api.cardinit.ilklendirici.akis1_X.ValidationDataWriter;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.CertificateType_x509Certificate;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.Path;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.PrivateKeyType_privateRSAKey;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.ReferencedValue;

/** PKCS#15 objects and validation data on the AKIS stand-in card, through the card's APDUs. */
class PKCS_15Test {

    /**
     * File id of the PKCS#15 folder under the master file, the same 5015 used in the paths built
     * in card().
     */
    private static final byte[] PKCS15_DF = {0x50, 0x15};

    private static AkisCardStandIn card() {
        AkisCardStandIn card = new AkisCardStandIn();
        // The folder is created with the application identifier given here as hex.
        card.addDF("3F00/5015", HexFormat.of().parseHex("A000000063504B43532D3135"));
        for (String fid : new String[] {"2F01", "2F02", "2F04", "2F20"})
            card.addEF("3F00/5015/" + fid);
        return card;
    }

    /**
     * Uses a new AkisCommands on each call, so each open reads the card's current state. It
     * selects the folder by path from the master file, then loadObjects reads the directory files.
     */
    private static PKCS_15 open(AkisCardStandIn card) throws Exception {
        AkisCommands commands = new AkisCommands(card);
        commands.selectFromMFByPath(PKCS15_DF);
        PKCS_15 pkcs15 = new PKCS_15(commands);
        pkcs15.loadObjects();
        return pkcs15;
    }

    @Test
    void aKeyAndCertificateWrittenAsPkcs15ObjectsReadBackTheSame() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        Date from = new Date();
        // Self-signed certificate for the generated key, valid for one day (86,400,000 ms), with a
        // critical key usage of digital signature only.
        byte[] certificate = new JcaX509v3CertificateBuilder(new X500Name("CN=Card User"), BigInteger.TEN, from,
                new Date(from.getTime() + 86_400_000L), new X500Name("CN=Card User"), keys.getPublic())
                .addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature))
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())).getEncoded();
        // The writer gets the encoded private key, null as its second argument, the certificate
        // and the label signing; extract() runs before the attribute arrays are taken.
        PKCS15Writer writer = new PKCS15Writer(keys.getPrivate().getEncoded(), null, certificate, "signing");
        writer.extract();

        AkisCardStandIn card = card();
        // Both objects are written in one call, private key attributes first.
        open(card).writeObjects(new CK_ATTRIBUTE[][] {writer.getPrivateKeyAttributes(), writer.getCertificateAttributes()});

        PKCS_15 read = open(card);
        assertEquals(List.of("signing"), read.getCertLabels());
        assertEquals(List.of("signing"), read.getPrivKeyLabels());
        CertificateType_x509Certificate cert = (CertificateType_x509Certificate) read.getCertInfos().get(0).getElement();
        PrivateKeyType_privateRSAKey key = (PrivateKeyType_privateRSAKey) read.getPrivKeyInfos().get(0).getElement();
        // The certificate and key entries must carry the same ID, and the key sits at key
        // reference 1.
        assertArrayEquals(cert.classAttributes.iD.value, key.classAttributes.iD.value);
        assertEquals(1, key.classAttributes.keyReference.value);
        // The certificate entry points to its file by path; that path, as upper-case hex, names
        // the file whose content must equal the certificate DER.
        byte[] path = ((Path) ((ReferencedValue) cert.typeAttributes.value.getElement()).getElement()).path.value;
        assertArrayEquals(certificate, card.getFile("3F00/5015/" + HexFormat.of().withUpperCase().formatHex(path)));
        // The key goes to the card's data objects: modulus bytes 1 to 39, as hex, must appear in
        // the first one. Byte 0 is skipped because BigInteger.toByteArray puts a zero byte before
        // a modulus whose top bit is set, as a 2048-bit modulus's is.
        byte[] modulus = ((RSAPrivateKey) keys.getPrivate()).getModulus().toByteArray();
        assertTrue(HexFormat.of().formatHex(card.getDataObjects().get(0)).contains(HexFormat.of().formatHex(modulus, 1, 40)));

        // a second certificate goes to the next file and joins the directory
        open(card).writeObject(writer.getCertificateAttributes());
        // Labels are listed once per entry, so the same label appears twice.
        assertEquals(List.of("signing", "signing"), open(card).getCertLabels());
        assertArrayEquals(certificate, card.getFile("3F00/5015/2F11"));
    }

    @Test
    void validationDataWrittenInSeveralApdusReadsBack() throws Exception {
        AkisCardStandIn card = card();
        // 600 bytes of (i * 7) mod 256, more than one APDU carries, so the writer has to split
        // them.
        byte[] data = new byte[600];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) (i * 7);
        new ValidationDataWriter(card, new byte[] {1, 2, 3, 4}).writeData(data, 0x2F20, 0x5015);

        AkisCommands commands = new AkisCommands(card);
        // Reads back with new commands after selecting 5015 and then 2F20 by path from the master
        // file; readBinaryFile must return all 600 bytes.
        commands.selectFromMFByPath(HexFormat.of().parseHex("50152F20"));
        assertArrayEquals(data, commands.readBinaryFile());
    }

    /**
     * getFileLength must give the data size from tag 80 even when tag 81, with the larger total,
     * is also present.
     */
    @Test
    void aFileWhoseSelectAnswerGivesBothSizesHasItsDataSize() {
        // 80: 600 data bytes, 81: 768 bytes in all
        assertEquals(600, FCI.parse(HexFormat.of().parseHex("62088002025881020300")).getFileLength());
    }
}
