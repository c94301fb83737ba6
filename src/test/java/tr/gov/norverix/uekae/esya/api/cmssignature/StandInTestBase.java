/*
 * Shared setup for the signature tests: one PkiStandIn per test class runs in the JUnit temporary
 * folder, and a ValidationPolicy points at a store file there that trusts the PKI's root. The
 * helpers chain together: key loads a PKCS#12 key, signer wraps it, and context wires the
 * time-stamp service and the policy. sign builds, signs and upgrades a CAdES signature and returns
 * its bytes, and read parses them back. All state is static, so the tests of a class share one PKI
 * and one store.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature;

import java.io.ByteArrayInputStream;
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
import org.junit.jupiter.api.io.TempDir;

import standin.pki.PkiStandIn;
import standin.pki.StandInTrust;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.common.crypto.KeySigner;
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

/**
 * The PKI stand-in (test CA, OCSP, CRLs, time-stamp service) and a certificate store that trusts its root,
 * with the keys of its PKCS#12 files; signing and reading through the generic signature API.
 */
abstract class StandInTestBase {

    static PkiStandIn pki;
    static ValidationPolicy policy;

    /**
     * Static, so one folder per class holds the PKI, the store and the test files, and it is
     * deleted after the class.
     */
    @TempDir
    static Path dir;

    /**
     * Order matters: the PKI must exist before its root can be trusted, and the store path must be
     * set on the policy before trustRoot writes to it.
     */
    @BeforeAll
    static void start() throws Exception {
        pki = PkiStandIn.start(dir.resolve("pki"));
        policy = new ValidationPolicy();
        policy.setCertStorePath(dir.resolve("store").resolve("store.svt").toString());
        StandInTrust.trustRoot(policy.getCertStorePath(), pki.getFolder());
    }

    @AfterAll
    static void stop() {
        pki.close();
    }

    /** A key and its certificate. */
    record Key(ECertificate certificate, PrivateKey key) {
    }

    /**
     * Reads <aName>.p12 from the PKI folder; the alias must equal aName, and the same password
     * opens both the store and the key.
     */
    static Key key(String aName) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(pki.getFolder().resolve(aName + ".p12").toFile())) {
            store.load(in, PkiStandIn.PASSWORD.toCharArray());
        }
        PrivateKey key = (PrivateKey) store.getKey(aName, PkiStandIn.PASSWORD.toCharArray());
        return new Key(new ECertificate(store.getCertificate(aName).getEncoded()), key);
    }

    static BaseSigner signer(PrivateKey aKey) {
        // SHA256withRSA, so only RSA keys fit.
        return KeySigner.of(aKey, "SHA256withRSA");
    }

    static Context context(File aContent) {
        // The content's folder is the base URI; time stamps use customer 1 with the PKI password,
        // and certificate checks use the shared policy.
        Context context = new Context(aContent.getParentFile().toURI());
        context.getConfig().getTimestampConfig().setUrl(pki.getTimeStampUrl());
        context.getConfig().getTimestampConfig().setUserId(1);
        context.getConfig().getTimestampConfig().setPassword(PkiStandIn.PASSWORD);
        context.getConfig().getCertificateValidationConfig().setValidationPolicy(policy);
        return context;
    }

    /** Signs the file with the key (at the given signing time if any) and upgrades the signature. */
    static byte[] sign(String aKey, File aFile, boolean aAttached, Calendar aSigningTime, SignatureType... aTypes) throws Exception {
        Key key = key(aKey);
        SignatureContainer container = SignatureFactory.createContainer(SignatureFormat.CAdES, context(aFile));
        Signature signature = container.createSignature(key.certificate());
        // aAttached decides whether the content is embedded in the signature or left detached.
        signature.addContent(new SignableFile(aFile, "text/plain"), aAttached);
        if (aSigningTime != null) {
            signature.setSigningTime(aSigningTime);
        }
        signature.sign(signer(key.key()));
        // Upgrades run in the given order after signing, and none run when aTypes is empty.
        for (SignatureType type : aTypes) {
            signature.upgrade(type);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        container.write(out);
        return out.toByteArray();
    }

    /** Reads a signature file whose content (for a detached one) is the given file. */
    static SignatureContainer read(byte[] aSignature, File aContent) throws Exception {
        Context context = context(aContent);
        // The content is given as data so that a detached signature can be checked against it.
        context.setData(new SignableFile(aContent, "text/plain"));
        return SignatureFactory.readContainer(SignatureFormat.CAdES, new ByteArrayInputStream(aSignature), context);
    }

    /**
     * Maps each validator class to its result; if one class gives two details, the later one
     * overwrites the earlier.
     */
    static Map<Class<?>, ValidationResultType> details(SignatureValidationResult aResult) {
        Map<Class<?>, ValidationResultType> out = new HashMap<>();
        for (ValidationResultDetail detail : aResult.getDetails()) {
            out.put(detail.getValidatorClass(), detail.getResultType());
        }
        return out;
    }

    /**
     * Writes the text into the class folder, replacing any file of that name, in UTF-8.
     */
    static File file(String aName, String aText) throws Exception {
        Path file = dir.resolve(aName);
        Files.writeString(file, aText);
        return file.toFile();
    }
}
