/*
 * Represents an ASN.1 SEQUENCE with a required enumerated field islemtipi and an optional
 * ESYAParametreleri field params, with BER decode, encode and an indented text dump. decode reads
 * the elements in order, first islemtipi as a universal ENUMERATED and then params as a SEQUENCE
 * if one is present. It rejects an element that appears again after them. encode writes them in
 * the opposite order, params and then islemtipi, and adds the SEQUENCE header last using the
 * accumulated length. Field names for exceptions and print come from fieldNames, filled at class
 * load through unmask.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ESYACAControlReqMsg
    extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	
	/**
	 * params is optional, and null means absent; decode leaves it null when no SEQUENCE element
	 * follows islemtipi.
	 */
	public ESYAParametreleri params;
    /**
     * islemtipi is required; encode throws Asn1MissingRequiredException while it is null, and
     * decode throws when it is not present.
     */
    public ESYACAControlReqMsg_islemtipi islemtipi = null;
    
    public ESYACAControlReqMsg()
    {
        init();
    }
    
    public ESYACAControlReqMsg(ESYACAControlReqMsg_islemtipi islemtipi_, ESYAParametreleri params_)
    {
        islemtipi = islemtipi_;
        params = params_;
    }

    /**
     * This constructor leaves params null, so the encoded SEQUENCE holds only the enumerated
     * element.
     */
    public ESYACAControlReqMsg(ESYACAControlReqMsg_islemtipi islemtipi_)
    {
        islemtipi = islemtipi_;
    }

    /**
     * Clears both fields; decode calls this so that a reused object keeps no value from an earlier
     * decode.
     */
    public void init()
    {
        islemtipi = null;
        params = null;
    }

    public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int implicitLen_ )
         throws Asn1Exception, IOException
    {
        int s;
        
        try
        {
            // When explicit is true, matchTag consumes the SEQUENCE tag and yields the content
            // length; otherwise the caller has already read the tag and passes the length in.
            s = explicit ? matchTag(_buf, Asn1Tag.SEQUENCE) : implicitLen_;
        }
        catch (Asn1Exception ex)
        {
            throw ex;
        }
        
        init();
        // The context limits the element matches below to the s bytes of this SEQUENCE's content.
        Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(_buf, s);
        IntHolder _eid = new IntHolder();
        
        // STEP 1
        
        if ( _bc.matchElemTag((short)0x00, (short)0x00, 10, _eid, false))
        {
            try
            {
                // Class 0, primitive form and number 10 is the universal ENUMERATED tag; the
                // number read is resolved through valueOf, so an unlisted value throws.
                islemtipi = ESYACAControlReqMsg_islemtipi.valueOf(_buf.decodeEnumValue(ESYACAControlReqMsg_islemtipi.TAG, true, _eid.value));
                // When the forceMissingRequired flag is set, the field is reported missing even
                // though it was read.
                if (_esyaValues.forceMissingRequired)
                {
                    throw new Asn1MissingRequiredException(_buf, fieldNames[4]);
                }
            }
            catch (Asn1Exception ex)
            {
                throw ex;
            }
        }
        else 
        {
            try
            {
                // islemtipi must come first, so content that does not start with an ENUMERATED
                // ends decoding here.
                throw new Asn1MissingRequiredException(_buf, fieldNames[4]);
            }
            catch (Asn1Exception ex)
            {
                throw ex;
            }
        }
        
        // STEP 2
        
        try
        {
            // 0x20 marks the constructed form and 16 is SEQUENCE, so params is decoded only when
            // such an element is next; otherwise params stays null.
            if ( _bc.matchElemTag((short)0x00, (short)0x20, 16, _eid, false))
            {
                params = new ESYAParametreleri();
                ((ESYAParametreleri)params).decode(_buf, true, _eid.value);
            }
        }
        catch (Asn1Exception ex)
        {
            throw ex;
        }
        
        // If content bytes remain, a further ENUMERATED or SEQUENCE tag throws
        // Asn1SeqOrderException; any other trailing tag is left unread.
        if (!_bc.expired()) 
        {
            Asn1Tag _peekTag = _buf.peekTag();
            
            try
            {
                if (_peekTag.equals((short)0x00, (short)0x00, 10) || _peekTag.equals((short)0x00, (short)0x20, 16))
                {
                    throw new Asn1SeqOrderException();
                }
            }
            catch (Asn1Exception ex)
            {
                throw ex;
            }
        }
    }
    
    public int encode(Asn1BerEncodeBuffer _buf, boolean explicit)
         throws Asn1Exception
    {
        // Elements are written last-first, so _totalLen holds the content length when the header
        // goes on; for example, a 3-byte islemtipi plus a 10-byte params gives 13, and a 2-byte
        // header makes the return value 15.
        int _totalLen = 0;
        
        if (params != null)
            _totalLen += ((ESYAParametreleri)params).encode(_buf, true);
        
        try
        {
            if (islemtipi != null)
            {
                _totalLen += islemtipi.encode(_buf, true);
                if (_esyaValues.forceMissingRequired)
                {
                    throw new Asn1MissingRequiredException(fieldNames[3]);
                }
            }
            else 
            {
                // A missing islemtipi throws only after params has already been written into the
                // buffer.
                throw new Asn1MissingRequiredException(fieldNames[3]);
            }
        }
        catch (Asn1Exception ex)
        {
            throw ex;
        }
        
        // When explicit is false, only the content is written, and the caller supplies the tag.
        if (explicit)
            _totalLen += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLen);
        
        return _totalLen;
    }
    
    public void print(PrintStream _out, String _fieldName, int _indentLevel)
    {
        try
        {
            indent(_out, _indentLevel);
            // A header line using fieldNames[1] comes first; each child prints one level deeper,
            // and only when it is non-null.
            _out.println(_fieldName + fieldNames[1]);
            if (islemtipi != null)
                islemtipi.print(_out, fieldNames[0], _indentLevel+1);
        }
        catch (Asn1MissingRequiredException ex)
        {
            throw ex;
        }
        
        try
        {
            if (params != null)
                params.print(_out, fieldNames[2], _indentLevel+1);
        }
        catch (Asn1MissingRequiredException ex)
        {
            throw ex;
        }
        
        indent(_out, _indentLevel);
        // A closing line at the starting indent ends the block.
        _out.println("");
    }
    
    // Field names are stored XOR-masked and unmasked at class load.
    private static String unmask(String masked)
    {
        // Uses the same five-position XOR scheme with its own keys; for example, position 3 uses 3
        // % 5 = 3, which is key 62.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 97;
                break;
            case 1:
                key = 109;
                break;
            case 2:
                key = 3;
                break;
            case 3:
                key = 62;
                break;
            default:
                key = 76;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    private static final String fieldNames[];
    static 
    { 
        // Indexes 0 to 2 are used by print, index 3 by encode and index 4 by decode, both of these
        // when islemtipi is reported missing.
        String s[] = new String[5];
        s[0] = unmask("");
        s[1] = unmask("");
        s[2] = unmask("");
        s[3] = unmask("");
        s[4] = unmask("");
        fieldNames = s;
        setKey(KeyHolder.CvcKeyConstants);
    }
    
} // END OF SEQUENCETYPE
