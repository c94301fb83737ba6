/*
 * Holds one archive time-stamp record and converts it to and from BER as a SEQUENCE of three
 * optional context-tagged fields ([0] digestAlgorithm, [1] attributes, [2] reducedHashtree)
 * followed by a required ContentInfo timeStamp. decode reads the fields in that order and checks
 * that each tagged field consumed exactly its declared length. encode writes them in reverse,
 * because the encode buffer is filled back to front. print dumps the non-null fields as an
 * indented tree. The static fieldNames table supplies labels for exceptions and print.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ArchiveTimeStamp extends Asn1Type {
    private static final long serialVersionUID = 55;

    public AlgorithmIdentifier digestAlgorithm;
    public Attributes attributes;
    public _SeqOfPartialHashtree reducedHashtree;
    public ContentInfo timeStamp;

    public ArchiveTimeStamp() {
        // Starts with every field null, so decode or the caller must set timeStamp before encode
        // can succeed.
        init();
    }

    public ArchiveTimeStamp(AlgorithmIdentifier digestAlgorithm,
            Attributes attributes, _SeqOfPartialHashtree reducedHashtree,
            ContentInfo timeStamp) {
        this.digestAlgorithm = digestAlgorithm;
        this.attributes = attributes;
        this.reducedHashtree = reducedHashtree;
        this.timeStamp = timeStamp;
    }

    /**
     * decode also calls this, so a reused object keeps nothing from an earlier decode when an
     * optional field is absent from the new input.
     */
    public void init() {
        digestAlgorithm = null;
        attributes = null;
        reducedHashtree = null;
        timeStamp = null;
    }

    public ArchiveTimeStamp(ContentInfo timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void decode(Asn1BerDecodeBuffer __buf, boolean __explicit, int __tlvByteCount)
            throws Asn1Exception, IOException {
        // In explicit mode matchTag consumes the outer SEQUENCE header and returns its content
        // length; otherwise the caller has already read the header and passes that length in.
        int implicitLength = __explicit ? matchTag(__buf, Asn1Tag.SEQUENCE) : __tlvByteCount;

        init();

        // The context tracks how many of the implicitLength bytes remain, so matchElemTag and
        // expired() stay inside this SEQUENCE.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(__buf, implicitLength);
        IntHolder elemLen = new IntHolder();

        // optional [0] digestAlgorithm; a length of -9999 skips the length check
        if (context.matchElemTag((short) 128, (short) 32, 0, elemLen, true)) {
            // The byte count before and after the inner decode shows how many bytes it consumed,
            // which must equal the tag's declared length.
            int startCount = __buf.getByteCount();
            digestAlgorithm = new AlgorithmIdentifier();
            digestAlgorithm.decode(__buf, true, elemLen.value);
            if (__buf.getByteCount() - startCount != elemLen.value && elemLen.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
        }

        // optional [1] attributes
        if (context.matchElemTag((short) 128, (short) 32, 1, elemLen, true)) {
            int startCount = __buf.getByteCount();
            attributes = new Attributes();
            attributes.decode(__buf, true, elemLen.value);
            if (__buf.getByteCount() - startCount != elemLen.value && elemLen.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
        }

        // optional [2] reducedHashtree
        if (context.matchElemTag((short) 128, (short) 32, 2, elemLen, true)) {
            int startCount = __buf.getByteCount();
            reducedHashtree = new _SeqOfPartialHashtree();
            reducedHashtree.decode(__buf, true, elemLen.value);
            if (__buf.getByteCount() - startCount != elemLen.value && elemLen.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
        }

        // required timeStamp
        if (!context.matchElemTag((short) 0, (short) 32, 16, elemLen, false)) {
            throw new Asn1MissingRequiredException(__buf, fieldNames[1]);
        }
        timeStamp = new ContentInfo();
        timeStamp.decode(__buf, true, elemLen.value);
        // A nonzero CMSVersion.flag makes decoding fail here even after timeStamp was read.
        if (CMSVersion.flag != 0) {
            throw new Asn1MissingRequiredException(__buf, fieldNames[1]);
        }

        // a known element after the last one means the sequence was out of order
        if (!context.expired()) {
            Asn1Tag nextTag = __buf.peekTag();
            if (nextTag.equals((short) 128, (short) 32, 0)
                    || nextTag.equals((short) 128, (short) 32, 1)
                    || nextTag.equals((short) 128, (short) 32, 2)
                    || nextTag.equals((short) 0, (short) 32, 16)) {
                throw new Asn1SeqOrderException();
            }
        }
    }


    /**
     * Returns the total bytes written. Fields go in reverse order, timeStamp first and
     * digestAlgorithm last, so after the outer header is prepended they read [0], [1], [2],
     * timeStamp from the front.
     */
    public int encode(Asn1BerEncodeBuffer __buf, boolean __explicit) throws Asn1Exception {
        int __length = 0;
        // timeStamp is required, so a null value throws before anything is written.
        if (timeStamp == null) {
            throw new Asn1MissingRequiredException(fieldNames[0]);
        }
        __length += timeStamp.encode(__buf, true);
        if (CMSVersion.flag != 0) {
            throw new Asn1MissingRequiredException(fieldNames[0]);
        }

        if (reducedHashtree != null) {
            int l_reducedHashtree = 0;
            l_reducedHashtree = reducedHashtree.encode(__buf, true);
            // The header is written after the content because the buffer grows backward. For
            // example, a 40-byte reducedHashtree gets a 2-byte header (0xA2, 40), adding 42 to
            // __length.
            __length += l_reducedHashtree + __buf.encodeTagAndLength((short) 128, (short) 32, 2, l_reducedHashtree);
        }

        if (attributes != null) {
            int l_attributes = 0;
            l_attributes = attributes.encode(__buf, true);
            __length += l_attributes + __buf.encodeTagAndLength((short) 128, (short) 32, 1, l_attributes);
        }

        if (digestAlgorithm != null) {
            int l_digestAlgorithm = 0;
            l_digestAlgorithm = digestAlgorithm.encode(__buf, true);
            __length += l_digestAlgorithm + __buf.encodeTagAndLength((short) 128, (short) 32, 0, l_digestAlgorithm);
        }

        if (__explicit) {
            // The SEQUENCE header length covers every field written above. In implicit mode the
            // caller writes its own header.
            __length += __buf.encodeTagAndLength(Asn1Tag.SEQUENCE, __length);
        }

        return __length;
    }


    /**
     * Indexes 0 and 1 label the missing-timeStamp errors in encode and decode, and indexes 2 to 6
     * label lines in print.
     */
    private static final String[] fieldNames = {
            /*     0 */ decode(""),
            /*     1 */ decode(""),
            /*     2 */ decode(""),
            /*     3 */ decode(""),
            /*     4 */ decode(""),
            /*     5 */ decode(""),
            /*     6 */ decode(""),
    };

    static {
        setKey(KeyHolder2.key);
    }

    // strings are stored XOR-masked with a repeating five-step mask
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 28;
                    break;
                case 1:
                    mask = 115;
                    break;
                case 2:
                    mask = 98;
                    break;
                case 3:
                    mask = 102;
                    break;
                default:
                    mask = 82;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + fieldNames[4]);
        if (digestAlgorithm != null) {
            digestAlgorithm.print(_out, fieldNames[6], _level + 1);
        }

        if (attributes != null) {
            attributes.print(_out, fieldNames[2], _level + 1);
        }

        if (reducedHashtree != null) {
            reducedHashtree.print(_out, fieldNames[3], _level + 1);
        }

        if (timeStamp != null) {
            timeStamp.print(_out, fieldNames[5], _level + 1);
        }

        indent(_out, _level);
        _out.println("");
    }

}
