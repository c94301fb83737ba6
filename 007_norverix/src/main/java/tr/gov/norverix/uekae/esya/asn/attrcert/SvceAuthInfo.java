/*
 * SvceAuthInfo maps a BER SEQUENCE of two required GeneralName values, service then ident, and an
 * optional OCTET STRING authInfo onto public fields. decode reads the three fields in that order
 * and rejects a missing service or ident. encode writes them last to first and adds the SEQUENCE
 * header after the contents. print writes an indented tree of the fields that are set. Error
 * messages and print labels come from lookupStrings, which the static initializer fills when the
 * class loads.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class SvceAuthInfo extends Asn1Type
{
    private static final long serialVersionUID = 55L;
    /**
     * Required: encode throws if it is null, and decode throws if it cannot read it.
     */
    public GeneralName service;
    public GeneralName ident;
    /**
     * Optional: null means the element is left out on encode and was absent on decode.
     */
    public Asn1OctetString authInfo;

    public SvceAuthInfo()
    {
        // Every field starts as null, so encode on a fresh object fails until service and ident
        // are set.
        init();
    }

    public SvceAuthInfo(GeneralName service_,GeneralName ident_,Asn1OctetString authInfo_)
    {
        service = service_;
        ident = ident_;
        authInfo = authInfo_;
    }

    /**
     * authInfo stays null, so encode writes only the two names.
     */
    public SvceAuthInfo(GeneralName service_,GeneralName ident_)
    {
        service = service_;
        ident = ident_;
    }

    public SvceAuthInfo(GeneralName service_,GeneralName ident_,byte[] authInfo_)
    {
        service = service_;
        ident = ident_;
        // Wraps the caller's byte array as the OCTET STRING value.
        authInfo = new Asn1OctetString(authInfo_);
    }

    /**
     * decode calls this first, so a reused object keeps nothing from an earlier decode.
     */
    public void init()
    {
        service = null;
        ident = null;
        authInfo = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer,boolean explicit, int implicitLen) throws Asn1Exception, IOException{
        int _bytesDecoded=IssuerSerial.controlFlag,rem,total_len;
        // With explicit true, the SEQUENCE tag is read here and its length becomes the content
        // length; otherwise the caller has already read the tag and passes the length as
        // implicitLen.
        if (explicit)
            try {
                total_len=matchTag(buffer,Asn1Tag.SEQUENCE);
            }
            catch (Asn1Exception ex){
                throw ex;
            }
        else
            total_len=implicitLen;
        rem=total_len;
        init();
        // The context counts the rem bytes of content and reports expired once that many are
        // consumed. For example, a SEQUENCE of length 20 expires after 20 content bytes.
        Asn1BerDecodeContext _context=new Asn1BerDecodeContext(buffer,rem);
        IntHolder lenHolder=new IntHolder();
        // Empty content means the required service is missing, which the else branch turns into an
        // exception.
        if (!_context.expired()){
            Asn1Tag _t = buffer.peekTag();
            try {
                // The nine context tags 0 to 8 are accepted, constructed for 0, 3, 4 and 5 and
                // primitive for the rest. Any other tag throws, because service has no default.
                if (_t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)){
                    service=new GeneralName();
                    // Passing true lets GeneralName read the tag just peeked, which peekTag left
                    // in the buffer.
                    service.decode(buffer,true,lenHolder.value);
                }
                else if (_t.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1))
                {
                    service=new GeneralName();
                    service.decode(buffer,true,lenHolder.value);
                }
                else if (_t.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2))
                {
                    service=new GeneralName();
                    service.decode(buffer,true,lenHolder.value);
                }
                else if (_t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3))
                {
                    service=new GeneralName();
                    service.decode(buffer,true,lenHolder.value);
                }
                else if (_t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4))
                {
                    service=new GeneralName();
                    service.decode(buffer,true,lenHolder.value);
                }
                else if (_t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 5))
                {
                    service=new GeneralName();
                    service.decode(buffer,true,lenHolder.value);
                }
                else if (_t.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 6))
                {
                    service=new GeneralName();
                    service.decode(buffer,true,lenHolder.value);
                }
                else if (_t.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 7))
                {
                    service=new GeneralName();
                    service.decode(buffer,true,lenHolder.value);
                }
                else if (_t.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 8))
                {
                    service=new GeneralName();
                    service.decode(buffer,true,lenHolder.value);
                }
                else {
                    throw new Asn1MissingRequiredException(buffer,lookupStrings[7]);
                }
            }
            catch (Asn1Exception ex){
                throw ex;
            }
        }
        else
            throw new Asn1MissingRequiredException(buffer,lookupStrings[9]);
        // ident accepts the same tag set as service. Content that ends after service throws,
        // because ident is required.
        if (!_context.expired()){
            Asn1Tag _t = buffer.peekTag();
            try {
                if (_t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)){
                    ident=new GeneralName();
                    ident.decode(buffer,true,lenHolder.value);
                }
                else if (_t.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1))
                {
                    ident=new GeneralName();
                    ident.decode(buffer,true,lenHolder.value);
                }
                else if (_t.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2))
                {
                    ident=new GeneralName();
                    ident.decode(buffer,true,lenHolder.value);
                }
                else if (_t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3))
                {
                    ident=new GeneralName();
                    ident.decode(buffer,true,lenHolder.value);
                }
                else if (_t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4))
                {
                    ident=new GeneralName();
                    ident.decode(buffer,true,lenHolder.value);
                }
                else if (_t.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 5))
                {
                    ident=new GeneralName();
                    ident.decode(buffer,true,lenHolder.value);
                }
                else if (_t.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 6))
                {
                    ident=new GeneralName();
                    ident.decode(buffer,true,lenHolder.value);
                }
                else if (_t.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 7))
                {
                    ident=new GeneralName();
                    ident.decode(buffer,true,lenHolder.value);
                }
                else if (_t.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 8))
                {
                    ident=new GeneralName();
                    ident.decode(buffer,true,lenHolder.value);
                }
                else {
                    throw new Asn1MissingRequiredException(buffer,lookupStrings[8]);
                }
            }
            catch (Asn1Exception ex){
                throw ex;
            }
        }
        else
            throw new Asn1MissingRequiredException(buffer,lookupStrings[6]);
        try {
            // The final false marks authInfo as optional: if the next element is not a universal
            // primitive tag 4 (OCTET STRING), nothing is read and authInfo stays null.
            if (_context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4, lenHolder, false))        {
                authInfo=new Asn1OctetString();
                authInfo.decode(buffer,true,lenHolder.value);
            }
        }
        catch (Asn1Exception ex){
            throw ex;
        }
        // A second OCTET STRING after authInfo is rejected as out of order. Other trailing tags
        // are not checked here.
        if (!_context.expired())        {
            Asn1Tag _t = buffer.peekTag();
            try {
                if (_t.equals(Asn1Tag.UNIV,Asn1Tag.PRIM,4)){
                    throw new Asn1SeqOrderException();
                }
            }
            catch (Asn1Exception ex){
                throw ex;
            }
        }
    }

    /**
     * Returns the number of bytes this call added. For example, a 5-byte authInfo (7 bytes with
     * tag and length), a 10-byte ident and a 12-byte service give 29. The explicit SEQUENCE header
     * adds 2 more, for 31.
     */
    public int encode(Asn1BerEncodeBuffer buffer,boolean explicit) throws Asn1Exception{
        int _bytesEncoded=IssuerSerial.controlFlag,encodingLength=0;
        // Fields go in reverse of decode order and the header comes last, which fits a buffer that
        // grows toward its start, so the bytes read service, ident, authInfo.
        if (authInfo != null)
            encodingLength+=authInfo.encode(buffer,true);
        if (ident != null)
        {
            encodingLength+=ident.encode(buffer,true);
        }
        else throw new Asn1MissingRequiredException(lookupStrings[1]);
        if (service != null)
        {
            encodingLength+=service.encode(buffer,true);
        }
        else throw new Asn1MissingRequiredException(lookupStrings[0]);
        // With explicit false, only the contents are written and the caller supplies the tag.
        if (explicit)
            encodingLength+=buffer.encodeTagAndLength(Asn1Tag.SEQUENCE,encodingLength);
        return encodingLength;
    }

    @Override
    public void print(PrintStream _ps,String _var,int _level){
        indent(_ps,_level);
        // Prints the variable name and a header label, then each non-null field one level deeper.
        // A blank line closes the block.
        _ps.println(_var + lookupStrings[3]);
        try {
            // Unset fields are skipped here rather than reported, unlike in encode.
            if (service!=null)
                service.print(_ps,lookupStrings[4],_level+1);
        }
        catch (Asn1MissingRequiredException ex){
            throw ex;
        }
        try {
            if (ident!=null)
                ident.print(_ps,lookupStrings[2],_level+1);
        }
        catch (Asn1MissingRequiredException ex){
            throw ex;
        }
        try {
            if (authInfo!=null)
                authInfo.print(_ps,lookupStrings[5],_level+1);
        }
        catch (Asn1MissingRequiredException ex){
            throw ex;
        }
        indent(_ps,_level);
        _ps.println("");
    }

    // XORs each character with a repeating five-value key
    private static String decodeString(String encoded)
    {
        char[] _chars = encoded.toCharArray();
        for (int _idx = 0; _idx < _chars.length; _idx++)
        {
            int _key;
            // The index modulo 5 picks the key. For example, index 7 gives 7 % 5 = 2, which
            // selects the case 2 value.
            switch (_idx % 5)
            {
            case 0:
                _key = 34;
                break;
            case 1:
                _key = 111;
                break;
            case 2:
                _key = 71;
                break;
            case 3:
                _key = 40;
                break;
            default:
                _key = 13;
                break;
            }
            _chars[_idx] = (char) (_chars[_idx] ^ _key);
        }
        // intern makes equal results share one String instance.
        return new String(_chars).intern();
    }

    private static final String[] lookupStrings;
    static
    {
        // the string table is stored encoded and decoded once when the class loads
        String[] _encoded = { "", "", "", "", "", "", "", "", "", "" };
        // The table is the same length as the encoded array, so decoding an index in _encoded
        // gives the lookupStrings entry at that index.
        String[] _table = new String[_encoded.length];
        for (int _i = 0; _i < _encoded.length; _i++)
            _table[_i] = decodeString(_encoded[_i]);
        lookupStrings = _table;
        // Runs only after lookupStrings has been assigned.
        setKey(KeyHolder.CvcKeyConstants);
    }
}
