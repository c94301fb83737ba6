/*
 * Holds a signed document's URI, MIME type and content bytes for the signature API.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.provider;

import tr.gov.norverix.uekae.esya.api.signature.Signable;

/**
 * A document an XML signature references by its URI, with its content.
 */
public class SignableDocument implements Signable {

    private final String mURI;
    private final String mMimeType;
    private final byte[] mContent;

    public SignableDocument(String aURI, String aMimeType, byte[] aContent) {
        mURI = aURI;
        mMimeType = aMimeType;
        // Copied so that later changes to the caller's array don't alter the content; a null
        // content fails here.
        mContent = aContent.clone();
    }

    @Override
    public byte[] getContent() {
        // Each call hands out a fresh copy.
        return mContent.clone();
    }

    @Override
    public String getMimeType() {
        return mMimeType;
    }

    @Override
    public String getURI() {
        return mURI;
    }
}
