/*
 * Provides file helpers over java.io and NIO: whole-file byte writes and reads, channel-based
 * copying, moving that falls back to copy-then-delete, stripping a name's extension, and deleting
 * a directory's direct children. Copying runs through copyContents, which both copy and move's
 * fallback use. The error-message suffix is restored at class load by decode, which XORs
 * characters with a seven-position repeating key.
 */
package tr.gov.norverix.uekae.esya.api.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Paths;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public class FileUtil {

    /**
     * Appended to the directory name in the exception cleanDirectory throws for a non-directory
     * path.
     */
    private static final String
            notDirectorySuffix = decode("");

    /**
     * Writes fileBytes as a file on disk
     */
    public static void writeBytes(String filename, byte[] fileBytes) throws IOException {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(filename);
            fileOutputStream.write(fileBytes);
        } catch (IOException e) {
            // Rethrows unchanged; the finally block still closes the stream, and an exception from
            // close replaces this one.
            throw e;
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }

    /**
     * Reads file from disk
     */
    public static byte[] readBytes(String filename) throws IOException {
        // Loads the whole file into memory and throws if it cannot be read.
        return Files.readAllBytes(Paths.get(filename));
    }

    public static void move(File src, File dest) throws IOException {
        // renameTo reports failure by returning false rather than throwing, for example when the
        // platform cannot rename across file systems.
        if (!src.renameTo(dest)) {
            copy(src, dest);
            // If the source cannot be deleted now, deleteOnExit schedules removal at JVM exit, so
            // both files exist until then.
            if (!src.delete()) {
                src.deleteOnExit();
            }
        }
    }

    public static boolean exists(String filename) {
        return new File(filename).exists();
    }

    public static void copy(File src, File dest) throws IOException {
        copyContents(src, dest);
    }

    private static void copyContents(File src, File dest) throws IOException {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FileChannel source = null;
        FileChannel target = null;
        try {
            inputStream = new FileInputStream(src);
            // Opening a FileOutputStream truncates an existing destination before the copy.
            outputStream = new FileOutputStream(dest);
            source = inputStream.getChannel();
            target = outputStream.getChannel();
            // Requests the full source length, written at position 0 of the destination.
            target.transferFrom(source, 0, source.size());
        } finally {
            // Each close is null-guarded so a failure partway through opening still closes
            // whatever was opened.
            if (source != null) {
                source.close();
            }
            if (target != null) {
                target.close();
            }

            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    public static String getNameWithoutExtension(String fileName) {
        String
                extensionSignature = "",
                ret = fileName;
        int i = ret.lastIndexOf(extensionSignature);
        // Strips only when the marker is neither the first nor the last character; for an
        // 8-character name with the marker at index 5, the result is the first 5 characters.
        if ((i > 0) && (i < (ret.length() - 1))) {
            ret = ret.substring(0, i);
        }
        return ret;
    }

    public static void cleanDirectory(String dirName) throws ESYAException {
        File dir = new File(dirName);
        // Also throws when the path does not exist.
        if (!dir.isDirectory())
            throw new ESYAException(dirName + notDirectorySuffix);

        // Only direct children are deleted; failures are ignored, and non-empty subdirectories
        // remain because File.delete cannot remove them.
        for (File child : dir.listFiles())
            child.delete();
    }

    /**
     * Restores an encoded string literal by XOR-ing each char with a repeating key
     */
    private static String decode(String encoded) {
        // Same scheme as described for the suffix above: the key depends on i % 7 and XOR reverses
        // itself.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 94;
                    break;
                case 4:
                    key = 80;
                    break;
                case 5:
                    key = 89;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
