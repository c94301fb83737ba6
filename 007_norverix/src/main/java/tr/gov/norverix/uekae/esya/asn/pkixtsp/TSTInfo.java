/*
 * Holds the fields of a time-stamp token info record and converts them to and from BER through the
 * asn1j runtime. decode reads a SEQUENCE in a fixed order: five required elements, then three
 * optional universal ones, then two optional context-tagged ones, and it rejects a recognised tag
 * left over at the end. encode emits the same elements in reverse order, because the asn1j BER
 * encode buffer fills from its end, and then prepends a SEQUENCE header when asked. init resets
 * every field before decoding and leaves ordering as false rather than null. print dumps the
 * non-null fields, and error and print labels come from lookupStrings, which is built once at
 * class load.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Boolean;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Extensions;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

/**
 * Callers read and write the public fields directly. encode and decode need version, policy,
 * messageImprint, serialNumber and genTime, and the other fields may be null.
 */
public class TSTInfo
        extends Asn1Type {

    private static final long serialVersionUID = 55L;
    public TSTInfo_version version;
    public Asn1ObjectIdentifier policy;
    public MessageImprint messageImprint;
    public Asn1BigInteger serialNumber;
    public Asn1GeneralizedTime genTime;
    public Accuracy accuracy;
    public Asn1Boolean ordering;
    public Asn1BigInteger nonce;
    public GeneralName tsa;
    public Extensions extensions;
    /**
     * Labels indexed by position, used as field names in missing-field exceptions and in print
     * output. It is filled once by the static block.
     */
    private static final String[] lookupStrings;

    public TSTInfo() {
        init();
    }

    /**
     * Stores each reference exactly as given. Any argument may be null, and a null ordering is
     * skipped by both encode and print.
     */
    public TSTInfo(TSTInfo_version version_,
            Asn1ObjectIdentifier policy_,
            MessageImprint messageImprint_,
            Asn1BigInteger serialNumber_,
            Asn1GeneralizedTime genTime_,
            Accuracy accuracy_,
            Asn1Boolean ordering_,
            Asn1BigInteger nonce_,
            GeneralName tsa_,
            Extensions extensions_) {
        version = version_;
        policy = policy_;
        messageImprint = messageImprint_;
        serialNumber = serialNumber_;
        genTime = genTime_;
        accuracy = accuracy_;
        ordering = ordering_;
        nonce = nonce_;
        tsa = tsa_;
        extensions = extensions_;
    }

    /**
     * Required fields only. The optional fields stay null and ordering is false, which is the same
     * state decode leaves when those elements are absent.
     */
    public TSTInfo(TSTInfo_version version_,
            Asn1ObjectIdentifier policy_,
            MessageImprint messageImprint_,
            Asn1BigInteger serialNumber_,
            Asn1GeneralizedTime genTime_) {
        version = version_;
        policy = policy_;
        messageImprint = messageImprint_;
        serialNumber = serialNumber_;
        genTime = genTime_;
        ordering = new Asn1Boolean(false);
    }

    /**
     * Wraps plain values: the version number, the policy as an array of arcs, and genTime as a
     * string handed to Asn1GeneralizedTime.
     */
    public TSTInfo(long version_,
            int[] policy_,
            MessageImprint messageImprint_,
            Asn1BigInteger serialNumber_,
            String genTime_,
            Accuracy accuracy_,
            boolean ordering_,
            Asn1BigInteger nonce_,
            GeneralName tsa_,
            Extensions extensions_) {
        version = new TSTInfo_version(version_);
        policy = new Asn1ObjectIdentifier(policy_);
        messageImprint = messageImprint_;
        serialNumber = serialNumber_;
        genTime = new Asn1GeneralizedTime(genTime_);
        accuracy = accuracy_;
        ordering = new Asn1Boolean(ordering_);
        nonce = nonce_;
        tsa = tsa_;
        extensions = extensions_;
    }

    public TSTInfo(long version_, int[] policy_, MessageImprint messageImprint_, Asn1BigInteger serialNumber_, String genTime_) {
        version = new TSTInfo_version(version_);
        policy = new Asn1ObjectIdentifier(policy_);
        messageImprint = messageImprint_;
        serialNumber = serialNumber_;
        genTime = new Asn1GeneralizedTime(genTime_);
        ordering = new Asn1Boolean(false);
    }

    /**
     * Sets ordering to false instead of null so that a decode without a BOOLEAN element still
     * reports the field's default.
     */
    public void init() {
        version = null;
        policy = null;
        messageImprint = null;
        serialNumber = null;
        genTime = null;
        accuracy = null;
        ordering = new Asn1Boolean(false);
        nonce = null;
        tsa = null;
        extensions = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        // When explicit, the outer SEQUENCE tag is read here and supplies the length. Otherwise
        // the caller has already consumed the tag and passes the content length.
        int length = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;
        init();
        // The context limits element matching to this length, so tags that belong to whatever
        // follows the SEQUENCE are never taken as optional fields.
        Asn1BerDecodeContext ctx = new Asn1BerDecodeContext(buffer, length);
        IntHolder holder = new IntHolder();
        // matchElemTag tests the class, form and number of the next tag. With its last argument
        // false the tag is only peeked, so the element's own decode reads it again with explicit
        // true.
        if (ctx.matchElemTag((short) 0, (short) 0, 2, holder, false)) {
            version = new TSTInfo_version();
            version.decode(buffer, true, holder.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, lookupStrings[8]);
        }
        if (ctx.matchElemTag((short) 0, (short) 0, 6, holder, false)) {
            policy = new Asn1ObjectIdentifier();
            policy.decode(buffer, true, holder.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, lookupStrings[7]);
        }
        if (ctx.matchElemTag((short) 0, (short) 32, 16, holder, false)) {
            messageImprint = new MessageImprint();
            messageImprint.decode(buffer, true, holder.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, lookupStrings[5]);
        }
        // serialNumber has the same INTEGER tag as version, so only position separates them: the
        // first INTEGER is the version and the second is the serial number.
        if (ctx.matchElemTag((short) 0, (short) 0, 2, holder, false)) {
            serialNumber = new Asn1BigInteger();
            serialNumber.decode(buffer, true, holder.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, lookupStrings[6]);
        }
        if (ctx.matchElemTag((short) 0, (short) 0, 24, holder, false)) {
            genTime = new Asn1GeneralizedTime(true);
            genTime.decode(buffer, true, holder.value);
        } else {
            throw new Asn1MissingRequiredException(buffer, lookupStrings[9]);
        }
        // An optional element that does not match leaves its field at the init value, and matching
        // moves on to the next candidate.
        if (ctx.matchElemTag((short) 0, (short) 32, 16, holder, false)) {
            accuracy = new Accuracy();
            accuracy.decode(buffer, true, holder.value);
        }
        // If no BOOLEAN is present, ordering keeps the false set by init.
        if (ctx.matchElemTag((short) 0, (short) 0, 1, holder, false)) {
            ordering = new Asn1Boolean();
            ordering.decode(buffer, true, holder.value);
        }
        // An INTEGER here can only be the nonce, because both earlier INTEGER slots are already
        // filled.
        if (ctx.matchElemTag((short) 0, (short) 0, 2, holder, false)) {
            nonce = new Asn1BigInteger();
            nonce.decode(buffer, true, holder.value);
        }
        // The context-specific [0] tag is consumed by the match, and the GeneralName is then
        // decoded without a tag of its own. The byte counter compares what was read with the
        // declared length. For example, a declared 20 with 18 bytes read throws, and a length of
        // -9999 skips the check.
        if (ctx.matchElemTag((short) 128, (short) 32, 0, holder, true)) {
            int byteCount = buffer.getByteCount();
            tsa = new GeneralName();
            tsa.decode(buffer, false, holder.value);
            int consumed = buffer.getByteCount() - byteCount;
            if (consumed != holder.value) {
                if (holder.value != -9999) {
                    throw new Asn1InvalidLengthException();
                }
            }
        }
        // Same pattern as tsa for the [1] wrapper around the extensions.
        if (ctx.matchElemTag((short) 128, (short) 32, 1, holder, true)) {
            int byteCount = buffer.getByteCount();
            extensions = new Extensions();
            extensions.decode(buffer, false, holder.value);
            int consumed = buffer.getByteCount() - byteCount;
            if (consumed != holder.value) {
                if (holder.value != -9999) {
                    throw new Asn1InvalidLengthException();
                }
            }
        }
        // If bytes remain and the next tag is one this SEQUENCE already uses, such as a third
        // INTEGER, the elements were out of order or repeated, so decoding fails. Unrecognised
        // trailing tags are left alone.
        if (!ctx.expired()) {
            Asn1Tag asn1tag = buffer.peekTag();
            if (asn1tag.equals((short) 0, (short) 0, 2)
                    || asn1tag.equals((short) 0, (short) 0, 6)
                    || asn1tag.equals((short) 0, (short) 32, 16)
                    || asn1tag.equals((short) 0, (short) 0, 24)
                    || asn1tag.equals((short) 0, (short) 0, 1)
                    || asn1tag.equals((short) 128, (short) 32, 0)
                    || asn1tag.equals((short) 128, (short) 32, 1)) {
                throw new Asn1SeqOrderException();
            }
        }

    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception {
        // i adds up the byte count of every element written. The total becomes the SEQUENCE length
        // and the return value.
        int i = 0;
        // Fields are written last to first so the buffer, which grows backwards, holds them in
        // sequence order. The [1] and [0] wrappers are written after their contents because the
        // header needs the contents' length.
        if (extensions != null) {
            int length = extensions.encode(buffer, false);
            i += length + buffer.encodeTagAndLength((short) 128, (short) 32, 1, length);
        }
        if (tsa != null) {
            int length = tsa.encode(buffer, false);
            i += length + buffer.encodeTagAndLength((short) 128, (short) 32, 0, length);
        }
        if (nonce != null) {
            i += nonce.encode(buffer, true);
        }
        if (ordering != null) {
            // A false ordering is left out of the encoding. Encoding false and decoding it back
            // therefore yields false again through init.
            if (!ordering.equals(false)) {
                i += ordering.encode(buffer, true);
            }
        }
        if (accuracy != null) {
            i += accuracy.encode(buffer, true);
        }
        // Each required field that is null throws before any SEQUENCE header is written, so the
        // buffer may already contain the optional elements.
        if (genTime != null) {
            i += genTime.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException(lookupStrings[1]);
        }
        if (serialNumber != null) {
            i += serialNumber.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException(lookupStrings[0]);
        }
        if (messageImprint != null) {
            i += messageImprint.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException(lookupStrings[3]);
        }
        if (policy != null) {
            i += policy.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException(lookupStrings[2]);
        }
        if (version != null) {
            i += version.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException(lookupStrings[4]);
        }
        // The header is sized from i. For example, 100 content bytes get a one-byte tag and a
        // one-byte length, so 102 is returned.
        if (explicit) {
            i += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
        }
        return i;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Prints the name with a header label, then each non-null field one level deeper, in
        // declaration order rather than encoding order, then an indented empty line.
        indent(_out, _level);
        _out.println(_varName + lookupStrings[16]);
        if (version != null) {
            version.print(_out, lookupStrings[10], _level + 1);
        }
        if (policy != null) {
            policy.print(_out, lookupStrings[13], _level + 1);
        }
        if (messageImprint != null) {
            messageImprint.print(_out, lookupStrings[20], _level + 1);
        }
        if (serialNumber != null) {
            serialNumber.print(_out, lookupStrings[18], _level + 1);
        }
        if (genTime != null) {
            genTime.print(_out, lookupStrings[11], _level + 1);
        }
        if (accuracy != null) {
            accuracy.print(_out, lookupStrings[17], _level + 1);
        }
        if (ordering != null) {
            ordering.print(_out, lookupStrings[19], _level + 1);
        }
        if (nonce != null) {
            nonce.print(_out, lookupStrings[15], _level + 1);
        }
        if (tsa != null) {
            tsa.print(_out, lookupStrings[14], _level + 1);
        }
        if (extensions != null) {
            extensions.print(_out, lookupStrings[12], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    static
    {
        // There are 21 entries, matching the size of the result array and the highest
        // lookupStrings index used, which is 20.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
        String[] as = new String[21];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            // XOR each character with a five-character repeating key
            if (chars.length > 0) do {
                char mask;
                switch (pos % 5) {
                case 0:
                    mask = 'i';
                    break;

                case 1:
                    mask = 'Y';
                    break;

                case 2:
                    mask = '\026';
                    break;

                case 3:
                    mask = 'U';
                    break;

                default:
                    mask = 'A';
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            } while (pos < chars.length);
            // Each transformed entry is interned and stored at the same index it had in the source
            // array.
            as[index] = (new String(chars)).intern();
        }
        // Assigned only after every entry has been transformed, so readers never see a partly
        // built array once class initialisation finishes.
        lookupStrings = as;
        setKey(KeyHolder.CvcKeyConstants);
    }
}
