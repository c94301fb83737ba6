package tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.signer;

/**
 * What is sent to the user's phone to be signed: the value to be signed (in the given encoding and MIME
 * type), the text shown to the user, the signature format and, when the value is a digest, the URI of
 * its digest algorithm.
 */
public interface ISignable {

    String getValueToBeSigned();

    String getValueToBeDisplayed();

    String getMimeType();

    String getEncoding();

    /** The digest algorithm's URI when the value to be signed is a digest, else null. */
    String getHashURI();

    SignatureType getSignatureType();
}
