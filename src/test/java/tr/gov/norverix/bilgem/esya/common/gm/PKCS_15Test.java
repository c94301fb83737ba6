/*
 * Exercises PKCS_15 on an AkisCardStandIn driven through AkisCommands, writing the key and
 * certificate attribute sets that PKCS15Writer produces and reading them back from the card's
 * files. One RSA key pair and a one-day self-signed certificate are made once for all tests. The
 * first test reads the certificate, its directory entry and a separately written CVC file. The
 * second loads labels from the directory files, deletes the objects, and reloads empty lists. The
 * third reads a 300-byte file on a card built with Version.V12_UEKAE_INF.
 */
package tr.gov.norverix.bilgem.esya.common.gm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;

import norverix.akis.cif.commands.AkisCommands;
import norverix.akis.cif.dataStructures.Version;
import standin.akis.AkisCardStandIn;
import tr.gov.norverix.uekae.esya.api.cardinit.GemCVC.PKCS15Writer;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.CertificateType_x509Certificate;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15._SeqOfCertificateType;
import tr.gov.norverix.uekae.esya.api.smartcard.util.TLV;

/** The GM PKCS#15 of an AKIS card on the stand-in card, through the card's APDUs. */
class PKCS_15Test {

    /**
     * Shared by all tests and set once by keyAndCertificate before any of them runs.
     */
    static KeyPair keys;
    static byte[] certificate;

    @BeforeAll
    static void keyAndCertificate() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        Date from = new Date();
        certificate = new JcaX509v3CertificateBuilder(new X500Name("CN=GM"), BigInteger.ONE, from,
                new Date(from.getTime() + 86_400_000L), new X500Name("CN=GM"), keys.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())).getEncoded();
    }

    @Test
    void objectsWrittenToTheCardReadBackThroughItsFiles() throws Exception {
        AkisCardStandIn card = new AkisCardStandIn();
        // The folder 5015 and its files 2F01 and 2F04, plus 2F52 under the root, exist before
        // anything is written. 2F04 is decoded below as the certificate directory and 2F52 holds
        // the CVC.
        card.addDF("3F00/5015", null);
        card.addEF("3F00/5015/2F01");
        card.addEF("3F00/5015/2F04");
        card.addEF("3F00/2F52");
        AkisCommands commands = new AkisCommands(card);
        // Folder 5015 is selected before any PKCS_15 call.
        commands.selectFromMFByPath(new byte[] {0x50, 0x15});

        // The writer gets the encoded private key, null, the certificate and the label "gm".
        // extract runs before the attribute arrays are taken from it.
        PKCS15Writer writer = new PKCS15Writer(keys.getPrivate().getEncoded(), null, certificate, "gm");
        writer.extract();

        PKCS_15 pkcs15 = new PKCS_15(commands);
        // The private key attributes come first, then the certificate attributes.
        pkcs15.writeObjects(new CK_ATTRIBUTE[][] {writer.getPrivateKeyAttributes(), writer.getCertificateAttributes()});

        // The certificate bytes must come back unchanged from file 2F10 in folder 5015.
        assertArrayEquals(certificate, pkcs15.readFile(HexFormat.of().parseHex("50152F10")));
        _SeqOfCertificateType cdf = new _SeqOfCertificateType();
        // The directory file's content is wrapped in a 0x30 SEQUENCE TLV before the sequence-of
        // decoder parses it. The first element's label must be "gm".
        cdf.decode(new Asn1BerDecodeBuffer(TLV.makeTLV((byte) 0x30, pkcs15.readFile(HexFormat.of().parseHex("50152F04")))));
        assertEquals("gm", ((CertificateType_x509Certificate) cdf.elements[0].getElement()).commonObjectAttributes.label.value);
        assertEquals(1, card.getDataObjects().size());

        // Byte i holds i mod 256 after the cast, so the 300 bytes run 0 to 255 and then 0 to 43.
        byte[] cvc = new byte[300];
        for (int i = 0; i < cvc.length; i++)
            cvc[i] = (byte) i;
        // The CVC is written straight through AkisCommands, bypassing PKCS_15, and only read back
        // with readCardCvc. This select also moves the current file away from folder 5015.
        commands.selectFromMFByPath(new byte[] {0x2F, 0x52});
        commands.updateBinaryFile(cvc);
        assertArrayEquals(cvc, pkcs15.readCardCvc());
    }

    /** The PKCS#15 folder's directory files: a key written without a certificate, and a certificate, load and are deleted. */
    @Test
    void objectsLoadFromTheDirectoryFilesAndAreDeletedFromThem() throws Exception {
        AkisCardStandIn card = new AkisCardStandIn();
        // Folder 3D01 and its three files are created here, and the folder is then selected
        // through CardUtil.PKCS15_FILE_ID.
        card.addDF("3F00/3D01", null);
        for (String fid : new String[] {"2F01", "2F02", "2F04"})
            card.addEF("3F00/3D01/" + fid);
        AkisCommands commands = new AkisCommands(card);
        commands.selectFromMFByPath(CardUtil.PKCS15_FILE_ID);
        // The writer is built with nulls and given the key through localExtract, so "key" is a
        // private key with no certificate. The "gm" certificate comes from a second writer.
        PKCS15Writer keyAlone = new PKCS15Writer(null, null, null, "key");
        keyAlone.localExtract(null, keys.getPrivate());
        PKCS15Writer writer = new PKCS15Writer(keys.getPrivate().getEncoded(), null, certificate, "gm");
        writer.extract();
        new PKCS_15(commands).writeObjects(new CK_ATTRIBUTE[][] {keyAlone.getPrivateKeyAttributes(), writer.getCertificateAttributes()});

        // A fresh PKCS_15 instance, so the labels come only from what loadObjects reads from the
        // card, not from state left by the writing instance.
        PKCS_15 pkcs15 = new PKCS_15(commands);
        pkcs15.loadObjects();
        assertEquals(List.of("key"), pkcs15.getPrivKeyLabels());
        assertEquals(List.of("gm"), pkcs15.getCertLabels());
        // Both deletions must report true. A third instance then reloads from the card and must
        // find no labels left in the directory files.
        assertTrue(pkcs15.deletePrivateKey("key"));
        assertTrue(pkcs15.deleteAllCertificates());
        PKCS_15 reloaded = new PKCS_15(commands);
        reloaded.loadObjects();
        assertEquals(List.of(), reloaded.getPrivKeyLabels());
        assertEquals(List.of(), reloaded.getCertLabels());
    }

    @Test
    void aFileOnACardBefore20IsReadWholeInChunks() throws Exception {
        AkisCardStandIn card = new AkisCardStandIn();
        card.addEF("3F00/2F52");
        // Unlike the other tests, this card is built with an explicit Version.V12_UEKAE_INF. The
        // file written here is 300 bytes, longer than 256, and readFile must return all of it.
        AkisCommands commands = new AkisCommands(card, Version.V12_UEKAE_INF);
        byte[] data = new byte[300];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) i;
        commands.selectFromMFByPath(new byte[] {0x2F, 0x52});
        commands.updateBinaryFile(data);
        assertArrayEquals(data, new PKCS_15(commands).readFile(new byte[] {0x2F, 0x52}));
    }
}
