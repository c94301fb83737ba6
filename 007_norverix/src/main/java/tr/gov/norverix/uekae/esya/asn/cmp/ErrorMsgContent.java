/*
 * BER encoder and decoder for a SEQUENCE made of a required PKIStatusInfo, an optional INTEGER
 * error code and an optional PKIFreeText details SEQUENCE. decode takes each optional field only
 * when the next tag matches its type. Afterwards, a leftover SEQUENCE or INTEGER tag is reported
 * as out of order. encode writes the fields in reverse (details, code, status) and wraps them in a
 * SEQUENCE header when explicit is set. A missing status, or a nonzero static
 * PKIStatusInfo.checkFlag after the status has been handled, raises a missing-required error.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ErrorMsgContent
    extends Asn1Type
{

    private static final long serialVersionUID = 55L;

    public PKIStatusInfo pKIStatusInfo;
    public Asn1Integer errorCode;
    public PKIFreeText errorDetails;

    public ErrorMsgContent()
    {
        init();
    }

    /**
     * Any argument may be null, but encode throws only when the status is null.
     */
    public ErrorMsgContent(PKIStatusInfo pKIStatusInfo,
                           Asn1Integer errorCode,
                           PKIFreeText errorDetails)
    {

        this.pKIStatusInfo = pKIStatusInfo;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    /**
     * The two optional fields stay null, so encode emits only the status.
     */
    public ErrorMsgContent(PKIStatusInfo pKIStatusInfo)
    {

        this.pKIStatusInfo = pKIStatusInfo;
    }

    /**
     * This overload wraps a plain long error code in an Asn1Integer.
     */
    public ErrorMsgContent(PKIStatusInfo pKIStatusInfo,
                           long errorCode,
                           PKIFreeText errorDetails)
    {

        this.pKIStatusInfo = pKIStatusInfo;
        this.errorCode = new Asn1Integer(errorCode);
        this.errorDetails = errorDetails;
    }

    public void init()
    {

        pKIStatusInfo = null;
        errorCode = null;
        errorDetails = null;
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

        // The fields are reset so that optional fields absent from this input do not keep values
        // from an earlier decode of the same object.
        init();
        Asn1BerDecodeContext __context = new Asn1BerDecodeContext(__buffer, len);
        IntHolder elemLen = new IntHolder();

        try
        {
            // universal class, constructed, SEQUENCE
            if (__context.matchElemTag((short) 0,
                                       (short) 32,
                                       16,
                                       elemLen,
                                       false))
            {
                pKIStatusInfo = new PKIStatusInfo();
                pKIStatusInfo.decode(__buffer, true, elemLen.value);
                if (PKIStatusInfo.checkFlag != 0)
                {
                    throw new Asn1MissingRequiredException(__buffer, labels[0]);
                }
            }
            else
            {
                throw new Asn1MissingRequiredException(__buffer, labels[0]);
            }
        }
        catch (Asn1Exception __ex)
        {
            throw __ex;
        }

        try
        {
            // universal class, primitive, INTEGER
            if (__context.matchElemTag((short) 0,
                                       (short) 0,
                                       2,
                                       elemLen,
                                       false))
            {
                errorCode = new Asn1Integer();
                errorCode.decode(__buffer, true, elemLen.value);
            }
        }
        catch (Asn1Exception __ex)
        {
            throw __ex;
        }

        try
        {
            // The details use the same SEQUENCE tag as the status. Because the status has already
            // been consumed, any SEQUENCE found here is taken as the details.
            if (__context.matchElemTag((short) 0,
                                       (short) 32,
                                       16,
                                       elemLen,
                                       false))
            {
                errorDetails = new PKIFreeText();
                errorDetails.decode(__buffer, true, elemLen.value);
            }
        }
        catch (Asn1Exception __ex)
        {
            throw __ex;
        }

        // Content that remains and starts with a SEQUENCE or INTEGER tag means a field is repeated
        // or out of order, for example details followed by a second code.
        if (!__context.expired())
        {
            Asn1Tag __peekTag = __buffer.peekTag();

            try
            {
                if (__peekTag.equals(
                    (short) 0, (short) 32, 16) ||
                    __peekTag.equals((short) 0, (short) 0, 2))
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

        // The optional fields are written first because the buffer is filled backwards, so on the
        // wire the order is status, then code, then details.
        if (errorDetails != null)
        {
            __length += errorDetails.encode(__buffer, true);
        }

        if (errorCode != null)
        {
            __length += errorCode.encode(__buffer, true);
        }

        if (pKIStatusInfo == null)
        {
            throw new Asn1MissingRequiredException(labels[1]);
        }
        __length += pKIStatusInfo.encode(__buffer, true);
        if (PKIStatusInfo.checkFlag != 0)
        {
            throw new Asn1MissingRequiredException(labels[1]);
        }

        // For example, a 5-byte status and a 3-byte code with no details give a __length of 8. The
        // 2-byte SEQUENCE header then makes the return value 10.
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
                    mask = 98;
                    break;
                case 1:
                    mask = 34;
                    break;
                case 2:
                    mask = 97;
                    break;
                case 3:
                    mask = 114;
                    break;
                default:
                    mask = 74;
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
            _out.println(_varName + labels[2]);
            if (pKIStatusInfo != null)
            {
                pKIStatusInfo.print(_out, labels[3], _level + 1);
            }
            if (errorCode != null)
            {
                errorCode.print(_out, labels[4], _level + 1);
            }
            if (errorDetails != null)
            {
                errorDetails.print(_out, labels[5], _level + 1);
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
