// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/**
 * Reads BER from a byte array. Lengths come back as int, {@link Asn1Type#INDEFINITE_LENGTH} (-9999)
 * meaning indefinite.
 * <p>
 * The buffer counts the indefinite-length elements that are open. The end-of-contents octets of one
 * are read by {@code matchTag(buf, Asn1Tag.EOC)}; a decode context only looks at them. Where a
 * decoder leaves its end-of-contents unread, the enclosing decode context skips it when it next looks
 * for an element.
 */
public class Asn1BerDecodeBuffer {
    private final byte[] data;
    private int pos;
    private int markPos;
    private int markDepth;
    private int open;
    private int lastSkippedEocEnd = -1;
    private Asn1Context context;

    public Asn1BerDecodeBuffer(byte[] data) {
        this.data = data;
    }

    /** Absolute number of bytes consumed so far. */
    public int getByteCount() {
        return pos;
    }

    public void mark(int readLimit) {
        markPos = pos;
        markDepth = open;
    }

    public void reset() {
        pos = markPos;
        open = markDepth;
    }

    public Asn1Context getContext() {
        if (context == null) {
            context = new Asn1Context();
        }
        return context;
    }

    /** Reads the next tag without consuming it. */
    public Asn1Tag peekTag() {
        int save = pos;
        try {
            Asn1Tag tag = new Asn1Tag();
            readTag(tag);
            return tag;
        } finally {
            pos = save;
        }
    }

    /** Reads tag and length into {@code tag}; returns the length or -9999 for indefinite. */
    public int decodeTagAndLength(Asn1Tag tag) {
        readTag(tag);
        int len = readLength();
        if (len == Asn1Type.INDEFINITE_LENGTH) {
            if (!tag.isConstructed()) {
                throw new Asn1InvalidLengthException(Asn1Exception.at(this, "indefinite length on a primitive element"));
            }
            open++;
        }
        return len;
    }

    /** Decodes an ENUMERATED value (universal tag 10 when explicit). */
    public int decodeEnumValue(boolean explicit, int implicitLength) {
        return decodeEnumValue(Asn1Enumerated.TAG, explicit, implicitLength);
    }

    /** Decodes an ENUMERATED value carrying {@code tag} when explicit. */
    public int decodeEnumValue(Asn1Tag tag, boolean explicit, int implicitLength) {
        int len = explicit ? matchTag(tag) : implicitLength;
        long v = decodeIntContent(len);
        if (v < Integer.MIN_VALUE || v > Integer.MAX_VALUE) {
            throw new Asn1Exception(Asn1Exception.at(this, "enumerated value out of range"));
        }
        return (int) v;
    }

    // ---- internals used by the runtime types ----

    /** Length of the next element, nothing consumed. */
    int peekLength() {
        int save = pos;
        try {
            readTag(new Asn1Tag());
            return readLength();
        } finally {
            pos = save;
        }
    }

    int matchTag(Asn1Tag expected) {
        int start = pos;
        int depth = open;
        Asn1Tag found = new Asn1Tag();
        int len = decodeTagAndLength(found);
        if (!found.equals(expected)) {
            pos = start;
            open = depth;
            throw new Asn1TagMatchFailedException(this, expected, found);
        }
        return len;
    }

    /**
     * Reads the end-of-contents octets closing the innermost open indefinite-length element. Where an
     * enclosing context has just skipped them as left behind, they are not looked for again.
     */
    int matchEoc() {
        if (atEoc()) {
            pos += 2;
            open = Math.max(0, open - 1);
            return 0;
        }
        if (pos == lastSkippedEocEnd) {
            lastSkippedEocEnd = -1;
            return 0;
        }
        throw new Asn1TagMatchFailedException(this, Asn1Tag.EOC, atEnd() ? null : peekTag());
    }

    int openDepth() {
        return open;
    }

    /** Consumes end-of-contents octets left behind by elements deeper than {@code depth}. */
    void skipStaleEoc(int depth) {
        while (open > depth && atEoc()) {
            pos += 2;
            open--;
            lastSkippedEocEnd = pos;
        }
    }

    boolean atEnd() {
        return pos >= data.length;
    }

    boolean atEoc() {
        return pos + 1 < data.length && data[pos] == 0 && data[pos + 1] == 0;
    }

    int position() {
        return pos;
    }

    int size() {
        return data.length;
    }

    int readByte() {
        if (pos >= data.length) {
            throw new Asn1EndOfBufferException(this);
        }
        return data[pos++] & 0xFF;
    }

    byte[] readBytes(int len) {
        if (len < 0 || len > data.length - pos) {
            throw new Asn1EndOfBufferException(this);
        }
        byte[] out = new byte[len];
        System.arraycopy(data, pos, out, 0, len);
        pos += len;
        return out;
    }

    byte[] copyRange(int from, int to) {
        byte[] out = new byte[to - from];
        System.arraycopy(data, from, out, 0, out.length);
        return out;
    }

    private void readTag(Asn1Tag tag) {
        int b = readByte();
        int id = b & 0x1F;
        if (id == 0x1F) {
            id = 0;
            int c;
            do {
                c = readByte();
                if (id > (Integer.MAX_VALUE >> 7)) {
                    throw new Asn1Exception(Asn1Exception.at(this, "tag number too large"));
                }
                id = (id << 7) | (c & 0x7F);
            } while ((c & 0x80) != 0);
        }
        tag.set((short) (b & 0xC0), (short) (b & 0x20), id);
    }

    int readLength() {
        int b = readByte();
        if (b < 0x80) {
            return b;
        }
        if (b == 0x80) {
            return Asn1Type.INDEFINITE_LENGTH;
        }
        int n = b & 0x7F;
        if (n > 4) {
            throw new Asn1InvalidLengthException(Asn1Exception.at(this, "length too large"));
        }
        long len = 0;
        for (int i = 0; i < n; i++) {
            len = (len << 8) | readByte();
        }
        if (len > data.length - pos) {
            throw new Asn1EndOfBufferException(this);
        }
        return (int) len;
    }

    /** Two's-complement integer content of {@code len} bytes. */
    long decodeIntContent(int len) {
        if (len <= 0) {
            throw new Asn1InvalidLengthException(Asn1Exception.at(this, "empty integer"));
        }
        if (len > 8) {
            throw new Asn1Exception(Asn1Exception.at(this, "integer too large"));
        }
        byte[] b = readBytes(len);
        long v = b[0];
        for (int i = 1; i < len; i++) {
            v = (v << 8) | (b[i] & 0xFF);
        }
        return v;
    }

    /**
     * Skips one complete element (tag, length, content; nested indefinite ones included) and returns
     * its bytes. Used by open types.
     */
    byte[] readElement() {
        int start = pos;
        skipElement();
        return copyRange(start, pos);
    }

    private void skipElement() {
        Asn1Tag tag = new Asn1Tag();
        readTag(tag);
        int len = readLength();
        if (len != Asn1Type.INDEFINITE_LENGTH) {
            readBytes(len);
            return;
        }
        if (!tag.isConstructed()) {
            throw new Asn1InvalidLengthException(Asn1Exception.at(this, "indefinite length on a primitive element"));
        }
        while (!atEoc()) {
            if (atEnd()) {
                throw new Asn1EndOfBufferException(this);
            }
            skipElement();
        }
        pos += 2;
    }
}
