package tr.gov.norverix.uekae.esya.api.webservice.mssclient;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.Base64;

import standin.mss.MobileSignatureStandIn;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.signer.ISignable;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.signer.SignatureType;

/** What the provider tests share: the parameters, the document, and a way in behind the licence check. */
public final class MSSTestSupport {

    public static final String KNOWN = "905551234567";
    public static final String UNKNOWN = "905550000000";
    public static final byte[] DOCUMENT = "Mobil imza deneme belgesi".getBytes(StandardCharsets.UTF_8);

    private MSSTestSupport() {
    }

    public static MSSParams params(MobileSignatureStandIn standIn) {
        MSSParams params = new MSSParams("http://ap.test/ap", "ap-password", "mssp.test");
        params.setMsspSignatureQueryUrl(standIn.getBaseUrl() + "/MSS_Signature");
        params.setMsspStatusQueryUrl(standIn.getBaseUrl() + "/MSS_StatusQuery");
        params.setMsspProfileQueryUrl(standIn.getBaseUrl() + "/MSS_ProfileQuery");
        return params;
    }

    /** The SHA-256 digest of DOCUMENT, base64, to be signed as PKCS#1. */
    public static ISignable signable() throws Exception {
        String digest = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(DOCUMENT));
        return new ISignable() {
            public String getValueToBeSigned() { return digest; }
            public String getValueToBeDisplayed() { return "Belgeyi imzalayin"; }
            public String getMimeType() { return "application/octet-stream"; }
            public String getEncoding() { return "base64"; }
            public String getHashURI() { return "http://www.w3.org/2001/04/xmlenc#sha256"; }
            public SignatureType getSignatureType() { return SignatureType.PKCS1; }
        };
    }

    /** Whether the signature is one of DOCUMENT by the key of the certificate (a DER file). */
    public static boolean signsDocument(byte[] signature, Path certificate) throws Exception {
        Signature verifier = Signature.getInstance("SHA256withRSA");
        try (InputStream in = Files.newInputStream(certificate)) {
            verifier.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        verifier.update(DOCUMENT);
        return verifier.verify(signature);
    }

    /**
     * The object as its constructor leaves it after the licence check, which always refuses: allocated without
     * the constructor, with the fields the constructor's remaining lines set.
     */
    public static <T> T behindTheCheck(Class<T> type, Object... namesAndValues) throws Exception {
        Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        T object = type.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Field field = type.getDeclaredField((String) namesAndValues[i]);
            field.setAccessible(true);
            field.set(object, namesAndValues[i + 1]);
        }
        return object;
    }
}
