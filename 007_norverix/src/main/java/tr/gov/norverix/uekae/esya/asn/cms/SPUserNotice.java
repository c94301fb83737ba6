/*
 * Represents a SEQUENCE of two optional parts, a NoticeReference and a DisplayText, and encodes
 * and decodes it in BER. decode clears both fields, then takes each part, in that order, only if
 * the next tag fits it, so either or both may stay null. encode writes whichever fields are set
 * and adds a SEQUENCE header when asked. print walks the same fields to produce a readable dump.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SPUserNotice extends Asn1Type
{

    public NoticeReference noticeRef;

    public DisplayText explicitText;

    public SPUserNotice() { init(); }

    /**
     * Stores the arguments as given, without calling init; either may be null and is then treated
     * as absent.
     */
    public SPUserNotice(    NoticeReference noticeRef_ ,    DisplayText explicitText_  )
    {
        noticeRef = noticeRef_;
        explicitText = explicitText_;
    }

    public void init()
    {
        noticeRef = null;
        explicitText = null;
    }

    public void decode(Asn1BerDecodeBuffer _bb, boolean _explicit, int _implTag)
      throws Asn1Exception, IOException
    {
        int _len;

        if (_explicit) {
            // When _explicit is set, the SEQUENCE tag is read here and its length returned.
            // Otherwise the caller has already consumed the tag and passes the length in _implTag.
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
        // The context tracks the bytes left in this sequence, so expired() reports when all
        // content has been read.
        Asn1BerDecodeContext _decodeCtxt = new Asn1BerDecodeContext(
                                                    _bb, _len);
    	// Decode NoticeReference


            if (_decodeCtxt.matchElemTag((short)0, (short)32, 16, _intHolder, false))
            {
                // Universal constructed tag 16 is a SEQUENCE. If it is absent, noticeRef stays
                // null and decoding moves on.
                noticeRef = new NoticeReference();
                noticeRef.decode(_bb, true, _intHolder.value);
            }
    	// Decode DisplayText

        if (!_decodeCtxt.expired())
            {
            	// peekTag does not consume the tag, so the DisplayText decode still reads its own
            	// tag.
            	_tag = _bb.peekTag();

        	    // DisplayText ::= CHOICE

                if (_tag.equals((short)0, (short)0, 12) ||
                    _tag.equals((short)0, (short)0, 26) ||
                    _tag.equals((short)0, (short)0, 30))
                {
                    // Tags 12, 26 and 30 are the universal UTF8String, VisibleString and
                    // BMPString. Any other tag leaves explicitText null.
                    explicitText = new DisplayText();
                    explicitText.decode(_bb, true, _intHolder.value);

                }
            }

        if (!_decodeCtxt.expired())
            {
            	_tag = _bb.peekTag();

                // A SEQUENCE tag here would be a NoticeReference after the DisplayText, which
                // breaks the declared order and is rejected.
                if (_tag.equals((short)0, (short)32, 16)) {
                    throw new Asn1SeqOrderException();
                }

            }

    }

    public int encode(Asn1BerEncodeBuffer _bb, boolean _explicit)
      throws Asn1Exception
{

        int _totalBytes = 0;
        int _lenBytes;



        	// Fields are written in reverse, explicitText before noticeRef, because the buffer
        	// grows from its end; the output then reads noticeRef first.
        	if (explicitText != null)
            {
                _lenBytes = explicitText.encode(_bb, true);
                _totalBytes += _lenBytes;
			}

        if (noticeRef != null)
            {
                _lenBytes = noticeRef.encode(_bb, true);
                _totalBytes += _lenBytes;
			}

        if (_explicit) {
            // Example: 20 bytes of fields get a two-byte header (tag 0x30, length 20), giving 22.
            _lenBytes = _bb.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalBytes);
            _totalBytes += _lenBytes;
        }

            return _totalBytes;

    }



    private static final long serialVersionUID = 55L;
    private static final String[] elementNames;

    static {
        // Element names are stored masked and unmasked once at class load
        String[] masked = new String[] { "", "", "" };
        String[] names = new String[masked.length];
        for (int n = 0; n < masked.length; n++) {
            char[] chars = masked[n].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 83;
                        break;
                    case 1:
                        mask = 40;
                        break;
                    case 2:
                        mask = 41;
                        break;
                    case 3:
                        mask = 63;
                        break;
                    default:
                        mask = 88;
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
        // Prints the header, then each present field one level deeper, then an indented closing
        // line.
        _out.println(_varName + elementNames[1]);


        if (noticeRef != null)
			noticeRef.print(_out, elementNames[2], _level + 1);

        if (explicitText != null)
		explicitText.print(_out, elementNames[0], _level + 1);

        indent(_out, _level);
        _out.println("");
    }

}
