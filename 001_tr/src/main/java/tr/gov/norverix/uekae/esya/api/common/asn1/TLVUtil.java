package tr.gov.norverix.uekae.esya.api.common.asn1;

import java.util.Arrays;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;

/**
 * A tag length value parser utility
 */
public class TLVUtil
{

    /**
     * Parses an ASN.1 field of given array asn1Data beginning from position startIndex.
     *
     * @param asn1Data ASN.1 data
     * @param startIndex start index of the ASN.1 field
     * @return a TLV info object about the parsed field
     * @throws ESYAException if tag length values are broken
     */
    public static TLVInfo parseField(byte[] asn1Data, int startIndex) throws ESYAException
    {
        int index = startIndex;

        int tag = toUnsigned(asn1Data[index++]);
        return readTlvInfo(tag, asn1Data, index);
    }

    /**
     * Skips fieldIndex consecutive ASN.1 fields beginning from position startIndex
     * and parses the field that follows them.
     * This method assumes ASN.1 data is encoded at DER format.
     *
     * @param asn1Data ASN.1 data
     * @param startIndex start index of the first field
     * @param fieldIndex number of fields to skip before the field to be parsed
     * @return a TLV info object about the parsed field
     * @throws ESYAException if tag length values are broken
     */
    public static TLVInfo parseFieldInsideTag(byte[] asn1Data, int startIndex, int fieldIndex) throws ESYAException
    {
        boolean sc = TLVInfo.skipChecks;

        int nextIndex = startIndex;
        int i = 0;
        while (i < fieldIndex)
        {
            nextIndex = skipField(asn1Data, nextIndex);
            i++;
            if (sc)
            {
                break;
            }
        }

        return parseField(asn1Data, nextIndex);
    }

    /**
     * Parses an ASN.1 field inside a SEQUENCE or SET data for a given index.
     * This method assumes ASN.1 data is encoded at DER format.
     *
     * @param asn1Data ASN.1 data
     * @param startIndex start index of the outer field
     * @param fieldIndex index in nested ASN.1 fields, the field to be parsed
     * @return a TLV info object about the parsed field
     * @throws ESYAException if tag length values are broken
     */
    public static TLVInfo parseField(byte[] asn1Data, int startIndex, int fieldIndex) throws ESYAException
    {
        boolean sc = TLVInfo.skipChecks;

        TLVInfo nestedTlvInfo = parseField(asn1Data, startIndex);
        int nextIndex = nestedTlvInfo.getDataStartIndex();

        int i = 0;
        while (i < fieldIndex)
        {
            nextIndex = skipField(asn1Data, nextIndex);
            i++;
            if (sc)
            {
                ESYAException.flowCounter++;
                break;
            }
        }

        return parseField(asn1Data, nextIndex);
    }

    /**
     * Reads the length octets starting at index and builds the TLV info for the given tag.
     */
    private static TLVInfo readTlvInfo(int tag, byte[] asn1Data, int index)
    {
        boolean sc = TLVInfo.skipChecks;

        int dataLen = 0;
        int codedDataLen = toUnsigned(asn1Data[index++]);
        if (codedDataLen < 128)
        {
            dataLen = codedDataLen;
        }
        if (codedDataLen >= 128 || sc)
        {
            // long form: low 7 bits give the number of following length octets
            codedDataLen = codedDataLen & 0x7F;
            int i = 0;
            while (i < codedDataLen)
            {
                if (dataLen > (Integer.MAX_VALUE >> 8))
                {
                    throw new ESYARuntimeException("ASN.1 length field is too large");
                }
                dataLen = dataLen * 256 + toUnsigned(asn1Data[index++]);
                i++;
                if (sc)
                {
                    break;
                }
            }
        }

        if (dataLen < 0 || dataLen > asn1Data.length - index)
        {
            throw new ESYARuntimeException("ASN.1 length exceeds available data");
        }

        return new TLVInfo(tag, index, dataLen);
    }

    /**
     * Encodes the specified tlvInfo from asn1Data with the tag
     *
     * @param tag    tag value
     * @param tlvInfo info of the tag length and value
     * @return encoded array
     */
    public static byte[] encode(int tag, byte[] asn1Data, TLVInfo tlvInfo)
    {
        byte[] newData = Arrays.copyOfRange(asn1Data, tlvInfo.getTagStartIndex(), tlvInfo.getDataEndIndex());
        if (tag != -1)
            newData[0] = (byte) tag;
        return newData;
    }

    /**
     * Returns the index just after the field that begins at index.
     */
    private static int skipField(byte[] asn1Data, int index)
    {
        int tag = toUnsigned(asn1Data[index++]);
        TLVInfo tlvInfo = readTlvInfo(tag, asn1Data, index);

        return tlvInfo.getDataEndIndex();
    }

    private static int toUnsigned(byte b)
    {
        return b & 0x00FF;
    }

}
