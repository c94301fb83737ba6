package tr.gov.norverix.uekae.esya.api.signature;

/**
 * Data to be signed: its bytes, its media type and where it lies.
 */
public interface Signable {

    byte[] getContent() throws SignatureException;

    String getMimeType();

    /** The data's URI, relative to the context's base URI where it can be; null when it has none. */
    String getURI();
}
