/*
 * Represents a BER SEQUENCE made of an optional caPubs part under context tag [1] and a required
 * response SEQUENCE. decode clears both fields, decodes caPubs when its tag is present, requires
 * the response, and rejects a known tag left over after it. encode writes the parts in reverse
 * order and then the optional outer header. print shows each present part under its label, and the
 * labels are unmasked once in the static block.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.PrintStream;

public class CertRepMessage extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Optional; null when its [1] tag is absent, and then left out by encode.
     */
    public CertRepMessage_caPubs caPubs;
    /**
     * Required; encode throws Asn1MissingRequiredException when it is null.
     */
    public _SeqOfCertResponse response;

    public CertRepMessage() {
        init();
    }


    public CertRepMessage(CertRepMessage_caPubs caPubs_, _SeqOfCertResponse response_) {
        this.caPubs = caPubs_;
        this.response = response_;
    }


    /**
     * caPubs keeps its default null here, so an encoding from this constructor has no caPubs part.
     */
    public CertRepMessage(_SeqOfCertResponse response_) {
        this.response = response_;
    }


    public void init() {
        caPubs = null;
        response = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitTagLength)
            throws Asn1Exception, java.io.IOException {
        int lengthOrEOC =PKIStatusInfo.breakFlag;
        try {
            if (explicit) implicitTagLength = matchTag(buffer, Asn1Tag.SEQUENCE);
		
        } catch (Asn1Exception e) {
            throw e;
        }

        int explicitHeaderLength = implicitTagLength;

        // Clears both fields so that a value from an earlier decode of this object cannot remain
        // when the optional part is absent.
        init();

        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, explicitHeaderLength);
        IntHolder implicitLengthHolder = new IntHolder();
        try {
            // matchElemTag checks for context tag [1] in constructed form and, on a match, stores
            // the content length that the field's decoder receives.
            if (_context.matchElemTag((short) 128, (short) 32, 1, implicitLengthHolder, false)) {
                this.caPubs = new CertRepMessage_caPubs();
                this.caPubs.decode(buffer, true, implicitLengthHolder.value);
            }

        } catch (Asn1Exception e) {
            throw e;
        }


        try {
            // The universal SEQUENCE (class 0, constructed, number 16) must come next; if it is
            // absent, decoding fails with Asn1MissingRequiredException.
            if (_context.matchElemTag((short) 0, (short) 32, 16, implicitLengthHolder, false)) {
                this.response = new _SeqOfCertResponse();
                this.response.decode(buffer, true, implicitLengthHolder.value);
                if(lengthOrEOC!=0){
                    throw new Asn1MissingRequiredException(buffer, labels[3]);
                }
            } else {
                try {
                    throw new Asn1MissingRequiredException(buffer, labels[3]);
                } catch (Asn1Exception e) {
                    throw e;
                }

            }
            // Leftover content that starts with either known tag means an element is repeated or
            // out of order, so Asn1SeqOrderException is thrown; a leftover with any other tag is
            // not examined here.
            if (!_context.expired()) {
                Asn1Tag _peekTag = buffer.peekTag();
                try {
                    if (_peekTag.equals((short) 128, (short) 32, 1) ||
                            _peekTag.equals((short) 0, (short) 32, 16)) {
                        throw new Asn1SeqOrderException();
                    }
                } catch (Asn1Exception e) {
                    throw e;
                }

            }
        } catch (Asn1Exception e) {
            throw e;
        }

    }

    public int encode(Asn1BerEncodeBuffer _berbuf,boolean explicit ) throws Asn1Exception {
        int lengthOrEOC =PKIStatusInfo.breakFlag;
        int _totallen = 0;
        try {
            // Parts are written in reverse of the decoded order, response first and caPubs last,
            // because each part ends up ahead of the bytes already written.
            if (this.response != null) {
                _totallen += this.response.encode(_berbuf ,true);
            } else {
                try {
                    throw new Asn1MissingRequiredException(labels[4]);
                } catch (Asn1Exception e) {
                    throw e;
                }

            }
            if(lengthOrEOC!=0){
                throw new Asn1MissingRequiredException(labels[4]);
            }
            if (this.caPubs != null) {
                _totallen += this.caPubs.encode(_berbuf ,true);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        // The SEQUENCE header follows the contents because its length is the total computed so
        // far.
        if (explicit)
            _totallen += _berbuf.encodeTagAndLength(Asn1Tag.SEQUENCE,_totallen);
        return _totallen;
    }


    /**
     * Prints labels[2] after the name, then caPubs and response one level deeper, skipping either
     * part if it is null.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            _out.println(_varName+labels[2]);
            if (this.caPubs != null) {
                this.caPubs.print(_out, labels[1],_level+1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (this.response != null) {
                this.response.print(_out, labels[0],_level+1);
            }

        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        indent(_out, _level);
        _out.println("");
    }

    /**
     * Index 2 heads the printout, 1 and 0 name caPubs and response, and 3 and 4 go into the
     * missing-field exceptions.
     */
    private static final String[] labels;

    static {
        setKey(KeyHolder.KeyConstants);

        String[] tmpArr = new String[5];
        tmpArr[0] = decodeLabel("");
        tmpArr[1] = decodeLabel("");
        tmpArr[2] = decodeLabel("");
        tmpArr[3] = decodeLabel("");
        tmpArr[4] = decodeLabel("");
        labels = tmpArr;
    }

    // Labels are stored XOR-masked with a repeating five-value key.
    private static String decodeLabel(String masked) {
        // Same scheme as the other label decoders, but with masks 76, 124, 46, 80 and 120; index 9
        // gives 9 % 5 = 4 and mask 120.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 76;
                    break;
                case 1:
                    mask = 124;
                    break;
                case 2:
                    mask = 46;
                    break;
                case 3:
                    mask = 80;
                    break;
                default:
                    mask = 120;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
