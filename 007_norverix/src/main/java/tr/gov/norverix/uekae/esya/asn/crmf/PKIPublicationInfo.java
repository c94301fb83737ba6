/*
 * Models a publication request: a required INTEGER action and an optional SEQUENCE OF publication
 * entries, converted to and from BER inside an outer SEQUENCE. decode reads action first and fails
 * when it is missing, then reads pubInfos only when its tag follows. encode writes the members in
 * reverse because the buffer grows backward, and it refuses a null action. print dumps the members
 * as indented text using the static labels table.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1Type;

public class PKIPublicationInfo extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    /**
     * Required member: decode and encode both throw Asn1MissingRequiredException when it is
     * missing; pubInfos may stay null.
     */
    public PKIPublicationInfo_action action;
    public PKIPublicationInfo_pubInfos pubInfos;

    public PKIPublicationInfo() {
        init();
    }

    /**
     * The constructors that take no pubInfos leave it at its default null, so it is omitted when
     * encoded.
     */
    public PKIPublicationInfo(PKIPublicationInfo_action action_,
                              PKIPublicationInfo_pubInfos pubInfos_) {
        action = action_;
        pubInfos = pubInfos_;
    }

    public PKIPublicationInfo(PKIPublicationInfo_action action_) {
        action = action_;
    }

    /**
     * Wraps the raw number in a PKIPublicationInfo_action, e.g. 1 gives an action equal to its
     * pleasePublish constant.
     */
    public PKIPublicationInfo(long action_,
                              PKIPublicationInfo_pubInfos pubInfos_) {
        action = new PKIPublicationInfo_action(action_);
        pubInfos = pubInfos_;
    }

    public PKIPublicationInfo(long action_) {
        action = new PKIPublicationInfo_action(action_);
    }

    public void init() {
        action = null;
        pubInfos = null;
    }

    public void decode(com.objsys.asn1j.runtime.Asn1BerDecodeBuffer _decodeBuffer,
                       boolean flag,
                       int lenImplicit)
            throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException
    {
        int lengthVal;
        com.objsys.asn1j.runtime.Asn1BerDecodeContext _context;
        com.objsys.asn1j.runtime.Asn1Tag _tag;
        com.objsys.asn1j.runtime.IntHolder setOf;

        try {
            // With flag true the SEQUENCE tag is matched here and its length is used; otherwise
            // the caller-supplied content length bounds the members.
            lengthVal = lenImplicit;
            if (flag) {
                lengthVal = matchTag(_decodeBuffer, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
            }

        } catch (com.objsys.asn1j.runtime.Asn1Exception _e) {
            throw _e;
        }

        init();
        _context = new com.objsys.asn1j.runtime.Asn1BerDecodeContext
                (_decodeBuffer, lengthVal);
        setOf = new com.objsys.asn1j.runtime.IntHolder();

        // Universal class, primitive form, tag number 2 is the INTEGER tag; action is then decoded
        // with flag true so it reads that tag itself.
        if (_context.matchElemTag((short)0x00, (short)0, 2, setOf, false)) {
            action = new PKIPublicationInfo_action();
            try {
                action.decode(_decodeBuffer, true, setOf.value);
            } catch (com.objsys.asn1j.runtime.Asn1Exception _e) {
                throw _e;
            }
            if (CertId.loopGuard)
                throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(_decodeBuffer,
                                                                                labels[0]);
        } else
            throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(_decodeBuffer,
                                                                            labels[0]);

        // Universal constructed tag 16 is SEQUENCE; pubInfos is read only when that tag comes
        // next, otherwise it stays null from init.
        if (_context.matchElemTag((short)0x00, (short)32, 16, setOf, false)) {
            pubInfos = new PKIPublicationInfo_pubInfos();
            try {
                pubInfos.decode(_decodeBuffer, true, setOf.value);
            } catch (com.objsys.asn1j.runtime.Asn1Exception _e) { throw _e; }
        }

        // Leftover content whose next tag is neither INTEGER nor SEQUENCE throws
        // Asn1SeqOrderException; a leftover INTEGER or SEQUENCE raises nothing here.
        if (!_context.expired()) {
            _tag = _decodeBuffer.peekTag();
            try {
                if (!_tag.equals((short)0x00, (short)0, 2) &&
                    !_tag.equals((short)0x00, (short)32, 16    ) )
                    throw new com.objsys.asn1j.runtime.Asn1SeqOrderException();

            } catch (com.objsys.asn1j.runtime.Asn1Exception _e) { throw _e; }

        }
    }

    public int encode(com.objsys.asn1j.runtime.Asn1BerEncodeBuffer _bufRef, boolean flag)
            throws com.objsys.asn1j.runtime.Asn1Exception
    {
        int _bytes, _totalBytes;
        _totalBytes = 0;


        // pubInfos is encoded before action because the buffer is filled from the end, so action
        // still comes first in the output.
        if (pubInfos != null) {
            _bytes = pubInfos.encode(_bufRef, true);
            _totalBytes += _bytes;
        }

        if (action != null) {
            _bytes = action.encode(_bufRef, true);
            _totalBytes += _bytes;
            if (CertId.loopGuard)
                throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(labels[4]);
        } else
            throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(labels[4]);

        // e.g. action taking 3 bytes and pubInfos 20 give 23, plus the SEQUENCE header when flag
        // is true.
        if (flag) {
            _bytes = _bufRef.encodeTagAndLength(com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, _totalBytes);
            _totalBytes += _bytes;
        }

        return _totalBytes;
    }

    @Override
    public void print(java.io.PrintStream _out, String _varName, int _level)
    {
        // Prints the name with labels[2], then action under labels[3] and pubInfos under labels[1]
        // one level deeper.
        indent(_out, _level);
        _out.println(_varName + labels[2]);

        try {
            if (action != null)
                action.print(_out, labels[3], _level + 1);
        } catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException _e) { throw _e; }

        try {
            if (pubInfos != null)
                pubInfos.print(_out, labels[1], _level + 1);
        } catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException _e) { throw _e; }

        indent(_out, _level);
        _out.println("");
    }
    private static final String[] labels;
    // Decodes the printed labels, then registers the runtime key
    static {
        // Same XOR cycle as the other label tables, but with this class's five masks; position 5
        // wraps back to the case-0 mask 47.
        String[] table = new String[5];
        String[] encoded = { "", "", "", "", "" };
        for (int index = 0; index < table.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            if (chars.length > 0) do {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 47;
                        break;
                    case 1:
                        mask = 81;
                        break;
                    case 2:
                        mask = 15;
                        break;
                    case 3:
                        mask = 14;
                        break;
                    default:
                        mask = 67;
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
