// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.io.IOException;
import java.io.OutputStream;

/** Writes BER forwards onto a stream: headers are written before the content the caller streams. */
public class Asn1BerOutputStream extends OutputStream {
    private final OutputStream out;

    public Asn1BerOutputStream(OutputStream out) {
        this.out = out;
    }

    public void encodeTagAndLength(Asn1Tag tag, int length) throws IOException {
        out.write(Asn1BerEncodeBuffer.header(tag.cls, tag.form, tag.id, length, true));
    }

    public void encodeTag(Asn1Tag tag) throws IOException {
        out.write(Asn1BerEncodeBuffer.header(tag.cls, tag.form, tag.id, 0, false));
    }

    public void encodeLength(int length) throws IOException {
        out.write(Asn1BerEncodeBuffer.lengthBytes(length));
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
