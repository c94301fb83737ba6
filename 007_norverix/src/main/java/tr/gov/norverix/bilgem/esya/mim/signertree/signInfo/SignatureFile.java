/*
 * Classifies a file as a signature file by checking whether its name contains any marker from a
 * list. The list holds the single decoded constant. Only the file name is examined; the content is
 * never opened.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.io.File;
import java.util.ArrayList;

public class SignatureFile {

    File file;
    /**
     * Decoded once when the class loads; it is the only entry that getMarkers returns.
     */
    private static final String signatureMarker = decode("".toCharArray());

    // XOR-decodes a stored string constant
    private static String decode(char[] chars) {
        // Uses the same position-cyclic XOR step as the other decode helpers, with its own
        // seven-entry mask table and base constant 19.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 53;
                    break;
                case 1:
                    mask = 31;
                    break;
                case 2:
                    mask = 46;
                    break;
                case 3:
                    mask = 86;
                    break;
                case 4:
                    mask = 62;
                    break;
                case 5:
                    mask = 65;
                    break;
                default:
                    mask = 91;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (19 ^ mask));
        }
        return new String(chars).intern();
    }

    public SignatureFile(File iFile) {
        file = iFile;
    }

    /**
     * Matches by substring anywhere in the name, not just as a suffix. The file must be non-null,
     * or getName throws a NullPointerException.
     */
    public boolean isSignatureFile() {

        boolean isSignatureFile = false;
        ArrayList<String> markers = getMarkers();
        String fileName = file.getName();
        for (String aSingaturMarker : markers) {

            if (fileName.contains(aSingaturMarker)) {
                isSignatureFile = true;
                break;
            }

        }
        return isSignatureFile;
    }

    /**
     * Builds a new list on each call, so a caller can modify it without affecting later checks.
     */
    ArrayList<String> getMarkers() {
        ArrayList<String> singaturMarkers = new ArrayList<>();
        singaturMarkers.add(signatureMarker);
        return singaturMarkers;
    }

}
