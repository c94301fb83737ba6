// Stands in for the public-key infrastructure the signature programs talk to: a certificate authority
// (root and intermediate CA), its CRL host and OCSP responder (RFC 6960), and a time-stamp authority
// (RFC 3161) with its customer credit query, all in one HTTP server on 127.0.0.1. The test CA is made
// anew at each start and its files (certificates, PKCS#12 keys) are written to a folder.
// Contract: /work/notes/PKI-STANDIN-CONTRACT.md. BouncyCastle does the work.
package standin.pki;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.tsp.TimeStampReq;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.CRLNumber;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.BasicOCSPRespBuilder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPResp;
import org.bouncycastle.cert.ocsp.OCSPRespBuilder;
import org.bouncycastle.cert.ocsp.Req;
import org.bouncycastle.cert.ocsp.RespID;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.UnknownStatus;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TSPException;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampResponse;
import org.bouncycastle.tsp.TimeStampResponseGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;
import org.bouncycastle.asn1.cmp.PKIFailureInfo;
import org.bouncycastle.asn1.cmp.PKIStatus;

public class PkiStandIn {

    /**
     * Every customer number shares this one password: customer() derives its AES key from this
     * constant alone and looks no account up, so any user id verifies once its imprint decrypts
     * under that key.
     */
    public static final String PASSWORD = "123456";
    /** The credit every time-stamp customer starts with; each granted stamp of the customer takes one. */
    public static final long INITIAL_CREDIT = 1000;
    /** Request extension that carries the customer identity (the project's ESYAReqEx structure); the OIDs lie
     *  in the arc for documentation use (RFC 5612). */
    public static final String IDENTITY_OID = "1.3.6.1.4.1.32473.1.1";
    public static final String TSA_POLICY_OID = "1.3.6.1.4.1.32473.1.2";
    static final String CREDIT_QUERY_TYPE = "application/x-timestamp-credit-query";
    private static final String SIG_ALG = "SHA256withRSA";
    private static final long DAY = 24L * 3600 * 1000;

    private final Path folder;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong serials = new AtomicLong(System.currentTimeMillis());
    private final AtomicLong crlNumber = new AtomicLong();
    private final Map<Integer, AtomicLong> usedCredit = new ConcurrentHashMap<>();

    /** One certification authority: its certificate, key and what it has issued. */
    private static final class Ca {
        final String name;
        final X509Certificate cert;
        final PrivateKey key;
        final Map<BigInteger, Date> issued = new LinkedHashMap<>();   // serial -> revocation time (null: good)

        Ca(String name, X509Certificate cert, PrivateKey key) {
            this.name = name;
            this.cert = cert;
            this.key = key;
        }
    }

    private final Ca root;
    private final Ca intermediate;
    private final X509Certificate tsaCert;
    private final PrivateKey tsaKey;

    private PkiStandIn(Path folder) throws Exception {
        this.folder = folder;
        Files.createDirectories(folder);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();

        KeyPair rootKeys = newKeys();
        X500Name rootName = new X500Name("CN=PKI Stand-In Root CA,O=PKI Stand-In,C=TR");
        root = new Ca("root", issue(rootName, rootKeys, rootName, rootKeys.getPrivate(), null, 3650, true, null), rootKeys.getPrivate());

        KeyPair intKeys = newKeys();
        intermediate = new Ca("intermediate", issue(new X500Name("CN=PKI Stand-In Intermediate CA,O=PKI Stand-In,C=TR"),
                intKeys, rootName, rootKeys.getPrivate(), root, 1825, true, null), intKeys.getPrivate());

        writeCert("root", root.cert);
        writeCert("intermediate", intermediate.cert);
        RootBundleWriter.write(folder, root.cert);
        endEntity("user", "CN=Test User,O=PKI Stand-In,C=TR");
        X509Certificate revoked = endEntity("revoked", "CN=Revoked User,O=PKI Stand-In,C=TR");
        intermediate.issued.put(revoked.getSerialNumber(), new Date(System.currentTimeMillis() - 3600_000));
        KeyPair tsaKeys = newKeys();
        tsaCert = issue(new X500Name("CN=PKI Stand-In Time Stamp Authority,O=PKI Stand-In,C=TR"), tsaKeys,
                X500Name.getInstance(intermediate.cert.getSubjectX500Principal().getEncoded()), intermediate.key,
                intermediate, 730, false, KeyPurposeId.id_kp_timeStamping);
        tsaKey = tsaKeys.getPrivate();
        writeCert("tsa", tsaCert);
        writeKeys("tsa", tsaKey, tsaCert);

        server.createContext("/", this::serveFile);
        server.createContext("/ocsp", this::serveOcsp);
        server.createContext("/tsa", this::serveTsa);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1 at a free port; the test CA's files go to folder. */
    public static PkiStandIn start(Path folder) throws Exception {
        return new PkiStandIn(folder);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getTimeStampUrl() {
        return baseUrl + "/tsa";
    }

    public Path getFolder() {
        return folder;
    }

    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        Path folder = args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("pki-stand-in");
        PkiStandIn pki = start(folder);
        System.out.println("PKI stand-in files: " + pki.getFolder().toAbsolutePath());
        System.out.println("CA certificates and CRLs: " + pki.getBaseUrl() + "/{root,intermediate}.{cer,crl}");
        System.out.println("OCSP responder:  " + pki.getBaseUrl() + "/ocsp");
        System.out.println("Root bundle:     " + RootBundleWriter.BUNDLE_FILE + ", signed by " + RootBundleWriter.SIGNER_FILE);
        System.out.println("Time stamps:     " + pki.getTimeStampUrl() + "  (customer: any number, password " + PASSWORD + ")");
        System.out.println("Serving until killed.");
    }

    // ---- the test CA ----

    private static KeyPair newKeys() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        return kpg.generateKeyPair();
    }

    private X509Certificate endEntity(String name, String subject) throws Exception {
        KeyPair keys = newKeys();
        X509Certificate cert = issue(new X500Name(subject), keys,
                X500Name.getInstance(intermediate.cert.getSubjectX500Principal().getEncoded()), intermediate.key,
                intermediate, 730, false, null);
        writeCert(name, cert);
        writeKeys(name, keys.getPrivate(), cert);
        return cert;
    }

    /** Issues a certificate; issuer null makes it self-signed. */
    private X509Certificate issue(X500Name subject, KeyPair keys, X500Name issuerName, PrivateKey issuerKey, Ca issuer,
                                  int days, boolean ca, KeyPurposeId purpose) throws Exception {
        long now = System.currentTimeMillis();
        BigInteger serial = BigInteger.valueOf(serials.incrementAndGet());
        JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(issuerName, serial, new Date(now - DAY),
                new Date(now + days * DAY), subject, keys.getPublic());
        JcaX509ExtensionUtils utils = new JcaX509ExtensionUtils();
        b.addExtension(Extension.subjectKeyIdentifier, false, utils.createSubjectKeyIdentifier(keys.getPublic()));
        b.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        if (ca)
            b.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign | KeyUsage.digitalSignature));
        else if (purpose == null)
            b.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
        else
            b.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature));
        if (purpose != null)
            b.addExtension(Extension.extendedKeyUsage, true, new ExtendedKeyUsage(purpose));
        if (issuer != null) {
            b.addExtension(Extension.authorityKeyIdentifier, false, utils.createAuthorityKeyIdentifier(issuer.cert));
            b.addExtension(Extension.authorityInfoAccess, false, new AuthorityInformationAccess(new AccessDescription[]{
                    new AccessDescription(AccessDescription.id_ad_ocsp, uri(baseUrl + "/ocsp")),
                    new AccessDescription(AccessDescription.id_ad_caIssuers, uri(baseUrl + "/" + issuer.name + ".cer"))}));
            b.addExtension(Extension.cRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[]{
                    new DistributionPoint(new DistributionPointName(new GeneralNames(uri(baseUrl + "/" + issuer.name + ".crl"))), null, null)}));
        }
        X509Certificate cert = new JcaX509CertificateConverter().getCertificate(b.build(signer(issuerKey)));
        if (issuer != null)
            issuer.issued.put(serial, null);
        return cert;
    }

    private static GeneralName uri(String url) {
        return new GeneralName(GeneralName.uniformResourceIdentifier, url);
    }

    private static ContentSigner signer(PrivateKey key) throws Exception {
        return new JcaContentSignerBuilder(SIG_ALG).build(key);
    }

    private void writeCert(String name, X509Certificate cert) throws Exception {
        Files.write(folder.resolve(name + ".cer"), cert.getEncoded());
    }

    private void writeKeys(String name, PrivateKey key, X509Certificate cert) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setKeyEntry(name, key, PASSWORD.toCharArray(), new Certificate[]{cert, intermediate.cert, root.cert});
        try (OutputStream out = Files.newOutputStream(folder.resolve(name + ".p12"))) {
            ks.store(out, PASSWORD.toCharArray());
        }
    }

    private byte[] crl(Ca ca) throws Exception {
        Date now = new Date();
        X509v2CRLBuilder b = new X509v2CRLBuilder(X500Name.getInstance(ca.cert.getSubjectX500Principal().getEncoded()), now);
        b.setNextUpdate(new Date(now.getTime() + DAY));
        for (Map.Entry<BigInteger, Date> e : ca.issued.entrySet())
            if (e.getValue() != null)
                b.addCRLEntry(e.getKey(), e.getValue(), CRLReason.keyCompromise);
        b.addExtension(Extension.authorityKeyIdentifier, false, new JcaX509ExtensionUtils().createAuthorityKeyIdentifier(ca.cert));
        b.addExtension(Extension.cRLNumber, false, new CRLNumber(BigInteger.valueOf(crlNumber.incrementAndGet())));
        return b.build(signer(ca.key)).getEncoded();
    }

    // ---- HTTP ----

    private void serveFile(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            for (Ca ca : new Ca[]{root, intermediate}) {
                if (path.equals("/" + ca.name + ".cer")) {
                    reply(ex, 200, "application/pkix-cert", ca.cert.getEncoded());
                    return;
                }
                if (path.equals("/" + ca.name + ".crl")) {
                    reply(ex, 200, "application/pkix-crl", crl(ca));
                    return;
                }
            }
            reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveOcsp(HttpExchange ex) throws IOException {
        byte[] request;
        if ("POST".equals(ex.getRequestMethod())) {
            try (InputStream in = ex.getRequestBody()) {
                request = in.readAllBytes();
            }
        } else {
            String path = ex.getRequestURI().getRawPath();
            String b64 = URLDecoder.decode(path.substring(Math.min(path.length(), "/ocsp/".length())), StandardCharsets.UTF_8);
            request = Base64.getDecoder().decode(b64);
        }
        byte[] answer;
        try {
            answer = ocsp(request);
        } catch (Exception e) {
            // Any exception from ocsp(), whether the request does not parse or building and
            // signing the answer fails, is sent as malformedRequest; RFC 6960 also defines
            // internalError and tryLater, which this responder never returns.
            try {
                answer = new OCSPRespBuilder().build(OCSPRespBuilder.MALFORMED_REQUEST, null).getEncoded();
            } catch (Exception e2) {
                throw new IOException(e2);
            }
        }
        reply(ex, 200, "application/ocsp-response", answer);
    }

    private byte[] ocsp(byte[] request) throws Exception {
        OCSPReq req = new OCSPReq(request);
        DigestCalculatorProvider dcp = new JcaDigestCalculatorProviderBuilder().build();
        Ca ca = null;
        for (Req r : req.getRequestList())
            for (Ca c : new Ca[]{root, intermediate})
                if (ca == null && r.getCertID().matchesIssuer(new JcaX509CertificateHolder(c.cert), dcp))
                    ca = c;
        if (ca == null)
            return new OCSPRespBuilder().build(OCSPRespBuilder.UNAUTHORIZED, null).getEncoded();

        X509CertificateHolder caHolder = new JcaX509CertificateHolder(ca.cert);
        BasicOCSPRespBuilder b = new BasicOCSPRespBuilder(new RespID(caHolder.getSubject()));
        Date now = new Date();
        Date next = new Date(now.getTime() + DAY);
        for (Req r : req.getRequestList()) {
            CertificateID id = r.getCertID();
            CertificateStatus status = new UnknownStatus();
            if (id.matchesIssuer(caHolder, dcp) && ca.issued.containsKey(id.getSerialNumber())) {
                Date revokedAt = ca.issued.get(id.getSerialNumber());
                status = revokedAt == null ? CertificateStatus.GOOD : new RevokedStatus(revokedAt, CRLReason.keyCompromise);
            }
            b.addResponse(id, status, now, next, null);
        }
        Extension nonce = req.getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
        if (nonce != null)
            b.setResponseExtensions(new Extensions(nonce));
        BasicOCSPResp basic = b.build(signer(ca.key), new X509CertificateHolder[]{caHolder}, now);
        return new OCSPRespBuilder().build(OCSPRespBuilder.SUCCESSFUL, basic).getEncoded();
    }

    private void serveTsa(HttpExchange ex) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        try {
            TimeStampRequest req = new TimeStampRequest(body);
            Integer customer = customer(req);
            // Content-Type is checked only for the credit query; any other value, or none at all,
            // is handled as a time-stamp query, though RFC 3161 names application/timestamp-query
            // for those.
            if (CREDIT_QUERY_TYPE.equals(type)) {
                if (customer == null) {
                    reply(ex, 401, "text/plain", "customer identity not verified".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply(ex, 200, "text/plain", String.valueOf(remaining(customer)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            reply(ex, 200, "application/timestamp-reply", timeStamp(req, customer).getEncoded());
        } catch (Exception e) {
            // A body that does not parse gets HTTP 400 with plain text instead of a
            // timestamp-reply with status rejection and failure badDataFormat, which RFC 3161
            // defines for such input.
            reply(ex, 400, "text/plain", ("bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private long remaining(int customer) {
        return Math.max(0, INITIAL_CREDIT - usedCredit.computeIfAbsent(customer, k -> new AtomicLong()).get());
    }

    private TimeStampResponse timeStamp(TimeStampRequest req, Integer customer) throws Exception {
        TimeStampTokenGenerator tokens = new TimeStampTokenGenerator(
                new JcaSimpleSignerInfoGeneratorBuilder().build(SIG_ALG, tsaKey, tsaCert),
                new JcaDigestCalculatorProviderBuilder().build().get(new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256)),
                new ASN1ObjectIdentifier(TSA_POLICY_OID));
        tokens.addCertificates(new JcaCertStore(List.of(tsaCert, intermediate.cert, root.cert)));
        TimeStampResponseGenerator gen = new TimeStampResponseGenerator(tokens, TSPAlgorithms.ALLOWED, null,
                Set.of(new ASN1ObjectIdentifier(IDENTITY_OID)));
        if (req.hasExtensions() && req.getExtension(new ASN1ObjectIdentifier(IDENTITY_OID)) != null) {
            if (customer == null)
                return gen.generateFailResponse(PKIStatus.REJECTION, PKIFailureInfo.badRequest, "customer identity not verified");
            if (remaining(customer) == 0)
                return gen.generateFailResponse(PKIStatus.REJECTION, PKIFailureInfo.addInfoNotAvailable, "no credit left");
        }
        // The token answers the request without its identity extension.
        TimeStampReq asn = TimeStampReq.getInstance(req.getEncoded());
        TimeStampRequest plain = new TimeStampRequest(new TimeStampReq(asn.getMessageImprint(), asn.getReqPolicy(),
                asn.getNonce(), asn.getCertReq(), null));
        try {
            req.validate(TSPAlgorithms.ALLOWED, null, Set.of(new ASN1ObjectIdentifier(IDENTITY_OID)));
        } catch (TSPException e) {
            return gen.generateRejectedResponse(e);
        }
        TimeStampResponse resp = gen.generate(plain, BigInteger.valueOf(serials.incrementAndGet()), new Date());
        if (customer != null && resp.getTimeStampToken() != null)
            usedCredit.computeIfAbsent(customer, k -> new AtomicLong()).incrementAndGet();
        return resp;
    }

    /**
     * The customer whose identity the request carries: the ESYAReqEx extension (userid, salt, iteration count,
     * iv, message imprint encrypted with AES under a PBKDF2 key of the password) must decrypt to the imprint.
     * Null when there is no identity or it does not verify.
     */
    private static Integer customer(TimeStampRequest req) {
        if (!req.hasExtensions())
            return null;
        Extension ext = req.getExtension(new ASN1ObjectIdentifier(IDENTITY_OID));
        if (ext == null)
            return null;
        try {
            ASN1Sequence seq = ASN1Sequence.getInstance(ext.getParsedValue());
            int userId = ASN1Integer.getInstance(seq.getObjectAt(0)).intValueExact();
            byte[] salt = ASN1OctetString.getInstance(seq.getObjectAt(1)).getOctets();
            int iterations = ASN1Integer.getInstance(seq.getObjectAt(2)).intValueExact();
            byte[] iv = ASN1OctetString.getInstance(seq.getObjectAt(3)).getOctets();
            byte[] encrypted = ASN1OctetString.getInstance(seq.getObjectAt(4)).getOctets();
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(PASSWORD.toCharArray(), salt, iterations, 256)).getEncoded();
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] imprint = c.doFinal(encrypted);
            return MessageDigest.isEqual(imprint, req.getMessageImprintDigest()) ? userId : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
