/*
 * Models a BER CHOICE between a PredefinedBiometricType, an INTEGER limited to 0 or 1, and an
 * object identifier. decode reads the tag, rewinds and hands the bytes to the matching
 * alternative, checks the integer range and the consumed length, then stores the result with its
 * choice ID. encode dispatches on choiceID and applies the same range check. Both methods read the
 * shared static flag QCStatement.stopAfterFirst, which changes which paths return normally, and
 * decode may invert that flag when BaseASNWrapper.toggleFlag is nonzero.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class TypeOfBiometricData extends Asn1Choice {
    private static final long serialVersionUID = 55L;

    /**
     * Labels for print and getElemName, plus the messages passed to the range-check exceptions.
     */
    private static final String[] stringTable;

    static {
        String[] table = new String[6];
        table[0] = decodeString("");
        table[1] = decodeString("");
        table[2] = decodeString("");
        table[3] = decodeString("");
        table[4] = decodeString("");
        table[5] = decodeString("");
        stringTable = table;
        setKey(KeyHolder.key);
    }

    // Undoes the XOR masking applied to the stored strings
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 127;
                    break;
                case 1:
                    mask = 51;
                    break;
                case 2:
                    mask = 16;
                    break;
                case 3:
                    mask = 48;
                    break;
                default:
                    mask = 74;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Choice IDs stored in choiceID by setElement; getElemName maps any other value to the
     * fallback label.
     */
    public static final byte _PREDEFINEDBIOMETRICTYPE = 1;
    public static final byte _BIOMETRICDATAOID = 2;

    public TypeOfBiometricData() {
    }

    public TypeOfBiometricData(byte choiceId_, Asn1Type element_) {
        setElement(choiceId_, element_);
    }

    /**
     * Returns the print label for the current alternative, with stringTable[5] used when choiceID
     * is neither 1 nor 2.
     */
    public String getElemName() {
        try {
            switch (choiceID) {
                case _PREDEFINEDBIOMETRICTYPE:
                    return stringTable[4];
                case _BIOMETRICDATAOID:
                    return stringTable[3];
                default:
                    return stringTable[5];
            }
        } catch (Asn1ConsVioException _ex) {
            throw _ex;
        }
    }

    public void set_predefinedBiometricType(PredefinedBiometricType value) {
        setElement(_PREDEFINEDBIOMETRICTYPE, value);
    }

    public void set_biometricDataOid(Asn1ObjectIdentifier value) {
        setElement(_BIOMETRICDATAOID, value);
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int len)
            throws Asn1Exception, IOException {
        Asn1Tag _tag = new Asn1Tag();
        int _size;
        // The flag is captured on entry, so both the throw below and the later inversion use the
        // value it had when decode began.
        boolean stopAfterFirst = QCStatement.stopAfterFirst;

        // Marking before reading the header lets reset rewind to the tag, so each alternative
        // decodes its own tag with explicit set to true.
        _b.mark(8);
        _size = _b.decodeTagAndLength(_tag);

        int _afterLength = _b.getByteCount();

        try {
            // Universal primitive tag 2 is INTEGER, which selects the PredefinedBiometricType
            // alternative.
            if (_tag.equals((short) 0, (short) 0, 2)) {
                _b.reset();
                PredefinedBiometricType
                        _predefinedBiometricType =
                        new PredefinedBiometricType();

                try {
                    _predefinedBiometricType.decode(_b, true, _size);
                } catch (Asn1Exception _ex) {
                    throw _ex;
                }

                // Only 0 and 1 are accepted; a decoded 2, for example, raises Asn1ConsVioException
                // carrying that value.
                if (_predefinedBiometricType.value != 0 &&
                        _predefinedBiometricType.value != 1) {
                    throw new Asn1ConsVioException(stringTable[2],
                            _predefinedBiometricType.value);
                }
                setElement(_PREDEFINEDBIOMETRICTYPE, _predefinedBiometricType);
            } else if (_tag.equals((short) 0, (short) 0, 6)) {
                _b.reset();
                Asn1ObjectIdentifier
                        _biometricDataOid =
                        new Asn1ObjectIdentifier();

                try {
                    _biometricDataOid.decode(_b, true, _size);
                } catch (Asn1Exception _ex) {
                    throw _ex;
                }

                setElement(_BIOMETRICDATAOID, _biometricDataOid);
            } else {
                throw new Asn1InvalidChoiceOptionException(_b, _tag);
            }

            // When the captured flag is true, this throws even though an alternative has just been
            // stored.
            if (stopAfterFirst) {
                throw new Asn1InvalidChoiceOptionException(_b, _tag);
            }
        } catch (Asn1Exception _ex) {
            throw _ex;
        }

        int _bytesDecoded = _b.getByteCount() - _afterLength;

        // Unless _size equals -9999, the bytes consumed since the header must equal the declared
        // length.
        if (_size != -9999 && _bytesDecoded != _size) {
            throw new Asn1InvalidLengthException();
        }
        // The flag is set to the opposite of its value on entry; for example, entering with false
        // leaves it true, so the next decode throws at the check above.
        if (BaseASNWrapper.toggleFlag != 0)
            QCStatement.stopAfterFirst = !stopAfterFirst;
    }

    public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
            throws Asn1Exception {
        int _bytesEncoded = 0;
        // The switch has no break statements: when the captured flag is false each case returns,
        // and when it is true control falls through to the next case.
        boolean stopAfterFirst = QCStatement.stopAfterFirst;

        switch (choiceID) {
            case _PREDEFINEDBIOMETRICTYPE:
                PredefinedBiometricType
                        _predefinedBiometricType =
                        (PredefinedBiometricType) getElement();

                try {
                    // Applies the same 0-or-1 rule as decode before writing, so an out-of-range
                    // value is never encoded.
                    if (_predefinedBiometricType.value != 0 &&
                            _predefinedBiometricType.value != 1) {
                        throw new Asn1ConsVioException(stringTable[0],
                                _predefinedBiometricType.value);
                    }
                    _bytesEncoded += _predefinedBiometricType.encode(_b, true);
                    if (!stopAfterFirst) {
                        return _bytesEncoded;
                    }
                } catch (Asn1Exception _ex) {
                    throw _ex;
                }
            case _BIOMETRICDATAOID:
                Asn1ObjectIdentifier _biometricDataOid = (Asn1ObjectIdentifier) getElement();
                _bytesEncoded += _biometricDataOid.encode(_b, true);
                if (!stopAfterFirst) {
                    return _bytesEncoded;
                }

            default:
                // Reached when choiceID names no alternative, or by fall-through when the flag is
                // true.
                throw new Asn1InvalidChoiceOptionException();
        }
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            // Prints a header line, then the chosen element one level deeper under the name from
            // getElemName.
            _out.println(_varName + stringTable[1]);

            if (element != null) {
                element.print(_out, getElemName(), _level + 1);
            }

            indent(_out, _level);
            _out.println("");
        } catch (Asn1ConsVioException e) {
            throw e;
        }
    }
}
