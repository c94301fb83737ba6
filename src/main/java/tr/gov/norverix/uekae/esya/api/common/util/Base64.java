package tr.gov.norverix.uekae.esya.api.common.util;

/**
 * Base64 decoding (line breaks and other MIME separators are allowed in the text).
 */
public class Base64 {

    private Base64() {
    }

    public static byte[] decode(String aText) {
        return java.util.Base64.getMimeDecoder().decode(aText);
    }
}
