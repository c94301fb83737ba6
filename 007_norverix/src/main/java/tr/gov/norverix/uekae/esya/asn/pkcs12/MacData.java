/*
 * Encodes and decodes, in BER through the ASN.1 runtime, a SEQUENCE of three fields: a DigestInfo
 * `mac`, an OCTET STRING `macSalt` and an optional INTEGER `iterations` that is 1 when absent.
 * `decode` reads the fields front to back and checks their tags in turn. `encode` writes them back
 * to front and adds the SEQUENCE header last, when the content length is known. Both methods read
 * the shared `PKCS12Attribute.abortFlag`, and `decode` may also update it. `print` and the
 * exception messages take their labels from the static `fieldNames` table, which is filled when
 * the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class MacData extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Required element. It is decoded from a SEQUENCE-tagged element, and `encode` throws
     * `Asn1MissingRequiredException` while it is null.
     */
    public tr.gov.norverix.uekae.esya.asn.cms.DigestInfo mac;
    public Asn1OctetString macSalt;
    /**
     * Optional on the wire. It holds 1 after `init` or the two-argument constructors, and `decode`
     * replaces it only when an INTEGER follows the salt.
     */
    public Asn1Integer iterations;

    public MacData() {
        init();
    }

    /**
     * Stores the given references as they are. A null `mac` or `macSalt` is accepted here and only
     * fails later, in `encode`.
     */
    public MacData(tr.gov.norverix.uekae.esya.asn.cms.DigestInfo new_mac,
                   Asn1OctetString new_macSalt,
                   Asn1Integer new_iterations) {
        this.mac = new_mac;
        this.macSalt = new_macSalt;
        this.iterations = new_iterations;
    }

    /**
     * Leaves the iteration count at 1, the value a decoder also assumes when the INTEGER is
     * absent.
     */
    public MacData(tr.gov.norverix.uekae.esya.asn.cms.DigestInfo new_mac,
                   Asn1OctetString new_macSalt) {
        this.mac = new_mac;
        this.macSalt = new_macSalt;
        this.iterations = new Asn1Integer(1);
    }

    /**
     * Wraps the raw salt bytes and the count in runtime types, so callers need not build
     * `Asn1OctetString` or `Asn1Integer` themselves.
     */
    public MacData(tr.gov.norverix.uekae.esya.asn.cms.DigestInfo new_mac,
                   byte[] new_macSalt,
                   long new_iterations) {
        this.mac = new_mac;
        this.macSalt = new Asn1OctetString(new_macSalt);
        this.iterations = new Asn1Integer(new_iterations);
    }

    public MacData(tr.gov.norverix.uekae.esya.asn.cms.DigestInfo new_mac,
                   byte[] new_macSalt) {
        this.mac = new_mac;
        this.macSalt = new Asn1OctetString(new_macSalt);
        this.iterations = new Asn1Integer(1);
    }

    /**
     * Resets the object to its empty state. `iterations` gets a fresh `Asn1Integer(1)` rather than
     * null, so a decode that finds no INTEGER still reports 1.
     */
    public void init() {
        this.mac = null;
        this.macSalt = null;
        this.iterations = new Asn1Integer(1);

    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, java.io.IOException {

        int abortFlag = PKCS12Attribute.abortFlag;
        Asn1BerDecodeContext context;
        Asn1Tag tag;
        int len;
        IntHolder lenHolder = new IntHolder();

        if (explicit) {
            try {
                // Consumes the SEQUENCE tag and length and returns the content length, which may
                // be the indefinite-length marker tested at the end.
                len = matchTag(buffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        } else {
            len = implicitLength;
        }
        // Runs after the header is read, so a reused instance drops values from an earlier decode.
        init();

        // Bounds the context to `len` content bytes, so `matchElemTag` and `expired` can tell when
        // the SEQUENCE ends.
        context = new Asn1BerDecodeContext(buffer, len);
        try {
            // Tag class 0 with form 32 and number 16 is a universal constructed SEQUENCE. On a
            // match `lenHolder` receives the element length, and if the element is absent the
            // required field is reported missing.
            if (context.matchElemTag((short)0, (short)32, 16, lenHolder,false)) {
                this.mac = new tr.gov.norverix.uekae.esya.asn.cms.DigestInfo();
                this.mac.decode(buffer, true, lenHolder.value);
                if (abortFlag != 0) {
                    throw new Asn1MissingRequiredException(buffer, fieldNames[7]);
                }
            } else {
                throw new Asn1MissingRequiredException(buffer, fieldNames[7]);
            }
            // Universal primitive tag 4 is OCTET STRING. The salt is required, so a missing tag
            // throws.
            if (context.matchElemTag((short)0, (short)0, 4, lenHolder,false)) {
                this.macSalt = new Asn1OctetString();
                this.macSalt.decode(buffer, true, lenHolder.value);
                if (abortFlag != 0) {
                    throw new Asn1MissingRequiredException(buffer, fieldNames[6]);
                }
            } else {
                throw new Asn1MissingRequiredException(buffer, fieldNames[6]);
            }
            // Universal tag 2 is INTEGER. If no INTEGER is here, `iterations` keeps the 1 set by
            // `init`.
            if (context.matchElemTag((short)0, (short)0, 2, lenHolder,false)) {
                this.iterations = new Asn1Integer();
                this.iterations.decode(buffer, true, lenHolder.value);
            }
            // Bytes left in the SEQUENCE whose tag matches one of the three fields mean an element
            // is repeated or out of order, and this raises `Asn1SeqOrderException`. Other tags are
            // not rejected by this check.
            if (!context.expired()) {
                tag = buffer.peekTag();
                try {
                    if (tag.equals((short)0, (short)32, 16)) {
                        throw new Asn1SeqOrderException();
                    }
                    if (tag.equals((short)0, (short)0, 4)) {
                        throw new Asn1SeqOrderException();
                    }
                    if (tag.equals((short)0, (short)0, 2)) {
                        throw new Asn1SeqOrderException();
                    }
                } catch (Asn1Exception ex) {
                    throw ex;
                }
            }
            if (explicit) {
                try {
                    // -9999 marks an indefinite length
                    if (len == -9999) {
                        this.matchTag(buffer, Asn1Tag.EOC);
                    }
                } catch (Asn1Exception ex) {
                    throw ex;
                }
            }

        } catch (Asn1Exception ex) {
            throw ex;
        }
        if (BaseASNWrapper.controlFlag != 0) {
            PKCS12Attribute.abortFlag = abortFlag + 1;
        }
    }

    /**
     * Returns the number of bytes written. For example, a 4-byte INTEGER (02 02 08 00), a 10-byte
     * OCTET STRING holding an 8-byte salt, and a 35-byte `mac` give 49 bytes; a 2-byte SEQUENCE
     * header then brings the total to 51.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception {
        int abortFlag = PKCS12Attribute.abortFlag;
        int totalEncodedLen = 0;
        // Any non-null value is written, including the default 1. The INTEGER is only left out
        // when the field has been set to null.
        if (this.iterations != null) {
            totalEncodedLen += this.iterations.encode(buffer, true);
        }
        if (this.macSalt != null) {
            totalEncodedLen += this.macSalt.encode(buffer, true);
            if (abortFlag != 0) {
                throw new Asn1MissingRequiredException(fieldNames[4]);
            }
        } else {
            throw new Asn1MissingRequiredException(fieldNames[4]);
        }
        if (this.mac != null) {
            totalEncodedLen += this.mac.encode(buffer, true);
            if (abortFlag != 0) {
                throw new Asn1MissingRequiredException(fieldNames[5]);
            }
        } else {
            throw new Asn1MissingRequiredException(fieldNames[5]);
        }
        // The header is written after the contents because its length field needs
        // `totalEncodedLen`. With `explicit` false, only the content bytes are produced, for a
        // caller that supplies its own tag.
        if (explicit) {
            totalEncodedLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE,
                                                         totalEncodedLen);
        }
        return totalEncodedLen;
    }

    /**
     * Prints a heading line, then each non-null field one level deeper, then an indented blank
     * line that closes the block.
     */
    @Override
    public void print(java.io.PrintStream _out, java.lang.String _varName,
                      int _level) {
        indent(_out, _level);
        _out.println(_varName + fieldNames[1]);
        if (this.mac != null) {
            this.mac.print(_out, fieldNames[2], _level + 1);
        }
        if (this.macSalt != null) {
            this.macSalt.print(_out, fieldNames[3], _level + 1);
        }
        if (this.iterations != null) {
            this.iterations.print(_out, fieldNames[0], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    /**
     * Labels indexed by position. `print` uses entries 0 to 3, and the missing-field exceptions
     * use entries 4 to 7.
     */
    private static final String[] fieldNames;

    // Strings are stored XOR-masked and unmasked when the class loads.
    static {
        String[] strings = new String[8];
        strings[0] = xorDecode("");
        strings[1] = xorDecode("");
        strings[2] = xorDecode("");
        strings[3] = xorDecode("");
        strings[4] = xorDecode("");
        strings[5] = xorDecode("");
        strings[6] = xorDecode("");
        strings[7] = xorDecode("");
        fieldNames = strings;
        setKey(RuntimeKey.value);
    }

    /**
     * XOR undoes itself, so applying the same five-key cycle a second time restores the masked
     * text.
     */
    private static String xorDecode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends only on the character position modulo 5. For example, index 7 gives
            // 7 % 5 = 2, so key 53 applies, and index 10 wraps back to key 23.
            switch (i % 5) {
                case 0:
                    key = 23;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 61;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the JVM's canonical instance, so equal labels share one String object.
        return new String(chars).intern();
    }
}
