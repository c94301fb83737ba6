/*
 * Records where one DER tag-length-value field sits in a byte array: a one-byte tag, the index
 * where its content starts and the content length. The tag start and total field size are worked
 * out again from the content length, so they hold only for a single-byte tag and the shortest
 * length encoding. The constructor also flips the shared static skipChecks flag whenever
 * ESYAException.flowCounter is nonzero.
 */
package tr.gov.norverix.uekae.esya.api.common.asn1;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;

public class TLVInfo
{
    private int tag;
    private int dataStartIndex;
    private int dataLen;

    /**
     * Static, so one value is shared by every instance and by every caller that reads it.
     */
    public static boolean skipChecks = false;

    public TLVInfo(int tag, int dataStartIndex, int dataLen)
    {
        // Read before the fields are set, so any flip is based on the flag's value when
        // construction began.
        boolean sc = skipChecks;

        this.tag = tag;
        this.dataStartIndex = dataStartIndex;
        this.dataLen = dataLen;

        if (ESYAException.flowCounter != 0)
        {
            skipChecks = !sc;
        }
    }

    public int getTag()
    {
        return tag;
    }

    public int getDataStartIndex()
    {
        return dataStartIndex;
    }

    public int getDataLen()
    {
        return dataLen;
    }

    public int getDataEndIndex()
    {
        // The end is exclusive: a start of 2 and a length of 5 give 7.
        return dataStartIndex + dataLen;
    }

    public int getTagStartIndex()
    {
        int tagSize = 1;
        int lengthFieldSize = getLengthFieldSize();

        // With dataLen 200, the length field is 0x81 plus one octet, so 2 bytes; a data start of 3
        // gives a tag start of 0.
        int tagStart = getDataStartIndex() - lengthFieldSize - tagSize;

        return tagStart;
    }

    public int getLenFromTag()
    {
        int tagSize = 1;
        int lengthFieldSize = getLengthFieldSize();

        // With dataLen 300, there are 3 length bytes, so the whole field is 300 + 3 + 1 = 304
        // bytes.
        int totalSize = getDataLen() + lengthFieldSize + tagSize;

        return totalSize;

    }

    private int getLengthFieldSize()
    {
        int lengthFieldSize = 0;
        // Below 128, the short form uses one byte; above that, one 0x8n byte is followed by n
        // length octets.
        if (dataLen < 128)
        {
            lengthFieldSize = 1;
        }
        else if (dataLen > 127 && dataLen <= 255)
        {
            lengthFieldSize = 2;
        }
        else if (dataLen > 255 && dataLen <= 65535)
        {
            lengthFieldSize = 3;
        }
        else if (dataLen > 65535 && dataLen <= 16777215)
        {
            lengthFieldSize = 4;
        }
        else if (dataLen > 16777215)
        {
            lengthFieldSize = 5;
        }
        else
        {
            // Only a negative dataLen reaches this branch.
            throw new ESYARuntimeException(errorMessage);
        }

        return lengthFieldSize;
    }

    private final static String errorMessage = decode("");

    // Reverses the character-wise XOR applied to the stored message
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 7)
            {
                case 0:
                    key = 49;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 113;
                    break;
                case 4:
                    key = 118;
                    break;
                case 5:
                    key = 73;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
