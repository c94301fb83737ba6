package tr.gov.norverix.uekae.esya.api.cmssignature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.pki.PkiStandIn;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.SignatureTimeStampAttrChecker;
import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFactory;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;
import tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.SignableFile;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultDetail;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampType;

/** CAdES upgrades against the PKI stand-in (test CA, OCSP, CRLs, time-stamp service). */
class CAdESUpgradeTest {

    static PkiStandIn pki;

    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        pki = PkiStandIn.start(dir.resolve("pki"));
    }

    @AfterAll
    static void stop() {
        pki.close();
    }

    static CAdESTest.Key key(String aName) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(pki.getFolder().resolve(aName + ".p12").toFile())) {
            store.load(in, PkiStandIn.PASSWORD.toCharArray());
        }
        PrivateKey key = (PrivateKey) store.getKey(aName, PkiStandIn.PASSWORD.toCharArray());
        return new CAdESTest.Key(new ECertificate(store.getCertificate(aName).getEncoded()), key);
    }

    static Context context(File aContent) {
        Context context = new Context(aContent.getParentFile().toURI());
        context.getConfig().getTimestampConfig().setUrl(pki.getTimeStampUrl());
        context.getConfig().getTimestampConfig().setUserId(1);
        context.getConfig().getTimestampConfig().setPassword(PkiStandIn.PASSWORD);
        return context;
    }

    /** Signs the file detached with the key, at the given signing time if any, and upgrades it. */
    static byte[] signAndUpgrade(String aKey, File aFile, Calendar aSigningTime, SignatureType... aTypes) throws Exception {
        CAdESTest.Key key = key(aKey);
        SignatureContainer container = SignatureFactory.createContainer(SignatureFormat.CAdES, context(aFile));
        Signature signature = container.createSignature(key.certificate());
        signature.addContent(new SignableFile(aFile, "text/plain"), false);
        if (aSigningTime != null) {
            signature.setSigningTime(aSigningTime);
        }
        signature.sign(CAdESTest.signer(key.key()));
        for (SignatureType type : aTypes) {
            signature.upgrade(type);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        container.write(out);
        return out.toByteArray();
    }

    static Signature read(byte[] aSignature, File aFile) throws Exception {
        Context context = context(aFile);
        context.setData(new SignableFile(aFile, "text/plain"));
        return SignatureFactory.readContainer(SignatureFormat.CAdES, new java.io.ByteArrayInputStream(aSignature), context)
                .getSignatures().get(0);
    }

    static Map<Class<?>, ValidationResultType> details(SignatureValidationResult aResult) {
        Map<Class<?>, ValidationResultType> out = new HashMap<>();
        for (ValidationResultDetail detail : aResult.getDetails()) {
            out.put(detail.getValidatorClass(), detail.getResultType());
        }
        return out;
    }

    File file(String aName) throws Exception {
        Path file = dir.resolve(aName);
        Files.writeString(file, "imzalanacak belge " + aName);
        return file.toFile();
    }

    @Test
    void upgradeToESTAddsAVerifiedSignatureTimeStamp() throws Exception {
        File file = file("t.txt");
        Signature signature = read(signAndUpgrade("user", file, null, SignatureType.ES_T), file);
        assertEquals(SignatureType.ES_T, signature.getSignatureType());
        assertEquals(1, signature.getTimestampInfo(TimestampType.SIGNATURE_TIMESTAMP).size());
        SignatureValidationResult result = signature.verify();
        assertEquals(ValidationResultType.VALID, result.getResultType(), result.toString());
        assertEquals(ValidationResultType.VALID, details(result).get(SignatureTimeStampAttrChecker.class));
    }

    @Test
    void signingTimeLaterThanTheTimeStampIsInvalid() throws Exception {
        File file = file("late.txt");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        SignatureValidationResult result = read(signAndUpgrade("user", file, tomorrow, SignatureType.ES_T), file).verify();
        assertEquals(ValidationResultType.INVALID, result.getResultType());
        assertEquals(ValidationResultType.INVALID, details(result).get(SignatureTimeStampAttrChecker.class));
        assertTrue(result.toString().contains("later than"), result.toString());
    }
}
