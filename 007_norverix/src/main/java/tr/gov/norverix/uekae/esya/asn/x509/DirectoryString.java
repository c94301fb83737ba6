/*
 * Holds one of five string alternatives of an untagged ASN.1 CHOICE (UTF8String, PrintableString,
 * T61String, UniversalString, BMPString) and converts it to and from BER. decode reads the next
 * tag and length, then rewinds. It decodes with the single alternative whose universal tag
 * matches, requiring at least one character. encode applies the same non-empty rule to the stored
 * element and writes only that element, with no wrapping tag. The inherited choiceID and element
 * are set by the setters or decode and read by getElemName, encode and print, while labels and
 * messages come from a string table built once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.io.PrintStream;

public class DirectoryString extends Asn1Choice {
    private static final long serialVersionUID = 55L;

    /**
     * Choice identifiers kept in choiceID; each one maps to one decode branch, one encode case and
     * one label in getElemName, so adding an alternative means changing all three.
     */
    public static final byte _UTF8STRING = 1;
    public static final byte _PRINTABLESTRING = 2;
    public static final byte _TELETEXSTRING = 3;
    public static final byte _UNIVERSALSTRING = 4;
    public static final byte _BMPSTRING = 5;

    public DirectoryString() {
    }

    public DirectoryString(byte choiceId_, Asn1Type _element_) {
        super();
        setElement(choiceId_, _element_);
    }

    @Override
    public String getElemName() {
        try {
            // Label for the active alternative: table entries 4, 0, 5, 2 and 1 for identifiers 1
            // to 5 in order, and entry 3 for any other choiceID.
            switch(choiceID) {
               case _UTF8STRING:
                  return $DirectoryString_$_ISO_3166_ALPHA2StringMap[4];
               case _PRINTABLESTRING:
                  return $DirectoryString_$_ISO_3166_ALPHA2StringMap[0];
               case _TELETEXSTRING:
                  return $DirectoryString_$_ISO_3166_ALPHA2StringMap[5];
               case _UNIVERSALSTRING:
                  return $DirectoryString_$_ISO_3166_ALPHA2StringMap[2];
               case _BMPSTRING:
                  return $DirectoryString_$_ISO_3166_ALPHA2StringMap[1];
               default:
                  return $DirectoryString_$_ISO_3166_ALPHA2StringMap[3];
            }
        } catch(Asn1ConsVioException cv)  {
            throw cv;
        }
    }
    /**
     * The setters store the value without checking it; an empty string set here is accepted until
     * encode rejects it with Asn1ConsVioException.
     */
    public void set_utf8String( Asn1UTF8String t) {
        setElement( _UTF8STRING, t);
    }

    public void set_printableString( Asn1PrintableString t) {
        setElement( _PRINTABLESTRING, t);
    }

    public void set_teletexString( Asn1T61String t) {
        setElement( _TELETEXSTRING, t);
    }

    public void set_universalString( Asn1UniversalString t) {
        setElement( _UNIVERSALSTRING, t);
    }

    public void set_bmpString( Asn1BMPString t) {
        setElement( _BMPSTRING, t);
    }


    /**
     * _expl_ and _implLen_ are not read: the choice carries no tag of its own, so the universal
     * tag of the next element decides the branch.
     */
    public void decode(Asn1BerDecodeBuffer _buf_, boolean _expl_, int _implLen_) throws Asn1Exception, IOException {
        boolean _match0_ = false;
        Asn1Tag _tagid_ = new Asn1Tag();
        // The mark before the header, and the reset inside the matching branch, rewind the buffer
        // so the alternative's own decode sees and checks its tag again.
        _buf_.mark(8);
        int _implLen_1_ = _buf_.decodeTagAndLength(_tagid_);
        int _origLen_ = _buf_.getByteCount();

        try {
            // Universal tag 12 selects UTF8String. Tags are tested in the order 12, 19, 20, 28,
            // 30, and the first match sets _match0_, which skips the later tests.
            if ((_tagid_.equals((short)0, (short)0, (int)12))) {
                _buf_.reset();
                Asn1UTF8String choice1 = new Asn1UTF8String();
                try {
                    choice1.decode(_buf_, true, _implLen_1_);
                    // Minimum length is 1 with no upper limit; a zero-length value throws
                    // Asn1ConsVioException carrying the length 0.
                    if ((choice1.getLength() < 1)) {
                        throw new Asn1ConsVioException($DirectoryString_$_ISO_3166_ALPHA2StringMap[10], choice1.getLength());
                    }
                } catch(Asn1Exception ae) {
                    throw ae;
                }
                setElement( _UTF8STRING, choice1);
                 {
                    _match0_ = true;
                }
            }
            if ((_match0_ == false)) {
                // Tag 19 selects PrintableString, under the same non-empty rule.
                if ((_tagid_.equals((short)0, (short)0, (int)19))) {
                    _buf_.reset();
                    Asn1PrintableString choice2 = new Asn1PrintableString();
                    try {
                        choice2.decode(_buf_, true, _implLen_1_);
                        if ((choice2.getLength() < 1)) {
                            throw new Asn1ConsVioException($DirectoryString_$_ISO_3166_ALPHA2StringMap[11], choice2.getLength());
                        }
                    } catch(Asn1Exception ae) {
                        throw ae;
                    }
                    setElement( _PRINTABLESTRING, choice2);
                     {
                        _match0_ = true;
                    }
                }
            }
            if ((_match0_ == false)) {
                // Tag 20 selects T61String (teletex), again requiring at least one character.
                if ((_tagid_.equals((short)0, (short)0, (int)20))) {
                    _buf_.reset();
                    Asn1T61String choice3 = new Asn1T61String();
                    try {
                        choice3.decode(_buf_, true, _implLen_1_);
                        if ((choice3.getLength() < 1)) {
                            throw new Asn1ConsVioException($DirectoryString_$_ISO_3166_ALPHA2StringMap[8], choice3.getLength());
                        }
                    } catch(Asn1Exception ae) {
                        throw ae;
                    }
                    setElement( _TELETEXSTRING, choice3);
                     {
                        _match0_ = true;
                    }
                }
            }
            if ((_match0_ == false)) {
                // Tag 28 selects UniversalString; getLength is compared against 1, as in the other
                // branches.
                if ((_tagid_.equals((short)0, (short)0, (int)28))) {
                    _buf_.reset();
                    Asn1UniversalString choice4 = new Asn1UniversalString();
                    try {
                        choice4.decode(_buf_, true, _implLen_1_);
                        if ((choice4.getLength() < 1)) {
                            throw new Asn1ConsVioException($DirectoryString_$_ISO_3166_ALPHA2StringMap[9], choice4.getLength());
                        }
                    } catch(Asn1Exception ae) {
                        throw ae;
                    }
                    setElement( _UNIVERSALSTRING, choice4);
                     {
                        _match0_ = true;
                    }
                }
            }
            if ((_match0_ == false)) {
                // Tag 30 selects BMPString, the last alternative tried.
                if ((_tagid_.equals((short)0, (short)0, (int)30))) {
                    _buf_.reset();
                    Asn1BMPString choice5 = new Asn1BMPString();
                    try {
                        choice5.decode(_buf_, true, _implLen_1_);
                        if ((choice5.getLength() < 1)) {
                            throw new Asn1ConsVioException($DirectoryString_$_ISO_3166_ALPHA2StringMap[7], choice5.getLength());
                        }
                    } catch(Asn1Exception ae) {
                        throw ae;
                    }
                    setElement( _BMPSTRING, choice5);
                     {
                        _match0_ = true;
                    }
                }
            }
            // A tag outside the five, such as 18 for NumericString, leaves _match0_ false and
            // raises Asn1InvalidChoiceOptionException with the tag that was read.
            if ((_match0_ == false)) {
                throw new Asn1InvalidChoiceOptionException(_buf_, _tagid_);
            }
        } catch(Asn1Exception ae) {
            throw ae;
        }
        // Counts bytes from the point recorded in _origLen_; unless the header length is -9999,
        // the count must match it exactly or Asn1InvalidLengthException is thrown.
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
            // Each case casts the element to the type tied to its identifier, which the typed
            // setters and decode keep in step; an unknown choiceID reaches the default branch.
            switch(choiceID) {
               case _UTF8STRING: {
                  Asn1UTF8String elemName = (Asn1UTF8String)getElement();
                  try {
                      // Empty values are refused before anything is written, matching decode's
                      // rule.
                      if ((elemName.getLength() < 1)) {
                          throw new Asn1ConsVioException($DirectoryString_$_ISO_3166_ALPHA2StringMap[16], elemName.getLength());
                      }
                  } catch(Asn1Exception ae) {
                      throw ae;
                  }
                  // Each alternative encodes with explicit=true, writing its own universal tag and
                  // length; for a 3-character PrintableString that is 1 + 1 + 3 = 5 bytes, which
                  // adds to _contentLength_.
                  _contentLength_ = _contentLength_ + elemName.encode(_buf_, true); }
               break;

               case _PRINTABLESTRING: {
                  Asn1PrintableString elemName = (Asn1PrintableString)getElement();
                  try {
                      if ((elemName.getLength() < 1)) {
                          throw new Asn1ConsVioException($DirectoryString_$_ISO_3166_ALPHA2StringMap[12], elemName.getLength());
                      }
                  } catch(Asn1Exception ae) {
                      throw ae;
                  }
                  _contentLength_ = _contentLength_ + elemName.encode(_buf_, true); }
               break;

               case _TELETEXSTRING: {
                  Asn1T61String elemName = (Asn1T61String)getElement();
                  try {
                      if ((elemName.getLength() < 1)) {
                          throw new Asn1ConsVioException($DirectoryString_$_ISO_3166_ALPHA2StringMap[13], elemName.getLength());
                      }
                  } catch(Asn1Exception ae) {
                      throw ae;
                  }
                  _contentLength_ = _contentLength_ + elemName.encode(_buf_, true); }
               break;

               case _UNIVERSALSTRING: {
                  Asn1UniversalString elemName = (Asn1UniversalString)getElement();
                  try {
                      if ((elemName.getLength() < 1)) {
                          throw new Asn1ConsVioException($DirectoryString_$_ISO_3166_ALPHA2StringMap[15], elemName.getLength());
                      }
                  } catch(Asn1Exception ae) {
                      throw ae;
                  }
                  _contentLength_ = _contentLength_ + elemName.encode(_buf_, true); }
               break;

               case _BMPSTRING: {
                  Asn1BMPString elemName = (Asn1BMPString)getElement();
                  try {
                      if ((elemName.getLength() < 1)) {
                          throw new Asn1ConsVioException($DirectoryString_$_ISO_3166_ALPHA2StringMap[14], elemName.getLength());
                      }
                  } catch(Asn1Exception ae) {
                      throw ae;
                  }
                  _contentLength_ = _contentLength_ + elemName.encode(_buf_, true); }
               break;

               // An identifier outside 1 to 5 raises Asn1InvalidChoiceOptionException and nothing
               // is written.
               default: {
                  throw new Asn1InvalidChoiceOptionException(); }
            }
        } catch(Asn1Exception ae) {
            throw ae;
        }
        // No outer tag is added, so the result is only the element's encoded length and _explicit_
        // has no effect.
        return _contentLength_;
    }


    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            // Prints the name with table entry 6, then the element one level deeper under
            // getElemName's label; when no element is set, only the name line and the closing
            // indented empty line appear.
            indent(_out, _level);
            _out.println(_varName + $DirectoryString_$_ISO_3166_ALPHA2StringMap[6]);
            if ((element != null)) {
                element.print(_out, getElemName(), (_level + 1));
            }
        } catch(Asn1ConsVioException cv)  {
            throw cv;
        }
        indent(_out, _level);
        _out.println("");
    }


    private static final String $DirectoryString_$_ISO_3166_ALPHA2StringMap[];

    static {
        // texts are kept masked and unmasked once when the class loads
        String[] masked = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        // The 17 entries are unmasked in order: indexes 0 to 5 are labels, 6 is the print suffix,
        // 7 to 11 are decode messages and 12 to 16 are encode messages.
        String[] strings = new String[masked.length];
        for (int index = 0; index < masked.length; index++) {
            strings[index] = unmask(masked[index]);
        }
        $DirectoryString_$_ISO_3166_ALPHA2StringMap = strings;
        setKey(KeyHolder.KEY);
    }

    /**
     * Same scheme as in CountryName, but the masks by position modulo 5 are 7, 59, 8, 94 and 39;
     * position 6 uses 59 (6 % 5 = 1), and the result is interned.
     */
    private static String unmask(String value) {
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 7;
                    break;
                case 1:
                    mask = 59;
                    break;
                case 2:
                    mask = 8;
                    break;
                case 3:
                    mask = 94;
                    break;
                default:
                    mask = 39;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }
}
