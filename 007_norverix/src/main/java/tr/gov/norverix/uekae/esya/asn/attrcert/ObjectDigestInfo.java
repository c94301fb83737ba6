/*
 * Holds an ASN.1 SEQUENCE describing a digest over some object: an ENUMERATED object type, an
 * optional OBJECT IDENTIFIER for other types, an algorithm SEQUENCE and a digest BIT STRING. It
 * converts this to and from BER. decode reads the four parts in that order from a bounded context,
 * rejecting missing required parts and repeated ones. encode writes them back to front into a
 * buffer that fills from the end, then prefixes the SEQUENCE header once the content length is
 * known. Error and print labels come from the _FN table, which is built when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ObjectDigestInfo extends Asn1Type {

    private static final long serialVersionUID = 55;

    /**
     * Required. decode builds it from the ENUMERATED value through valueOf, and encode throws when
     * it is null.
     */
    public ObjectDigestInfo_digestedObjectType digestedObjectType = null;
    /**
     * Optional. decode sets it to null when no OBJECT IDENTIFIER follows the enumerated value, and
     * encode then omits it.
     */
    public Asn1ObjectIdentifier otherObjectTypeID;
    public AlgorithmIdentifier digestAlgorithm;
    public Asn1BitString objectDigest;


    public ObjectDigestInfo() {
        init();
    }

    public ObjectDigestInfo(final ObjectDigestInfo_digestedObjectType digestedObjectType_, final Asn1ObjectIdentifier otherObjectTypeID_, final AlgorithmIdentifier digestAlgorithm_, final Asn1BitString objectDigest_) {
        this.digestedObjectType = digestedObjectType_;
        this.otherObjectTypeID = otherObjectTypeID_;
        this.digestAlgorithm = digestAlgorithm_;
        this.objectDigest = objectDigest_;
    }

    /**
     * Leaves otherObjectTypeID null, so encoding this instance emits three components.
     */
    public ObjectDigestInfo(final ObjectDigestInfo_digestedObjectType digestedObjectType_, final AlgorithmIdentifier digestAlgorithm_, final Asn1BitString objectDigest_) {
        this.digestedObjectType = digestedObjectType_;
        this.otherObjectTypeID = null;
        this.digestAlgorithm = digestAlgorithm_;
        this.objectDigest = objectDigest_;
    }

    /**
     * Builds the identifier from an array of arcs instead of taking a ready Asn1ObjectIdentifier.
     */
    public ObjectDigestInfo(final ObjectDigestInfo_digestedObjectType digestedObjectType_, final int[] otherObjectTypeID_, final AlgorithmIdentifier digestAlgorithm_, final Asn1BitString objectDigest_) {
        digestedObjectType = digestedObjectType_;
        otherObjectTypeID = new Asn1ObjectIdentifier(otherObjectTypeID_);
        digestAlgorithm = digestAlgorithm_;
        objectDigest = objectDigest_;
    }

    /**
     * Called at the start of decode so that fields from an earlier decode cannot survive into the
     * new result.
     */
    public void init() {
        digestedObjectType = null;
        otherObjectTypeID = null;
        digestAlgorithm = null;
        objectDigest = null;
    }

    public void decode(Asn1BerDecodeBuffer _bd, boolean _expl, int implicitLen)
            throws Asn1Exception, IOException {
        int _tlen;
        IntHolder _lenHolder = new IntHolder();

        try {
            // With _expl false, the outer tag has already been consumed and implicitLen gives the
            // content length.
            _tlen = _expl ? matchTag(_bd, Asn1Tag.SEQUENCE) : implicitLen;

            /*
            * Initialize instance data to be decoded
            */
            init();

            // Bounds every matchElemTag below to _tlen bytes, so an element beyond the sequence is
            // never taken as one of its fields.
            Asn1BerDecodeContext _dc = new Asn1BerDecodeContext(_bd, _tlen);
            {
                if (_dc.matchElemTag((short) 0, (short) 0, 10, _lenHolder, false)) {
                    // The enum value is read from the matched length and mapped to the type
                    // constant. Tag (0, 0, 10) is universal ENUMERATED.
                    int _val = _bd.decodeEnumValue(ObjectDigestInfo_digestedObjectType.TAG, true, _lenHolder.value);
                    digestedObjectType = ObjectDigestInfo_digestedObjectType.valueOf(_val);
                } else
                    throw new Asn1MissingRequiredException(_bd, _FN[6]);


                // Optional part: when the next tag is not an OBJECT IDENTIFIER, the buffer stays
                // where it was and the algorithm SEQUENCE is tried next.
                if (_dc.matchElemTag((short) 0, (short) 0, 6, _lenHolder, false)) {
                    otherObjectTypeID = new Asn1ObjectIdentifier();
                    otherObjectTypeID.decode(_bd, true, _lenHolder.value);
                } else
                    otherObjectTypeID = null;


                // (0, 32, 16) is a constructed universal SEQUENCE, which is how
                // AlgorithmIdentifier is tagged.
                if (_dc.matchElemTag((short) 0, (short) 32, 16, _lenHolder, false)) {
                    digestAlgorithm = new AlgorithmIdentifier();
                    digestAlgorithm.decode(_bd, true, _lenHolder.value);
                } else
                    throw new Asn1MissingRequiredException(_bd, _FN[7]);


                if (_dc.matchElemTag((short) 0, (short) 0, 3, _lenHolder, false)) {
                    objectDigest = new Asn1BitString();
                    objectDigest.decode(_bd, true, _lenHolder.value);
                } else
                    throw new Asn1MissingRequiredException(_bd, _FN[5]);


                // Leftover bytes whose tag matches one of the four component types mean a repeated
                // or misplaced component, for example a second BIT STRING after the digest. This
                // throws a sequence order error. Other tags are let through.
                if (!(_dc.expired())) {
                    Asn1Tag _tag = _bd.peekTag();

                    if (_tag.equals((short) 0, (short) 0, 10) || _tag.equals((short) 0, (short) 0, 6) || _tag.equals((short) 0, (short) 32, 16) || _tag.equals((short) 0, (short) 0, 3))
                        throw new Asn1SeqOrderException();

                }


            }
        } catch (Asn1Exception e) {
            throw e;
        }

    }

    @Override
    public int encode(Asn1BerEncodeBuffer _be, boolean _expl)
            throws Asn1Exception {
        int _totlen, _tagAndLength, _nbLength;

        _totlen = 0;

        // Components are encoded from last to first because the buffer grows toward the front. A
        // null required field throws only after the parts before it have been written.
        if (objectDigest != null) {
            _tagAndLength = objectDigest.encode(_be, true);
            _totlen += _tagAndLength;
        } else
            throw new Asn1MissingRequiredException(_FN[8]);


        if (digestAlgorithm != null) {
            _tagAndLength = digestAlgorithm.encode(_be, true);
            _totlen += _tagAndLength;
        } else
            throw new Asn1MissingRequiredException(_FN[10]);


        if (otherObjectTypeID != null) {
            _tagAndLength = otherObjectTypeID.encode(_be, true);
            _totlen += _tagAndLength;
        }

        // Checked last in encode even though it is first on the wire. If both objectDigest and
        // this field are null, the objectDigest error is the one raised.
        if (digestedObjectType != null) {
            _tagAndLength = digestedObjectType.encode(_be, true);
            _totlen += _tagAndLength;
        } else
            throw new Asn1MissingRequiredException(_FN[9]);


        // Example: a 3-byte enum, a 15-byte algorithm and a 22-byte digest give 40 bytes of
        // content. The header 30 28 adds 2, so 42 is returned. A content length of 128 or more
        // would need a longer length field.
        if (_expl) {
            _nbLength = _be.encodeTagAndLength(Asn1Tag.SEQUENCE, _totlen);
            _totlen += _nbLength;
        }
        return _totlen;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Prints the label, then each present component one level deeper, in wire order. Null
        // components print nothing.
        indent(_out, _level);
        _out.println(_varName + _FN[2]);
        if (digestedObjectType != null) {
            digestedObjectType.print(_out, _FN[4], _level + 1);
        }
        if (otherObjectTypeID != null) {
            otherObjectTypeID.print(_out, _FN[1], _level + 1);
        }
        if (digestAlgorithm != null) {
            digestAlgorithm.print(_out, _FN[0], _level + 1);
        }
        if (objectDigest != null) {
            objectDigest.print(_out, _FN[3], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    static private final String[] _FN;

    static {
        // Field names are kept XOR-masked and unmasked when the class is loaded
        String[] masked = {"", "", "", "", "", "", "", "", "", "", ""};
        _FN = new String[masked.length];
        // Each slot gets the unmasked string at the same index. The _FN[n] lookups in decode,
        // encode and print rely on that order.
        for (int n = 0; n < masked.length; n++) {
            _FN[n] = unmask(masked[n]);
        }
        setKey(RuntimeKey.VALUE);
    }

    /**
     * Position mod 5 picks one of five XOR values, so the same char unmasks differently depending
     * on where it sits. Interning makes equal labels one shared String.
     */
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 2;
                    break;
                case 1:
                    mask = 82;
                    break;
                case 2:
                    mask = 54;
                    break;
                case 3:
                    mask = 28;
                    break;
                default:
                    mask = 35;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
