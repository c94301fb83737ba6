/*
 * BER encoder and decoder for a pair made of a required OBJECT IDENTIFIER infoType and an optional
 * infoValue held as an open type. decode first reads the OID. If content remains, it takes the
 * next element whole as the value, whatever its tag. A second OID tag left after that counts as an
 * order error. encode writes the value and then the OID, because the buffer is filled backwards,
 * and adds the outer SEQUENCE header when explicit is set. A null OID, or a nonzero
 * PKIStatusInfo.checkFlag, raises a missing-required error.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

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

public class InfoTypeAndValue
    extends Asn1Type
{

    private static final long serialVersionUID = 55L;

    public Asn1ObjectIdentifier infoType;
    public Asn1OpenType infoValue;

    public InfoTypeAndValue()
    {
        init();
    }

    public InfoTypeAndValue(Asn1ObjectIdentifier infoType, Asn1OpenType infoValue)
    {

        this.infoType = infoType;
        this.infoValue = infoValue;
    }

    /**
     * infoValue stays null, so encode emits only the OID.
     */
    public InfoTypeAndValue(Asn1ObjectIdentifier infoType)
    {

        this.infoType = infoType;
    }

    /**
     * The int[] arcs are converted to an Asn1ObjectIdentifier; the value is stored as given.
     */
    public InfoTypeAndValue(int[] infoType, Asn1OpenType infoValue)
    {

        this.infoType = new Asn1ObjectIdentifier(infoType);
        this.infoValue = infoValue;
    }

    public InfoTypeAndValue(int[] infoType)
    {

        this.infoType = new Asn1ObjectIdentifier(infoType);
    }

    public void init()
    {

        infoType = null;
        infoValue = null;
    }

    public void decode(Asn1BerDecodeBuffer __buffer, boolean explicit, int implicitLen)
        throws Asn1Exception, IOException
    {
        int len;

        try
        {
            len = explicit ? matchTag(__buffer, Asn1Tag.SEQUENCE) : implicitLen;
        }
        catch (Asn1Exception __ex)
        {
            throw __ex;
        }

        init();
        Asn1BerDecodeContext __context = new Asn1BerDecodeContext(__buffer, len);
        IntHolder elemLen = new IntHolder();

        try
        {
            // universal class, primitive, OBJECT IDENTIFIER
            if (__context.matchElemTag((short) 0,
                                       (short) 0,
                                       6,
                                       elemLen,
                                       false))
            {
                infoType = new Asn1ObjectIdentifier();
                infoType.decode(__buffer, true, elemLen.value);
                if (PKIStatusInfo.checkFlag != 0)
                {
                    throw new Asn1MissingRequiredException(__buffer, labels[4]);
                }
            }
            else
            {
                throw new Asn1MissingRequiredException(__buffer, labels[4]);
            }
        }
        catch (Asn1Exception __ex)
        {
            throw __ex;
        }

        try
        {
            // No tag is matched here, so whatever element comes next becomes infoValue. If the
            // content is used up, infoValue stays null.
            if (!__context.expired())
            {
                infoValue = new Asn1OpenType();
                infoValue.decode(__buffer, true, 0);
            }
        }
        catch (Asn1Exception __ex)
        {
        	throw __ex;
        }

        // Any content still left over is rejected as out of order only if it starts with an OID
        // tag.
        if (!__context.expired())
        {
            Asn1Tag __peekTag = __buffer.peekTag();

            try
            {
                if (__peekTag.equals(
                    (short) 0, (short) 0, 6))
                {
                    throw new Asn1SeqOrderException();
                }
            }
            catch (Asn1Exception __ex)
            {
                throw __ex;
            }
        }
    }

    public int encode(Asn1BerEncodeBuffer __buffer, boolean explicit)
        throws Asn1Exception
    {

        int __length = 0;

        // The value goes into the buffer first, so in the output it follows the OID.
        if (infoValue != null)
        {
            __length += infoValue.encode(__buffer, true);
        }

        if (infoType == null)
        {
            throw new Asn1MissingRequiredException(labels[3]);
        }
        __length += infoType.encode(__buffer, true);
        if (PKIStatusInfo.checkFlag != 0)
        {
            throw new Asn1MissingRequiredException(labels[3]);
        }

        // For example, a 5-byte OID and a 4-byte value give a __length of 9. The 2-byte SEQUENCE
        // header then makes the return value 11.
        if (explicit)
        {
            __length += __buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, __length);
        }

        return __length;
    }

    static final private String[] labels = {decodeLabel(""),
                              decodeLabel(""),
                              decodeLabel(""),
                              decodeLabel(""),
                              decodeLabel("")};

    static
    {
        setKey(RuntimeKey.key);
    }

    // Labels are stored XOR-masked with a mask that repeats every five characters.
    private static String decodeLabel(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 22;
                    break;
                case 1:
                    mask = 90;
                    break;
                case 2:
                    mask = 69;
                    break;
                case 3:
                    mask = 14;
                    break;
                default:
                    mask = 125;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level)
    {

        try
        {
            indent(_out, _level);
            _out.println(_varName + labels[0]);
            if (infoType != null)
            {
                infoType.print(_out, labels[2], _level + 1);
            }
            if (infoValue != null)
            {
                infoValue.print(_out, labels[1], _level + 1);
            }
            indent(_out, _level);
            _out.println("");
        }
        catch (Asn1MissingRequiredException ex)
        {
            throw ex;
        }
    }

}
