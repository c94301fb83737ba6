/*
 * CommitmentType reads and writes a BER SEQUENCE made of a required OBJECT IDENTIFIER and two
 * optional DirectoryString fields, each wrapped in a constructed context-specific tag, [0] and
 * [1]. decode clears the object, then matches the fields in declared order against a context
 * bounded by the sequence length. encode writes the fields last to first, summing their lengths,
 * and adds the SEQUENCE header last. decode, encode and print all take their labels from the
 * static elementNames table, which the static initializer fills. decode and encode also throw when
 * SignPolExtensions.disabled is set, even for a valid identifier.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.DirectoryString;

public class CommitmentType extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Required; decode and encode raise Asn1MissingRequiredException when it is absent or null.
     */
    public Asn1ObjectIdentifier identifier;
    /**
     * Optional; sent inside explicit tag [0], and left null after decode when that tag is absent.
     */
    public DirectoryString fieldOfApplication;
    public DirectoryString semantics;
    /**
     * Labels for errors and print: entries 0 and 1 name the missing identifier, 5 heads the
     * printout, and 4, 3 and 2 label identifier, fieldOfApplication and semantics.
     */
    private static final String[] elementNames;

    /**
     * Only this constructor runs init; the others assign fields directly, so optional fields they
     * omit keep Java's default null.
     */
    public CommitmentType() {
        this.init();
    }

    public CommitmentType(Asn1ObjectIdentifier identifier, DirectoryString fieldOfApplication, DirectoryString semantics) {
        this.identifier = identifier;
        this.fieldOfApplication = fieldOfApplication;
        this.semantics = semantics;
    }

    public CommitmentType(Asn1ObjectIdentifier identifier) {
        this.identifier = identifier;
    }

    /**
     * The int array holds the identifier arcs and is wrapped in a new Asn1ObjectIdentifier.
     */
    public CommitmentType(int[] identifier, DirectoryString fieldOfApplication, DirectoryString semantics) {
        this.identifier = new Asn1ObjectIdentifier(identifier);
        this.fieldOfApplication = fieldOfApplication;
        this.semantics = semantics;
    }

    public CommitmentType(int[] identifier) {
        this.identifier = new Asn1ObjectIdentifier(identifier);
    }

    /**
     * Called at the start of decode so values from an earlier decode never survive into the new
     * result.
     */
    public void init() {
        this.identifier = null;
        this.fieldOfApplication = null;
        this.semantics = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int length = implicitLength;
        Asn1Tag tag;
        // When explicit, matchTag consumes the SEQUENCE header and returns its content length;
        // otherwise the caller's implicitLength bounds the content.
        if (explicit) {
            try {
                length = this.matchTag(buffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        this.init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
        IntHolder elementLength = new IntHolder();

        try {
            // Tag class 0, form 0, number 6 is the universal OBJECT IDENTIFIER tag; elementLength
            // receives its content length on a match.
            if (!context.matchElemTag((short) 0, (short) 0, 6, elementLength, false)) {
                throw new Asn1MissingRequiredException(buffer, elementNames[1]);
            }

            this.identifier = new Asn1ObjectIdentifier();
            this.identifier.decode(buffer, true, elementLength.value);
            // The check runs after the identifier has been read, so a set flag rejects any input,
            // valid or not.
            if (SignPolExtensions.disabled) {
                throw new Asn1MissingRequiredException(buffer, elementNames[1]);
            }

            // Class 128 with form 32 means constructed context-specific; if tag [0] is absent the
            // field stays null and the next tag is tried.
            if (context.matchElemTag((short) 128, (short) 32, 0, elementLength, true)) {
                this.fieldOfApplication = new DirectoryString();
                this.fieldOfApplication.decode(buffer, true, elementLength.value);
            }

            if (context.matchElemTag((short) 128, (short) 32, 1, elementLength, true)) {
                // Compares bytes actually consumed with the tag's stated length: a [1] header
                // claiming 12 bytes whose DirectoryString uses only 10 throws, unless the stated
                // length is -9999.
                int startCount = buffer.getByteCount();
                this.semantics = new DirectoryString();
                this.semantics.decode(buffer, true, elementLength.value);
                int consumed = buffer.getByteCount() - startCount;
                if (consumed != elementLength.value && elementLength.value != -9999) {
                    throw new Asn1InvalidLengthException();
                }
            }

            // Leftover content that starts with any of the three field tags means a field came out
            // of order or twice; for input [1] then [0], [0] is skipped, [1] is read, and the
            // trailing [0] throws here.
            if (!context.expired()) {
                tag = buffer.peekTag();
                if (tag.equals((short) 0, (short) 0, 6) || tag.equals((short) 128, (short) 32, 0) || tag.equals((short) 128, (short) 32, 1)) {
                    throw new Asn1SeqOrderException();
                }
            }

        } catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * Returns the total bytes written, which include the outer header only when explicit is true.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int length = 0;
        if (this.semantics != null) {
            int elementLength = this.semantics.encode(buffer, true);
            // Adds the content length plus the header bytes from encodeTagAndLength; a 5-byte
            // DirectoryString under a 2-byte [1] header adds 7.
            length += elementLength + buffer.encodeTagAndLength((short) 128, (short) 32, 1, elementLength);
        }

        if (this.fieldOfApplication != null) {
            int elementLength = this.fieldOfApplication.encode(buffer, true);
            length += elementLength + buffer.encodeTagAndLength((short) 128, (short) 32, 0, elementLength);
        }

        if (this.identifier != null) {
            // The identifier is encoded with its own universal tag, so unlike the optional fields
            // it gets no wrapper.
            length += this.identifier.encode(buffer, true);
            if (SignPolExtensions.disabled) {
                throw new Asn1MissingRequiredException(elementNames[0]);
            }

            if (explicit) {
                // Written after all fields so the header length covers the full sum accumulated
                // above.
                length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
            }

            return length;
        } else {
            throw new Asn1MissingRequiredException(elementNames[0]);
        }
    }

    @Override
    public void print(PrintStream out, String varName, int level) {
        try {
            this.indent(out, level);
            out.println(varName + elementNames[5]);
            if (this.identifier != null) {
                this.identifier.print(out, elementNames[4], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (this.fieldOfApplication != null) {
                this.fieldOfApplication.print(out, elementNames[3], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (this.semantics != null) {
                this.semantics.print(out, elementNames[2], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        this.indent(out, level);
        out.println("");
    }

    // Builds the element name table by XOR-decoding each entry, then registers the key.
    static {
        // Entries are filled in index order 0 to 5, and state records which index the next decoded
        // string goes to.
        String[] names = new String[6];
        String[] target = names;
        int index = 0;
        String encoded = "";
        int state = -1;

        decodeLoop:
        while (true) {
            // Captured before the switch below changes state, so each string is stored under the
            // state it was decoded in.
            int current = state;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int limit = length;
            char[] work = chars;
            boolean decoded;
            // This flag only sets whether the first length check runs before or after the first
            // character is processed, and either way each character is transformed once.
            if (length == 1) {
                decoded = false;
            } else {
                decoded = true;
            }

            while (true) {
                if (!decoded) {
                    char[] buffer = work;
                    int at = position;
                    while (true) {
                        char c = buffer[at];
                        int key;
                        // The key repeats every five positions, so the character at position 7
                        // uses the case 2 key, since 7 % 5 is 2.
                        switch (position % 5) {
                            case 0:
                                key = 58;
                                break;
                            case 1:
                                key = 69;
                                break;
                            case 2:
                                key = 41;
                                break;
                            case 3:
                                key = 103;
                                break;
                            default:
                                key = 27;
                                break;
                        }
                        buffer[at] = (char) (c ^ key);
                        position++;
                        // A non-zero limit always ends the inner loop after one character, so the
                        // outer loop handles one character per pass.
                        if (limit != 0) {
                            break;
                        }
                        buffer = work;
                        at = limit;
                    }

                    decoded = true;
                    continue;
                }

                // Once position reaches the string length, every character has been transformed
                // and the result is stored.
                if (limit <= position) {
                    String value = new String(work).intern();
                    // State starts at -1, so the default case stores entry 0; cases 0 through 3
                    // store entries 1 to 4 and move state on, and case 4 stores entry 5 and ends
                    // the loop.
                    switch (current) {
                        case 0:
                            target[index] = value;
                            target = names;
                            index = 2;
                            encoded = "";
                            state = 1;
                            continue decodeLoop;
                        case 1:
                            target[index] = value;
                            target = names;
                            index = 3;
                            encoded = "";
                            state = 2;
                            continue decodeLoop;
                        case 2:
                            target[index] = value;
                            target = names;
                            index = 4;
                            encoded = "";
                            state = 3;
                            continue decodeLoop;
                        case 3:
                            target[index] = value;
                            target = names;
                            index = 5;
                            encoded = "";
                            state = 4;
                            continue decodeLoop;
                        case 4:
                            target[index] = value;
                            // The table becomes visible to decode, encode and print only after all
                            // six entries are set.
                            elementNames = names;
                            setKey(KeyHolder.CvcKeyConstants);
                            break decodeLoop;
                        default:
                            target[index] = value;
                            target = names;
                            index = 1;
                            encoded = "";
                            state = 0;
                            continue decodeLoop;
                    }
                }

                decoded = false;
            }
        }
    }
}
