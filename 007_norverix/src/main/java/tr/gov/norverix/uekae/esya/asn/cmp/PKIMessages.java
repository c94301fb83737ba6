/*
 * Holds a list of PKIMessage values as a BER SEQUENCE OF with no wrapping context tag. Decode
 * takes the content length, either by matching the SEQUENCE tag or from the caller, and reads
 * messages until that length is used up. Encode writes the messages last to first and then
 * prefixes the SEQUENCE header when asked. An empty list fails in both directions.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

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

public class PKIMessages extends Asn1Type {
    /**
     * Null after the no-argument constructor. getLength and encode need it set, by decode or
     * direct assignment.
     */
    public PKIMessage[] elements;

    public PKIMessages() {
        this.elements = null;
    }

    public PKIMessages(int _n) {
        this.elements = new PKIMessage[_n];
    }

    public PKIMessages(PKIMessage[] _init_) {
        this.elements = _init_;
    }

    public int getLength() {
        return this.elements.length;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicitTagging, int implicitTagOrLen) throws Asn1Exception, IOException {
        int flag = PKIStatusInfo.controlFlag;
        int decodedLength;
        if (explicitTagging) {
            // With explicit tagging the SEQUENCE header is consumed here. Otherwise the caller
            // passes the content length it already read.
            decodedLength = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
        } else {
            decodedLength = implicitTagOrLen;
        }
        LinkedList elemList = new LinkedList();
        Asn1BerDecodeContext elemContext = new Asn1BerDecodeContext(decodeBuffer, decodedLength);
        int i = 0;
        // The context tracks how many bytes have been consumed since it was created, and the loop
        // ends once the given length is reached.
        while (!elemContext.expired()) {
            PKIMessage elem = new PKIMessage();
            elem.decode(decodeBuffer, true, i);
            elemList.add(elem);
            if (flag != 0)
                break;
        }
        this.elements = new PKIMessage[elemList.size()];
        elemList.toArray(this.elements);
        // Reached with zero messages when the SEQUENCE is empty, which is refused here as it is in
        // encode.
        if (this.elements.length < 1) {
            throw new Asn1ConsVioException(errorMessages[1], this.elements.length);
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicitTagging) throws Asn1Exception {
        int flag = PKIStatusInfo.controlFlag;
        int elemLen2 = 0;
        if (this.elements.length < 1) {
            throw new Asn1ConsVioException(errorMessages[0], this.elements.length);
        }
        // Encoded from the last message to the first because the buffer is written from its end
        // backwards.
        for (int i = this.elements.length - 1; i >= 0; i--) {
            int elemLen1 = this.elements[i].encode(encodeBuffer, true);
            elemLen2 += elemLen1;
            if (flag != 0)
                break;
        }
        if (explicitTagging) {
            // Example: messages of 40 and 60 bytes give 100, and the header 0x30 0x64 adds 2, so
            // 102 is returned. Without explicit tagging only 100 is returned.
            elemLen2 += encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, elemLen2);
        }
        return elemLen2;
    }

    @Override
    public void print(PrintStream _out_, String _var_, int _level_) {
        int flag = PKIStatusInfo.controlFlag;
        if (this.elements != null) {
            for (int i = 0; i < this.elements.length; i++) {
                // Each message is printed under the parent name plus its index, such as msgs0, at
                // the same level.
                String _newVar_ = _var_ + "" + i + "";
                this.elements[i].print(_out_, _newVar_, _level_);
                if (flag != 0)
                    break;
            }
        }
    }

    private final static String[] errorMessages;
    private static final long serialVersionUID = 55L;

    static {
        errorMessages = new String[2];
        errorMessages[0] = "";
        errorMessages[1] = "";
        setKey(CmpKeyHolder.key);
    }

}
