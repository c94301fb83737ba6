/*
 * Holds a BER-encoded SEQUENCE of an OBJECT IDENTIFIER and a value carried inside a constructed
 * context tag [0], moving it between byte buffers and the two public fields. decode checks the
 * element order and the tags, encode builds the bytes back to front, and print writes an indented
 * dump. Encoding and decoding each check the shared static PKCS12Attribute.abortFlag after every
 * element and throw Asn1MissingRequiredException when it is nonzero.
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

public class CertBag extends Asn1Type {

    private static final long serialVersionUID = 0x37L;



    /**
     * Both fields start null; encode throws Asn1MissingRequiredException until each field is set.
     */
    public CertBag() {
        init();
    }
    
    public CertBag(Asn1ObjectIdentifier _certId, Asn1OpenType _certValue) {
        certId = _certId;
        certValue = _certValue;
    }

    /**
     * Converts the arc array into an identifier; for example {1, 2, 3} yields OID 1.2.3.
     */
    public CertBag(int[] _certId, Asn1OpenType _certValue) {
        certId = new Asn1ObjectIdentifier(_certId);
        certValue = _certValue;
    }

    public void init() {

        certId = null;
        certValue = null;

    }


    /**
     * When _explicit is false the enclosing code has already read the SEQUENCE header, and
     * _len_of_content supplies its content length instead.
     */
    public void decode(Asn1BerDecodeBuffer _bb, boolean _explicit, int _len_of_content) throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException {
        IntHolder elmntLen = new IntHolder();
        int seqOrSetTotalLen;

        if (_explicit) {
            try {
                int implicitLengthCertBag = matchTag(_bb, Asn1Tag.SEQUENCE);
                seqOrSetTotalLen = implicitLengthCertBag;
            } catch(Asn1Exception ee) {
                throw ee;
            }
        } else {
            seqOrSetTotalLen = _len_of_content;
        }

        // Resetting here keeps a failed decode from leaving values of a previous decode in a
        // reused object.
        init();

        Asn1BerDecodeContext CertBag_decCtxt = new 				Asn1BerDecodeContext(_bb, seqOrSetTotalLen);


        try {
            // The first element has to be universal tag 6 (OBJECT IDENTIFIER); any other tag
            // raises Asn1MissingRequiredException, reported with stringTable[5].
            if (CertBag_decCtxt.matchElemTag((short)0, (short)0, 6, elmntLen, false)) {
                certId = new Asn1ObjectIdentifier();
                certId.decode(_bb, true, elmntLen.value);
                

                if (PKCS12Attribute.abortFlag != 0){
                    throw new Asn1MissingRequiredException(_bb, stringTable[5]);
                }
            }
            else {
                throw new Asn1MissingRequiredException(_bb, stringTable[5]);
            }

            // Class 128 with form 32 selects a constructed context-specific [0], whose inner bytes
            // the open type stores as they are.
            if (CertBag_decCtxt.matchElemTag((short)128, (short)32, 0, elmntLen, true)) {
                certValue = new Asn1OpenType();
                certValue.decode(_bb, true, 0);

                // -9999 is the length for which an end-of-contents tag is read next, so this
                // handles an indefinite-length [0] wrapper by consuming its terminator.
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

            // Extra content that starts with another OBJECT IDENTIFIER tag is treated as an
            // element out of sequence order.
            if (!CertBag_decCtxt.expired()) {
                if (_bb.peekTag().equals((short)0,(short) 0, 6)) {
                    throw new Asn1SeqOrderException();
                }
            }

            // Only an explicit SEQUENCE read with indefinite length carries a closing
            // end-of-contents marker of its own.
            if (_explicit && seqOrSetTotalLen == -9999)
                matchTag(_bb, Asn1Tag.EOC);
        }
        catch( Asn1Exception e) {
            throw e;
        }
    } 

    
    /**
     * Writes from the end of the buffer, so the value goes first and the SEQUENCE header last; the
     * return value is the total length, e.g. 10 value bytes + 2 for [0] + 11 identifier bytes =
     * 23, plus 2 for an explicit SEQUENCE header = 25.
     */
    public int encode(Asn1BerEncodeBuffer _bb, boolean _explicit)  throws com.objsys.asn1j.runtime.Asn1Exception {
        int seqOrSetLen = 0;


        if (certValue != null) {
            int certValue_lenpos = certValue.encode(_bb, true);
            // The wrapper's tag and length follow its content in call order because that length is
            // known only after the content is encoded.
            seqOrSetLen+= certValue_lenpos +  _bb.encodeTagAndLength((short)128, (short)32, 0, certValue_lenpos);
            if (PKCS12Attribute.abortFlag != 0){
                throw new Asn1MissingRequiredException(stringTable[3]);
            }
        }
        else {
            throw new Asn1MissingRequiredException(stringTable[3]);
        }
        if (certId != null) {
            int certId_lenpos = certId.encode(_bb, true);
            seqOrSetLen+= certId_lenpos;
            if (PKCS12Attribute.abortFlag != 0){
                throw new Asn1MissingRequiredException(stringTable[4]);
            }
        }
        else {
            throw new Asn1MissingRequiredException(stringTable[4]);
        }

        if (_explicit) {
            seqOrSetLen +=  _bb.encodeTagAndLength(Asn1Tag.SEQUENCE, seqOrSetLen);
        }

        return seqOrSetLen;
    } 


    /**
     * Header line first, then each present field indented one level, then a blank line; a null
     * field prints nothing.
     */
    @Override
    public void print(java.io.PrintStream _out, String _varName, int _level) {

        indent(_out, _level);
        _out.println(_varName + stringTable[2]);

try {
        if (certId != null) {
            certId.print(_out, stringTable[1], _level + 1);
        }
}
catch (Asn1MissingRequiredException e){
    throw e;
}

try {

        if (certValue != null) {
            certValue.print(_out, stringTable[0], _level + 1);
        }
}
catch (Asn1MissingRequiredException e){
    throw e;
}

        indent(_out, _level); _out.println("");


    }

    public Asn1ObjectIdentifier certId;

    public Asn1OpenType certValue;

    private static final String[] stringTable;

    // Unmasks the XOR-encoded string table and registers the runtime key.
    static {
        String[] encoded = {"", "", "", "", "", ""};
        // Each character is XORed with mask[k % 5], so the five values cycle along the string.
        int[] mask = {31, 91, 38, 104, 123};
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
