/*
 * Models a four-valued ASN.1 ENUMERATED (0 to 3), used as the configType member of
 * ESYAServiceConfigType, with one shared instance per value created in the static initializer.
 * Both callers and the nested Decoder reach those instances through valueOf, which rejects any
 * other integer. encode refuses out-of-range values before delegating to Asn1Enumerated. Text
 * output goes through a labels table whose entries are unmasked when the class loads.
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

public class ESYAServiceConfigType_configType  extends Asn1Enumerated  {


    /**
     * Protected, so outside callers get the shared instances through the accessors or valueOf.
     */
    protected ESYAServiceConfigType_configType(int value_) { super(value_); }

    public static final int _UNDEFINED_ = 0;

    public static final int _ESYA = 1;

    public static final int _MOBIL = 2;

    public static final int _EKK = 3;

    protected static final ESYAServiceConfigType_configType _undefined_;

    protected static final ESYAServiceConfigType_configType _esya;

    protected static final ESYAServiceConfigType_configType _mobil;

    protected static final ESYAServiceConfigType_configType _ekk;

    public static ESYAServiceConfigType_configType undefined_()   { return _undefined_;}

    public static ESYAServiceConfigType_configType esya()   { return _esya;}

    public static ESYAServiceConfigType_configType mobil()   { return _mobil;}

    public static ESYAServiceConfigType_configType ekk()   { return _ekk;}

    /**
     * Each legal integer returns the same shared instance every time; anything else, such as 4 or
     * -1, throws Asn1InvalidEnumException.
     */
    public static ESYAServiceConfigType_configType valueOf(int _value) throws Asn1InvalidEnumException {
        try {
            switch (_value)
            {
                case 0:
                    return undefined_();
                case 1:
                    return esya();
                case 2:
                    return mobil();
                case 3:
                    return ekk();
                default:
                    throw new Asn1InvalidEnumException(_value);
            }
        }
        catch (Asn1InvalidEnumException e) { throw e;}
    }
    /**
     * The value is checked again before encoding because a subclass may construct an instance with
     * any int; an instance holding 7, for example, throws here and writes nothing to the buffer.
     */
    public int encode(Asn1BerEncodeBuffer _bb, boolean _explicit) throws Asn1Exception {
        try {
            switch (value)
            {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;
                default:
                    throw new Asn1InvalidEnumException(value);
            }
        }
        catch (Asn1Exception e) { throw e;}
        return super.encode(_bb, _explicit);
    }


    /**
     * Values map to labels out of order (0 to labels[3], 3 to labels[4]), so a new value needs its
     * own case; unknown values fall back to labels[5].
     */
    public String toString()
    {
        switch (value)
        {
            case 0:
                return labels[3];
            case 1:
                return labels[2];
            case 2:
                return labels[1];
            case 3:
                return labels[4];
            default:
                return labels[5];
        }
    }


    public void print(PrintStream _out, String _varName, int _level)
    {
        indent(_out, _level);
        // labels[0] sits between the variable name and the rendered value.
        _out.println(_varName + labels[0] + toString());
    }



    public static final Decoder DECODER;

    public static class Decoder implements Asn1BerDecoder {
        public Asn1Type decode(Asn1BerDecodeBuffer _bb, boolean _explicit, int _expTag) throws Asn1Exception, IOException
        {
            // The decoded integer goes through valueOf, so decoding an unknown value fails.
            return ESYAServiceConfigType_configType.valueOf(_bb.decodeEnumValue(_explicit, _expTag));
        }

    }



    private static final long serialVersionUID = 55L;

    private static final String[] labels;

    static {
        // label strings are stored masked and unmasked at class load
        labels = new String[] {
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask("")
        };
        // The four instances and the decoder are built after labels is filled.
        setKey(RuntimeKey.value);
        _undefined_ = new ESYAServiceConfigType_configType(_UNDEFINED_);
        _esya = new ESYAServiceConfigType_configType(_ESYA);
        _mobil = new ESYAServiceConfigType_configType(_MOBIL);
        _ekk = new ESYAServiceConfigType_configType(_EKK);
        DECODER = new Decoder();
    }

    /**
     * Each character is XORed with one of five keys chosen by its index modulo 5; index 6, for
     * example, uses key 80. XOR with the same key reverses itself, and the result is interned.
     */
    private static String unmask(String masked) {
        char[] arr = masked.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            int key;
            switch(i%5){
                case 0:  key = 101; break;
                case 1:  key = 80; break;
                case 2:  key = 77; break;
                case 3:  key = 73; break;
                default: key = 63; break;
            }
            arr[i] = (char)(arr[i] ^ key);
        }
        return new String(arr).intern();
    }
}
