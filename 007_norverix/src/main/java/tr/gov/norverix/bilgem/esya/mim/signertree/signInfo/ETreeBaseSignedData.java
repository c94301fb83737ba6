/*
 * Pairs a BaseSignedData with what it belongs to: either the ISignable that was signed, or the
 * signed file together with its separate signature file. Which of these fields are filled depends
 * on the constructor used. The object's display text comes from a Bundle lookup rather than from
 * its own data.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.io.File;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.uekae.esya.api.cmssignature.ISignable;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.BaseSignedData;

public class ETreeBaseSignedData {

    ISignable signable;
    /**
     * Set by both constructors, so getBaseSignedData is the one getter that returns a value
     * whichever constructor built the object.
     */
    BaseSignedData baseSignedData;
    private BaseSignedData signedData;
    private File signedFile;
    private File signatureFile;
    /**
     * Decoded once when the class loads; toString passes it to Bundle, so every instance shows the
     * same text.
     */
    private static final String bundleKey = decode("".toCharArray());

    // XOR-decodes a stored string constant
    private static String decode(char[] chars) {
        // Each char is XORed with 60 combined with a mask picked by its position modulo 7, so the
        // key sequence repeats every seven characters; applying the same step twice gives back the
        // input.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 20;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 86;
                    break;
                case 3:
                    mask = 45;
                    break;
                case 4:
                    mask = 60;
                    break;
                case 5:
                    mask = 78;
                    break;
                default:
                    mask = 71;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (60 ^ mask));
        }
        // Interning makes the result share the pooled String instance with any equal literal.
        return new String(chars).intern();
    }

    /**
     * File-based form: the signable field stays null, so getSignable returns null.
     */
    public ETreeBaseSignedData(BaseSignedData iBaseSignedData, File iSignedFile, File iSignatureFile) {
        baseSignedData = iBaseSignedData;
        signedFile = iSignedFile;
        signatureFile = iSignatureFile;
    }

    /**
     * In-memory form: both file fields stay null, so getmSignedFile and getSignatureFile return
     * null.
     */
    public ETreeBaseSignedData(ISignable iSignable, BaseSignedData iBaseSignedData) {
        signable = iSignable;
        baseSignedData = iBaseSignedData;
    }

    public BaseSignedData getBaseSignedData() {
        return baseSignedData;
    }

    public File getmSignedFile() {
        return signedFile;
    }

    public File getSignatureFile() {
        return signatureFile;
    }

    @Override
    public String toString() {
        // Ignores all instance fields and depends only on the Bundle entry for the shared key.
        return Bundle.getString(bundleKey);

    }

    public ISignable getSignable() {
        return signable;
    }
}
