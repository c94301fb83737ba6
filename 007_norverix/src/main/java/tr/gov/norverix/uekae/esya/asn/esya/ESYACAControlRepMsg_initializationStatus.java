/*
 * Models a two-valued ASN.1 ENUMERATED (0 and 1) on top of the runtime's Asn1Enumerated. Its two
 * instances are created by the accessors on first request and then reused. valueOf sends decoded
 * integers through those accessors. encode refuses any value other than 0 or 1 before the base
 * class writes it, and the nested Decoder turns BER content into an instance via valueOf. Display
 * text comes from valueLabels, filled at class load by unmask.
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

public class ESYACAControlRepMsg_initializationStatus
    extends Asn1Enumerated
{

    public static final int _NOTINITIALIZED = 0;
    public static final int _INITIALIZED = 1;
    
    protected ESYACAControlRepMsg_initializationStatus(int value_) { super(value_); }
    
    /**
     * Known values go through the lazy accessors, so valueOf(1) builds the cached instance if
     * needed; any other integer throws Asn1InvalidEnumException.
     */
    public static ESYACAControlRepMsg_initializationStatus valueOf(int value) 
         throws Asn1InvalidEnumException
    {
        try
        {
            switch (value)
            {
            case _NOTINITIALIZED:
                return notinitialized();
            case _INITIALIZED:
                return initialized();
            }
            
            throw new Asn1InvalidEnumException(value);
        }
        catch (Asn1InvalidEnumException ex)
        {
            throw ex;
        }
    }
    
    /**
     * Only 0 and 1 reach the base-class encoder; any other value throws before a byte is written.
     */
    public int encode(Asn1BerEncodeBuffer _buf, boolean explicit)
         throws Asn1Exception
    {
        try
        {
            switch (value)
            {
            case _NOTINITIALIZED:
                break;
            case _INITIALIZED:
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
    
    //=================================================================
    // Partial instantiation methods for enumeration values.
    //=================================================================
    
    protected static  ESYACAControlRepMsg_initializationStatus _notinitialized =
        null;
    protected static  ESYACAControlRepMsg_initializationStatus _initialized =
        null;
    
    /**
     * The object is built on the first call and stored in _notinitialized, and later calls return
     * that stored object.
     */
    public static ESYACAControlRepMsg_initializationStatus notinitialized()
    {
        try
        {
            if(_notinitialized == null) {
                _notinitialized = new ESYACAControlRepMsg_initializationStatus(_NOTINITIALIZED);
            }
        }
        catch (Asn1InvalidEnumException ex)
        {
            throw ex;
        }
        return _notinitialized;
    }
    
    /**
     * Same lazy pattern as notinitialized, storing its object in _initialized.
     */
    public static ESYACAControlRepMsg_initializationStatus initialized()
    {
        try
        {
            if(_initialized == null) {
                _initialized = new ESYACAControlRepMsg_initializationStatus(_INITIALIZED);
            }
        }
        catch (Asn1InvalidEnumException ex)
        {
            throw ex;
        }
        return _initialized;
    }

    /**
     * Reads the enum content from the BER buffer and resolves it through valueOf, so an unknown
     * number is rejected here.
     */
    public static class Decoder
        implements Asn1BerDecoder
    {
        public Asn1Type decode(Asn1BerDecodeBuffer buf, boolean explicit, int len)
             throws Asn1Exception, IOException
        {
            return ESYACAControlRepMsg_initializationStatus.valueOf(buf.decodeEnumValue(explicit, len));
        }
    }
    
    public static final Decoder DECODER = new Decoder();
    
    public String toString()
    {
        try
        {
            // The label order differs from the value order: value 0 uses label 0, value 1 uses
            // label 2, and any other value falls back to label 1.
            switch (value)
            {
            case _NOTINITIALIZED:
                return valueLabels[0];
            case _INITIALIZED:
                return valueLabels[2];
            default:
                return valueLabels[1];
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
        // valueLabels[3] sits between the field name and the value text.
        _out.println(_fieldName + valueLabels[3] + toString());
    }
    
    // Labels are stored XOR-masked and unmasked at class load.
    private static String unmask(String masked)
    {
        // The key is chosen by i % 5, and the first two positions share key 83; for example,
        // position 6 gives 6 % 5 = 1, which is key 83. Applying the routine twice restores the
        // input.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 83;
                break;
            case 1:
                key = 83;
                break;
            case 2:
                key = 53;
                break;
            case 3:
                key = 99;
                break;
            default:
                key = 30;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    private static final String valueLabels[];
    static 
    { 
        // Label indexes 0 to 2 are used by toString, and index 3 is used by print as the
        // separator.
        String s[] = new String[4];
        s[0] = unmask("");
        s[1] = unmask("");
        s[2] = unmask("");
        s[3] = unmask("");
        valueLabels = s;
    }
    
} // END OF VALUETYPE
