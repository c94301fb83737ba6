/*
 * Models a BER-coded SEQUENCE that holds a required INTEGER publication method and an optional
 * GeneralName location, and converts it to and from bytes through the ASN.1 runtime buffers.
 * decode reads the INTEGER first and then reads the location if bytes remain and the next tag is a
 * GeneralName alternative. encode writes the location before the method and adds the SEQUENCE
 * header last. A table of five labels, filled once at class load, gives the element names used in
 * error messages and the names that print shows. Both coders also check the shared
 * CertId.controlFlag.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class SinglePubInfo extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Required element. A successful decode always sets it, and encode throws when it is null.
     */
    public SinglePubInfo_pubMethod pubMethod;
    /**
     * Optional element. It stays null when absent, and encode then leaves it out.
     */
    public GeneralName pubLocation;

    /**
     * Entries 0 and 4 name the required element in encode and decode errors, entry 3 heads the
     * printed block, and entries 2 and 1 label the method and location lines.
     */
    private static final String[] labels;

    // Unmasks the XOR-encoded string table, one entry per pass of the outer loop.
    static {
        // decoded collects the five results. target and slot say where the current result goes,
        // and step picks the next slot and source string once that result is stored.
        String[] decoded = new String[5];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        // Starting at -1 sends the first result to the default branch, which stores slot 0; steps
        // 0 to 3 then fill slots 1 to 4 in order.
        int step = -1;

        outer:
        while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            // A one-character string goes straight to the unmask state; any other string first
            // checks whether pos has reached the end.
            if (length == 1) {
                state = 0;
            } else {
                state = 1;
            }

            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int index = pos;
                    while (true) {
                        char c = work[index];
                        int mask;
                        // The mask repeats every five positions, so position 7 gives 7 % 5 = 2 and
                        // is XORed with 85.
                        switch (pos % 5) {
                            case 0:
                                mask = 31;
                                break;
                            case 1:
                                mask = 117;
                                break;
                            case 2:
                                mask = 85;
                                break;
                            case 3:
                                mask = 55;
                                break;
                            default:
                                mask = 40;
                                break;
                        }

                        work[index] = (char) (c ^ mask);
                        pos++;
                        // limit is the string length, so for a non-empty string this exits after
                        // one character and control goes back to the end check.
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        index = limit;
                    }
                    state = 1;
                    continue;
                }

                // Once every character has been processed, the buffer becomes the stored value;
                // otherwise state 0 handles the next character.
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[slot] = value;
                            target = decoded;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            target[slot] = value;
                            target = decoded;
                            slot = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            target[slot] = value;
                            // labels is assigned only after all five slots are filled, and setKey
                            // runs as the last step before the loop ends.
                            labels = decoded;
                            setKey(KeyHolder.CvcKeyConstants);
                            break outer;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }

                state = 0;
            }
        }
    }

    /**
     * Clears both elements so the object starts empty.
     */
    public SinglePubInfo() {
        this.init();
    }

    /**
     * Keeps the given references as they are; the one-argument forms leave pubLocation null.
     */
    public SinglePubInfo(SinglePubInfo_pubMethod pubMethod_, GeneralName pubLocation_) {
        this.pubMethod = pubMethod_;
        this.pubLocation = pubLocation_;
    }

    public SinglePubInfo(SinglePubInfo_pubMethod pubMethod_) {
        this.pubMethod = pubMethod_;
    }

    /**
     * Wraps a plain number, such as 3, in a new SinglePubInfo_pubMethod so the caller does not
     * have to build the INTEGER.
     */
    public SinglePubInfo(long pubMethod_, GeneralName pubLocation_) {
        this.pubMethod = new SinglePubInfo_pubMethod(pubMethod_);
        this.pubLocation = pubLocation_;
    }

    public SinglePubInfo(long pubMethod_) {
        this.pubMethod = new SinglePubInfo_pubMethod(pubMethod_);
    }

    /**
     * decode calls this so that fields from an earlier decode do not carry over into the new
     * result.
     */
    public void init() {
        this.pubMethod = null;
        this.pubLocation = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        // When explicit is set, the SEQUENCE tag is read here and its length bounds the context.
        // Otherwise the caller has already read the tag and passes its length in.
        int length = explicit ? this.matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;
        this.init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
        IntHolder elemLength = new IntHolder();

        // Class 0, form 0, number 2 is the universal primitive INTEGER. If it is absent, the
        // required method is missing.
        if (!context.matchElemTag((short) 0, (short) 0, 2, elemLength, false)) {
            throw new Asn1MissingRequiredException(buffer, labels[4]);
        }

        this.pubMethod = new SinglePubInfo_pubMethod();
        this.pubMethod.decode(buffer, true, elemLength.value);
        // A set control flag makes decoding fail as if the required element were missing.
        if (CertId.controlFlag) {
            throw new Asn1MissingRequiredException(buffer, labels[4]);
        }

        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            // Context-specific tags [0] to [8] are the nine GeneralName alternatives: [0], [3],
            // [4] and [5] are constructed and the rest are primitive. Any other tag leaves
            // pubLocation null.
            if (tag.equals((short) 128, (short) 32, 0) || tag.equals((short) 128, (short) 0, 1) || tag.equals((short) 128, (short) 0, 2) || tag.equals((short) 128, (short) 32, 3) || tag.equals((short) 128, (short) 32, 4) || tag.equals((short) 128, (short) 32, 5) || tag.equals((short) 128, (short) 0, 6) || tag.equals((short) 128, (short) 0, 7) || tag.equals((short) 128, (short) 0, 8)) {
                this.pubLocation = new GeneralName();
                this.pubLocation.decode(buffer, true, elemLength.value);
            }
        }

        // An INTEGER still waiting after the optional part means the elements are out of order, so
        // it is reported as a sequence-order error.
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 2)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    /**
     * Returns the number of bytes written. Elements are written in reverse order and the header
     * comes last, because the header needs the content length: a 3-byte method and a 10-byte
     * location give 13, and a one-byte tag plus a one-byte length add 2, for 15.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int length = 0;
        if (this.pubLocation != null) {
            length += this.pubLocation.encode(buffer, true);
        }

        if (this.pubMethod != null) {
            length += this.pubMethod.encode(buffer, true);
            // A set control flag makes encoding fail as if the required element were missing.
            if (!CertId.controlFlag) {
                if (explicit) {
                    length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
                }

                return length;
            }
        }

        // Reached when pubMethod is null or the control flag is set.
        throw new Asn1MissingRequiredException(labels[0]);
    }

    /**
     * Prints a header line at the given indent, then each present element one level deeper, then a
     * closing line at the header's indent.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            this.indent(_out, _level);
            _out.println(_varName + labels[3]);
            if (this.pubMethod != null) {
                this.pubMethod.print(_out, labels[2], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (this.pubLocation != null) {
                this.pubLocation.print(_out, labels[1], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        // The closing line lines up with the header, so nested printouts stay aligned.
        this.indent(_out, _level);
        _out.println("");
    }
}
