/*
 * Models a three-valued ASN.1 ENUMERATED with one shared instance for each legal value (0, 1, 2),
 * and the static initializer creates all three. valueOf and the nested Decoder map raw integers
 * onto those shared instances and reject every other value. encode checks the range again before
 * handing off to the Asn1Enumerated BER encoder. toString and print render values through a labels
 * table that the static block fills by passing each stored string through unmask.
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

public class ESYASertifikaIptalTalep_islemTipi  extends Asn1Enumerated {


    /**
     * Protected, so outside callers get instances through the static accessors or valueOf.
     */
    protected ESYASertifikaIptalTalep_islemTipi(int value_) { super(value_); }

    public static final int _ASKIYAAL = 0;

    public static final int _ASKIDANINDIR = 1;

    public static final int _IPTAL = 2;

    protected static final ESYASertifikaIptalTalep_islemTipi _askiyaAl;

    protected static final ESYASertifikaIptalTalep_islemTipi _askidanIndir;

    protected static final ESYASertifikaIptalTalep_islemTipi _iptal;

    public static ESYASertifikaIptalTalep_islemTipi askiyaAl()   { return _askiyaAl;}

    public static ESYASertifikaIptalTalep_islemTipi askidanIndir()   { return _askidanIndir;}

    public static ESYASertifikaIptalTalep_islemTipi iptal()   { return _iptal;}

    /**
     * Any integer other than 0, 1 or 2, negatives included, throws Asn1InvalidEnumException.
     */
    public static ESYASertifikaIptalTalep_islemTipi valueOf(int _value) throws Asn1InvalidEnumException {
        try {
            switch (_value)
            {
                case 0:
                    return askiyaAl();
                case 1:
                    return askidanIndir();
                case 2:
                    return iptal();
                default:
                    throw new Asn1InvalidEnumException(_value);
            }
        }
        catch (Asn1InvalidEnumException e) { throw e;}
    }
    /**
     * The held value is checked here because a subclass can pass any int to the protected
     * constructor; a value of 3, for example, throws before super.encode writes anything.
     */
    public int encode(Asn1BerEncodeBuffer _bb, boolean _explicit) throws Asn1Exception {
        try {
            switch (value)
            {
                case 0:
                case 1:
                case 2:
                    break;
                default:
                    throw new Asn1InvalidEnumException(value);
            }
        }
        catch (Asn1Exception e) { throw e;}
        return super.encode(_bb, _explicit);
    }
    public int getValue() {
        return value;
    }

    /**
     * Label positions do not follow value order, so adding a value means extending this mapping;
     * anything outside 0..2 falls back to labels[3].
     */
    public String toString()
    {
        switch (value)
        {
            case 0:
                return labels[1];
            case 1:
                return labels[0];
            case 2:
                return labels[2];
            default:
                return labels[3];
        }
    }


    public void print(PrintStream _out, String _varName, int _level)
    {
        indent(_out, _level);
        _out.println(_varName + labels[4] + toString());
    }



    public static final Decoder DECODER;

    public static class Decoder implements Asn1BerDecoder {
        /**
         * The decoded integer goes through valueOf, so an unknown value fails decoding.
         */
        public Asn1Type decode(Asn1BerDecodeBuffer _bb, boolean _explicit, int _expTag) throws Asn1Exception, IOException
        {
            return ESYASertifikaIptalTalep_islemTipi.valueOf(_bb.decodeEnumValue(_explicit, _expTag));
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
            unmask("")
        };
        // Instances and the decoder are created only after labels is filled.
        setKey(RuntimeKey.value);
        _askiyaAl = new ESYASertifikaIptalTalep_islemTipi(_ASKIYAAL);
        _askidanIndir = new ESYASertifikaIptalTalep_islemTipi(_ASKIDANINDIR);
        _iptal = new ESYASertifikaIptalTalep_islemTipi(_IPTAL);
        DECODER = new Decoder();
    }

    /**
     * Each character is XORed with a key chosen by its index modulo 5; the character at index 7,
     * for example, uses key 21. Applying the same key again restores the original, and intern
     * returns the pooled copy.
     */
    private static String unmask(String masked) {
        char[] arr = masked.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            int key;
            switch(i%5){
                case 0:  key = 1; break;
                case 1:  key = 22; break;
                case 2:  key = 21; break;
                case 3:  key = 41; break;
                default: key = 58; break;
            }
            arr[i] = (char)(arr[i] ^ key);
        }
        return new String(arr).intern();
    }
}
