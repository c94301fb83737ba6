/*
 * Holds an ASN.1 SEQUENCE made of an issuer name set, a serial INTEGER and an optional issuerUID
 * BIT STRING, and converts it to and from BER. decode reads the three parts in that fixed order
 * inside a bounded decode context. encode writes them in reverse order into a buffer that fills
 * from the back, then adds the SEQUENCE header. decode, encode and print all take their error and
 * label strings from the _FN table, which the static initializer fills when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class IssuerSerial extends Asn1Type {

    private static final long serialVersionUID = 55L;

    // static flags read by the attrcert classes; 0 keeps their normal path
    public static int decodeGuard;
    public static int validationFlag;
    public static int controlFlag;

    /**
     * Required in both directions: decode throws if no SEQUENCE comes first, and encode throws if
     * this is null.
     */
    public GeneralNames issuer;

    public Asn1BigInteger serial;

    /**
     * Optional: decode sets it to null when no BIT STRING follows the serial, and encode then
     * leaves it out.
     */
    public Asn1BitString issuerUID;


    public IssuerSerial() {
        init();
    }

    public IssuerSerial(final GeneralNames issuer_, final Asn1BigInteger serial_, final Asn1BitString issuerUID_) {
        this.issuer = issuer_;
        this.serial = serial_;
        this.issuerUID = issuerUID_;
    }

    /**
     * issuerUID stays null, so encoding this instance emits only the issuer and the serial.
     */
    public IssuerSerial(final GeneralNames issuer_, final Asn1BigInteger serial_) {
        this.issuer = issuer_;
        this.serial = serial_;
        this.issuerUID = null;
    }

    /**
     * decode calls this before reading, so a reused instance keeps nothing from an earlier decode.
     */
    public void init() {
        issuer = null;
        serial = null;
        issuerUID = null;
    }

    public void decode(Asn1BerDecodeBuffer _bd, boolean _expl, int implicitLen)
            throws Asn1Exception, IOException {
        int _tlen;
        IntHolder _lenHolder = new IntHolder();

        try {
            // When _expl is false, the caller has already consumed the outer tag and passes the
            // content length in implicitLen.
            _tlen = _expl ? matchTag(_bd, Asn1Tag.SEQUENCE) : implicitLen;

            /*
            * Initialize instance data to be decoded
            */
            init();

            // The context limits matching to _tlen bytes, so a match fails once the sequence
            // content is used up instead of reading the element that follows it.
            Asn1BerDecodeContext _dc = new Asn1BerDecodeContext(_bd, _tlen);
            {
                if (_dc.matchElemTag((short) 0, (short) 32, 16, _lenHolder, false)) {
                    issuer = new GeneralNames();
                    issuer.decode(_bd, true, _lenHolder.value);
                } else
                    throw new Asn1MissingRequiredException(_bd, _FN[2]);


                if (_dc.matchElemTag((short) 0, (short) 0, 2, _lenHolder, false)) {
                    serial = new Asn1BigInteger();
                    serial.decode(_bd, true, _lenHolder.value);
                } else
                    throw new Asn1MissingRequiredException(_bd, _FN[3]);


                // A failed match does not move the buffer, so a missing issuerUID just leaves the
                // field null.
                if (_dc.matchElemTag((short) 0, (short) 0, 3, _lenHolder, false)) {
                    issuerUID = new Asn1BitString();
                    issuerUID.decode(_bd, true, _lenHolder.value);
                } else
                    issuerUID = null;


                // If bytes remain and the next tag is one already consumed, such as a second
                // INTEGER after the serial, the element is repeated or out of order and decode
                // fails. Any other leftover tag is not rejected here.
                if (!(_dc.expired())) {
                    Asn1Tag _tag = _bd.peekTag();

                    if (_tag.equals((short) 0, (short) 32, 16) || _tag.equals((short) 0, (short) 0, 2) || _tag.equals((short) 0, (short) 0, 3))
                        throw new Asn1SeqOrderException();

                }


            }
        } catch (Asn1Exception e) {
            throw e;
        }

    }

    @Override
    public int encode(Asn1BerEncodeBuffer _be, boolean _expl)
            throws Asn1Exception {
        int _totlen, _tagAndLength, _nbLength;

        _totlen = 0;

        // The encode buffer fills from the back, so the last component is written first. If a
        // required field is null, the parts written before the throw stay in the buffer.
        if (issuerUID != null) {
            _tagAndLength = issuerUID.encode(_be, true);
            _totlen += _tagAndLength;
        }

        if (serial != null) {
            _tagAndLength = serial.encode(_be, true);
            _totlen += _tagAndLength;
        } else
            throw new Asn1MissingRequiredException(_FN[1]);


        if (issuer != null) {
            _tagAndLength = issuer.encode(_be, true);
            _totlen += _tagAndLength;
        } else
            throw new Asn1MissingRequiredException(_FN[0]);


        // The header comes last because its length needs _totlen. Example: a serial of 3 bytes
        // plus an issuer of 10 bytes gives 13, the header 30 0D adds 2, and 15 is returned.
        if (_expl) {
            _nbLength = _be.encodeTagAndLength(Asn1Tag.SEQUENCE, _totlen);
            _totlen += _nbLength;
        }
        return _totlen;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Prints the label, then each non-null component one level deeper. Null fields are skipped
        // and produce no output.
        indent(_out, _level);
        _out.println(_varName + _FN[7]);
        if (issuer != null) {
            issuer.print(_out, _FN[4], _level + 1);
        }
        if (serial != null) {
            serial.print(_out, _FN[5], _level + 1);
        }
        if (issuerUID != null) {
            issuerUID.print(_out, _FN[6], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    static private final String[] _FN;

    static {
        // Field names are kept XOR-masked and unmasked when the class is loaded
        String[] masked = {"", "", "", "", "", "", "", ""};
        _FN = new String[masked.length];
        // Entries are unmasked index by index, so the order of the array fixes what each _FN[n]
        // reference above receives.
        for (int n = 0; n < masked.length; n++) {
            _FN[n] = unmask(masked[n]);
        }
        setKey(RuntimeKey.VALUE);
    }

    /**
     * Each char is XORed with one of five values picked by its position mod 5, so the pattern
     * repeats every five chars. The result is interned, so equal labels share one instance.
     */
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 64;
                    break;
                case 1:
                    mask = 58;
                    break;
                case 2:
                    mask = 21;
                    break;
                case 3:
                    mask = 89;
                    break;
                default:
                    mask = 42;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
