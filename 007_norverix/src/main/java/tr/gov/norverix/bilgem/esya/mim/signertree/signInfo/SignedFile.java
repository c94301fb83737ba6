/*
 * Opens a file and reads its first bytes into a small buffer as part of deciding whether the file
 * is signed. Missing-file and I/O errors are logged instead of thrown, and the method then returns
 * its default result.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SignedFile {

    private static final Logger logger = LogManager.getLogger(SignedFile.class);
    /**
     * Maximum number of bytes read from the start of the file. A single read may return fewer
     * bytes, for example when the file is shorter.
     */
    final static int bufferSize = 20;
    File file;

    public SignedFile(File iFile) {
        file = iFile;
    }

    public boolean isSigned() {

        boolean isSigned = false;
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);

        // Try-with-resources closes both streams even if opening the buffered stream or reading
        // fails.
        try (FileInputStream fileInputStream = new FileInputStream(file);
             BufferedInputStream bufferedReader = new BufferedInputStream(fileInputStream)) {

            // Reads straight into the ByteBuffer's backing array, so the buffer's position is not
            // advanced.
            bufferedReader.read(buffer.array());

        } catch (FileNotFoundException e) {
            logger.error(e);
        } catch (IOException e) {
            logger.error(e);
        }

        return isSigned;

    }

}
