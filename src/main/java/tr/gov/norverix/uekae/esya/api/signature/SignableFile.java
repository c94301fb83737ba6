/*
 * Supplies a file on disk as signable data: the content is the whole file, read into memory on
 * each call, the media type is whatever the caller gave, and the URI is the bare file name.
 */
package tr.gov.norverix.uekae.esya.api.signature;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A file to be signed.
 */
public class SignableFile implements Signable {

    protected final File mFile;
    protected final String mMimeType;

    public SignableFile(File aFile, String aMimeType) {
        mFile = aFile;
        mMimeType = aMimeType;
    }

    public File getFile() {
        return mFile;
    }

    @Override
    public byte[] getContent() throws SignatureException {
        try {
            return Files.readAllBytes(mFile.toPath());
        } catch (IOException e) {
            throw new SignatureException("Cannot read " + mFile, e);
        }
    }

    @Override
    public String getMimeType() {
        return mMimeType;
    }

    @Override
    public String getURI() {
        // Only the name, without directories: for /tmp/a/doc.pdf this gives doc.pdf.
        return mFile.getName();
    }
}
