/*
 * Holds one of two alternatives of an ASN.1 CHOICE, a NumericString or a PrintableString, and
 * converts it to and from BER inside the [APPLICATION 1] tag. decode reads the inner universal
 * tag, rewinds, and lets the matching string type decode itself. It then checks the length
 * (exactly 3 numeric or exactly 2 printable characters) and stores the value with setElement;
 * encode checks the same lengths before writing. The inherited choiceID and element are the state
 * that getElemName, encode and print read, so a setter or decode must run before encode or print.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class CountryName extends Asn1Choice {
    private static final long serialVersionUID = 55L;

    // [APPLICATION 1], constructed
    public static final Asn1Tag TAG = new Asn1Tag((short) 64, (short) 32, 1);

    /**
     * Choice identifiers kept in choiceID by setElement; decode, encode and getElemName switch on
     * them, and any other value falls to their default branches.
     */
    public static final byte _X121_DCC_CODE = 1;
    public static final byte _ISO_3166_ALPHA2_CODE = 2;


    public CountryName() {
    }

    public CountryName(byte choiceId_, Asn1Type _element_) {
        super();
        setElement(choiceId_, _element_);
    }

    @Override
    public String getElemName() {
        try {
            // Picks the label for the active alternative from the string table: entry 3 for the
            // numeric choice, entry 2 for the printable one and entry 4 for any other choiceID;
            // print passes this label to the element.
            switch(choiceID) {
               case _X121_DCC_CODE:
                  return $CountryName_$_ISO_3166_ALPHA2StringMap[3];
               case _ISO_3166_ALPHA2_CODE:
                  return $CountryName_$_ISO_3166_ALPHA2StringMap[2];
               default:
                  return $CountryName_$_ISO_3166_ALPHA2StringMap[4];
            }
        } catch(Asn1ConsVioException cv)  {
            throw cv;
        }
    }
    /**
     * The setters store the value unchecked, so a wrong length is only rejected with
     * Asn1ConsVioException when encode runs.
     */
    public void set_x121_dcc_code( Asn1NumericString t) {
        setElement( _X121_DCC_CODE, t);
    }

    public void set_iso_3166_alpha2_code( Asn1PrintableString t) {
        setElement( _ISO_3166_ALPHA2_CODE, t);
    }

    /**
     * Basic Encoding Rules (BER) decoding.
     */
    public void decode(Asn1BerDecodeBuffer _buf_, boolean _expl_, int _implLen_) throws Asn1Exception, IOException {
        boolean _match0_ = false;
        // With _expl_ set, the outer [APPLICATION 1] tag is matched first and its length replaces
        // _implLen_; without it, the buffer must already sit at the inner string's tag.
        if (_expl_) {
            try {
                _implLen_ = matchTag(_buf_, TAG);
            } catch(Asn1Exception ae) {
                throw ae;
            }
        }
        Asn1Tag _tagid_ = new Asn1Tag();
        // The mark before the inner header lets reset rewind after the tag is read, so the chosen
        // alternative decodes with explicit=true and reads its own tag and length again.
        _buf_.mark(8);
        int _implLen_1_ = _buf_.decodeTagAndLength(_tagid_);
        int _origLen_ = _buf_.getByteCount();

        try {
            // Universal tag 18 (NumericString) selects the first alternative, which must hold
            // exactly 3 characters; a value such as "1234" raises Asn1ConsVioException carrying
            // the length 4.
            if ((_tagid_.equals((short)0, (short)0, (int)18))) {
                _buf_.reset();
                Asn1NumericString choice1 = new Asn1NumericString();
                try {
                    choice1.decode(_buf_, true, _implLen_1_);
                    if ((choice1.getLength() != 3)) {
                        throw new Asn1ConsVioException($CountryName_$_ISO_3166_ALPHA2StringMap[1], choice1.getLength());
                    }
                } catch(Asn1Exception ae) {
                    throw ae;
                }
                setElement( _X121_DCC_CODE, choice1);
                 {
                    _match0_ = true;
                }
            }
            // This is tried only when tag 18 did not match; universal tag 19 (PrintableString)
            // selects the second alternative, which must hold exactly 2 characters.
            if ((_match0_ == false)) {
                if ((_tagid_.equals((short)0, (short)0, (int)19))) {
                    _buf_.reset();
                    Asn1PrintableString choice2 = new Asn1PrintableString();
                    try {
                        choice2.decode(_buf_, true, _implLen_1_);
                        if ((choice2.getLength() != 2)) {
                            throw new Asn1ConsVioException($CountryName_$_ISO_3166_ALPHA2StringMap[0], choice2.getLength());
                        }
                    } catch(Asn1Exception ae) {
                        throw ae;
                    }
                    setElement( _ISO_3166_ALPHA2_CODE, choice2);
                     {
                        _match0_ = true;
                    }
                }
            }
            // Any other inner tag, such as 12 for UTF8String, matches neither branch and is
            // rejected with the tag that was read.
            if ((_match0_ == false)) {
                throw new Asn1InvalidChoiceOptionException(_buf_, _tagid_);
            }
        } catch(Asn1Exception ae) {
            throw ae;
        }
        // Counts bytes from the point recorded in _origLen_; unless the header length was -9999,
        // that count must equal the length or Asn1InvalidLengthException is thrown.
        int _decodedBytes_ = _buf_.getByteCount() - _origLen_;

        try {
            if ((_implLen_1_ != -9999)) {
                if ((_implLen_1_ != _decodedBytes_)) {
                    throw new Asn1InvalidLengthException();
                }
            }
        } catch(Asn1Exception ae) {
            throw ae;
        }
    }


    public int encode(Asn1BerEncodeBuffer _buf_, boolean _explicit_) throws Asn1Exception {
        int _contentLength_ = 0;
        try {
            // Applies decode's length rules again before writing, so a value set through a setter
            // cannot be encoded with the wrong length; an unknown choiceID raises
            // Asn1InvalidChoiceOptionException.
            switch(choiceID) {
               case _X121_DCC_CODE: {
                  Asn1NumericString elemName = (Asn1NumericString)getElement();
                  try {
                      if ((elemName.getLength() != 3)) {
                          throw new Asn1ConsVioException($CountryName_$_ISO_3166_ALPHA2StringMap[6], elemName.getLength());
                      }
                  } catch(Asn1Exception ae) {
                      throw ae;
                  }
                  _contentLength_ = _contentLength_ + elemName.encode(_buf_, true); }
               break;

               case _ISO_3166_ALPHA2_CODE: {
                  Asn1PrintableString elemName = (Asn1PrintableString)getElement();
                  try {
                      if ((elemName.getLength() != 2)) {
                          throw new Asn1ConsVioException($CountryName_$_ISO_3166_ALPHA2StringMap[5], elemName.getLength());
                      }
                  } catch(Asn1Exception ae) {
                      throw ae;
                  }
                  _contentLength_ = _contentLength_ + elemName.encode(_buf_, true); }
               break;

               default: {
                  throw new Asn1InvalidChoiceOptionException(); }
            }
        } catch(Asn1Exception ae) {
            throw ae;
        }

        // The outer tag comes after the element because its length field needs _contentLength_.
        // For a 2-character PrintableString, the element takes 4 bytes (tag, length, 2 content),
        // and the outer tag and length add 2, giving 6.
        if (_explicit_) {
            _contentLength_ = _contentLength_ + _buf_.encodeTagAndLength(TAG, _contentLength_);
        }
        return _contentLength_;
    }


    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            // Prints the variable name with table entry 7, then the element one level deeper under
            // its choice label; nothing nested is printed when no element is set.
            indent(_out, _level);
            _out.println(_varName + $CountryName_$_ISO_3166_ALPHA2StringMap[7]);
            if ((element != null)) {
                element.print(_out, getElemName(), (_level + 1));
            }
        } catch(Asn1ConsVioException cv)  {
            throw cv;
        }
        indent(_out, _level);
        _out.println("");
    }


    private static final String $CountryName_$_ISO_3166_ALPHA2StringMap[];

    static {
        // texts are kept masked and unmasked once when the class loads
        String[] masked = {"", "", "", "", "", "", "", ""};
        // Entries are unmasked in index order so positions stay fixed: 0 and 1 for decode
        // messages, 2 to 4 for labels, 5 and 6 for encode messages, and 7 for print.
        String[] strings = new String[masked.length];
        for (int index = 0; index < masked.length; index++) {
            strings[index] = unmask(masked[index]);
        }
        $CountryName_$_ISO_3166_ALPHA2StringMap = strings;
        setKey(KeyHolder.KEY);
    }

    /**
     * XORs each character with one of five masks chosen by its position modulo 5, so position 7
     * uses mask 71 (7 % 5 = 2); the result is interned.
     */
    private static String unmask(String value) {
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 67;
                    break;
                case 2:
                    mask = 71;
                    break;
                case 3:
                    mask = 6;
                    break;
                default:
                    mask = 29;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }
}
