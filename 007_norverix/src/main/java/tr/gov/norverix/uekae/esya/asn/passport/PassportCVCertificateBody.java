/*
 * Reads and writes the body of a passport card-verifiable certificate as an ASN.1 BER sequence of
 * seven elements, five required and two optional. `decode` walks the elements in a fixed order and
 * checks each one's tag, length and size rule, while `encode` writes them in reverse into a BER
 * buffer and can wrap them in the sequence's own application tag. Both methods read the shared
 * static `skipChecks` flag once at entry, and with it set they end early by throwing. Diagnostic
 * and exception names come from the `labels` table, which is unmasked once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class PassportCVCertificateBody extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Tag of the whole body: class bits 0x40 (application) with the 0x20 constructed bit, tag
     * number 78. `decode` matches it and `encode` writes it only when the explicit-tag flag is
     * set.
     */
    public static final Asn1Tag TAG = new Asn1Tag((short) 0x40, (short) 0x20, 78);

    // static state read by passport ElcPuK; null keeps its normal path
    private static int[] state;

    public static int[] getState() {
        return state;
    }

    /**
     * Only the array reference is stored, so later changes to the caller's array are seen by every
     * reader of `getState`.
     */
    public static void setState(int[] aState) {
        state = aState;
    }
    /**
     * Required element, carried under primitive application tag 41. It is the first element
     * decoded and the last one written by `encode`.
     */
    public Asn1Integer cpi;

    /**
     * Required element, tag 2. Both `decode` and `encode` accept it only if it holds 8 to 16
     * octets.
     */
    public Asn1OctetString car;

    /**
     * Required element whose type matches and writes its own constructed tag 73. This class
     * therefore passes the explicit flag to it instead of adding a tag itself.
     */
    public ElcPuK puk;

    public Asn1OctetString chr;

    public Chat chat;

    /**
     * Optional elements (tags 37 and 36). Null means absent: `encode` skips them and `decode`
     * leaves them null when their tag is not next.
     */
    public Asn1OctetString ced;

    public Asn1OctetString cxd;

    /**
     * Static, so it is shared by all instances and threads. Each `decode` and `encode` call copies
     * it once at entry.
     */
    static public boolean skipChecks;

    /**
     * Leaves every element null, ready to be filled by `decode` or by direct field assignment.
     */
    public PassportCVCertificateBody () {
        init();
    }

    /**
     * Stores the given references as they are. Any required element left null makes `encode` throw
     * later.
     */
    public PassportCVCertificateBody
            (Asn1Integer cpi_,
            Asn1OctetString car_,
            ElcPuK puk_,
            Asn1OctetString chr_,
            Chat chat_,
            Asn1OctetString ced_,
            Asn1OctetString cxd_
            ) {

        cpi = cpi_;
        car = car_;
        puk = puk_;
        chr = chr_;
        chat = chat_;
        ced = ced_;
        cxd = cxd_;
    }

    /**
     * The two optional date elements stay null here, so `encode` leaves them out of the output.
     */
    public PassportCVCertificateBody

            (Asn1Integer cpi_,
            Asn1OctetString car_,
            ElcPuK puk_,
            Asn1OctetString chr_,
            Chat chat_
            ) {

        cpi = cpi_;
        car = car_;
        puk = puk_;
        chr = chr_;
        chat = chat_;
    }

    /**
     * Wraps each raw value in a new ASN.1 object. The optional values are always wrapped, so both
     * optional elements will be encoded even if their arrays are empty.
     */
    public PassportCVCertificateBody

            (long cpi_,
            byte[] car_,
            ElcPuK puk_,
            byte[] chr_,
            Chat chat_,
            byte[] ced_,
            byte[] cxd_
            ) {

        cpi = new Asn1Integer(cpi_);
        car = new Asn1OctetString(car_);
        puk = puk_;
        chr = new Asn1OctetString(chr_);
        chat = chat_;
        ced = new Asn1OctetString(ced_);
        cxd = new Asn1OctetString(cxd_);
    }

    public PassportCVCertificateBody

            (long cpi_,
            byte[] car_,
            ElcPuK puk_,
            byte[] chr_,
            Chat chat_
            ) {

        cpi = new Asn1Integer(cpi_);
        car = new Asn1OctetString(car_);
        puk = puk_;
        chr = new Asn1OctetString(chr_);
        chat = chat_;
    }

    /**
     * Called at the start of `decode`, so a decode that fails midway keeps only the elements
     * parsed before the failure.
     */
    public void init () {
        cpi = null;

        car = null;

        puk = null;

        chr = null;

        chat = null;

        ced = null;

        cxd = null;

    }

    /**
     * When `expl` is false, `dataLength` must be the content length of an already-matched tag. The
     * value -9999 stands for indefinite length.
     */
    public void decode (Asn1BerDecodeBuffer buf, boolean expl, int dataLength)
            throws Asn1Exception, IOException {
        boolean sSkipChecks = skipChecks;
        Asn1BerDecodeContext con;
        IntHolder lenHolder = new IntHolder();

        if (expl) {
            // Replaces the caller's length with the length read from the outer tag, which can be
            // -9999 for an indefinite-length encoding.
            dataLength = matchTag (buf, TAG);
        }

        init();
        // The context limits element matching to `dataLength` bytes, so reads stay inside this
        // sequence.
        con = new Asn1BerDecodeContext (buf, dataLength);

        if (con.matchElemTag((short)0x40, (short)0x00, 41, lenHolder, true)) {
            int startCount = buf.getByteCount();
            cpi = new Asn1Integer();
            cpi.decode(buf, false, lenHolder.value);
            // Byte count actually consumed, compared with the declared length. For example, if the
            // tag declares 1 but the integer reads 2 bytes, this throws, unless the length is
            // indefinite (-9999).
            int decodeExplLength = buf.getByteCount() - startCount;
            if (decodeExplLength != lenHolder.value &&
                    lenHolder.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
        }
        else {
            throw new Asn1MissingRequiredException (buf, labels[2]);
        }

        // With skipChecks set, decoding stops right after the first element
        if (sSkipChecks) {
            BaseASNWrapper.counter++;
            throw new Asn1MissingRequiredException (buf, labels[2]);
        }

        if (con.matchElemTag((short)0x40, (short)0x00, 2, lenHolder, true)) {
            int startCount = buf.getByteCount();
            car = new Asn1OctetString();
            car.decode(buf, false, lenHolder.value);
            // The size rule is checked before the length match. For example, a 7-octet value fails
            // here even when its declared length is correct.
            if (car.getLength() < 8 ) {
                throw new Asn1ConsVioException(labels[5], car.getLength());
            }
            if (car.getLength() > 16 ) {
                throw new Asn1ConsVioException(labels[5], car.getLength());
            }
            int decodeExplLength = buf.getByteCount() - startCount;
            if (decodeExplLength != lenHolder.value &&
                    lenHolder.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
        }
        else {
            throw new Asn1MissingRequiredException (buf, labels[1]);
        }

        // Passing `false` leaves the tag unread, so the nested decode with `expl` true matches tag
        // 73 itself.
        if (con.matchElemTag((short)0x40, (short)0x20, 73, lenHolder, false)) {
            (puk) = new ElcPuK();
            puk.decode(buf, true, lenHolder.value);
        }
        else {
            throw new Asn1MissingRequiredException (buf, labels[0]);
        }

        if (con.matchElemTag((short)0x40, (short)0x00, 32, lenHolder, true)) {
            int startCount = buf.getByteCount();
            chr = new Asn1OctetString();
            chr.decode(buf, false, lenHolder.value);
            int decodeExplLength = buf.getByteCount() - startCount;
            if (decodeExplLength != lenHolder.value &&
                    lenHolder.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
        }
        else {
            throw new Asn1MissingRequiredException (buf, labels[3]);
        }

        if (con.matchElemTag((short)0x40, (short)0x20, 76, lenHolder, false)) {
            (chat) = new Chat();
            chat.decode(buf, true, lenHolder.value);
        }
        else {
            throw new Asn1MissingRequiredException (buf, labels[4]);
        }

        // No else branch here: if this tag is missing, `ced` stays null and decoding moves on to
        // the next element.
        if (con.matchElemTag((short)0x40, (short)0x00, 37, lenHolder, true)) {
            int startCount = buf.getByteCount();
            ced = new Asn1OctetString();
            ced.decode(buf, false, lenHolder.value);
            int decodeExplLength = buf.getByteCount() - startCount;
            if (decodeExplLength != lenHolder.value &&
                    lenHolder.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
        }

        if (con.matchElemTag((short)0x40, (short)0x00, 36, lenHolder, true)) {
            int startCount = buf.getByteCount();
            cxd = new Asn1OctetString();
            cxd.decode(buf, false, lenHolder.value);
            int decodeExplLength = buf.getByteCount() - startCount;
            if (decodeExplLength != lenHolder.value &&
                    lenHolder.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
        }

        // Bytes left over are rejected only when the next tag repeats one of the seven element
        // tags, for example a second tag-41 element. Other trailing tags pass without error.
        if (!con.expired()) {
            Asn1Tag tmpTag = buf.peekTag();
            if (tmpTag.equals((short)0x40, (short)0x00, 41) ||
                    tmpTag.equals((short)0x40, (short)0x00, 2) ||
                    tmpTag.equals((short)0x40, (short)0x20, 73) ||
                    tmpTag.equals((short)0x40, (short)0x00, 32) ||
                    tmpTag.equals((short)0x40, (short)0x20, 76) ||
                    tmpTag.equals((short)0x40, (short)0x00, 37) ||
                    tmpTag.equals((short)0x40, (short)0x00, 36)) {
                throw new Asn1SeqOrderException();
            }
        }
        // An indefinite-length body ends with an end-of-contents marker, which must be consumed so
        // the enclosing decode resumes at the right byte.
        if (expl && dataLength == -9999) {
            matchTag (buf, Asn1Tag.EOC);
        }
    }



    /**
     * Returns the total number of bytes written. The buffer grows toward the front, so elements go
     * in reverse order (tag 36 first, tag 41 last) and read back in sequence order.
     */
    public int encode (Asn1BerEncodeBuffer buf, boolean explAutomatic)
            throws Asn1Exception {
        boolean sSkipChecks = skipChecks;
        int retLength;
        int explLength = 0;

        // Each primitive element writes its contents first and then its tag and length in front.
        // Both byte counts are added to the running total.
        if (cxd != null) {
            retLength = cxd.encode(buf, false);
            explLength += retLength;
            retLength = buf.encodeTagAndLength ((short)0x40, (short)0x00, 36, retLength);
            explLength += retLength;
        }

        if (ced != null) {
            retLength = ced.encode(buf, false);
            explLength += retLength;
            retLength = buf.encodeTagAndLength ((short)0x40, (short)0x00, 37, retLength);
            explLength += retLength;
        }

        // `chat` writes its own tag because `true` is passed, so no separate tag step follows.
        if (chat != null) {
            retLength = chat.encode(buf, true);
            explLength += retLength;
        }
        else {
            throw new Asn1MissingRequiredException (labels[6]);
        }

        // With skipChecks set, encoding stops after the optional elements and chat
        if (sSkipChecks) {
            throw new Asn1MissingRequiredException (labels[6]);
        }

        if (chr != null) {
            retLength = chr.encode(buf, false);
            explLength += retLength;
            retLength = buf.encodeTagAndLength ((short)0x40, (short)0x00, 32, retLength);
            explLength += retLength;
        }
        else {
            throw new Asn1MissingRequiredException (labels[11]);
        }

        if (puk != null) {
            retLength = puk.encode(buf, true);
            explLength += retLength;
        }
        else {
            throw new Asn1MissingRequiredException (labels[8]);
        }

        // Same 8-to-16-octet rule as in `decode`, checked before anything of `car` is written.
        if (car != null) {
            if (car.getLength() < 8 ) {
                throw new Asn1ConsVioException(labels[9], car.getLength());
            }
            if (car.getLength() > 16 ) {
                throw new Asn1ConsVioException(labels[9], car.getLength());
            }
            retLength = car.encode(buf, false);
            explLength += retLength;
            retLength = buf.encodeTagAndLength ((short)0x40, (short)0x00, 2, retLength);
            explLength += retLength;
        }
        else {
            throw new Asn1MissingRequiredException (labels[10]);
        }

        if (cpi != null) {
            retLength = cpi.encode(buf, false);
            explLength += retLength;
            retLength = buf.encodeTagAndLength ((short)0x40, (short)0x00, 41, retLength);
            explLength += retLength;
        }
        else {
            throw new Asn1MissingRequiredException (labels[7]);
        }
        // Wraps the whole body in `TAG`. For example, 100 content bytes under a two-byte tag with
        // a one-byte length return 103.
        if (explAutomatic) {
            explLength +=
                    buf.encodeTagAndLength (TAG, explLength);
        }

        return explLength;
    }

    @Override
    public void print (PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + labels[17]);
        if (cpi != null) {
            cpi.print(_out, labels[14], _level + 1);
        }
        if (car != null) {
            car.print(_out, labels[15], _level + 1);
        }
        if (puk != null) {
            puk.print(_out, labels[12], _level + 1);
        }
        if (chr != null) {
            chr.print(_out, labels[18], _level + 1);
        }
        if (chat != null) {
            chat.print(_out, labels[16], _level + 1);
        }
        if (ced != null) {
            ced.print(_out, labels[19], _level + 1);
        }
        if (cxd != null) {
            cxd.print(_out, labels[13], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    /**
     * Holds the unmasked names used for printing and in exceptions, filled once in the static
     * block below.
     */
    private static final String[] labels;

    static {
        String[] masked = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
        };
        // Each entry is unmasked in place order, so `labels[i]` matches `masked[i]`.
        String[] decoded = new String[masked.length];
        for (int i = 0; i < masked.length; i++) {
            decoded[i] = unmask(masked[i]);
        }
        labels = decoded;
        setKey(KeyHolder.key);
    }

    // Labels are stored XOR-masked with a repeating five-value pattern
    private static String unmask (String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 79;
                    break;
                case 1:
                    mask = 31;
                    break;
                case 2:
                    mask = 1;
                    break;
                case 3:
                    mask = 18;
                    break;
                default:
                    mask = 15;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning makes equal labels share one String instance.
        return new String(chars).intern();
    }

}
