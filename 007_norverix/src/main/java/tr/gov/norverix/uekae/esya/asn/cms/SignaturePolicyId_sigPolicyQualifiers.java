/*
 * Holds a BER SEQUENCE OF SigPolicyQualifierInfo as a plain array that must hold at least one
 * entry. Decoding collects entries into a list until the enclosing length is used up, then copies
 * them into the array and rejects an empty result. Encoding writes the array into the
 * back-to-front buffer and applies the same size rule.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class SignaturePolicyId_sigPolicyQualifiers extends Asn1Type {

    private static final long serialVersionUID = 55L;
    public SigPolicyQualifierInfo elements[];

    /**
     * getLength, encode and decode's result all depend on elements; with this constructor it stays
     * null until decode or direct assignment.
     */
    public SignaturePolicyId_sigPolicyQualifiers() {
        elements = null;
    }

    /**
     * Allocates n_ empty slots, and each one must be filled before encode, which calls encode on
     * every entry.
     */
    public SignaturePolicyId_sigPolicyQualifiers(int n_) {
        elements = new SigPolicyQualifierInfo[n_];
    }

    public SignaturePolicyId_sigPolicyQualifiers(SigPolicyQualifierInfo elements_[]) {
        elements = elements_;
    }

    public int getLength() {
        return elements.length;
    }

    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean berElement_, int explicitLength_)
        throws Asn1Exception, IOException
    {
        int _sequenceOfInfoLength;
        // When berElement_ is true, the SEQUENCE header is read here; otherwise the caller passes
        // the content length.
        if (berElement_ == true)
        {
            try {
                _sequenceOfInfoLength = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
            }
            catch (Asn1Exception _willBeCaught){
                throw _willBeCaught;
            }
        } else {
            _sequenceOfInfoLength = explicitLength_;
        }

        LinkedList _array = new LinkedList();
        Asn1BerDecodeContext _decodeSequenceContext =
            new Asn1BerDecodeContext(decodeBuffer, _sequenceOfInfoLength);

        // Each entry reads its own tag and length, so 0 is passed as the explicit length. The loop
        // ends once the context's byte budget is spent.
        while (_decodeSequenceContext.expired() != true)
        {
            SigPolicyQualifierInfo  element_ = new SigPolicyQualifierInfo();
            element_.decode(decodeBuffer, true, 0);
            _array.add(element_);

        }
        try {
        // elements is replaced only after every entry has decoded, so a failure inside the loop
        // leaves the previous array in place.
        elements = new SigPolicyQualifierInfo[_array.size()];
        _array.toArray((Object[])(elements));
        int length = elements.length;

        // Size rule: zero entries throws Asn1ConsVioException carrying the count.
        if(length >= 1){
        }
        else {
            throw new Asn1ConsVioException(labels[1], length);
        }
        } catch(Asn1Exception _exception){
            throw _exception;
        }
    }

    public int encode(Asn1BerEncodeBuffer reverseOS_, boolean berElement_)
        throws Asn1Exception {
        int sequenceOfSize = 0;

        // Looping from the last index down makes the entries appear on the wire in array order,
        // because the buffer fills back to front.
        for (int i = elements.length - 1; i >= 0; i--) {
        sequenceOfSize += elements[i].encode(reverseOS_, true);

        }

        try {
        int length = elements.length;

        // This check runs after the entries are written, so an empty array fails here with count
        // 0.
        if(length >= 1){
        }
        else {
            throw new Asn1ConsVioException(labels[0], length);
        }
        } catch(Asn1Exception _exception){
            throw _exception;
        }
        if (berElement_ == true)
        {
            sequenceOfSize = sequenceOfSize + reverseOS_.encodeTagAndLength(

            Asn1Tag.SEQUENCE, sequenceOfSize);
        }
        return sequenceOfSize;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Entries print at the caller's level, with no header line, named _varName plus the index;
        // for example, "q" gives "q0" and "q1". A null array prints nothing.
        if (elements != null) {
            for (int i = 0; i < elements.length; i++)
                {
                    String temp = _varName + "" + i + "";
                    elements[i].print(_out, temp, _level);
                }
        }
    }

    private static final String labels[];

    static {
        // Label texts are stored XOR-scrambled with a rolling five-value key.
        String[] data = { "", "" };
        String[] decoded = new String[data.length];
        for (int index = 0; index < data.length; index++) {
            char[] chars = data[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int code_i;
                switch (pos % 5) {
                    case 0:
                        code_i = 0x15;
                        break;
                    case 1:
                        code_i = 0x35;
                        break;
                    case 2:
                        code_i = 0x7b;
                        break;
                    case 3:
                        code_i = 0x2b;
                        break;
                    default:
                        code_i = 0x42;
                }
                chars[pos] = (char)(chars[pos] ^ code_i);
            }
            decoded[index] = new String(chars).intern();
        }

        // The two entries are used as index 1 for decode errors and index 0 for encode errors.
        labels = decoded;
        setKey(RuntimeKey.key);
    }
}
