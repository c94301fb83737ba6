/*
 * Holds an optional pair of Time bounds and converts it to and from BER as a SEQUENCE whose two
 * members carry the context tags [0] and [1]. decode clears both fields through init before
 * reading, so a member absent from the input stays null. encode and print skip null members. The
 * static labels table supplies the printed name suffixes.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.asn.x509.Time;

public class OptionalValidity extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    /**
     * Lower bound, null when absent; encoded under context tag [0], with notAfter likewise under
     * [1].
     */
    public Time notBefore;
    public Time notAfter;

    public OptionalValidity() {
        init();
    }

    /**
     * Stores the given references as they are; either may be null to leave that member out of the
     * encoding.
     */
    public OptionalValidity(Time notBefore_, Time notAfter_) {
        notBefore = notBefore_;
        notAfter = notAfter_;
    }

    /**
     * Called by the no-arg constructor and at the start of decode, so a reused object keeps no
     * member from an earlier decode.
     */
    public void init() {
        notBefore = null;
        notAfter = null;
    }

    public void decode(com.objsys.asn1j.runtime.Asn1BerDecodeBuffer _decodeBuffer,
                       boolean flag,
                       int lenImplicit)
            throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException
    {
        int lengthVal;
        int l;
        int begin;
        com.objsys.asn1j.runtime.Asn1BerDecodeContext _context;
        com.objsys.asn1j.runtime.Asn1Tag _tag;
        com.objsys.asn1j.runtime.IntHolder setOf;

        try {
            // With flag true the outer SEQUENCE tag is read here and its content length replaces
            // lenImplicit; with flag false the caller has already consumed the tag and passes the
            // content length.
            lengthVal = lenImplicit;
            if (flag) {
                lengthVal = matchTag(_decodeBuffer, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
            }

        } catch (com.objsys.asn1j.runtime.Asn1Exception _e) {
            throw _e;
        }

        init();
        // The context bounds member matching to lengthVal bytes, so matchElemTag and expired stop
        // at the end of this SEQUENCE.
        _context = new com.objsys.asn1j.runtime.Asn1BerDecodeContext
                (_decodeBuffer, lengthVal);
        setOf = new com.objsys.asn1j.runtime.IntHolder();

        // Tag class 0x80 is context-specific and 32 sets the constructed bit, so this matches [0];
        // setOf then carries that element's length into the Time decode.
        if (_context.matchElemTag((short)0x80, (short)32, 0, setOf, true)) {
            begin = _decodeBuffer.getByteCount();
            notBefore = new Time();
            // flag false because the [0] tag takes the place of Time's own tag, so Time reads only
            // the content.
            notBefore.decode(_decodeBuffer, false, setOf.value);
            // Bytes consumed must equal the declared length, e.g. a declared 15 with 13 bytes read
            // throws Asn1InvalidLengthException; no check is made when the holder carries -9999.
            l = _decodeBuffer.getByteCount() - begin;
            try {
                if (l != setOf.value && setOf.value != -9999)
                    throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
            } catch (com.objsys.asn1j.runtime.Asn1Exception _e) { throw _e; }
        }

        if (_context.matchElemTag((short)0x80, (short)32, 1, setOf, true)) {
            begin = _decodeBuffer.getByteCount();
            notAfter = new Time();
            notAfter.decode(_decodeBuffer, false, setOf.value);
            l = _decodeBuffer.getByteCount() - begin;
            try {
                if (l != setOf.value && setOf.value != -9999)
                    throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
            } catch (com.objsys.asn1j.runtime.Asn1Exception _e) { throw _e; }
        }

        // If content remains and its next tag is neither [0] nor [1], Asn1SeqOrderException is
        // thrown; a remaining [0] or [1] raises nothing here and is left unread.
        if (!_context.expired()) {
            _tag = _decodeBuffer.peekTag();
            try {
                if (!_tag.equals((short)0x80, (short)32, 0) &&
                    !_tag.equals((short)0x80, (short)32, 1     ) )
                    throw new com.objsys.asn1j.runtime.Asn1SeqOrderException();

            } catch (com.objsys.asn1j.runtime.Asn1Exception _e) { throw _e; }

        }
    }

    /**
     * The BER encode buffer is filled from its end toward its start, so notAfter is written before
     * notBefore in order to come out after it.
     */
    public int encode(com.objsys.asn1j.runtime.Asn1BerEncodeBuffer _bufRef, boolean flag)
            throws com.objsys.asn1j.runtime.Asn1Exception
    {
        int _bytes, _totalBytes;
        _totalBytes = 0;


        if (notAfter != null) {
            _bytes = notAfter.encode(_bufRef, false);
            _totalBytes += _bytes;
            // Here _bytes is notAfter's content length, which becomes the length field; the size
            // of the tag-and-length header is added on top.
            _bytes = _bufRef.encodeTagAndLength((short)0x80, (short)32, 1, _bytes);
            _totalBytes += _bytes;
        }

        if (notBefore != null) {
            _bytes = notBefore.encode(_bufRef, false);
            _totalBytes += _bytes;
            _bytes = _bufRef.encodeTagAndLength((short)0x80, (short)32, 0, _bytes);
            _totalBytes += _bytes;
        }

        // With flag false no SEQUENCE header is written; with flag true, 30 content bytes plus a
        // 2-byte header return 32.
        if (flag) {
            _bytes = _bufRef.encodeTagAndLength(com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, _totalBytes);
            _totalBytes += _bytes;
        }

        return _totalBytes;
    }

    @Override
    public void print(java.io.PrintStream _out, String _varName, int _level)
    {
        // Prints the name with labels[0], each present member one level deeper, then an indented
        // blank line.
        indent(_out, _level);
        _out.println(_varName + labels[0]);

        try {
            if (notBefore != null)
                notBefore.print(_out, labels[1], _level + 1);
        } catch (com.objsys.asn1j.runtime.Asn1InvalidLengthException _e) { throw _e; }

        try {
            if (notAfter != null)
                notAfter.print(_out, labels[2], _level + 1);
        } catch (com.objsys.asn1j.runtime.Asn1InvalidLengthException _e) { throw _e; }

        indent(_out, _level);
        _out.println("");
    }
    private static final String[] labels;
    // Decodes the printed labels, then registers the runtime key
    static {
        // Each character is XORed with a mask picked by its position modulo 5, so position 7 takes
        // the case-2 mask 51; running the same cycle again restores the input, and interning lets
        // every use share one String.
        String[] table = new String[3];
        String[] encoded = { "", "", "" };
        for (int index = 0; index < table.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            if (chars.length > 0) do {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 122;
                        break;
                    case 1:
                        mask = 61;
                        break;
                    case 2:
                        mask = 51;
                        break;
                    case 3:
                        mask = 99;
                        break;
                    default:
                        mask = 93;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            } while (pos < chars.length);
            table[index] = new String(chars).intern();
        }
        labels = table;
        setKey(KeyHolder.CvcKeyConstants);
    }
}
