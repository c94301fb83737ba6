/*
 * Reads and writes a BER SEQUENCE with two required members in order: an AlgorithmIdentifier and a
 * BIT STRING value. decode consumes the members in that order from the decode buffer. encode
 * writes them in reverse, then the SEQUENCE header. Both fail with a missing-required exception
 * when a member is absent or when the shared CertId.loopGuard flag is true. Messages and print
 * output take their names from a label table that is unmasked once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class PKMACValue extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    /**
     * Called by decode before any member is read, so a reused instance never keeps a member from
     * an earlier decode.
     */
    public void init()
    {
        algId = null;
        value = null;
    }

    /**
     * Required first member; encode throws if it is null.
     */
    public AlgorithmIdentifier algId;

    /**
     * Required second member, the BIT STRING.
     */
    public Asn1BitString value;

    public PKMACValue ()
    {
        this.init();
    }

    /**
     * Stores the given references without checks; a null surfaces only later, when encode is
     * called.
     */
    public PKMACValue(AlgorithmIdentifier algId_, Asn1BitString value_

    )
    {
        algId = algId_;
        value  = value_;
    }

    public void decode(Asn1BerDecodeBuffer _b, boolean _elemTagged, int
            _elemLen)
            throws
            Asn1Exception, java.io.IOException
    {
        // With this flag true, every member step throws right after its member is handled, so
        // neither decode nor encode can complete.
        boolean _complexElem_ = CertId.loopGuard;
        int _seqLen_;
        // When tagged, the SEQUENCE tag and length are read here. Otherwise the caller has already
        // consumed the header and passes the content length.
        if (_elemTagged)
        {
            _seqLen_ = matchTag(_b, Asn1Tag.SEQUENCE);
        }
        else
        {
            _seqLen_ = _elemLen;
        }

        init();
        Asn1BerDecodeContext _context_ =
                new Asn1BerDecodeContext(_b, _seqLen_);
        IntHolder _elemLen_ = new IntHolder();
        // Class 0, form 32 and number 16 is the universal constructed SEQUENCE tag that starts an
        // AlgorithmIdentifier.
        if (_context_.matchElemTag((short)0, (short)32, 16, _elemLen_, false))
        {
            algId = new AlgorithmIdentifier();
            algId.decode(_b, true, _elemLen_.value);

            if (_complexElem_)
            {
                throw new Asn1MissingRequiredException(_b, labels[6]);
            }
        }
        else
        {
            throw new Asn1MissingRequiredException(_b, labels[6]);
        }
        // Class 0, form 0 and number 3 is the universal primitive BIT STRING tag.
        if (_context_.matchElemTag((short)0, (short)0, 3, _elemLen_, false))
        {
            value = new Asn1BitString();
            value.decode(_b, true, _elemLen_.value);

            if (_complexElem_)
            {
                throw new Asn1MissingRequiredException(_b, labels[5]);
            }
        }
        else
        {
            throw new Asn1MissingRequiredException(_b, labels[5]);
        }
        // If content remains and the next tag is one of the two member tags, a member appeared
        // twice or out of order. Any other trailing tag is left unread.
        if (!_context_.expired())
        {
            Asn1Tag _peekedTag_ = _b.peekTag();
            if (_peekedTag_.equals((short)0, (short)32, 16) || _peekedTag_.equals(
                    (short)0, (short)0, 3))
            {

                throw new Asn1SeqOrderException();
            }
        }
    }

    /**
     * Returns the total number of bytes written. The members are encoded last to first and the
     * header last, so the header length can count the content already written.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _tagAndLength)
            throws Asn1Exception
    {
        boolean _complexElem_ = CertId.loopGuard;
        int _codeLength_ = 0;
        if ( value == null)
        {

            throw new Asn1MissingRequiredException(labels[1]);
        }

        _codeLength_ += value.encode(_b, true);
        if (_complexElem_)
        {
            throw new Asn1MissingRequiredException(labels[1]);
        }


        if ( algId == null)
        {

            throw new Asn1MissingRequiredException(labels[0]);
        }

        _codeLength_ += algId.encode(_b, true);
        if (_complexElem_)
        {
            throw new Asn1MissingRequiredException(labels[0]);
        }


        if (_tagAndLength)
        {
            // For example, a 15-byte algId plus a 22-byte value gives 37. That is under 128, so a
            // 2-byte short-form header makes 39.
            _codeLength_ += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _codeLength_);
        }
        return _codeLength_;
    }

    @Override
    public void print(java.io.PrintStream _out, String _varName, int _level)
    {
        indent(_out, _level); _out.println(_varName + labels[2]);
        if (algId != null)
        {
            algId.print(_out, labels[4], _level+1);
        }
        if (value != null)
        {
            value.print(_out, labels[3], _level+1);
        }
        indent(_out, _level); _out.println("");
    }

    /**
     * Indexes 0 and 1 name encode errors, 5 and 6 name decode errors, and 2 to 4 are used by
     * print.
     */
    private static final String [] labels;
    static
    {
        String [] _encoded_ = new String [] {"", "", "", "", "", "", ""};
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
        // Each character is XORed with a mask chosen by its position modulo 5. For example, index
        // 7 gives 7 % 5 = 2, so the mask is 12. Interning lets equal labels share one instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
            case 0:
                mask = 25;
                break;
            case 1:
                mask = 16;
                break;
            case 2:
                mask = 12;
                break;
            case 3:
                mask = 126;
                break;
            default:
                mask = 82;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

}
