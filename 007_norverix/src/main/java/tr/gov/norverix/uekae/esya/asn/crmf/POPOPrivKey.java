/*
 * Reads and writes a BER CHOICE with three alternatives, each carried under an implicit
 * context-specific tag. Tag [0] holds a BIT STRING thisMessage, [1] a SubsequentMessage and [2] a
 * BIT STRING dhMAC. decode reads one tag and length and picks the alternative from the tag. It
 * then checks that the consumed byte count matches the declared length. encode switches on
 * choiceID, writes the element without its own tag, and puts the context tag in front. getElemName
 * and print name the chosen alternative from a label table unmasked at class load.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

public class POPOPrivKey extends Asn1Choice
{
    private static final long serialVersionUID = 55L;

    public final static byte _THISMESSAGE = 1;
    public final static byte _SUBSEQUENTMESSAGE = 2;
    public final static byte _DHMAC = 3;

    /**
     * An unset or unknown choiceID falls to the default label instead of failing.
     */
    public String getElemName()
    {
        switch (choiceID)
        {
        case _THISMESSAGE:
            return labels[3];

        case _SUBSEQUENTMESSAGE:
            return labels[0];

        case _DHMAC:
            return labels[1];

        default:
            return labels[2];
        }
    }

    /**
     * IMPLICIT BIT STRING
     */
    public void set_thisMessage(Asn1BitString value)
    {
        setElement(_THISMESSAGE, value);
    }

    /**
     * Stored under ID 2. encode later casts the element to SubsequentMessage.
     */
    public void set_subsequentMessage(SubsequentMessage value)
    {
        setElement(_SUBSEQUENTMESSAGE, value);
    }

    /**
     * IMPLICIT BIT STRING
     */
    public void set_dhMAC(Asn1BitString value)
    {
        setElement(_DHMAC, value);
    }

    public POPOPrivKey()
    {
    }

    /**
     * The caller must pair the ID with the matching element type. encode casts by ID, so for
     * example ID 1 with a non-bit-string element throws ClassCastException.
     */
    public POPOPrivKey(byte _choiceID, Asn1Type _element)
    {
        setElement(_choiceID, _element);
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean _elemTagged, int
            _elemLen)
            throws
            Asn1Exception, java.io.IOException
    {
        // With this flag true, a matched branch does not stop. Decoding falls on through the tag
        // checks and ends in the invalid-choice exception.
        boolean _complexElem_ = CertId.loopGuard;
        Asn1Tag _tag_= new Asn1Tag();
        _b.mark(8);
        // The header has been consumed here. _seqLen_ is the content length passed to the element,
        // and -9999 means indefinite length.
        int _seqLen_ = _b.decodeTagAndLength(_tag_);
        int _totalLength_ = _seqLen_;
        // The byte count is taken after the header, so the later length check covers only the
        // element content.
        int _bytesRead_ = _b.getByteCount();
        decoding:
        {
            // Class 128, form 0 and number 0 is the primitive context tag [0]. The element decodes
            // untagged because the implicit tag replaces its own.
            if (_tag_.equals((short)128, (short)0, 0))
            {
                Asn1BitString _temp_= new Asn1BitString();
                _temp_.decode(_b, false, _seqLen_);
                setElement(_THISMESSAGE, _temp_);

                if (!_complexElem_){
                    break decoding;
                }
            }
            if (_tag_.equals((short)128, (short)0, 1))
            {
                SubsequentMessage _temp_=
                        new SubsequentMessage();
                _temp_.decode(_b, false, _seqLen_);
                setElement(_SUBSEQUENTMESSAGE, _temp_);

                if (!_complexElem_){
                    break decoding;
                }
            }
            if (_tag_.equals((short)128, (short)0, 2))
            {
                Asn1BitString _temp_= new Asn1BitString();
                _temp_.decode(_b, false, _seqLen_);
                setElement(_DHMAC, _temp_);

                if (!_complexElem_){
                    break decoding;
                }
            }

            // Reached when the tag is none of [0], [1] or [2].
            throw new Asn1InvalidChoiceOptionException(_b, _tag_);
        }

        // Check encoding length; -9999 marks an indefinite length
        int _bytesDecoded_ = _b.getByteCount() - _bytesRead_;
        // For example, a [1] header declaring 10 bytes passes only if SubsequentMessage consumed
        // exactly 10 bytes. Otherwise Asn1InvalidLengthException is thrown.
        if (_totalLength_ != -9999)
        {
            if ( _totalLength_ != _bytesDecoded_ ) {
                throw new Asn1InvalidLengthException ();
            }
        }

    }

    public int encode(Asn1BerEncodeBuffer _b, boolean _tagAndLength)
            throws Asn1Exception
    {
        boolean _complexElem_ = CertId.loopGuard;
        int _codeLength_ = 0;
        int _elemLen_;
        // Returns element length plus header length. For example, a 5-byte bit-string body under
        // [0] gets a 2-byte short-form header, giving 7. Cases fall through to the default throw
        // only when the flag is true.
        switch (choiceID) {

        case _THISMESSAGE:
            _elemLen_ = ((Asn1BitString)getElement()).encode(_b,
                                                             false);
            _codeLength_ += _elemLen_ + _b.encodeTagAndLength((short)128, (short)0,
                                                  0, _elemLen_);

            if (!_complexElem_) {return _codeLength_;}

        case _SUBSEQUENTMESSAGE:
            _elemLen_ = ((SubsequentMessage)getElement()).encode(_b,
                                                                 false);
            _codeLength_ += _elemLen_ + _b.encodeTagAndLength((short)128, (short)0,
                                                  1, _elemLen_);

            if (!_complexElem_) {return _codeLength_;}

        case _DHMAC:
            _elemLen_ = ((Asn1BitString)getElement()).encode(_b,
                                                             false);
            _codeLength_ += _elemLen_ + _b.encodeTagAndLength((short)128, (short)0,
                                                  2, _elemLen_);

            if (!_complexElem_) {return _codeLength_;}

        default:
            throw new Asn1InvalidChoiceOptionException();
        }
    }

    @Override
    public void print(java.io.PrintStream _out, String _varName, int _level)
    {
        // Prints the variable name, then the chosen element one level deeper under its alternative
        // name. Nothing is printed for the element while none is set.
        indent(_out, _level); _out.println(_varName + labels[4]);
        if (element != null) {
            element.print(_out, getElemName(), _level+1);
        }
        indent(_out, _level); _out.println("");
    }

    /**
     * Indexes 0 to 3 are alternative names for getElemName, and index 4 is the print suffix.
     */
    private static final String [] labels;
    static
    {
        String [] _encoded_ = new String [] {"", "", "", "", ""};
        labels = new String [_encoded_.length];
        for (int i = 0; i < _encoded_.length; i++)
        {
            labels[i] = decodeLabel(_encoded_[i]);
        }
        setKey (KeyHolder.CvcKeyConstants);
    }

    /**
     * Labels are stored XOR-masked and unmasked when the class is loaded.
     */
    private static String decodeLabel(String encoded)
    {
        // Characters are XORed with a mask chosen by position modulo 5. For example, index 9 gives
        // 9 % 5 = 4, which falls to the default mask 63. XOR is its own inverse, so the same
        // routine masks and unmasks.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
            case 0:
                mask = 45;
                break;
            case 1:
                mask = 70;
                break;
            case 2:
                mask = 16;
                break;
            case 3:
                mask = 122;
                break;
            default:
                mask = 63;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

}
