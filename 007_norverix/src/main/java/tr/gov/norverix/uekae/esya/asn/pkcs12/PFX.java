/*
 * Encodes and decodes, in BER, a SEQUENCE of an INTEGER `version`, a ContentInfo `authSafe` and an
 * optional `MacData`, in that order. `decode` walks the elements in order. Because `authSafe` and
 * `macData` carry the same SEQUENCE tag, only their position tells them apart. `encode` writes the
 * fields in reverse and adds the header last, and nested `MacData` is encoded and decoded through
 * its own methods. Labels for `print` and the exception messages come from the static `fieldNames`
 * table.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

public class PFX extends Asn1Type {
    private static final long serialVersionUID = 55L;
    public PFX_version version;
    public tr.gov.norverix.uekae.esya.asn.cms.ContentInfo authSafe;
    /**
     * Null means the optional MAC block is left out by `encode`. The two-argument constructors
     * leave it null.
     */
    public MacData macData;

    public PFX() {
        init();
    }

    public PFX(PFX_version new_version,
               tr.gov.norverix.uekae.esya.asn.cms.ContentInfo new_authSafe,
               MacData new_macData) {
        this.version = new_version;
        this.authSafe = new_authSafe;
        this.macData = new_macData;
    }

    public PFX(PFX_version new_version,
               tr.gov.norverix.uekae.esya.asn.cms.ContentInfo new_authSafe) {
        this.version = new_version;
        this.authSafe = new_authSafe;
    }

    /**
     * Convenience form that wraps a plain `long` in `PFX_version`. The value is not checked
     * against `PFX_version.v3`.
     */
    public PFX(long new_version,
               tr.gov.norverix.uekae.esya.asn.cms.ContentInfo new_authSafe,
               MacData new_macData) {
        this.version = new PFX_version(new_version);
        this.authSafe = new_authSafe;
        this.macData = new_macData;
    }

    public PFX(long new_version,
               tr.gov.norverix.uekae.esya.asn.cms.ContentInfo new_authSafe) {
        this.version = new PFX_version(new_version);
        this.authSafe = new_authSafe;
    }

    /**
     * Clears all three fields. `decode` calls it after reading the header, so nothing from an
     * earlier decode survives into the new one.
     */
    public void init() {
        this.version = null;
        this.authSafe = null;
        this.macData = null;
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
                len = matchTag(buffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        } else {
            len = implicitLength;
        }
        init();

        // The context limits element matching to `len` content bytes, which is how `expired` later
        // tells whether anything trails the last field.
        context = new Asn1BerDecodeContext(buffer, len);
        try {
            // Universal tag 2 (INTEGER) must come first. Any other first element raises
            // `Asn1MissingRequiredException` for the version.
            if (context.matchElemTag((short)0, (short)0, 2, lenHolder,false)) {
                this.version = new PFX_version();
                this.version.decode(buffer, true, lenHolder.value);
                if (abortFlag != 0) {
                    throw new Asn1MissingRequiredException(buffer, fieldNames[3]);
                }
            } else {
                throw new Asn1MissingRequiredException(buffer, fieldNames[3]);
            }
            // The first SEQUENCE after the version is always taken as `authSafe`, and it must be
            // present.
            if (context.matchElemTag((short)0, (short)32, 16, lenHolder,false)) {
                this.authSafe = new tr.gov.norverix.uekae.esya.asn.cms.ContentInfo();
                this.authSafe.decode(buffer, true, lenHolder.value);
                if (abortFlag != 0) {
                    throw new Asn1MissingRequiredException(buffer, fieldNames[2]);
                }
            } else {
                throw new Asn1MissingRequiredException(buffer, fieldNames[2]);
            }
            // A second SEQUENCE, if any, is taken as the MAC block. With nothing left, `macData`
            // stays null from `init`.
            if (context.matchElemTag((short)0, (short)32, 16, lenHolder,false)) {
                this.macData = new MacData();
                this.macData.decode(buffer, true, lenHolder.value);
            }
            // An INTEGER or SEQUENCE that remains after the last field means a repeated or
            // out-of-order element, and it raises `Asn1SeqOrderException`.
            if (!context.expired()) {
                tag = buffer.peekTag();
                try {
                    if (tag.equals((short)0, (short)0, 2)) {
                        throw new Asn1SeqOrderException();
                    }
                    if (tag.equals((short)0, (short)32, 16)) {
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
    }

    /**
     * Fields go in back to front, so the bytes come out as version, `authSafe`, `macData`. For
     * example, 3 + 500 + 51 content bytes = 554, which needs a 4-byte header (30 82 02 2A), giving
     * a total of 558.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception {
        int abortFlag = PKCS12Attribute.abortFlag;
        int totalEncodedLen = 0;
        // The optional block is skipped while null, and the missing-field checks below do not
        // cover it.
        if (this.macData != null) {
            totalEncodedLen += this.macData.encode(buffer, true);
        }
        if (this.authSafe != null) {
            totalEncodedLen += this.authSafe.encode(buffer, true);
            if (abortFlag != 0) {
                throw new Asn1MissingRequiredException(fieldNames[1]);
            }
        } else {
            throw new Asn1MissingRequiredException(fieldNames[1]);
        }
        if (this.version != null) {
            totalEncodedLen += this.version.encode(buffer, true);
            if (abortFlag != 0) {
                throw new Asn1MissingRequiredException(fieldNames[0]);
            }
        } else {
            throw new Asn1MissingRequiredException(fieldNames[0]);
        }
        // With `explicit` false, the caller must supply the outer tag and length itself.
        if (explicit) {
            totalEncodedLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE,
                                                         totalEncodedLen);
        }
        return totalEncodedLen;
    }

    /**
     * Prints the heading, then version, `authSafe` and `macData` one level deeper, skipping null
     * fields, then an indented blank closing line.
     */
    @Override
    public void print(java.io.PrintStream _out, java.lang.String _varName,
                      int _level) {
        indent(_out, _level);
        _out.println(_varName + fieldNames[6]);
        if (this.version != null) {
            this.version.print(_out, fieldNames[7], _level + 1);
        }
        if (this.authSafe != null) {
            this.authSafe.print(_out, fieldNames[5], _level + 1);
        }
        if (this.macData != null) {
            this.macData.print(_out, fieldNames[4], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    /**
     * Labels by index. The exceptions use entries 0 to 3, and `print` uses entries 4 to 7.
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
     * Each character is XORed with one of five keys chosen by its position modulo 5, so index 6
     * gets the key for position 1, which is 79. The result is interned.
     */
    private static String xorDecode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
