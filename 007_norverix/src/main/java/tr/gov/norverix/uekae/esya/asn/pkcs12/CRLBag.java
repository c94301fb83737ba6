/*
 * Models a two-element ASN.1 SEQUENCE, an OBJECT IDENTIFIER followed by a value wrapped in a
 * constructed context tag [0], and converts it to and from BER through the asn1j runtime. decode
 * fills the two public fields from a buffer, encode writes them back and returns the byte count,
 * and print dumps them as indented text. Both directions also read the static abortFlag on
 * PKCS12Attribute after each element, so that shared flag can make any CRLBag encode or decode in
 * progress throw.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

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

public class CRLBag extends Asn1Type {

    private static final long serialVersionUID = 0x37L;



    /**
     * The no-argument form leaves both fields null, so the object needs a decode or direct field
     * assignment before use; encode throws while either field is null.
     */
    public CRLBag() {
        init();
    }
    
    public CRLBag(Asn1ObjectIdentifier _crlId, Asn1OpenType _crltValue) {
        crlId = _crlId;
        crltValue = _crltValue;
    }

    /**
     * Builds the identifier from its arc numbers; for example {1, 2, 3} becomes the OID 1.2.3.
     */
    public CRLBag(int[] _crlId, Asn1OpenType _crltValue) {
        crlId = new Asn1ObjectIdentifier(_crlId);
        crltValue = _crltValue;
    }

    public void init() {

        crlId = null;
        crltValue = null;

    }


    /**
     * With _explicit true the SEQUENCE tag and its length are read from the buffer and
     * _len_of_content is ignored; otherwise the caller has already consumed the tag and passes the
     * content length.
     */
    public void decode(Asn1BerDecodeBuffer _bb, boolean _explicit, int _len_of_content) throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException {
        IntHolder elmntLen = new IntHolder();
        int seqOrSetTotalLen;

        if (_explicit) {
            try {
                int implicitLengthCRLBag = matchTag(_bb, Asn1Tag.SEQUENCE);
                seqOrSetTotalLen = implicitLengthCRLBag;
            } catch(Asn1Exception ee) {
                throw ee;
            }
        } else {
            seqOrSetTotalLen = _len_of_content;
        }

        // Clears both fields, so a reused instance does not keep values from an earlier decode if
        // this one fails partway.
        init();

        // The context limits element matching to seqOrSetTotalLen bytes, which lets expired()
        // later tell whether the sequence still has content left.
        Asn1BerDecodeContext CRLBag_decCtxt = new 				Asn1BerDecodeContext(_bb, seqOrSetTotalLen);


        try {
            // Universal primitive tag 6 is OBJECT IDENTIFIER; it must come first, and a missing or
            // different tag raises Asn1MissingRequiredException.
            if (CRLBag_decCtxt.matchElemTag((short)0, (short)0, 6, elmntLen, false)) {
                crlId = new Asn1ObjectIdentifier();
                crlId.decode(_bb, true, elmntLen.value);
                

                if (PKCS12Attribute.abortFlag != 0){
                    throw new Asn1MissingRequiredException(_bb, stringTable[3]);
                }
            }
            else {
                throw new Asn1MissingRequiredException(_bb, stringTable[3]);
            }

            // The value must follow as context-specific constructed [0] (class 128, form 32); the
            // open type keeps its inner encoding without interpreting it.
            if (CRLBag_decCtxt.matchElemTag((short)128, (short)32, 0, elmntLen, true)) {
                crltValue = new Asn1OpenType();
                crltValue.decode(_bb, true, 0);

                // A length of -9999 is followed by reading an end-of-contents tag, so it marks the
                // indefinite-length form of the [0] wrapper, whose terminator must be consumed
                // here.
                if (elmntLen.value == -9999) {
                    matchTag(_bb, Asn1Tag.EOC);
                    if (PKCS12Attribute.abortFlag != 0) {
                        throw new Asn1MissingRequiredException(_bb);
                    }
                }

	
            }
            else{
                throw new Asn1MissingRequiredException(_bb);
            }

            // If bytes remain and the next tag is another OBJECT IDENTIFIER, the input repeats the
            // first field out of order and is rejected.
            if (!CRLBag_decCtxt.expired()) {
                if (_bb.peekTag().equals((short)0,(short) 0, 6)) {
                    throw new Asn1SeqOrderException();
                }
            }

            // An explicitly tagged SEQUENCE of indefinite length has its own end-of-contents
            // marker after both elements.
            if (_explicit && seqOrSetTotalLen == -9999)
                matchTag(_bb, Asn1Tag.EOC);
        }
        catch( Asn1Exception e) {
            throw e;
        }
    } 

    
    /**
     * The buffer is filled from its end backwards, so fields go in reverse: value, then
     * identifier, then the SEQUENCE header. The result is the total bytes written; for example, a
     * 10-byte value plus its 2-byte [0] header gives 12, an 11-byte identifier brings it to 23,
     * and with _explicit a 2-byte SEQUENCE header gives 25.
     */
    public int encode(Asn1BerEncodeBuffer _bb, boolean _explicit)  throws com.objsys.asn1j.runtime.Asn1Exception {
        int seqOrSetLen = 0;


        if (crltValue != null) {
            int crltValue_lenpos = crltValue.encode(_bb, true);
            // The [0] tag and length are written after the content because the length is known
            // only once the content is in the buffer.
            seqOrSetLen+= crltValue_lenpos +  _bb.encodeTagAndLength((short)128, (short)32, 0, crltValue_lenpos);
            if (PKCS12Attribute.abortFlag != 0){
                throw new Asn1MissingRequiredException(stringTable[4]);
            }
        }
        else {
            throw new Asn1MissingRequiredException(stringTable[4]);
        }
        if (crlId != null) {
            int crlId_lenpos = crlId.encode(_bb, true);
            seqOrSetLen+= crlId_lenpos;
            if (PKCS12Attribute.abortFlag != 0){
                throw new Asn1MissingRequiredException(stringTable[5]);
            }
        }
        else {
            throw new Asn1MissingRequiredException(stringTable[5]);
        }

        if (_explicit) {
            seqOrSetLen +=  _bb.encodeTagAndLength(Asn1Tag.SEQUENCE, seqOrSetLen);
        }

        return seqOrSetLen;
    } 


    /**
     * Prints the name line, then each non-null field one level deeper, then a blank line at the
     * original level; null fields are skipped without any output.
     */
    @Override
    public void print(java.io.PrintStream _out, String _varName, int _level) {

        indent(_out, _level);
        _out.println(_varName + stringTable[2]);

try {
        if (crlId != null) {
            crlId.print(_out, stringTable[1], _level + 1);
        }
}
catch (Asn1MissingRequiredException e){
    throw e;
}

try {

        if (crltValue != null) {
            crltValue.print(_out, stringTable[0], _level + 1);
        }
}
catch (Asn1MissingRequiredException e){
    throw e;
}

        indent(_out, _level); _out.println("");


    }

    public Asn1ObjectIdentifier crlId;

    public Asn1OpenType crltValue;

    private static final String[] stringTable;

    // Unmasks the XOR-encoded string table and registers the runtime key.
    static {
        String[] encoded = {"", "", "", "", "", ""};
        // The mask repeats every five characters, since k % 5 picks the entry.
        int[] mask = {18, 83, 67, 99, 127};
        stringTable = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                chars[k] = (char) (chars[k] ^ mask[k % 5]);
            }
            stringTable[n] = new String(chars).intern();
        }
        setKey(RuntimeKey.key);
    }

}
