/*
 * Holds a control reply as an ASN.1 SEQUENCE with a required enumerated code, then an optional
 * enumerated type, two optional UTF8 strings and two optional nested sequences, and converts it to
 * and from BER. decode reads the components in declaration order through a decode context bounded
 * by the sequence length. encode writes them from last to first and adds the SEQUENCE header only
 * when explicit tagging is requested. Both paths check the shared guardFlag, and both end in a
 * missing-required exception when the flag is set or the code is absent. Labels for print and for
 * those exceptions come from a string table filled once in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ESYACAControlRepMsg extends Asn1Type {
    private static final long serialVersionUID = 55;
    /**
     * Required component: encode and decode both end in a missing-required exception when it is
     * null or not present.
     */
    public ESYACAControlRepMsg_donuskodu donuskodu = null;
    public ESYACAControlRepMsg_cevapislemtipi cevapislemtipi = null;
    /**
     * Optional; when only one UTF8String follows the enumerated values, decode puts it here and
     * leaves errorStr null.
     */
    public Asn1UTF8String message;
    public Asn1UTF8String errorStr;
    /**
     * Optional; a lone nested SEQUENCE is decoded into this field, never into params.
     */
    public ESYACAStatus status;
    public ESYAParametreleri params;

    /**
     * Leaves every component null, so encoding this instance fails until donuskodu is set.
     */
    public ESYACAControlRepMsg() {
        init();
    }

    public ESYACAControlRepMsg(ESYACAControlRepMsg_donuskodu newDonuskodu, ESYACAControlRepMsg_cevapislemtipi newCevapislemtipi, Asn1UTF8String newMessage, Asn1UTF8String newErrorStr, ESYACAStatus newStatus, ESYAParametreleri newParams) {
        this.donuskodu = newDonuskodu;
        this.cevapislemtipi = newCevapislemtipi;
        this.message = newMessage;
        this.errorStr = newErrorStr;
        this.status = newStatus;
        this.params = newParams;
    }

    public ESYACAControlRepMsg(ESYACAControlRepMsg_donuskodu newDonuskodu) {
        this.donuskodu = newDonuskodu;
    }

    /**
     * Wraps both plain strings in Asn1UTF8String, so message and errorStr are non-null here and
     * both get encoded.
     */
    public ESYACAControlRepMsg(ESYACAControlRepMsg_donuskodu newDonuskodu, ESYACAControlRepMsg_cevapislemtipi newCevapislemtipi, String newMessage, String newErrorStr, ESYACAStatus newStatus, ESYAParametreleri newParams) {
        this.donuskodu = newDonuskodu;
        this.cevapislemtipi = newCevapislemtipi;
        this.message = new Asn1UTF8String(newMessage);
        this.errorStr = new Asn1UTF8String(newErrorStr);
        this.status = newStatus;
        this.params = newParams;
    }

    /**
     * decode calls this first so that components from an earlier decode cannot survive into the
     * new result.
     */
    public void init() {
        this.donuskodu = null;
        this.cevapislemtipi = null;
        this.message = null;
        this.errorStr = null;
        this.status = null;
        this.params = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int expectedLength) throws Asn1Exception, IOException {
        // With explicit tagging the outer SEQUENCE tag is matched and its length is used;
        // otherwise the caller's expectedLength bounds the contents.
        int tlvByteCount = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : expectedLength;
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, tlvByteCount);
        IntHolder lenHolder = new IntHolder();
        // Universal primitive tag 10 is ENUMERATED; if the first element has any other tag,
        // control falls through to the missing-required exception at the end.
        if (context.matchElemTag((short) 0, (short) 0, 10, lenHolder, false)) {
            try {
                this.donuskodu = ESYACAControlRepMsg_donuskodu.valueOf(buffer.decodeEnumValue(ESYACAControlRepMsg_donuskodu.TAG, true, lenHolder.value));
                // When the shared guardFlag is set, the remaining components are skipped and the
                // same missing-required exception is thrown.
                if (!_esyaValues.guardFlag) {
                    if (context.matchElemTag((short) 0, (short) 0, 10, lenHolder, false)) {
                        try {
                            this.cevapislemtipi = ESYACAControlRepMsg_cevapislemtipi.valueOf(buffer.decodeEnumValue(ESYACAControlRepMsg_cevapislemtipi.TAG, true, lenHolder.value));
                        } catch (Asn1Exception ex) {
                            throw ex;
                        }
                    }
                    try {
                        // Tag 12 is UTF8String; the two string checks are positional, so with one
                        // string present it is stored as message.
                        if (context.matchElemTag((short) 0, (short) 0, 12, lenHolder, false)) {
                            this.message = new Asn1UTF8String();
                            this.message.decode(buffer, true, lenHolder.value);
                        }
                    } catch (Asn1Exception ex2) {
                        throw ex2;
                    }
                    try {
                        if (context.matchElemTag((short) 0, (short) 0, 12, lenHolder, false)) {
                            this.errorStr = new Asn1UTF8String();
                            this.errorStr.decode(buffer, true, lenHolder.value);
                        }
                    } catch (Asn1Exception ex3) {
                        throw ex3;
                    }
                    try {
                        // Tag 16 with the constructed bit (32) is SEQUENCE; as with the strings,
                        // the first sequence found goes to status.
                        if (context.matchElemTag((short) 0, (short) 32, 16, lenHolder, false)) {
                            this.status = new ESYACAStatus();
                            this.status.decode(buffer, true, lenHolder.value);
                        }
                    } catch (Asn1Exception ex4) {
                        throw ex4;
                    }
                    try {
                        if (context.matchElemTag((short) 0, (short) 32, 16, lenHolder, false)) {
                            this.params = new ESYAParametreleri();
                            this.params.decode(buffer, true, lenHolder.value);
                        }
                    } catch (Asn1Exception ex5) {
                        throw ex5;
                    }
                    // If bytes remain inside the sequence and the next tag is of a kind handled
                    // above, a component is out of order and Asn1SeqOrderException is thrown; any
                    // other tag is left unread and decode returns.
                    if (!context.expired()) {
                        Asn1Tag tmpTag = buffer.peekTag();
                        try {
                            if (!tmpTag.equals((short) 0, (short) 0, 10)) {
                                if (!tmpTag.equals((short) 0, (short) 0, 12)) {
                                    if (!tmpTag.equals((short) 0, (short) 32, 16)) {
                                        return;
                                    }
                                }
                            }
                            try {
                                throw new Asn1SeqOrderException();
                            } catch (Asn1Exception ex6) {
                                throw ex6;
                            }
                        } catch (Asn1Exception ex7) {
                            throw ex7;
                        }
                    }
                    return;
                }
            } catch (Asn1Exception ex8) {
                throw ex8;
            }
        }
        try {
            // Reached when donuskodu is absent or the guard flag is set; the exception carries
            // entry 1 of the label table.
            throw new Asn1MissingRequiredException(buffer, _decodedStrings[1]);
        } catch (Asn1Exception ex9) {
            throw ex9;
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        // _aal accumulates the byte count of everything written; the return value is that total,
        // including the header when explicit.
        int _aal = 0;
        int _ml;
        // Components go in from last to first, the reverse of decode order, because the BER encode
        // buffer is filled from its end.
        if (this.params != null) {
            _aal = 0 + this.params.encode(buffer, true);
        }
        if (this.status != null) {
            _aal += this.status.encode(buffer, true);
        }
        if (this.errorStr != null) {
            _aal += this.errorStr.encode(buffer, true);
        }
        if (this.message != null) {
            _aal += this.message.encode(buffer, true);
        }
        if (this.cevapislemtipi != null) {
            _aal += this.cevapislemtipi.encode(buffer, true);
        }
        // If donuskodu is null, the optional parts already written stay in the buffer and the
        // missing-required exception below follows.
        if (this.donuskodu != null) {
            _aal += this.donuskodu.encode(buffer, true);
            try {
                if (!_esyaValues.guardFlag) {
                    // Example: with donuskodu (3 bytes) and message (7 bytes) encoded, _aal is 10,
                    // and a 2-byte SEQUENCE tag and short-form length make the result 12.
                    if (explicit) {
                        _ml = buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _aal);
                        _aal += _ml;
                    }
                    return _aal;
                }
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }
        try {
            // Uses entry 0 of the label table, while decode uses entry 1.
            throw new Asn1MissingRequiredException(_decodedStrings[0]);
        } catch (Asn1Exception ex2) {
            throw ex2;
        }
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Writes a header line with the variable name and label 2, then each present component one
        // level deeper under labels 3 to 8, then an empty line at the original indent.
        indent(_out, _level);
        _out.println(_varName + _decodedStrings[2]);
        // Null components are skipped, so optional parts that were absent after decode produce no
        // output line.
        if (this.donuskodu != null) {
            try {
                this.donuskodu.print(_out, _decodedStrings[5], _level + 1);
            } catch (Asn1MissingRequiredException ex) {
                throw ex;
            }
        }
        if (this.cevapislemtipi != null) {
            try {
                this.cevapislemtipi.print(_out, _decodedStrings[8], _level + 1);
            } catch (Asn1MissingRequiredException ex2) {
                throw ex2;
            }
        }
        if (this.message != null) {
            try {
                this.message.print(_out, _decodedStrings[3], _level + 1);
            } catch (Asn1MissingRequiredException ex3) {
                throw ex3;
            }
        }
        if (this.errorStr != null) {
            try {
                this.errorStr.print(_out, _decodedStrings[7], _level + 1);
            } catch (Asn1MissingRequiredException ex4) {
                throw ex4;
            }
        }
        if (this.status != null) {
            try {
                this.status.print(_out, _decodedStrings[4], _level + 1);
            } catch (Asn1MissingRequiredException ex5) {
                throw ex5;
            }
        }
        if (this.params != null) {
            try {
                this.params.print(_out, _decodedStrings[6], _level + 1);
            } catch (Asn1MissingRequiredException ex6) {
                throw ex6;
            }
        }
        indent(_out, _level);
        _out.println("");
    }

    private static final String[] _decodedStrings;
    static {
        // The nine-entry label table is filled by a loop that makes nine passes; _startCredit
        // starts at -1, so the first pass takes the default branch and stores entry 0.
        String[] _decoded = new String[9];
        int _startCredit = -1;
        char[] chars = "".toCharArray();
        decoding:
        while (true) {
            // XOR every character with a repeating five-value mask
            int i = 0;
            if (chars.length > 0) do {
                int bitMask = 0;
                // The mask index restarts every five characters, so the sixth character is XORed
                // with the same value as the first.
                switch (i % 5) {
                    case 0:
                        bitMask = 42;
                        break;
                    case 1:
                        bitMask = 112;
                        break;
                    case 2:
                        bitMask = 57;
                        break;
                    case 3:
                        bitMask = 54;
                        break;
                    default:
                        bitMask = 51;
                        break;
                }
                chars[i] = (char) (chars[i] ^ bitMask);
                i++;
            } while (i < chars.length);
            // intern() makes equal results share one String instance.
            String decryptedStr = new String(chars).intern();
            // Each case stores the string just processed, advances _startCredit by one and loads
            // the next input; case 7 stores entry 8 and leaves the labeled loop.
            switch (_startCredit) {
                case 0:
                    _decoded[1] = decryptedStr;
                    _startCredit = 1;
                    chars = "".toCharArray();
                    break;
                case 1:
                    _decoded[2] = decryptedStr;
                    _startCredit = 2;
                    chars = "".toCharArray();
                    break;
                case 2:
                    _decoded[3] = decryptedStr;
                    _startCredit = 3;
                    chars = "".toCharArray();
                    break;
                case 3:
                    _decoded[4] = decryptedStr;
                    _startCredit = 4;
                    chars = "".toCharArray();
                    break;
                case 4:
                    _decoded[5] = decryptedStr;
                    _startCredit = 5;
                    chars = "".toCharArray();
                    break;
                case 5:
                    _decoded[6] = decryptedStr;
                    _startCredit = 6;
                    chars = "".toCharArray();
                    break;
                case 6:
                    _decoded[7] = decryptedStr;
                    _startCredit = 7;
                    chars = "".toCharArray();
                    break;
                case 7:
                    _decoded[8] = decryptedStr;
                    break decoding;
                default:
                    _decoded[0] = decryptedStr;
                    _startCredit = 0;
                    chars = "".toCharArray();
                    break;
            }
        }
        // The table is assigned to the static field only after all nine entries are set, so print
        // and the exceptions read a complete table.
        _decodedStrings = _decoded;
        setKey(KeyHolder.CvcKeyConstants);
    }
}
