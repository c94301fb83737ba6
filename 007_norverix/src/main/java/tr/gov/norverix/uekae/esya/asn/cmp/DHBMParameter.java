/*
 * BER encoder and decoder for a SEQUENCE of two required algorithm identifiers, owf followed by
 * mac. decode reads an optional outer SEQUENCE header, then expects two nested SEQUENCE elements
 * in that order. A third SEQUENCE-tagged element left in the content is rejected. encode writes
 * mac before owf because the BER encode buffer is filled from the end, and it adds the outer
 * header only when explicit is set. Both directions read the static PKIStatusInfo.checkFlag and
 * fail with a missing-required error whenever it is nonzero; print dumps whichever fields are set.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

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

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class DHBMParameter
    extends Asn1Type
{

    private static final long serialVersionUID = 55L;

    public AlgorithmIdentifier owf;
    public AlgorithmIdentifier mac;

    public DHBMParameter()
    {
        // Both fields start null, so a default-built object cannot be encoded until owf and mac
        // are assigned.
        init();
    }

    /**
     * The arguments are stored without null checks, and encode throws if either one is still null.
     */
    public DHBMParameter(AlgorithmIdentifier owf, AlgorithmIdentifier mac)
    {

        this.owf = owf;
        this.mac = mac;
    }

    public void init()
    {

        owf = null;
        mac = null;
    }

    public void decode(Asn1BerDecodeBuffer __buffer, boolean explicit, int implicitLen)
        throws Asn1Exception, IOException
    {
        // The shared static flag is read once, so both checks later in this call see the same
        // value.
        int isExplicit = PKIStatusInfo.checkFlag;
        int len;

        try
        {
            // With explicit set, the outer SEQUENCE tag and length are read from the buffer.
            // Otherwise the caller has already consumed them and passes the content length as
            // implicitLen.
            len = explicit ? matchTag(__buffer, Asn1Tag.SEQUENCE) : implicitLen;
        }
        catch (Asn1Exception __ex)
        {
            throw __ex;
        }

        // The fields are cleared only after the outer tag has matched, so a tag mismatch leaves
        // the earlier values in place.
        init();
        // The context limits element matching to len content bytes, which is what lets expired()
        // later tell whether any bytes remain.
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
                owf = new AlgorithmIdentifier();
                owf.decode(__buffer, true, elemLen.value);

                if (isExplicit != 0)
                {
                    throw new Asn1MissingRequiredException(__buffer, labels[3]);
                }

                if (__context.matchElemTag((short) 0,
                                           (short) 32,
                                           16,
                                           elemLen,
                                           false))
                {
                    mac = new AlgorithmIdentifier();
                    mac.decode(__buffer, true, elemLen.value);

                    if (isExplicit != 0)
                    {
                        throw new Asn1MissingRequiredException(__buffer, labels[4]);
                    }

                    // If content remains and it starts with another SEQUENCE tag, this is an order
                    // error. Trailing bytes with any other tag are left unread.
                    if (!__context.expired())
                    {
                        Asn1Tag __peekTag = __buffer.peekTag();

                        if (__peekTag.equals(
                            (short) 0, (short) 32, 16))
                        {
                            throw new Asn1SeqOrderException();
                        }
                    }
                }
                else
                {
                    throw new Asn1MissingRequiredException(__buffer, labels[4]);
                }
            }
            else
            {
                throw new Asn1MissingRequiredException(__buffer, labels[3]);
            }
        }
        catch (Asn1Exception __ex)
        {
            throw __ex;
        }
    }

    public int encode(Asn1BerEncodeBuffer __buffer, boolean explicit)
        throws Asn1Exception
    {

        int __length = 0;
        int isExplicit = PKIStatusInfo.checkFlag;

        // mac is encoded first because the buffer grows backwards, so mac ends up after owf in the
        // output.
        if (mac == null)
        {
                throw new Asn1MissingRequiredException(labels[5]);
        }
        __length += mac.encode(__buffer, true);
        if (isExplicit != 0)
        {
            throw new Asn1MissingRequiredException(labels[5]);
        }

        if ((owf != null))
        {
            __length += owf.encode(__buffer, true);
            if (isExplicit != 0)
            {
                throw new Asn1MissingRequiredException(labels[6]);
            }
        }
        else
        {
            throw new Asn1MissingRequiredException(labels[6]);
        }

        // At this point __length counts only the content. For example, two 10-byte identifiers
        // give 20, the SEQUENCE tag plus a short-form length add 2, and the method returns 22.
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
                    mask = 49;
                    break;
                case 1:
                    mask = 16;
                    break;
                case 2:
                    mask = 13;
                    break;
                case 3:
                    mask = 2;
                    break;
                default:
                    mask = 111;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * The header line is the variable name plus labels[0]. The fields that are set follow one
     * level deeper, then a closing brace at the original level.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level)
    {

        try
        {
            indent(_out, _level);
            _out.println(_varName + labels[0]);
            if (owf != null)
            {
                owf.print(_out, labels[2], _level + 1);
            }
            if (mac != null)
            {
                mac.print(_out, labels[1], _level + 1);
            }
            indent(_out, _level);
            _out.println("}");
        }
        catch (Asn1MissingRequiredException ex) { throw ex; }
    }

}
