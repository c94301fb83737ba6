/*
 * Wraps an X.509 certificate and reads its serial number, names, validity and extensions from the
 * to-be-signed part. It can be built from a generated object, from bytes, or from a stream read to
 * its end. Two package-level helpers are shared with ECRL: readAll for stream input and time,
 * which turns a checked ESYAException from ETime into an ESYARuntimeException so the date getters
 * need no throws clause. asX509Certificate reparses the encoding with the JDK certificate factory.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.common.util.StringUtil;
import tr.gov.norverix.uekae.esya.asn.x509.Certificate;
import tr.gov.norverix.uekae.esya.asn.x509.TBSCertificate;

/**
 * An X.509 certificate.
 */
public class ECertificate extends BaseASNWrapper<Certificate> {

    public ECertificate(Certificate aObject) {
        super(aObject);
    }

    public ECertificate(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new Certificate());
    }

    /**
     * Reads the whole stream as the certificate's encoding.
     */
    public ECertificate(InputStream aStream) throws ESYAException {
        // Delegates to the byte constructor, so decoding errors surface the same way.
        this(readAll(aStream));
    }

    /**
     * Reads until end of stream and does not close it; ECRL's stream constructor uses this too.
     */
    static byte[] readAll(InputStream aStream) throws ESYAException {
        try {
            return aStream.readAllBytes();
        } catch (IOException e) {
            // An IOException from reading becomes an ESYAException, matching the decoding failures
            // of the byte constructor.
            throw new ESYAException("Cannot read the encoding", e);
        }
    }

    private TBSCertificate tbs() {
        return mObject.tbsCertificate;
    }

    public BigInteger getSerialNumber() {
        return tbs().serialNumber.value;
    }

    public String getSerialNumberHex() {
        // BigInteger.toByteArray is two's complement with a sign bit, so a serial of 128 gives the
        // bytes 0x00 0x80, with a leading zero byte.
        return StringUtil.toHexString(getSerialNumber().toByteArray());
    }

    public EName getIssuer() {
        return new EName(tbs().issuer);
    }

    public EName getSubject() {
        return new EName(tbs().subject);
    }

    public Calendar getNotBefore() {
        // Goes through time so a bad date throws an unchecked ESYARuntimeException.
        return time(new ETime(tbs().validity.notBefore));
    }

    public Calendar getNotAfter() {
        return time(new ETime(tbs().validity.notAfter));
    }

    /** The extensions; an empty list when the certificate has none. */
    public EExtensions getExtensions() {
        // With no extensions an empty wrapper is returned, so getExtensionCount gives 0 instead of
        // the caller seeing null.
        if (tbs().extensions == null) {
            return new EExtensions(new EExtension[0]);
        }
        return new EExtensions(tbs().extensions);
    }

    /**
     * The certificate as the JDK reads it.
     */
    public X509Certificate asX509Certificate() {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Parses the encoding the base wrapper returns with the platform X.509 certificate
            // factory.
            return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(getEncoded()));
        } catch (CertificateException e) {
            // A parse failure is rethrown unchecked, so callers need no throws clause.
            throw new ESYARuntimeException(e);
        }
    }

    static Calendar time(ETime aTime) {
        try {
            return aTime.getTime();
        } catch (ESYAException e) {
            throw new ESYARuntimeException(e);
        }
    }

    @Override
    public String toString() {
        // Uses the subject name's string form; a certificate without a subject fails here.
        return getSubject().stringValue();
    }
}
