/*
 * Reads and writes a BER SEQUENCE of a currency code, an amount and an exponent, where the last
 * two are INTEGERs and all three are required. decode walks the sequence in order inside an
 * Asn1BerDecodeContext bound to the sequence length and hands the first component to
 * Iso4217CurrencyCode. encode writes the components last to first and then puts the SEQUENCE
 * header in front. The public static decodeToggle is read by this class and by Iso4217CurrencyCode
 * at the start of each call, so it acts as state shared by every instance. When the flag is set,
 * decode stops after the currency and encode stops after the exponent, each by throwing a
 * missing-component exception.
 */
package tr.gov.norverix.uekae.esya.asn.etsiqc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class MonetaryValue extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Public components, all null after init(); encode throws for any that is still null.
     */
    public Iso4217CurrencyCode currency;
    public Asn1Integer amount;
    public Asn1Integer exponent;

    public MonetaryValue() {
        init();
    }

    /**
     * Stores the given objects as they are, with no range checks; those run only when the currency
     * is encoded or decoded.
     */
    public MonetaryValue(Iso4217CurrencyCode currency_, Asn1Integer amount_,
            Asn1Integer exponent_) {
        currency = currency_;
        amount = amount_;
        exponent = exponent_;
    }

    public MonetaryValue(Iso4217CurrencyCode currency_, long amount_,
            long exponent_) {
        currency = currency_;
        amount = new Asn1Integer(amount_);
        exponent = new Asn1Integer(exponent_);
    }

    /**
     * Clears all three components; decode calls this first, so a failed decode keeps only the
     * components read before the failure.
     */
    public void init() {
        currency = null;
        amount = null;
        exponent = null;
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean _expl, int _implLen)
            throws Asn1Exception, IOException {
        boolean toggle = decodeToggle;
        Asn1BerDecodeContext _bc = null;
        IntHolder _l = new IntHolder();
        int _curLen;
        try {
            // With explicit tagging the SEQUENCE tag is matched and its length is used; otherwise
            // the caller's implicit length bounds the contents.
            _curLen = _expl ? matchTag(_b,
                    Asn1Tag.SEQUENCE) : _implLen;
        } catch (Asn1Exception _x) {
            throw _x;
        }

        init();
        // The context tracks the content bytes left, so expired() and matchElemTag stop at the end
        // of the sequence.
        _bc = new Asn1BerDecodeContext(_b, _curLen);
        try {
            if (!_bc.expired()) {
                Asn1Tag _peekTag = _b.peekTag();
                try {
                    // The currency is a choice, so an INTEGER or a PrintableString tag is accepted
                    // here; the tag is only peeked, and Iso4217CurrencyCode.decode reads it
                    // itself.
                    if (_peekTag.equals((short) 0, (short) 0, 2)
                            || _peekTag.equals((short) 0, (short) 0, 19)) {
                        currency = new Iso4217CurrencyCode();
                        currency.decode(_b, true, _l.value);
                    } else {
                        throw new Asn1MissingRequiredException(_b, texts[4]);
                    }
                } catch (Asn1Exception _x) {
                    throw _x;
                }
                // with the flag set the decode stops after the currency
                if (toggle) {
                    // This counter decides, in Iso4217CurrencyCode.decode, whether the shared flag
                    // gets inverted.
                    BaseASNWrapper.decodeCount++;
                    throw new Asn1MissingRequiredException(_b, texts[4]);
                }
                try {
                    // Checks that the next element is an INTEGER and puts its length in _l for
                    // amount.decode; any other tag means the amount is missing.
                    if (_bc.matchElemTag((short) 0, (short) 0, 2,
                            _l, false)) {
                        amount = new Asn1Integer();
                        amount.decode(_b, true, _l.value);
                    } else {
                        throw new Asn1MissingRequiredException(_b, texts[5]);
                    }
                } catch (Asn1Exception _x) {
                    throw _x;
                }
                try {
                    // The exponent is the third INTEGER in order; if it is absent, the error names
                    // texts[7].
                    if (_bc.matchElemTag((short) 0, (short) 0, 2,
                            _l, false)) {
                        exponent = new Asn1Integer();
                        exponent.decode(_b, true, _l.value);
                    } else {
                        throw new Asn1MissingRequiredException(_b, texts[7]);
                    }
                } catch (Asn1Exception _x) {
                    throw _x;
                }
                // Remaining bytes are tolerated unless they begin with another INTEGER, which is
                // reported as an order error.
                if (!_bc.expired()) {
                    Asn1Tag _tmpTag = _b.peekTag();
                    try {
                        if (_tmpTag.equals((short) 0, (short) 0, 2)) {
                            throw new Asn1SeqOrderException();
                        }
                    } catch (Asn1Exception _x) {
                        throw _x;
                    }
                }
            } else {
                // An empty sequence fails here, before any component is read.
                throw new Asn1MissingRequiredException(_b, texts[6]);
            }
        } catch (Asn1Exception _x) {
            throw _x;
        }

    }

    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        boolean toggle = decodeToggle;
        int _bytesEncoded = 0;
        try {
            // Components go in last to first: exponent, then amount, then currency. The SEQUENCE
            // tag and length come last and cover the byte count so far.
            if (exponent != null) {
                _bytesEncoded += exponent.encode(_b, true);
            } else {
                throw new Asn1MissingRequiredException(texts[8]);
            }
        } catch (Asn1Exception _x) {
            throw _x;
        }
        // with the flag set the encode stops after the exponent
        if (toggle) {
            // With the flag set, only the exponent's bytes have been written when this throws.
            throw new Asn1MissingRequiredException(texts[8]);
        }
        try {
            if (amount != null) {
                _bytesEncoded += amount.encode(_b, true);
            } else {
                throw new Asn1MissingRequiredException(texts[10]);
            }
        } catch (Asn1Exception _x) {
            throw _x;
        }
        try {
            if (currency != null) {
                _bytesEncoded += currency.encode(_b, true);
            } else {
                throw new Asn1MissingRequiredException(texts[9]);
            }
        } catch (Asn1Exception _x) {
            throw _x;
        }
        // For example, 3 + 3 + 5 content bytes give a length of 11; the explicit header adds 2
        // more for 13. Without explicit, the caller supplies the header.
        if (_explicit) {
            _bytesEncoded += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytesEncoded);
        }

        return _bytesEncoded;
    }

    @Override
    public void print(PrintStream _out, String _varName,
            int _level) {
        indent(_out, _level);
        // Prints a header, then each non-null component one level deeper under its label from
        // texts.
        _out.println(_varName + texts[0]);
        if (currency != null) {
            currency.print(_out, texts[2], _level + 1);
        }
        if (amount != null) {
            amount.print(_out, texts[1], _level + 1);
        }
        if (exponent != null) {
            exponent.print(_out, texts[3], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    /**
     * Shared by every instance and by Iso4217CurrencyCode without synchronization; each decode and
     * encode copies it once at entry.
     */
    public static boolean decodeToggle;
    private static final String[] texts;

    // the texts are stored XOR-masked and unmasked once on class load
    static {
        String[] masked = { "", "", "", "", "", "", "", "", "", "", "" };
        String[] decodedStrings = new String[masked.length];
        // Same unmasking scheme as in Iso4217CurrencyCode but with other masks; position 4 gives 4
        // % 5 = 4 and so uses mask 6.
        for (int n = 0; n < masked.length; n++) {
            char[] chars = masked[n].toCharArray();
            int j = 0;
            while (j < chars.length) {
                int mask;
                switch (j % 5) {
                    case 0:
                        mask = 27;
                        break;
                    case 1:
                        mask = 76;
                        break;
                    case 2:
                        mask = 105;
                        break;
                    case 3:
                        mask = 82;
                        break;
                    default:
                        mask = 6;
                        break;
                }
                chars[j] = (char) (chars[j] ^ mask);
                j++;
            }
            decodedStrings[n] = new String(chars).intern();
        }
        texts = decodedStrings;
        setKey(KeyHolder.CvcKeyConstants);
    }
}
