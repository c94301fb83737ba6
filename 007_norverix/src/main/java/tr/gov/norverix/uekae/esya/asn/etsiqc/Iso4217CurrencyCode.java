/*
 * Decodes and encodes a BER currency-code choice. The value is either an INTEGER limited to 1..999
 * or a PrintableString of exactly three characters, and the Asn1Choice choice id and element
 * record which option is active. decode reads the tag to pick the option, checks the value's range
 * and stores it. encode checks the same range on the stored element before writing it. Both read
 * the static MonetaryValue.decodeToggle flag at entry, and a decode that reaches its end inverts
 * that flag when BaseASNWrapper.decodeCount is nonzero, so the flag is state shared with
 * MonetaryValue across all instances.
 */
package tr.gov.norverix.uekae.esya.asn.etsiqc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class Iso4217CurrencyCode extends Asn1Choice {

    private static final long serialVersionUID = 55L;

    /**
     * Choice ids held in choiceID by setElement; getElemName, encode and the decode branches all
     * switch on these two values.
     */
    public static final byte _NUMERIC = 1;
    public static final byte _ALPHABETIC = 2;

    public Iso4217CurrencyCode() {
    }

    /**
     * The element's type must match the id, because encode casts the element to Asn1Integer for id
     * 1 and to Asn1PrintableString for id 2.
     */
    public Iso4217CurrencyCode(byte choiceId_,
            Asn1Type element_) {
        setElement(choiceId_, element_);
    }

    /**
     * Picks the printed label for the active option from texts; any id other than 1 or 2 gets
     * texts[1].
     */
    public String getElemName() {
        switch (choiceID) {
            case _NUMERIC:
                return texts[0];
            case _ALPHABETIC:
                return texts[2];
        }
        return texts[1];
    }

    public void set_numeric(Asn1Integer value) {
        setElement(_NUMERIC, value);
    }

    public void set_alphabetic(Asn1PrintableString value) {
        setElement(_ALPHABETIC, value);
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _implLen)
            throws Asn1Exception, IOException {
        // The flag is copied once, so a change to the shared static while this call runs does not
        // change what this call does.
        boolean toggle = MonetaryValue.decodeToggle;
        Asn1Tag _tag;
        int _len;
        _tag = new Asn1Tag();
        // Marks the stream so the tag and length can be read to choose the option and then
        // rewound, letting the chosen element decode its own tag with explicit set.
        _b.mark(8);
        _len = _b.decodeTagAndLength(_tag);

        int _bytesRead = _b.getByteCount();

        // Universal tag 2 is INTEGER, which selects the numeric option.
        if (_tag.equals((short) 0, (short) 0, 2)) {
            _b.reset();
            Asn1Integer _new_numeric = new Asn1Integer();
            try {
                _new_numeric.decode(_b, true, _len);
                // Accepted range is 1 to 999 inclusive: 0 and 1000 both raise a constraint
                // violation before setElement, so nothing is stored.
                if (_new_numeric.value < 1L) {
                    throw new Asn1ConsVioException(texts[6], _new_numeric.value);
                } else if (_new_numeric.value > 999L) {
                    throw new Asn1ConsVioException(texts[6], _new_numeric.value);
                }
                setElement(_NUMERIC, _new_numeric);
            } catch (Asn1Exception _x) {
                throw _x;
            }
        } else if (_tag.equals((short) 0, (short) 0, 19)) {
            _b.reset();
            Asn1PrintableString _new_alphabetic = new Asn1PrintableString();
            try {
                _new_alphabetic.decode(_b, true, _len);
                // Only a length of exactly 3 passes; a 2- or 4-character string is rejected before
                // it is stored.
                if (_new_alphabetic.getLength() != 3) {
                    throw new Asn1ConsVioException(texts[7], _new_alphabetic.getLength());
                }
            } catch (Asn1Exception _x) {
                throw _x;
            }
            setElement(_ALPHABETIC, _new_alphabetic);
        } else {
            try {
                // Any other tag matches neither option of the choice.
                throw new Asn1InvalidChoiceOptionException(_b, _tag);
            } catch (Asn1Exception _x) {
                throw _x;
            }
        }
        // with the flag set the choice is rejected after it has been stored
        if (toggle) {
            throw new Asn1InvalidChoiceOptionException(_b, _tag);
        }

        int _actualLen = _b.getByteCount() - _bytesRead;
        try {
            // -9999 stands for an indefinite length
            if (_len != -9999 && _len != _actualLen) {
                throw new Asn1InvalidLengthException();
            }
        } catch (Asn1Exception _x) {
            throw _x;
        }
        // The flag is inverted only when decodeCount is nonzero and only on this final path; every
        // earlier throw, including the check on the copied flag, leaves it unchanged.
        if (BaseASNWrapper.decodeCount == 0) {
            return;
        }
        MonetaryValue.decodeToggle = !toggle;
    }

    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        boolean toggle = MonetaryValue.decodeToggle;
        int _bytesEncoded = 0;
        try {
            switch (choiceID) {
                case _NUMERIC:
                    Asn1Integer _num = (Asn1Integer) getElement();
                    // The same 1..999 range is enforced on encode, so a value set through
                    // set_numeric or the constructor is checked before it is written.
                    if (_num.value < 1L) {
                        throw new Asn1ConsVioException(texts[4], _num.value);
                    } else if (_num.value > 999L) {
                        throw new Asn1ConsVioException(texts[4], _num.value);
                    }
                    // With the flag clear, the INTEGER's full encoding, tag and length included
                    // because explicit is true, is the whole result.
                    _bytesEncoded += _num.encode(_b, true);
                    if (!toggle) {
                        return _bytesEncoded;
                    }
                    // with the flag set, falls through to the alphabetic option

                case _ALPHABETIC:
                    Asn1PrintableString _alpha = (Asn1PrintableString) getElement();
                    try {
                        // A three-character string is required here as on decode; a longer or
                        // shorter one throws before any bytes are written.
                        if (_alpha.getLength() != 3) {
                            throw new Asn1ConsVioException(texts[3], _alpha.getLength());
                        }
                    } catch (Asn1Exception _x) {
                        throw _x;
                    }
                    _bytesEncoded += _alpha.encode(_b, true);
                    if (!toggle) {
                        return _bytesEncoded;
                    }
            }
        } catch (Asn1Exception _x) {
            throw _x;
        }
        // Reached for any choice id other than 1 or 2, and whenever the copied flag was set.
        throw new Asn1InvalidChoiceOptionException();
    }

    @Override
    public void print(PrintStream _out, String _varName,
            int _level) {
        indent(_out, _level);
        // Prints the name with a suffix from texts, then the element one level deeper under its
        // option label; with no element only the header and a blank line are printed.
        _out.println(_varName + texts[5]);
        if (element != null) {
            element.print(_out, getElemName(), _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

    private static final String[] texts;

    // the texts are stored XOR-masked and unmasked once on class load
    static {
        String[] masked = { "", "", "", "", "", "", "", "" };
        String[] decodedStrings = new String[masked.length];
        // Each character is XORed with one of five masks picked by its position modulo 5; position
        // 7 gives 7 % 5 = 2 and so uses mask 3.
        for (int n = 0; n < masked.length; n++) {
            char[] chars = masked[n].toCharArray();
            int j = 0;
            while (j < chars.length) {
                int mask;
                switch (j % 5) {
                    case 0:
                        mask = 59;
                        break;
                    case 1:
                        mask = 21;
                        break;
                    case 2:
                        mask = 3;
                        break;
                    case 3:
                        mask = 31;
                        break;
                    default:
                        mask = 33;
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
