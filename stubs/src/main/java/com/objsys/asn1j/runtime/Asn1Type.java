// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Base of every ASN.1 value. Generated classes override {@link #decode(Asn1BerDecodeBuffer, boolean, int)},
 * {@link #encode(Asn1BerEncodeBuffer, boolean)}, {@link #print(PrintStream, String, int)} and
 * {@link #init()}. {@code explicit} means the element's own tag and length are read or written;
 * otherwise the caller has handled them (implicit tagging) and passes the content length.
 */
public abstract class Asn1Type implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public static final int INDEFINITE_LENGTH = -9999;

    public static final int UTF8_STRING = 12;
    public static final int PRINTABLE_STRING = 19;
    public static final int T61_STRING = 20;
    public static final int UNIVERSAL_STRING = 28;
    public static final int BMP_STRING = 30;

    public Asn1Type() {
    }

    /** Accepts the value it is given and does nothing with it: this runtime has no licensing. */
    public static void setKey(byte[] key) {
    }

    public void init() {
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        throw new Asn1Exception(getClass().getName() + " cannot be decoded");
    }

    public void decode(Asn1BerDecodeBuffer buffer) throws Asn1Exception, IOException {
        decode(buffer, true, 0);
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        throw new Asn1Exception(getClass().getName() + " cannot be encoded");
    }

    public int encode(Asn1BerEncodeBuffer buffer) throws Asn1Exception {
        return encode(buffer, true);
    }

    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " = " + this);
    }

    public void indent(PrintStream out, int level) {
        for (int i = 0; i < level; i++) {
            out.print("   ");
        }
    }

    /**
     * Reads a tag and length and checks the tag; returns the length (-9999 for indefinite). With
     * {@link Asn1Tag#EOC} it reads the end-of-contents octets closing an indefinite-length element.
     */
    public int matchTag(Asn1BerDecodeBuffer buffer, Asn1Tag tag) throws Asn1Exception, IOException {
        if (tag.equals(Asn1Tag.EOC)) {
            return buffer.matchEoc();
        }
        return buffer.matchTag(tag);
    }

    public int matchTag(Asn1BerDecodeBuffer buffer, short cls, short form, int id) throws Asn1Exception, IOException {
        return matchTag(buffer, new Asn1Tag(cls, form, id));
    }

    // ---- helpers for the universal types ----

    /**
     * Content octets of a string-like element. Explicit: the universal tag is read, in primitive or
     * (BER) constructed form. Implicit: {@code implicitLength} bytes, or segments up to the
     * end-of-contents when it is indefinite.
     */
    static byte[] decodeContent(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength, int universalId) {
        if (!explicit) {
            if (implicitLength == INDEFINITE_LENGTH) {
                return decodeSegments(buffer, implicitLength, universalId);
            }
            return buffer.readBytes(implicitLength);
        }
        Asn1Tag tag = new Asn1Tag();
        int len = buffer.decodeTagAndLength(tag);
        if (tag.cls != Asn1Tag.UNIV || tag.id != universalId) {
            throw new Asn1TagMatchFailedException(buffer, new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, universalId), tag);
        }
        if (tag.isConstructed()) {
            return decodeSegments(buffer, len, universalId);
        }
        return buffer.readBytes(len);
    }

    private static byte[] decodeSegments(Asn1BerDecodeBuffer buffer, int len, int universalId) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
        while (!context.expired()) {
            out.writeBytes(decodeContent(buffer, true, 0, universalId));
        }
        if (len == INDEFINITE_LENGTH) {
            buffer.matchEoc();
        }
        return out.toByteArray();
    }

    /** Writes content octets, then the universal tag when explicit; returns the bytes written. */
    static int encodeContent(Asn1BerEncodeBuffer buffer, boolean explicit, byte[] content, int universalId) {
        buffer.copy(content);
        int len = content.length;
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.UNIV, Asn1Tag.PRIM, universalId, content.length);
        }
        return len;
    }
}
