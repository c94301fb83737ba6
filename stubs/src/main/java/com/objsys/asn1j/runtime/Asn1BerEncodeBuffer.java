// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Collects an encoding that is written backwards: content first (last element first), then the
 * tag and length in front of it. The buffer therefore fills from its end. Lengths are always
 * written in definite form, so the result is DER as long as the values are.
 */
public class Asn1BerEncodeBuffer {
    private byte[] data = new byte[256];
    private int start = data.length;
    private Asn1Context context;

    public Asn1BerEncodeBuffer() {
    }

    /** Writes tag and length in front of the content; returns the number of header bytes. */
    public int encodeTagAndLength(Asn1Tag tag, int length) {
        return encodeTagAndLength(tag.cls, tag.form, tag.id, length);
    }

    public int encodeTagAndLength(short cls, short form, int id, int length) {
        int n = encodeLength(length);
        return n + encodeTag(cls, form, id);
    }

    public byte[] getMsgCopy() {
        byte[] out = new byte[data.length - start];
        System.arraycopy(data, start, out, 0, out.length);
        return out;
    }

    public int getMsgLength() {
        return data.length - start;
    }

    public void reset() {
        start = data.length;
    }

    public void write(OutputStream out) throws IOException {
        out.write(data, start, data.length - start);
    }

    public Asn1Context getContext() {
        if (context == null) {
            context = new Asn1Context();
        }
        return context;
    }

    // ---- internals used by the runtime types ----

    private void ensure(int n) {
        if (start >= n) {
            return;
        }
        int used = data.length - start;
        int size = data.length * 2;
        while (size - used < n) {
            size *= 2;
        }
        byte[] grown = new byte[size];
        System.arraycopy(data, start, grown, size - used, used);
        data = grown;
        start = size - used;
    }

    int firstByte() {
        return data[start] & 0xFF;
    }

    void copy(byte b) {
        ensure(1);
        data[--start] = b;
    }

    void copy(byte[] bytes) {
        copy(bytes, 0, bytes.length);
    }

    void copy(byte[] bytes, int off, int len) {
        ensure(len);
        start -= len;
        System.arraycopy(bytes, off, data, start, len);
    }

    int encodeLength(int length) {
        if (length == Asn1Type.INDEFINITE_LENGTH) {
            copy((byte) 0x80);
            return 1;
        }
        if (length < 0) {
            throw new Asn1InvalidLengthException();
        }
        if (length < 0x80) {
            copy((byte) length);
            return 1;
        }
        int n = 0;
        for (int v = length; v != 0; v >>>= 8) {
            copy((byte) v);
            n++;
        }
        copy((byte) (0x80 | n));
        return n + 1;
    }

    int encodeTag(short cls, short form, int id) {
        byte first = (byte) (cls | form);
        if (id < 31) {
            copy((byte) (first | id));
            return 1;
        }
        int n = 0;
        boolean last = true;
        for (int v = id; v != 0 || n == 0; v >>>= 7) {
            copy((byte) ((v & 0x7F) | (last ? 0 : 0x80)));
            last = false;
            n++;
        }
        copy((byte) (first | 0x1F));
        return n + 1;
    }

    /** Header bytes as they would be written, for the forward-writing stream. */
    static byte[] header(short cls, short form, int id, int length, boolean withLength) {
        Asn1BerEncodeBuffer b = new Asn1BerEncodeBuffer();
        if (withLength) {
            b.encodeLength(length);
        }
        b.encodeTag(cls, form, id);
        return b.getMsgCopy();
    }

    static byte[] lengthBytes(int length) {
        Asn1BerEncodeBuffer b = new Asn1BerEncodeBuffer();
        b.encodeLength(length);
        return b.getMsgCopy();
    }
}
