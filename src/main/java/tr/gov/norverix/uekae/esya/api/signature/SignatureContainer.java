package tr.gov.norverix.uekae.esya.api.signature;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

/**
 * A file of signatures in one format.
 */
public interface SignatureContainer {

    Context getContext();

    /** Reads the container's signatures from the stream. */
    void read(InputStream aStream) throws SignatureException;

    /** A new signature of the certificate's holder, to be given content and signed. */
    Signature createSignature(ECertificate aCertificate) throws SignatureException;

    List<Signature> getSignatures();

    void write(OutputStream aStream) throws SignatureException;

    ContainerValidationResult verifyAll() throws SignatureException;
}
