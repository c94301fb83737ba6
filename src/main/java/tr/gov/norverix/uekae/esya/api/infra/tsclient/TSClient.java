package tr.gov.norverix.uekae.esya.api.infra.tsclient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.cmp.PKIStatus;
import org.bouncycastle.tsp.TSPException;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampResponse;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.BufferedCipher;
import tr.gov.norverix.uekae.esya.api.crypto.Crypto;
import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.params.ParamsWithIV;
import tr.gov.norverix.uekae.esya.asn.pkixtsp.ESYAReqEx;

/**
 * Client of an RFC 3161 time-stamp service over HTTP. Each request carries the customer's identity as an
 * {@link ESYAReqEx} extension: the customer number, and the message imprint encrypted (AES-256-CBC) under a key
 * that PBKDF2 derives from the customer's password, a random salt and an iteration count. The service's credit
 * query is the same identified request, posted with its own content type; the service answers the remaining
 * credit as a decimal number. Proxies set in the JVM's system properties are used.
 */
public class TSClient {

    /** The request extension that carries the customer identity (an OID of the documentation arc, RFC 5612). */
    public static final String IDENTITY_EXTENSION_OID = "1.3.6.1.4.1.32473.1.1";

    private static final String TIMESTAMP_QUERY = "application/timestamp-query";
    private static final String CREDIT_QUERY = "application/x-timestamp-credit-query";
    private static final int ITERATION_COUNT = 1000;

    private final SecureRandom mRandom = Crypto.getRandomGenerator();

    /**
     * Requests a time stamp on a digest computed with the settings' digest algorithm.
     *
     * @return the time-stamp token (a CMS content info holding the signed TSTInfo)
     * @throws ESYAException when the service cannot be reached, refuses the request or answers another request
     */
    public EContentInfo timestamp(byte[] aDigest, TSSettings aSettings) throws ESYAException {
        TimeStampRequest request = createRequest(aDigest, aSettings);
        byte[] answer = post(aSettings.getHostUrl(), TIMESTAMP_QUERY, request);
        try {
            TimeStampResponse response = new TimeStampResponse(answer);
            if (response.getStatus() != PKIStatus.GRANTED && response.getStatus() != PKIStatus.GRANTED_WITH_MODS) {
                throw new ESYAException("Time stamp refused: " + response.getStatusString()
                        + " (status " + response.getStatus() + ", failure info " + response.getFailInfo() + ")");
            }
            response.validate(request);
            return new EContentInfo(response.getTimeStampToken().getEncoded());
        } catch (TSPException | IOException e) {
            throw new ESYAException("Invalid time-stamp response: " + e.getMessage(), e);
        }
    }

    /**
     * Asks the time-stamp service how many time stamps the customer may still request.
     */
    public Long requestRemainingCredit(TSSettings aSettings) throws ESYAException {
        byte[] challenge = new byte[aSettings.getDigestAlg().getDigestLength()];
        mRandom.nextBytes(challenge);
        TimeStampRequest request = createRequest(challenge, aSettings);
        byte[] answer = post(aSettings.getHostUrl(), CREDIT_QUERY, request);
        String text = new String(answer, StandardCharsets.US_ASCII).trim();
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            throw new ESYAException("Invalid credit answer: " + text, e);
        }
    }

    private TimeStampRequest createRequest(byte[] aDigest, TSSettings aSettings) throws ESYAException {
        TimeStampRequestGenerator generator = new TimeStampRequestGenerator();
        generator.setCertReq(true);
        generator.addExtension(new ASN1ObjectIdentifier(IDENTITY_EXTENSION_OID), false, identity(aDigest, aSettings));
        ASN1ObjectIdentifier alg = new ASN1ObjectIdentifier(oid(aSettings.getDigestAlg().getOID()));
        return generator.generate(alg, aDigest, new BigInteger(64, mRandom));
    }

    /** The DER encoding of the customer's identity for a request on the given imprint. */
    private byte[] identity(byte[] aImprint, TSSettings aSettings) throws ESYAException {
        byte[] salt = new byte[16];
        byte[] iv = new byte[16];
        mRandom.nextBytes(salt);
        mRandom.nextBytes(iv);
        try {
            PBEKeySpec spec = new PBEKeySpec(aSettings.getCustomerPassword().toCharArray(), salt, ITERATION_COUNT, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            BufferedCipher cipher = Crypto.getEncryptor(CipherAlg.AES256_CBC);
            cipher.init(new SecretKeySpec(key, CipherAlg.AES256_CBC.getKeyAlgorithm()), new ParamsWithIV(iv));
            byte[] encrypted = cipher.doFinal(aImprint);
            return BaseASNWrapper.encode(new ESYAReqEx(aSettings.getCustomerId(), salt, ITERATION_COUNT, iv, encrypted));
        } catch (GeneralSecurityException e) {
            throw new ESYAException(e);
        }
    }

    private static String oid(int[] aOid) {
        StringBuilder sb = new StringBuilder();
        for (int arc : aOid) {
            sb.append(sb.length() == 0 ? "" : ".").append(arc);
        }
        return sb.toString();
    }

    private static byte[] post(String aUrl, String aContentType, TimeStampRequest aRequest) throws ESYAException {
        try {
            byte[] body = aRequest.getEncoded();
            HttpURLConnection con = (HttpURLConnection) new URL(aUrl).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", aContentType);
            try (OutputStream out = con.getOutputStream()) {
                out.write(body);
            }
            int code = con.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                InputStream err = con.getErrorStream();
                String text = err == null ? "" : new String(err.readAllBytes(), StandardCharsets.UTF_8).trim();
                throw new ESYAException(text.isEmpty() ? "HTTP " + code + " " + con.getResponseMessage() : text);
            }
            try (InputStream in = con.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException | IllegalArgumentException | ClassCastException e) {
            throw new ESYAException(e.getMessage() != null ? e.getMessage() : e.toString(), e);
        }
    }
}
