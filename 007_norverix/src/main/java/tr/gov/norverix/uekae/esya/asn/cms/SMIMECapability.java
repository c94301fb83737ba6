/*
 * Holds a BER SEQUENCE made of a required object identifier followed by an optional open-type
 * value whose contents are not interpreted, and converts it to and from bytes through the ASN.1
 * runtime. decode requires the identifier first and takes whatever element follows as the
 * parameters. encode writes the parameters before the identifier because the buffer fills
 * backward. A static initializer fills the label table used by print and by the missing-element
 * errors, and the constructors accept either a ready identifier or its arcs as an int array.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SMIMECapability extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Required; encode throws Asn1MissingRequiredException when it is null.
     */
    public Asn1ObjectIdentifier capabilityID;

    /**
     * Optional; null means no element follows the identifier.
     */
    public Asn1OpenType parameters;

    /**
     * Five labels filled by the static initializer, in slot order 0 to 4.
     */
    private static final String[] names;

    static {
        // decodes the element name table
        String[] decoded = new String[5];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int nextState = -1;
        // State -1 fills slot 0 and each later state fills the next slot, until state 3 fills slot
        // 4 and publishes the array. Every character is XORed with a mask chosen by its position
        // modulo 5.
        outer:
        while (true) {
            int state = nextState;
            char[] source = encoded.toCharArray();
            int length = source.length;
            int pos = 0;
            int limit = length;
            char[] buffer = source;
            int ready;
            if (length == 1) {
                ready = 0;
            } else {
                ready = 1;
            }
            while (true) {
                if (ready == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int mask;
                        switch (pos % 5) {
                            case 0:
                                mask = 116;
                                break;
                            case 1:
                                mask = 18;
                                break;
                            case 2:
                                mask = 54;
                                break;
                            case 3:
                                mask = 16;
                                break;
                            default:
                                mask = 55;
                                break;
                        }
                        work[at] = (char) (ch ^ mask);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    ready = 1;
                    continue;
                }
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (state) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            nextState = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            nextState = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            nextState = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            names = decoded;
                            setKey(KeySource.KEY);
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            nextState = 0;
                            continue outer;
                    }
                }
                ready = 0;
            }
        }
    }

    /**
     * All fields start null, so the instance cannot be encoded until capabilityID is set.
     */
    public SMIMECapability() {
        init();
    }

    public SMIMECapability(Asn1ObjectIdentifier capabilityID_,
                           Asn1OpenType parameters_) {
        capabilityID = capabilityID_;
        parameters = parameters_;
    }

    /**
     * Leaves parameters null, so only the identifier is encoded.
     */
    public SMIMECapability(Asn1ObjectIdentifier capabilityID_) {
        capabilityID = capabilityID_;
    }

    /**
     * Builds the identifier from its arcs, handed to Asn1ObjectIdentifier as given.
     */
    public SMIMECapability(int[] capabilityID_, Asn1OpenType parameters_) {
        capabilityID = new Asn1ObjectIdentifier(capabilityID_);
        parameters = parameters_;
    }

    public SMIMECapability(int[] capabilityID_) {
        capabilityID = new Asn1ObjectIdentifier(capabilityID_);
    }

    public void init() {
        capabilityID = null;
        parameters = null;
    }

    /**
     * With _explicit true the SEQUENCE tag is read here; otherwise _len is the content length from
     * a caller that has already read the tag.
     */
    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _len)
            throws Asn1Exception, IOException {
        int len = _explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : _len;
        init();
        Asn1BerDecodeContext _c = new Asn1BerDecodeContext(_b, len);
        IntHolder l_ = new IntHolder();
        // The identifier must be the first element, with universal primitive tag 6; anything else
        // fails with the first label.
        if (!_c.matchElemTag((short) 0, (short) 0, 6, l_, false))
            throw new Asn1MissingRequiredException(_b, names[0]);
        capabilityID = new Asn1ObjectIdentifier();
        capabilityID.decode(_b, true, l_.value);
        if (CMSVersion.controlFlag != 0)
            throw new Asn1MissingRequiredException(_b, names[0]);
        // Whatever element remains is read whole as the open type with no tag check, so its tag
        // and length come from the input itself.
        if (!_c.expired()) {
            parameters = new Asn1OpenType();
            parameters.decode(_b, true, 0);
        }
        // A second identifier after the parameters is out of order and is rejected.
        if (!_c.expired()) {
            Asn1Tag _tag_ = _b.peekTag();
            if (_tag_.equals((short) 0, (short) 0, 6))
                throw new Asn1SeqOrderException();
        }
        // For an indefinite-length SEQUENCE (length -9999), the end-of-contents marker has to be
        // consumed here, or it would be left in the buffer for the next reader.
        if (_explicit && len == -9999)
            matchTag(_b, Asn1Tag.EOC);
    }

    /**
     * Returns the number of bytes written; a missing identifier aborts before the SEQUENCE header
     * is added.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        int _enclen = 0;
        if (parameters != null) {
            _enclen += parameters.encode(_b, true);
        }
        if (capabilityID != null) {
            _enclen += capabilityID.encode(_b, true);
            if (CMSVersion.controlFlag != 0)
                throw new Asn1MissingRequiredException(names[4]);
        } else
            throw new Asn1MissingRequiredException(names[4]);
        if (_explicit)
            _enclen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _enclen);
        return _enclen;
    }

    /**
     * Prints a header line, then each present field one level deeper.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + names[3]);
        try {
            if (capabilityID != null)
                capabilityID.print(_out, names[1], _level + 1);
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (parameters != null)
                parameters.print(_out, names[2], _level + 1);
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        indent(_out, _level);
        _out.println("");
    }
}
