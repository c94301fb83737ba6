/*
 * Holds a SEQUENCE OF SinglePubInfo with at least one entry, stored in a plain array. decode
 * collects entries until the enclosing length runs out, then copies them into the array and
 * rejects an empty result. encode checks the same minimum and then writes the entries last to
 * first, because the BER buffer fills backward. print dumps each entry under the base name
 * followed by its index.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1Type;

public class PKIPublicationInfo_pubInfos extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    /**
     * Null after the no-arg constructor; getLength and encode then fail with a
     * NullPointerException, while print skips it.
     */
    public SinglePubInfo[] elements;

    public PKIPublicationInfo_pubInfos() {
        elements = null;
    }

    /**
     * Creates an array of numRecords null slots; every slot must be filled before encode, which
     * calls each element.
     */
    public PKIPublicationInfo_pubInfos(int numRecords) {
        elements = new SinglePubInfo[numRecords];
    }

    public PKIPublicationInfo_pubInfos(SinglePubInfo[] elements_) {
        elements = elements_;
    }

    public int getLength() {
        return elements.length;
    }

    public void decode(com.objsys.asn1j.runtime.Asn1BerDecodeBuffer _decodeBuffer,
                       boolean flag,
                       int lenImplicit)
            throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException
    {
        com.objsys.asn1j.runtime.Asn1BerDecodeContext _context;
        int i;
        int lengthVal;
        java.util.LinkedList __seq = new java.util.LinkedList();

        try {
            // With flag true the SEQUENCE tag is matched here and its length bounds the loop;
            // otherwise lenImplicit does.
            lengthVal = lenImplicit;
            if (flag) {
                lengthVal = matchTag(_decodeBuffer, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
            }

        } catch (com.objsys.asn1j.runtime.Asn1Exception _e) {
            throw _e;
        }

        i = 0;
        _context = new com.objsys.asn1j.runtime.Asn1BerDecodeContext
                (_decodeBuffer, lengthVal);

        // Decodes one SinglePubInfo per pass until the context reports its bytes used up;
        // zero-length content gives no passes.
        while (!_context.expired()) {
            SinglePubInfo __element = new SinglePubInfo();

            __element.decode(_decodeBuffer, true, i);
            __seq.add(__element);

            if (CertId.loopGuard)
                break;
        }

        try {
            // The list is copied into a new array of exactly its size; zero entries throw
            // Asn1ConsVioException with labels[1] and the count.
            elements = new SinglePubInfo[__seq.size()];
            __seq.toArray(elements);

            if (elements.length < 1)
                throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[1],
                                                                        elements.length);
        } catch (com.objsys.asn1j.runtime.Asn1Exception _e) { throw _e; }
    }

    public int encode(com.objsys.asn1j.runtime.Asn1BerEncodeBuffer _bufRef, boolean flag)
            throws com.objsys.asn1j.runtime.Asn1Exception
    {
        int i, _bytes, _totalBytes;
        _totalBytes = 0;

        try {
            // An empty array is rejected before any bytes are written, naming labels[0].
            if (elements.length < 1)
                throw new com.objsys.asn1j.runtime.Asn1ConsVioException(labels[0],
                                                                        elements.length);
        } catch (com.objsys.asn1j.runtime.Asn1Exception _e) { throw _e; }
        // Elements go last to first because the buffer fills from its end, so the output keeps
        // array order, e.g. three entries are written 2, 1, 0 and read back as 0, 1, 2.
        for (i = elements.length - 1; i >= 0; i--) {
            _bytes = elements[i].encode(_bufRef, true);
            _totalBytes += _bytes;
            if (CertId.loopGuard)
                break;
        }

        if (flag) {
            _bytes = _bufRef.encodeTagAndLength(com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, _totalBytes);
            _totalBytes += _bytes;
        }

        return _totalBytes;
    }

    @Override
    public void print(java.io.PrintStream _out, String _varName, int _level)
    {
        int i;

        String subName;

        if (elements != null) {
            i = 0;
            while (i < elements.length) {
                // Each entry is printed at the caller's level under the base name joined with its
                // index, e.g. index 2 of name "p" gives a name built from "p" and 2.
                subName = _varName + "" + i + "";
                elements[i].print(_out, subName, _level);
                ++i;
                if (CertId.loopGuard)
                    break;
            }
        }
    }
    private static final String[] labels;
    // Decodes the error labels, then registers the runtime key
    static {
        // Both error labels go through the same position-modulo-5 XOR cycle, here starting with
        // mask 122 at position 0.
        String[] table = new String[2];
        String[] encoded = { "", "" };
        for (int index = 0; index < table.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            if (chars.length > 0) do {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 122;
                        break;
                    case 1:
                        mask = 91;
                        break;
                    case 2:
                        mask = 121;
                        break;
                    case 3:
                        mask = 50;
                        break;
                    default:
                        mask = 90;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            } while (pos < chars.length);
            table[index] = new String(chars).intern();
        }
        labels = table;
        setKey(KeyHolder.CvcKeyConstants);
    }
}
