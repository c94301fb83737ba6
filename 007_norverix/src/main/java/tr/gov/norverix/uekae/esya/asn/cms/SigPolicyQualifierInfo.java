/*
 * Represents a SEQUENCE holding a required object identifier followed by an optional open-type
 * qualifier, with BER encode, decode and print. decode insists the identifier comes first under
 * universal tag 6 and takes any remaining element as the qualifier. encode writes the qualifier,
 * then the identifier, then an optional SEQUENCE header, because the buffer is filled from its
 * end. The constructors accept the identifier either as an Asn1ObjectIdentifier or as an int array
 * of arcs.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SigPolicyQualifierInfo extends Asn1Type
{

    public Asn1ObjectIdentifier sigPolicyQualifierId;

    public Asn1OpenType qualifier;

    public SigPolicyQualifierInfo() { init(); }

    public SigPolicyQualifierInfo(    Asn1ObjectIdentifier sigPolicyQualifierId_ ,    Asn1OpenType qualifier_  )
    {
        sigPolicyQualifierId = sigPolicyQualifierId_;
        qualifier = qualifier_;
    }

    /**
     * Leaves qualifier null, which encode treats as absent.
     */
    public SigPolicyQualifierInfo(    Asn1ObjectIdentifier sigPolicyQualifierId_  )
    {
        sigPolicyQualifierId = sigPolicyQualifierId_;
    }

    /**
     * The int array holds the identifier's arcs and is wrapped in a new Asn1ObjectIdentifier.
     */
    public SigPolicyQualifierInfo(    int[] sigPolicyQualifierId_ ,    Asn1OpenType qualifier_  )
    {
        sigPolicyQualifierId = new Asn1ObjectIdentifier(sigPolicyQualifierId_);
        qualifier = qualifier_;
    }

    public SigPolicyQualifierInfo(    int[] sigPolicyQualifierId_  )
    {
        sigPolicyQualifierId = new Asn1ObjectIdentifier(sigPolicyQualifierId_);
    }

    public void init()
    {
        sigPolicyQualifierId = null;
        qualifier = null;
    }

    public void decode(Asn1BerDecodeBuffer _bb, boolean _explicit, int _implTag)
      throws Asn1Exception, IOException
    {
        int _len;

        // With _explicit the SEQUENCE tag and length are read here; otherwise _implTag carries the
        // length of an already-consumed tag.
        if (_explicit) {
            _len = matchTag(_bb, Asn1Tag.SEQUENCE);
        }
        else {
            _len = _implTag;
        }
        // Resetting before reading keeps a reused object from holding a field left over from an
        // earlier decode.
        init();

        Asn1Tag _tag;
        IntHolder _intHolder = new IntHolder();
        // The context bounds reading to this sequence's length, so expired() reports when its
        // content is used up.
        Asn1BerDecodeContext _decodeCtxt = new Asn1BerDecodeContext(
                                                    _bb, _len);
    	// Decode Asn1ObjectIdentifier

            if (_decodeCtxt.matchElemTag((short)0, (short)0, 6, _intHolder, false))
            {
                // Universal primitive tag 6 is OBJECT IDENTIFIER. If the first element has any
                // other tag, or the sequence is empty, decode stops with
                // Asn1MissingRequiredException.
                sigPolicyQualifierId = new Asn1ObjectIdentifier();
                sigPolicyQualifierId.decode(_bb, true, _intHolder.value);
                if (CMSVersion.checkFlag != 0)
                    throw new Asn1MissingRequiredException(_bb, elementNames[1]);
            }
            else
                throw new Asn1MissingRequiredException(_bb, elementNames[1]);
    	// Decode Asn1OpenType

            if (!_decodeCtxt.expired())
            {
                // Whatever element remains, whatever its tag, becomes the qualifier.
                qualifier = new Asn1OpenType();
                qualifier.decode(_bb, true, 0);
            }

        if (!_decodeCtxt.expired())
            {
            	_tag = _bb.peekTag();

                // A second identifier after the qualifier is out of order and rejected.
                if (_tag.equals((short)0, (short)0, 6)) {
                    throw new Asn1SeqOrderException();
                }

            }

    }

    public int encode(Asn1BerEncodeBuffer _bb, boolean _explicit)
      throws Asn1Exception
{

        int _totalBytes = 0;
        int _lenBytes;



        	// The qualifier is written first because the buffer fills from its end, so in the
        	// output it follows the identifier.
        	if (qualifier != null)
            {
                _lenBytes = qualifier.encode(_bb, true);
                _totalBytes += _lenBytes;
			}

        // A null identifier stops encoding with Asn1MissingRequiredException, since the field is
        // required.
        if (sigPolicyQualifierId != null)
            {
                _lenBytes = sigPolicyQualifierId.encode(_bb, true);
                _totalBytes += _lenBytes;
                if (CMSVersion.checkFlag != 0)
                    throw new Asn1MissingRequiredException(elementNames[0]);
			} else throw new Asn1MissingRequiredException(elementNames[0]);

        if (_explicit) {
            // Example: a 5-byte identifier plus a 12-byte qualifier total 17, and the two-byte
            // header brings the result to 19.
            _lenBytes = _bb.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytes);
            _totalBytes += _lenBytes;
        }

            return _totalBytes;

    }



    private static final long serialVersionUID = 55L;
    private static final String[] elementNames;

    static {
        // Element names are stored masked and unmasked once at class load
        String[] masked = new String[] { "", "", "", "", "" };
        String[] names = new String[masked.length];
        for (int n = 0; n < masked.length; n++) {
            char[] chars = masked[n].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                // The same five-step mask cycle as the other types, with different values. For
                // example, position 3 gives 3 % 5 = 3 and mask 28.
                switch (pos % 5) {
                    case 0:
                        mask = 39;
                        break;
                    case 1:
                        mask = 65;
                        break;
                    case 2:
                        mask = 11;
                        break;
                    case 3:
                        mask = 28;
                        break;
                    default:
                        mask = 97;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
            }
            names[n] = new String(chars).intern();
        }
        elementNames = names;
        setKey(TypeKey.KEY);
    }

	@Override
	public void print(PrintStream _out, String _varName, int _level)
{

        indent(_out, _level);
        // Prints the header, then the identifier and any qualifier one level deeper, then an
        // indented closing line.
        _out.println(_varName + elementNames[3]);


        if (sigPolicyQualifierId != null)
			sigPolicyQualifierId.print(_out, elementNames[2], _level + 1);

        if (qualifier != null)
		qualifier.print(_out, elementNames[4], _level + 1);

        indent(_out, _level);
        _out.println("");
    }

}
