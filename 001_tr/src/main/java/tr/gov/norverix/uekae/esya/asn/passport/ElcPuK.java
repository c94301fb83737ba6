/*
 * Reads, writes and prints one BER-encoded record carried under an application-class, constructed
 * tag number 73. The record holds a required OBJECT IDENTIFIER and a required octet string under
 * context tag [6], plus optional octet strings under context tags [1] to [5] and an optional
 * INTEGER under [7]. decode reads the elements in tag order into the public fields, encode writes
 * them back from the same fields, and print dumps whichever fields are set. Both decode and encode
 * read a state array from PassportCVCertificateBody and refuse to go on when it is non-null, and
 * decode may set that array when it finishes. Labels and some error messages come from a small
 * string table that is unpacked once at class load and decoded lazily per slot.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

/**
 * The fields are public and are read directly by encode and print, so a caller may fill them in
 * any order before encoding; only oid and y must be non-null at that point.
 */
public class ElcPuK
   extends Asn1Type
{

    private static final long serialVersionUID = 55L;


    /**
     * Leaves every field null, which is also the state decode starts from, so the object is ready
     * to be filled by decode.
     */
    public ElcPuK()
    {
        init();
    }

    /**
     * Takes already-built runtime values and keeps the references as given, with no copy and no
     * null check; passing null for one of the optional parts means encode simply omits that tag.
     */
    public ElcPuK(Asn1ObjectIdentifier oid,
                  Asn1OctetString prime,
                  Asn1OctetString coefficientA,
                  Asn1OctetString coefficientB,
                  Asn1OctetString generator,
                  Asn1OctetString order,
                  Asn1OctetString publicPoint,
                  Asn1Integer cofactor)
    {
        this.oid = oid;
        this.p = prime;
        this.a = coefficientA;
        this.coefficientB = coefficientB;
        this.g = generator;
        this.r = order;
        this.y = publicPoint;
        this.f = cofactor;
    }

    /**
     * Sets only the two elements that encode requires, so a record built this way encodes as the
     * OID followed by the [6] element, with tags [1] to [5] and [7] left out.
     */
    public ElcPuK(Asn1ObjectIdentifier oid,
                  Asn1OctetString publicPoint)
    {
        this.oid = oid;
        this.y = publicPoint;
    }

    /**
     * Wraps raw arrays in runtime types, building every element, including the optional ones, so
     * encode emits all eight parts; the cofactor is stored in f as an Asn1Integer built from the
     * long value.
     */
    public ElcPuK(int oid[],
                  byte prime[],
                  byte coefficientA[],
                  byte coefficientB[],
                  byte generator[],
                  byte order[],
                  byte publicPoint[],
                  long cofactor
    )
    {
        this.oid = new Asn1ObjectIdentifier(oid);
        this.p = new Asn1OctetString(prime);
        this.a = new Asn1OctetString(coefficientA);
        this.coefficientB = new Asn1OctetString(coefficientB);
        this.g = new Asn1OctetString(generator);
        this.r = new Asn1OctetString(order);
        this.y = new Asn1OctetString(publicPoint);
        this.f = new Asn1Integer(cofactor);
    }

    /**
     * Same two-element form as the other short constructor, but built from a raw arc array and raw
     * bytes.
     */
    public ElcPuK(int oid[], byte[] publicValue) {
        this.oid = new Asn1ObjectIdentifier(oid);
        this.y = new Asn1OctetString(publicValue);
    }

    /**
     * Required element, matched in decode as universal tag 6 and encoded with its own tag; a null
     * here makes encode throw.
     */
    public Asn1ObjectIdentifier oid;
    /**
     * Optional octet string carried under context tag [1]; the fields p, a, coefficientB, g and r
     * follow tags [1] to [5] in that order.
     */
    public Asn1OctetString p;
    public Asn1OctetString a;
    public Asn1OctetString coefficientB;
    public Asn1OctetString g;
    public Asn1OctetString r;
    /**
     * Required octet string under context tag [6]; decode throws when that tag is missing and
     * encode throws when this is null.
     */
    public Asn1OctetString y;
    /**
     * Optional INTEGER under context tag [7], the last element in decode order and the first one
     * written by encode.
     */
    public Asn1Integer f;

    /**
     * Called at the start of each decode so that values from an earlier decode never survive into
     * a record where those optional tags are absent.
     */
    public void init()
    {
        oid = null;
        p = null;
        a = null;
        coefficientB = null;
        g = null;
        r = null;
        y = null;
        f = null;
    }

    /**
     * Reads elements in strict tag order from the buffer: expTag true means the outer application
     * tag is matched here, false means the caller has already read it and passes its length in
     * elemLen. The method fills fields as it goes, so on an exception the object may be left
     * partly filled.
     */
    public void decode(Asn1BerDecodeBuffer b,
                       boolean expTag, int elemLen)
        throws Asn1Exception, IOException
    {
        int elemLen_sequence;

        // Read once before any bytes are consumed; the same snapshot drives both rejection points
        // further down.
        int[] state = PassportCVCertificateBody.getState();

        if (expTag)
        {
            // matchTag returns the content length that follows the outer tag, or -9999 for an
            // indefinite length, which is what triggers the end-of-contents check at the bottom.
            elemLen_sequence = matchTag (b, TAG);
        }
        else
            elemLen_sequence = elemLen;

        // Clearing here, after the outer tag but before the contents, is what lets an absent
        // optional tag read back as null.
        init();

        // The context limits every matchElemTag call below to this record's own content, so a tag
        // that belongs to the next record is not taken as one of these elements.
        Asn1BerDecodeContext context =
            new Asn1BerDecodeContext (b, elemLen_sequence);
        IntHolder lenHolder = new IntHolder();

        // Passing false here and true for the context tags below matters: oid.decode is called
        // with expTag true and reads its own universal tag, while the context-tagged parts decode
        // with expTag false because their tag has already been taken by matchElemTag.
        if (!context.matchElemTag
                ((short)0, (short)0, 6,lenHolder,false))
        {
            throw new Asn1MissingRequiredException
                (b, decodeString(-14680, 32664));
        }
        // A new OID object is built on each decode, so a reference a caller kept from an earlier
        // decode is not modified.
        oid = new Asn1ObjectIdentifier();
        oid.decode(b, true, lenHolder.value);
        // a non-null state rejects the element
        if (state != null)
        {
            throw new Asn1MissingRequiredException
                (b, decodeString(-14680, 32664));
        }
        // -9999 marks an indefinite length
        do {
            // Each optional part uses the same pattern: match the implicit context tag, decode the
            // body, then check that the bytes consumed equal the declared length; when the tag
            // does not match, the field stays null from init. The do-while(false) only scopes the
            // block and runs once.
            if (context.matchElemTag
                    ((short)0x80, (short)0, 1,lenHolder,true))
            {
                // getByteCount is sampled before and after the body decode; the difference is the
                // number of bytes that decode really used.
                int lensave_prime = b.getByteCount();
                p = new Asn1OctetString();
                p.decode(b, false, lenHolder.value);
                // Worked example: if the [1] header declares 32 bytes and the decode consumes 32,
                // realLength is 32 and decoding goes on; if it consumes 31, the lengths differ and
                // Asn1InvalidLengthException is thrown; with a -9999 length the comparison is
                // skipped.
                int realLength = b.getByteCount() - lensave_prime;
                if ((realLength != lenHolder.value) && (lenHolder.value != -9999))
                {
                    throw new Asn1InvalidLengthException ();
                }
            }
        } while (false);
        do {
            if (context.matchElemTag
                    ((short)0x80, (short)0, 2,lenHolder,true))
            {
                int lensave_coefficientA = b.getByteCount();
                a = new Asn1OctetString();
                a.decode(b, false, lenHolder.value);
                int realLength = b.getByteCount() - lensave_coefficientA;
                if ((realLength != lenHolder.value) && (lenHolder.value != -9999))
                {
                    throw new Asn1InvalidLengthException ();
                }
            }
        } while (false);
        do {
            if (context.matchElemTag
                    ((short)0x80, (short)0, 3,lenHolder,true))
            {
                int lensave_coefficientB = b.getByteCount();
                coefficientB = new Asn1OctetString();
                coefficientB.decode(b, false, lenHolder.value);
                int realLength = b.getByteCount() - lensave_coefficientB;
                if ((realLength != lenHolder.value) && (lenHolder.value != -9999))
                {
                    throw new Asn1InvalidLengthException ();
                }
            }
        } while (false);
        do {
            if (context.matchElemTag
                    ((short)0x80, (short)0, 4,lenHolder,true))
            {
                int lensave_generator = b.getByteCount();
                g = new Asn1OctetString();
                g.decode(b, false, lenHolder.value);
                int realLength = b.getByteCount() - lensave_generator;
                if ((realLength != lenHolder.value) && (lenHolder.value != -9999))
                {
                    throw new Asn1InvalidLengthException ();
                }
            }
        } while (false);
        do {
            if (context.matchElemTag
                    ((short)0x80, (short)0, 5,lenHolder,true))
            {
                int lensave_order = b.getByteCount();
                r = new Asn1OctetString();
                r.decode(b, false, lenHolder.value);
                int realLength = b.getByteCount() - lensave_order;
                if ((realLength != lenHolder.value) && (lenHolder.value != -9999))
                {
                    throw new Asn1InvalidLengthException ();
                }
            }
        } while (false);
        // Unlike tags [1] to [5], tag [6] must be present: when the next element is not [6], the
        // else branch throws, so a record missing this part never decodes.
        do {
            if (context.matchElemTag
                    ((short)0x80, (short)0, 6,lenHolder,true))
            {
                int lensave_publicValue = b.getByteCount();
                y = new Asn1OctetString();
                y.decode(b, false, lenHolder.value);
                int realLength = b.getByteCount() - lensave_publicValue;
                if ((realLength != lenHolder.value) && (lenHolder.value != -9999))
                {
                    throw new Asn1InvalidLengthException ();
                }
            }
            else
            {
                throw new Asn1MissingRequiredException
                    (b, "");
            }
        } while (false);
        // Second use of the state snapshot, placed after the required [6] element; like the check
        // after the OID, it throws before the optional [7] is read.
        if (state != null)
        {
            throw new Asn1MissingRequiredException
                (b, "");
        }
        // INTEGER under [7], decoded with the same length check as the octet strings; when the tag
        // is absent, f stays null.
        do {
            if (context.matchElemTag
                    ((short)0x80, (short)0, 7,lenHolder,true))
            {
                int lensave_cofactor = b.getByteCount();
                f = new Asn1Integer();
                f.decode(b, false, lenHolder.value);
                int realLength = b.getByteCount() - lensave_cofactor;
                if ((realLength != lenHolder.value) && (lenHolder.value != -9999))
                {
                    throw new Asn1InvalidLengthException ();
                }
            }
        } while (false);
        // Bytes left in this record after tag [7] mean an element did not match where expected.
        if (!context.expired ())
        {
            Asn1Tag innerTag = b.peekTag();

            // When the leftover element carries one of the eight tags this type reads, it came out
            // of order or was repeated, for example a [3] after the [6]; that is reported as a
            // sequence-order error. A tag outside this set raises nothing here.
            if (innerTag.equals ((short)0, (short)0, 6)
                || innerTag.equals ((short)0x80,(short)0, 1)
                || innerTag.equals ((short)0x80,(short)0, 2)
                || innerTag.equals ((short)0x80,(short)0, 3)
                || innerTag.equals ((short)0x80,(short)0, 4)
                || innerTag.equals ((short)0x80,(short)0, 5)
                || innerTag.equals ((short)0x80,(short)0, 6)
                || innerTag.equals ((short)0x80,(short)0, 7))
            {
                throw new Asn1SeqOrderException();
            }
        }

        // Only an indefinite-length outer element ends with an end-of-contents marker, and only
        // when this method matched the outer tag itself does it consume that marker.
        if ((expTag) && (elemLen_sequence == -9999))
        {
            matchTag (b, Asn1Tag.EOC);
        }

        // Runs after a successful decode; when checkState returns true, a non-null array is
        // stored, and from then on every decode or encode that reads the state throws at its state
        // check.
        if (BaseASNWrapper.checkState()) {
            PassportCVCertificateBody.setState(new int[4]);
        }
    }

    /**
     * Returns the number of bytes written. Elements are written from [7] back to the OID, the
     * reverse of decode order, and each retLen counts body plus tag and length header so the sum
     * can serve as the outer length.
     */
    public int encode(Asn1BerEncodeBuffer b,
                      boolean explicit)
        throws Asn1Exception
    {

        // Same shared snapshot that decode reads; it is taken before anything is written.
        int[] state = PassportCVCertificateBody.getState();

        int totalBytes = 0;
        int retLen;
            
        // Encoding the body first and then calling encodeTagAndLength with its length gives the
        // implicit [7] header; the same pattern applies to every context-tagged part.
        if (f != null)
        {
            retLen = f.encode(b, false);
            retLen += b.encodeTagAndLength((short)0x80, (short)0, 7, retLen);
            totalBytes += retLen;
        }

        // The required element: a null y throws before any of the optional [1] to [5] parts are
        // written, leaving whatever [7] bytes were already added in the buffer.
        if (y != null)
        {
            retLen = y.encode(b, false);
            retLen += b.encodeTagAndLength((short)0x80, (short)0, 6, retLen);
            totalBytes += retLen;
        }
        else
            throw new Asn1MissingRequiredException("");

        // a non-null state rejects the element
        if (state != null)
            throw new Asn1MissingRequiredException("");

        // Optional parts [5] down to [1] are each skipped when null, so the length sum covers only
        // the elements present.
        if (r != null)
        {
            retLen = r.encode(b, false);
            retLen += b.encodeTagAndLength((short)0x80, (short)0, 5, retLen);
            totalBytes += retLen;
        }
        if (g != null)
        {
            retLen = g.encode(b, false);
            retLen += b.encodeTagAndLength((short)0x80, (short)0, 4, retLen);
            totalBytes += retLen;
        }
        if (coefficientB != null)
        {
            retLen = coefficientB.encode(b, false);
            retLen += b.encodeTagAndLength((short)0x80, (short)0, 3, retLen);
            totalBytes += retLen;
        }
        if (a != null)
        {
            retLen = a.encode(b, false);
            retLen += b.encodeTagAndLength((short)0x80, (short)0, 2, retLen);
            totalBytes += retLen;
        }
        if (p != null)
        {
            retLen = p.encode(b, false);
            retLen += b.encodeTagAndLength((short)0x80, (short)0, 1, retLen);
            totalBytes += retLen;
        }
        // The OID is written last here so that it lands first in the output, before the
        // context-tagged parts, which matches the order decode expects.
        if (oid != null)
        {
            // true makes the OID write its own universal tag, which is why no encodeTagAndLength
            // follows it.
            retLen = oid.encode(b, true);
            totalBytes += retLen;
        }
        else throw new Asn1MissingRequiredException(decodeString(-14680, 32664));

        // Checked after all elements are written, so a non-null state still throws even though the
        // body is already in the buffer.
        if (state != null)
            throw new Asn1MissingRequiredException(decodeString(-14680, 32664));

        // Worked example with only oid and a 65-byte y set: y gives 65 plus a 2-byte header, 67;
        // an 11-byte encoded OID brings the total to 78; the outer application tag 73 takes 2 tag
        // bytes and 1 length byte, giving 81.
        if (explicit)
        {
            totalBytes += b.encodeTagAndLength(TAG, totalBytes);
        }
        return totalBytes;
    }

    /**
     * Prints a header line with a decoded label, then each field one level deeper, skipping null
     * fields; the order follows the tags, OID first and [7] last.
     */
    public void print(PrintStream ps,
                      String varName, int indent)
    {
        // The header label and the OID label come from string-table slots 2 and 1; the other
        // fields print with an empty name.
        try { indent(ps, indent); ps.println(varName + decodeString(-14678, -28362) );
        if (oid != null)
            oid.print(ps, decodeString(-14679, 8175), indent + 1);
        } catch (Asn1MissingRequiredException e) {throw rethrow(e);}
        // Each field is printed in its own try block; a missing-required exception is handed to
        // rethrow, which returns the same object so it is thrown again unchanged.
        try { if (p != null)
            p.print(ps, "", indent + 1);
        } catch (Asn1MissingRequiredException e) {throw rethrow(e);}
        try { if (a != null)
            a.print(ps, "", indent + 1);
        } catch (Asn1MissingRequiredException e) {throw rethrow(e);}
        try { if (coefficientB != null)
            coefficientB.print(ps, "", indent + 1);
        } catch (Asn1MissingRequiredException e) {throw rethrow(e);}
        try { if (g != null)
            g.print(ps, "", indent + 1);
        } catch (Asn1MissingRequiredException e) {throw rethrow(e);}
        try { if (r != null)
            r.print(ps, "", indent + 1);
        } catch (Asn1MissingRequiredException e) {throw rethrow(e);}
        try { if (y != null)
            y.print(ps, "", indent + 1);
        } catch (Asn1MissingRequiredException e) {throw rethrow(e);}
        try { if (f != null)
            f.print(ps, "", indent + 1);
        } catch (Asn1MissingRequiredException e) {throw rethrow(e);}
        // Closes the block with an indented empty line after the last field.
        indent(ps, indent); ps.println("" );
    }

    /**
     * Outer tag used by decode with expTag true and by encode with explicit true: application
     * class (64), constructed form (32), number 73.
     */
    public static final Asn1Tag TAG;
    /**
     * Filled once by the static block with the unpacked but still masked entries; decodeString
     * reads a slot from here only the first time that slot is asked for.
     */
    private static final String[] ENCODED_STRINGS;
    /**
     * Cache of finished strings, one slot per table entry; a null slot means it has not been
     * decoded yet.
     */
    private static final String[] DECODED_STRINGS;

    /**
     * Must complete before any decode, encode or print call, since decodeString reads both string
     * arrays and decode and encode match against TAG.
     */
    static
    {
        // Unpacks the length-prefixed, masked string table, then sets the tag and runtime key.
        String[] unpacked = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first part is 3 characters long; the length of each later part is read from the
        // character that follows the part before it.
        int partLength = 3;
        int start = -1;
        while (packedLength > 0) {
            start++;
            // start is moved one step first so that it skips the length character; on the first
            // pass that takes it from -1 to 0.
            char[] chars = packed.substring(start, start + partLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                // The mask repeats every 7 characters by position inside the part, not across the
                // whole packed text.
                switch (pos % 7) {
                case 0:
                    mask = 118;
                    break;
                case 1:
                    mask = 111;
                    break;
                case 2:
                    mask = 82;
                    break;
                case 3:
                    mask = 29;
                    break;
                case 4:
                    mask = 53;
                    break;
                case 5:
                    mask = 44;
                    break;
                default:
                    mask = 32;
                    break;
                }
                // XOR with 77 ^ mask undoes itself, so applying the same step again gives back the
                // stored character.
                chars[pos] = (char) (chars[pos] ^ (77 ^ mask));
                pos++;
            } while (pos < chars.length);
            unpacked[count++] = new String(chars).intern();
            // start is moved to the next length character; when it reaches the end of the packed
            // text the loop stops, otherwise that character sets the next part length.
            if ((start += partLength) < packedLength) {
                partLength = packed.charAt(start);
                continue;
            }
            break;
        }
        ENCODED_STRINGS = unpacked;
        // With packed text, the cache starts as three null slots filled lazily; without it, every
        // slot is already set, so decodeString returns the cached value without reading
        // ENCODED_STRINGS.
        DECODED_STRINGS = packedLength > 0 ? new String[3] : new String[] {"", "", ""};
        TAG = new Asn1Tag((short) 64, (short) 32, 73);
        setKey(RuntimeKey.VALUE);
    }

    /**
     * Returns the exception object it is given, so the caller's throw rethrows the same instance
     * with its own stack trace.
     */
    private static Asn1Exception rethrow(Asn1Exception e)
    {
        return e;
    }

    // Decodes and caches one entry of the string table.
    private static String decodeString(int debugStatementMod7, int debugStatementMod32)
    {
        // The first argument selects the slot: -14680 is 0xFFFFC6A8, so the XOR gives 0 and the
        // mask keeps 0, meaning slot 0; -14679 and -14678 give slots 1 and 2. A value outside 0 to
        // 2 would index past the 3-slot arrays.
        int encodedLength = (debugStatementMod7 ^ 0xffffc6a8) & 0xffff;
        // Each slot is decoded once and then served from the cache; two threads that arrive at the
        // same time may both decode it, but they store equal interned strings.
        if (DECODED_STRINGS[encodedLength] == null) {
            int ai;
            char ac[] = ENCODED_STRINGS[encodedLength].toCharArray();
            // The low byte of the first stored character picks a base value from a 256-way table;
            // case 255 falls to the default.
            switch (ac[0] & 255) {
            case 0:
                ai = 23;
                break;
            case 1:
                ai = 230;
                break;
            case 2:
                ai = 174;
                break;
            case 3:
                ai = 120;
                break;
            case 4:
                ai = 169;
                break;
            case 5:
                ai = 81;
                break;
            case 6:
                ai = 20;
                break;
            case 7:
                ai = 200;
                break;
            case 8:
                ai = 201;
                break;
            case 9:
                ai = 108;
                break;
            case 10:
                ai = 221;
                break;
            case 11:
                ai = 139;
                break;
            case 12:
                ai = 244;
                break;
            case 13:
                ai = 226;
                break;
            case 14:
                ai = 86;
                break;
            case 15:
                ai = 90;
                break;
            case 16:
                ai = 4;
                break;
            case 17:
                ai = 231;
                break;
            case 18:
                ai = 47;
                break;
            case 19:
                ai = 243;
                break;
            case 20:
                ai = 175;
                break;
            case 21:
                ai = 21;
                break;
            case 22:
                ai = 210;
                break;
            case 23:
                ai = 36;
                break;
            case 24:
                ai = 218;
                break;
            case 25:
                ai = 136;
                break;
            case 26:
                ai = 144;
                break;
            case 27:
                ai = 211;
                break;
            case 28:
                ai = 184;
                break;
            case 29:
                ai = 80;
                break;
            case 30:
                ai = 239;
                break;
            case 31:
                ai = 241;
                break;
            case 32:
                ai = 87;
                break;
            case 33:
                ai = 46;
                break;
            case 34:
                ai = 155;
                break;
            case 35:
                ai = 151;
                break;
            case 36:
                ai = 255;
                break;
            case 37:
                ai = 248;
                break;
            case 38:
                ai = 160;
                break;
            case 39:
                ai = 85;
                break;
            case 40:
                ai = 66;
                break;
            case 41:
                ai = 143;
                break;
            case 42:
                ai = 131;
                break;
            case 43:
                ai = 223;
                break;
            case 44:
                ai = 240;
                break;
            case 45:
                ai = 167;
                break;
            case 46:
                ai = 220;
                break;
            case 47:
                ai = 132;
                break;
            case 48:
                ai = 45;
                break;
            case 49:
                ai = 138;
                break;
            case 50:
                ai = 146;
                break;
            case 51:
                ai = 137;
                break;
            case 52:
                ai = 190;
                break;
            case 53:
                ai = 124;
                break;
            case 54:
                ai = 199;
                break;
            case 55:
                ai = 61;
                break;
            case 56:
                ai = 35;
                break;
            case 57:
                ai = 148;
                break;
            case 58:
                ai = 227;
                break;
            case 59:
                ai = 195;
                break;
            case 60:
                ai = 192;
                break;
            case 61:
                ai = 99;
                break;
            case 62:
                ai = 141;
                break;
            case 63:
                ai = 111;
                break;
            case 64:
                ai = 56;
                break;
            case 65:
                ai = 14;
                break;
            case 66:
                ai = 89;
                break;
            case 67:
                ai = 168;
                break;
            case 68:
                ai = 212;
                break;
            case 69:
                ai = 79;
                break;
            case 70:
                ai = 176;
                break;
            case 71:
                ai = 122;
                break;
            case 72:
                ai = 3;
                break;
            case 73:
                ai = 153;
                break;
            case 74:
                ai = 68;
                break;
            case 75:
                ai = 38;
                break;
            case 76:
                ai = 170;
                break;
            case 77:
                ai = 10;
                break;
            case 78:
                ai = 44;
                break;
            case 79:
                ai = 92;
                break;
            case 80:
                ai = 164;
                break;
            case 81:
                ai = 154;
                break;
            case 82:
                ai = 63;
                break;
            case 83:
                ai = 126;
                break;
            case 84:
                ai = 147;
                break;
            case 85:
                ai = 237;
                break;
            case 86:
                ai = 74;
                break;
            case 87:
                ai = 78;
                break;
            case 88:
                ai = 53;
                break;
            case 89:
                ai = 57;
                break;
            case 90:
                ai = 24;
                break;
            case 91:
                ai = 249;
                break;
            case 92:
                ai = 179;
                break;
            case 93:
                ai = 177;
                break;
            case 94:
                ai = 187;
                break;
            case 95:
                ai = 196;
                break;
            case 96:
                ai = 194;
                break;
            case 97:
                ai = 219;
                break;
            case 98:
                ai = 161;
                break;
            case 99:
                ai = 6;
                break;
            case 100:
                ai = 95;
                break;
            case 101:
                ai = 119;
                break;
            case 102:
                ai = 209;
                break;
            case 103:
                ai = 247;
                break;
            case 104:
                ai = 133;
                break;
            case 105:
                ai = 250;
                break;
            case 106:
                ai = 197;
                break;
            case 107:
                ai = 207;
                break;
            case 108:
                ai = 37;
                break;
            case 109:
                ai = 54;
                break;
            case 110:
                ai = 59;
                break;
            case 111:
                ai = 25;
                break;
            case 112:
                ai = 181;
                break;
            case 113:
                ai = 225;
                break;
            case 114:
                ai = 91;
                break;
            case 115:
                ai = 222;
                break;
            case 116:
                ai = 191;
                break;
            case 117:
                ai = 242;
                break;
            case 118:
                ai = 140;
                break;
            case 119:
                ai = 213;
                break;
            case 120:
                ai = 204;
                break;
            case 121:
                ai = 64;
                break;
            case 122:
                ai = 158;
                break;
            case 123:
                ai = 98;
                break;
            case 124:
                ai = 32;
                break;
            case 125:
                ai = 104;
                break;
            case 126:
                ai = 159;
                break;
            case 127:
                ai = 55;
                break;
            case 128:
                ai = 214;
                break;
            case 129:
                ai = 134;
                break;
            case 130:
                ai = 185;
                break;
            case 131:
                ai = 202;
                break;
            case 132:
                ai = 93;
                break;
            case 133:
                ai = 180;
                break;
            case 134:
                ai = 193;
                break;
            case 135:
                ai = 110;
                break;
            case 136:
                ai = 152;
                break;
            case 137:
                ai = 150;
                break;
            case 138:
                ai = 251;
                break;
            case 139:
                ai = 112;
                break;
            case 140:
                ai = 172;
                break;
            case 141:
                ai = 113;
                break;
            case 142:
                ai = 115;
                break;
            case 143:
                ai = 246;
                break;
            case 144:
                ai = 83;
                break;
            case 145:
                ai = 182;
                break;
            case 146:
                ai = 30;
                break;
            case 147:
                ai = 31;
                break;
            case 148:
                ai = 12;
                break;
            case 149:
                ai = 9;
                break;
            case 150:
                ai = 109;
                break;
            case 151:
                ai = 188;
                break;
            case 152:
                ai = 41;
                break;
            case 153:
                ai = 62;
                break;
            case 154:
                ai = 67;
                break;
            case 155:
                ai = 130;
                break;
            case 156:
                ai = 1;
                break;
            case 157:
                ai = 127;
                break;
            case 158:
                ai = 238;
                break;
            case 159:
                ai = 94;
                break;
            case 160:
                ai = 254;
                break;
            case 161:
                ai = 206;
                break;
            case 162:
                ai = 75;
                break;
            case 163:
                ai = 22;
                break;
            case 164:
                ai = 253;
                break;
            case 165:
                ai = 26;
                break;
            case 166:
                ai = 203;
                break;
            case 167:
                ai = 71;
                break;
            case 168:
                ai = 173;
                break;
            case 169:
                ai = 70;
                break;
            case 170:
                ai = 228;
                break;
            case 171:
                ai = 51;
                break;
            case 172:
                ai = 49;
                break;
            case 173:
                ai = 205;
                break;
            case 174:
                ai = 18;
                break;
            case 175:
                ai = 96;
                break;
            case 176:
                ai = 166;
                break;
            case 177:
                ai = 69;
                break;
            case 178:
                ai = 216;
                break;
            case 179:
                ai = 107;
                break;
            case 180:
                ai = 123;
                break;
            case 181:
                ai = 116;
                break;
            case 182:
                ai = 125;
                break;
            case 183:
                ai = 82;
                break;
            case 184:
                ai = 142;
                break;
            case 185:
                ai = 235;
                break;
            case 186:
                ai = 100;
                break;
            case 187:
                ai = 128;
                break;
            case 188:
                ai = 163;
                break;
            case 189:
                ai = 178;
                break;
            case 190:
                ai = 19;
                break;
            case 191:
                ai = 8;
                break;
            case 192:
                ai = 118;
                break;
            case 193:
                ai = 232;
                break;
            case 194:
                ai = 16;
                break;
            case 195:
                ai = 149;
                break;
            case 196:
                ai = 186;
                break;
            case 197:
                ai = 48;
                break;
            case 198:
                ai = 208;
                break;
            case 199:
                ai = 183;
                break;
            case 200:
                ai = 229;
                break;
            case 201:
                ai = 28;
                break;
            case 202:
                ai = 27;
                break;
            case 203:
                ai = 33;
                break;
            case 204:
                ai = 76;
                break;
            case 205:
                ai = 129;
                break;
            case 206:
                ai = 0;
                break;
            case 207:
                ai = 2;
                break;
            case 208:
                ai = 13;
                break;
            case 209:
                ai = 171;
                break;
            case 210:
                ai = 103;
                break;
            case 211:
                ai = 11;
                break;
            case 212:
                ai = 65;
                break;
            case 213:
                ai = 84;
                break;
            case 214:
                ai = 60;
                break;
            case 215:
                ai = 252;
                break;
            case 216:
                ai = 52;
                break;
            case 217:
                ai = 245;
                break;
            case 218:
                ai = 114;
                break;
            case 219:
                ai = 145;
                break;
            case 220:
                ai = 88;
                break;
            case 221:
                ai = 40;
                break;
            case 222:
                ai = 58;
                break;
            case 223:
                ai = 15;
                break;
            case 224:
                ai = 233;
                break;
            case 225:
                ai = 117;
                break;
            case 226:
                ai = 236;
                break;
            case 227:
                ai = 102;
                break;
            case 228:
                ai = 50;
                break;
            case 229:
                ai = 217;
                break;
            case 230:
                ai = 43;
                break;
            case 231:
                ai = 121;
                break;
            case 232:
                ai = 162;
                break;
            case 233:
                ai = 105;
                break;
            case 234:
                ai = 165;
                break;
            case 235:
                ai = 157;
                break;
            case 236:
                ai = 34;
                break;
            case 237:
                ai = 39;
                break;
            case 238:
                ai = 189;
                break;
            case 239:
                ai = 198;
                break;
            case 240:
                ai = 5;
                break;
            case 241:
                ai = 17;
                break;
            case 242:
                ai = 73;
                break;
            case 243:
                ai = 234;
                break;
            case 244:
                ai = 135;
                break;
            case 245:
                ai = 97;
                break;
            case 246:
                ai = 72;
                break;
            case 247:
                ai = 224;
                break;
            case 248:
                ai = 29;
                break;
            case 249:
                ai = 77;
                break;
            case 250:
                ai = 101;
                break;
            case 251:
                ai = 42;
                break;
            case 252:
                ai = 215;
                break;
            case 253:
                ai = 106;
                break;
            case 254:
                ai = 7;
                break;
            default:
                ai = 156;
                break;
            }
            int i = ai;
            // Two starting keys come from the second argument's low and high bytes minus the base,
            // wrapped into 0 to 255. Example with 32664, that is 0x7F98, and a base of 200: j is
            // 152 - 200 + 256 = 208 and k is 127 - 200 + 256 = 183.
            int j = (debugStatementMod32 & 0xff) - i;
            if (j < 0)
                j += 256;
            // The mask with 0xffff before shifting makes a negative argument give only its
            // second-lowest byte here, not sign bits.
            int k = ((debugStatementMod32 & 0xffff) >>> 8) - i;
            if (k < 0)
                k += 256;
            // Even positions use key j and odd positions use key k, so the two keys advance on
            // their own.
            for (int l = 0; l < ac.length; l++)
                if (l % 2 == 0) {
                    ac[l] = (char) (ac[l] ^ j);
                    // After each character, its key is rotated right by 3 within 8 bits and mixed
                    // with the character just produced, so every output character depends on all
                    // earlier ones of the same parity.
                    j = ((j >>> 3 | j << 5) ^ ac[l]) & 0xff;
                } else {
                    ac[l] = (char) (ac[l] ^ k);
                    k = ((k >>> 3 | k << 5) ^ ac[l]) & 0xff;
                }

            // Interning makes repeated labels share a single String instance, and the cached value
            // is what every later call returns.
            DECODED_STRINGS[encodedLength] = (new String(ac)).intern();
        }
        // Returns the cached entry, whether it was decoded now or by an earlier call.
        return DECODED_STRINGS[encodedLength];
    }
}
