// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the content of one constructed element while its members are decoded: where it ends (its
 * definite length, or the end-of-contents octets for an indefinite length) and, for a SET, which
 * member tags have been seen.
 */
public class Asn1BerDecodeContext {
    private final Asn1BerDecodeBuffer buffer;
    private final boolean indefinite;
    private final int end;
    private final int depth;
    private List<Asn1Tag> decoded;

    public Asn1BerDecodeContext(Asn1BerDecodeBuffer buffer, int length) {
        this.buffer = buffer;
        this.indefinite = length == Asn1Type.INDEFINITE_LENGTH;
        this.depth = buffer.openDepth();
        if (indefinite) {
            end = -1;
        } else {
            if (length < 0 || length > buffer.size() - buffer.position()) {
                throw new Asn1EndOfBufferException(buffer);
            }
            end = buffer.position() + length;
        }
    }

    /**
     * True at the end of the content: the definite length is used up, or the end-of-contents octets
     * of an indefinite length are next (they are left for {@code matchTag(buf, Asn1Tag.EOC)}).
     */
    public boolean expired() {
        buffer.skipStaleEoc(depth);
        if (indefinite) {
            if (buffer.openDepth() < depth) {
                return true;
            }
            if (buffer.atEoc()) {
                return true;
            }
            if (buffer.atEnd()) {
                throw new Asn1EndOfBufferException(buffer);
            }
            return false;
        }
        if (buffer.position() > end) {
            throw new Asn1InvalidLengthException(Asn1Exception.at(buffer, "element runs past the end of its enclosing element"));
        }
        return buffer.position() == end;
    }

    /**
     * Tests whether the next element carries the given tag. With {@code advance} its tag and length
     * are consumed and the length is stored in {@code length}; without, nothing is consumed. False,
     * consuming nothing, on another tag or at the end of the content.
     */
    public boolean matchElemTag(short cls, short form, int id, IntHolder length, boolean advance) {
        if (expired()) {
            return false;
        }
        if (!buffer.peekTag().equals(cls, form, id)) {
            return false;
        }
        if (advance) {
            length.value = buffer.decodeTagAndLength(new Asn1Tag());
        } else {
            length.value = buffer.peekLength();
        }
        return true;
    }

    /** Whether a SET member with this tag was decoded already. */
    public boolean hasDecoded(Asn1Tag tag) {
        return decoded != null && decoded.contains(tag);
    }

    public void addTag(Asn1Tag tag) {
        if (decoded == null) {
            decoded = new ArrayList<>();
        }
        decoded.add(tag);
    }
}
