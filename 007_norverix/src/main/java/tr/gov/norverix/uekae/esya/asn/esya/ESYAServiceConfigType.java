/*
 * Holds a one-member ASN.1 SEQUENCE whose required member is the configType enumeration, and
 * converts it to and from BER. decode optionally matches the outer SEQUENCE tag, clears the field,
 * then reads one universal ENUMERATED element into configType. encode writes that element and adds
 * a SEQUENCE header only when explicit tagging is requested. print writes the member one indent
 * level deeper than the holder.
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

import java.io.PrintStream;

public class ESYAServiceConfigType  extends Asn1Type {


    /**
     * Starts with configType null, which encode rejects until a value is assigned.
     */
    public ESYAServiceConfigType() {
        init();
    }

    public ESYAServiceConfigType(ESYAServiceConfigType_configType configType_) {
        this.configType = configType_;
    }

    public ESYAServiceConfigType_configType configType = null;

    public void init() {
        configType = null;
    }

    public void decode(Asn1BerDecodeBuffer _bb, boolean _explicit, int expTaglen)
            throws Asn1Exception, java.io.IOException
    {
        // For implicit decoding the caller supplies the content length; explicit decoding replaces
        // it with the length read after the SEQUENCE tag.
        int len = expTaglen;

        try {
            if (_explicit) {
                len = matchTag(_bb, Asn1Tag.SEQUENCE);

            }
        }
        catch (Asn1Exception e) { throw e; }

        // Clearing the field first means a failed decode leaves configType null instead of a value
        // from an earlier call.
        init();
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_bb, len);
        IntHolder elmLen = new IntHolder();

        // Universal class, primitive form and tag number 10 together make the ENUMERATED tag; if
        // that tag is absent, the required member is reported missing.
        if (_context.matchElemTag ((short)0x00, (short)0x00, 10, elmLen, false) == false)
            throw new Asn1MissingRequiredException(_bb, labels[2]);

        // The raw integer goes through valueOf, so values outside 0..3 raise
        // Asn1InvalidEnumException.
        int val = _bb.decodeEnumValue (ESYAServiceConfigType_configType.TAG, true, elmLen.value);
        try {
            configType = ESYAServiceConfigType_configType.valueOf (val);
            if (_esyaValues.checkFailed)
                throw new Asn1MissingRequiredException(_bb, labels[2]);
        }
        catch (Asn1Exception e) { throw e; }

        // A second ENUMERATED in the same SEQUENCE is rejected as an ordering error, since the
        // type holds only one.
        if (!_context.expired())
        {
            Asn1Tag nextTag = _bb.peekTag();
            if (nextTag.equals ((short)0x00, (short)0x00, 10))
                throw new Asn1SeqOrderException();
        }
        return;
    }

    public int encode(Asn1BerEncodeBuffer _bb, boolean _explicit) throws Asn1Exception{
        int _totalLen = 0;

        if (configType == null)
            throw new Asn1MissingRequiredException (labels[3]);
        // The member's encoded length is added first because the SEQUENCE header written below
        // must cover it.
        _totalLen +=  configType.encode(_bb, true);
        if (_esyaValues.checkFailed)
            throw new Asn1MissingRequiredException (labels[3]);

        if (_explicit) {
            _totalLen += _bb.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLen);
        }

        return _totalLen;
    }


    public void print(PrintStream _out, String _varName, int _level)
    {
        indent (_out, _level);
        _out.println(_varName + labels[1]);

        if (configType != null)
            configType.print (_out, labels[0], _level + 1);

        indent(_out, _level);
        _out.println("");
    }

    private static final long serialVersionUID = 55L;

    private static final String[] labels;

    static {
        // label strings are stored masked and unmasked at class load
        labels = new String[] {
            unmask(""),
            unmask(""),
            unmask(""),
            unmask("")
        };
        setKey(RuntimeKey.value);
    }

    private static String unmask(String masked) {
        char[] arr = masked.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            int key;
            switch(i%5){
                case 0:  key = 49; break;
                case 1:  key = 118; break;
                case 2:  key = 109; break;
                case 3:  key = 18; break;
                default: key = 30; break;
            }
            arr[i] = (char)(arr[i] ^ key);
        }
        return new String(arr).intern();
    }
}
