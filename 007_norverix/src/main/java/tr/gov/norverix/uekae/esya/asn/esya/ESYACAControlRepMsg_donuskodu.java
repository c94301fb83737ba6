/*
 * Models a three-valued ASN.1 ENUMERATED (0, 1 and 2) on top of the runtime's Asn1Enumerated. Each
 * allowed value has one shared instance, built when the class loads. valueOf maps a decoded
 * integer onto that instance, so decoding never creates new objects. encode checks the held value
 * before the base class writes it, and the nested Decoder sends BER content through valueOf.
 * toString and print take their text from valueLabels, which is filled at class load through
 * unmask.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class ESYACAControlRepMsg_donuskodu
    extends Asn1Enumerated
{
    private static final long serialVersionUID = 55L;
    
    public static final int _SUCCESS = 0;
    public static final int _FAILURE = 1;
    public static final int _NEEDMOREINFO = 2;
    
    /**
     * The constructor is protected, so outside code gets instances only through valueOf or the
     * three accessors; this constructor adds no range check of its own.
     */
    protected ESYACAControlRepMsg_donuskodu(int value_) { super(value_); }
    
    /**
     * Maps 0, 1 or 2 to the shared instance; for example, valueOf(2) returns the same object as
     * needmoreinfo(), while 3 or -1 throws Asn1InvalidEnumException.
     */
    public static ESYACAControlRepMsg_donuskodu valueOf(int value) 
         throws Asn1InvalidEnumException
    {
        try
        {
            switch (value)
            {
            case _SUCCESS:
                return success();
            case _FAILURE:
                return failure();
            case _NEEDMOREINFO:
                return needmoreinfo();
            }
            
            throw new Asn1InvalidEnumException(value);
        }
        catch (Asn1InvalidEnumException ex)
        {
            throw ex;
        }
    }
    
    /**
     * A value outside 0..2 throws before anything is written, so the buffer stays untouched; a
     * valid value is written by the base class, and its byte count is returned.
     */
    public int encode(Asn1BerEncodeBuffer _buf, boolean explicit)
         throws Asn1Exception
    {
        try
        {
            switch (value)
            {
            case _SUCCESS:
                break;
            case _FAILURE:
                break;
            case _NEEDMOREINFO:
                break;
            default:
                throw new Asn1InvalidEnumException(value);
            }
        }
        catch (Asn1Exception ex)
        {
            throw ex;
        }
        
        return super.encode(_buf, explicit);
    }
    
    static { setKey(KeyHolder.CvcKeyConstants); }
    
    //=================================================================
    // Partial instantiation methods for enumeration values.
    //=================================================================
    
    protected static final ESYACAControlRepMsg_donuskodu _success =
        new ESYACAControlRepMsg_donuskodu(_SUCCESS);
    protected static final ESYACAControlRepMsg_donuskodu _failure =
        new ESYACAControlRepMsg_donuskodu(_FAILURE);
    protected static final ESYACAControlRepMsg_donuskodu _needmoreinfo =
        new ESYACAControlRepMsg_donuskodu(_NEEDMOREINFO);
    
    /**
     * Returns the instance built at class load, so results from these accessors and from valueOf
     * can be compared by reference.
     */
    public static ESYACAControlRepMsg_donuskodu success()
    {
        return _success;
    }
    
    public static ESYACAControlRepMsg_donuskodu failure()
    {
        return _failure;
    }
    
    public static ESYACAControlRepMsg_donuskodu needmoreinfo()
    {
        return _needmoreinfo;
    }

    /**
     * Reads the enumerated content, with or without its own tag as explicit says, and converts it
     * through valueOf, so an unknown number comes out as Asn1InvalidEnumException.
     */
    public static class Decoder
        implements Asn1BerDecoder
    {
        public Asn1Type decode(Asn1BerDecodeBuffer buf, boolean explicit, int len)
             throws Asn1Exception, IOException
        {
            return ESYACAControlRepMsg_donuskodu.valueOf(buf.decodeEnumValue(explicit, len));
        }
    }
    
    public static final Decoder DECODER = new Decoder();
    
    public String toString()
    {
        try
        {
            // Each known value maps to label index 0 to 2, and any other value falls back to index
            // 3, so an out-of-range value prints instead of throwing.
            switch (value)
            {
            case _SUCCESS:
                return valueLabels[0];
            case _FAILURE:
                return valueLabels[1];
            case _NEEDMOREINFO:
                return valueLabels[2];
            default:
                return valueLabels[3];
            }
        }
        catch (Asn1InvalidEnumException ex)
        {
            throw ex;
        }
    }
    
    public void print(PrintStream _out, String _fieldName, int _indentLevel)
    {
        indent (_out, _indentLevel);
        // valueLabels[4] is placed between the field name and the value text.
        _out.println(_fieldName + valueLabels[4] + toString());
    }
    
    // Labels are stored XOR-masked and unmasked at class load.
    private static String unmask(String masked)
    {
        // Each char is XORed with one of five keys chosen by its position modulo 5; for example,
        // position 7 uses 7 % 5 = 2, which is key 66. Running the result through again gives back
        // the input, and the output is interned.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 77;
                break;
            case 1:
                key = 41;
                break;
            case 2:
                key = 66;
                break;
            case 3:
                key = 98;
                break;
            default:
                key = 21;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    private static final String valueLabels[];
    static 
    { 
        // The five entries are three value labels, the fallback label used by toString, and the
        // separator used by print.
        String s[] = new String[5];
        s[0] = unmask("");
        s[1] = unmask("");
        s[2] = unmask("");
        s[3] = unmask("");
        s[4] = unmask("");
        valueLabels = s;
    }
    
} // END OF VALUETYPE
