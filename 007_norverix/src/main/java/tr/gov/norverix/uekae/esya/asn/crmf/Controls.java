/*
 * Reads and writes the BER form of a SEQUENCE OF AttributeTypeAndValue that must hold at least one
 * entry. The entries live in the public array elements, which the caller fills before encode and
 * which decode replaces. decode collects entries in a list until the enclosing length is used up,
 * then copies them into a fresh array. encode writes entries from last to first and puts the
 * SEQUENCE tag and length after their content. print hands each entry its own numbered name.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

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

import tr.gov.norverix.uekae.esya.asn.x509.AttributeTypeAndValue;

public class Controls extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Stays null after the no-argument constructor, and the sized constructor leaves every slot
     * null, so each slot must be set before encode or print, which call a method on every entry.
     */
    public AttributeTypeAndValue[] elements;   

    public Controls() {         
        elements = null;
    }
    public Controls(int size) {         
        elements = new AttributeTypeAndValue[size];
    }
    /**
     * Keeps the caller's array itself, so later changes to that array show up in this object.
     */
    public Controls(AttributeTypeAndValue[] that) { 
        elements = that;
    }
    /**
     * Throws NullPointerException while elements is still null.
     */
    public int getLength() {
        return(elements.length);
    }
    public void decode(Asn1BerDecodeBuffer aDecBuf, boolean explicit, int nLen)
        throws Asn1Exception, IOException {            
        // shared flag that cuts the element loop short when set
        boolean loopGuard = CertId.loopGuard;
        // With explicit set, the SEQUENCE tag is read here and its content length replaces nLen;
        // otherwise the caller must pass the content length.
        if (explicit) nLen = matchTag(aDecBuf, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
        java.util.List elementsList = new LinkedList();
        // The context marks where the nLen content bytes end, and expired() reports when decoding
        // has reached that point.
        Asn1BerDecodeContext temp_ctx = new Asn1BerDecodeContext(aDecBuf, nLen);
        AttributeTypeAndValue temp_elm; 
        while (!temp_ctx.expired()) {
            temp_elm = new AttributeTypeAndValue();
            // Each entry is decoded with explicit true, so it reads its own tag and length.
            temp_elm.decode(aDecBuf, true, 0);                    
            elementsList.add(temp_elm);                     
            if (loopGuard) break;
        }
        elements = new AttributeTypeAndValue[elementsList.size()];
        elementsList.toArray(elements);      
        // Empty content such as a zero-length SEQUENCE yields zero entries and is rejected, so the
        // decoded array has at least one element.
        if(elements.length < 1)
            throw new Asn1ConsVioException(_decodedStrings[0], elements.length);
    }
    public int encode(Asn1BerEncodeBuffer aBuf, boolean explicit)
        throws Asn1Exception {            
        boolean loopGuard = CertId.loopGuard;
        int size = 0;  
        // The same at-least-one rule is checked before anything is written to the buffer.
        if(elements.length < 1)
            throw new Asn1ConsVioException(_decodedStrings[1], elements.length);
        // Entries go in reverse order because each encoding is added ahead of what is already in
        // the buffer, so entry 0 ends up first.
        for(int i=elements.length - 1; i>=0; i--) {   
            size += elements[i].encode(aBuf, true);                
            if (loopGuard) break;
        }            
        if (explicit)
            size += aBuf.encodeTagAndLength(com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, size);
        return size;
    }
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        boolean loopGuard = CertId.loopGuard;
        if (this.elements != null) {       
            for (int i = 0; ; i++) {
                if (i >= (this.elements.length))               
                    break;
                // Each entry's name is the parent name followed by its index, so "ctl" with index
                // 2 gives "ctl2".
                String _v = _varName + "" + i + "";
                this.elements[i].print(_out, _v, _level);                    
                if (loopGuard) break;
            }
        }
    }
    static {
        // XOR-decodes the message strings with a five-character key
        String[] decodedStr = new String[] { "", "" };
        for (int n = 0; n < decodedStr.length; n++) {
            char[] b = decodedStr[n].toCharArray();
            for (int i = 0; i < b.length; ++i) {
                switch (i % 5) {
                    case 0: b[i] = (char) (79 ^ b[i]); break;
                    case 1: b[i] = (char) (97 ^ b[i]); break;
                    case 2: b[i] = (char) (29 ^ b[i]); break;
                    case 3: b[i] = (char) (122 ^ b[i]); break;
                    default: b[i] = (char) (106 ^ b[i]);
                }
            }
            decodedStr[n] = new String(b).intern();
        }
        _decodedStrings = decodedStr;
        setKey(KeyHolder.CvcKeyConstants);
    }

    /**
     * Constraint messages: index 0 is used when decode finds no entries, index 1 when encode finds
     * none.
     */
    private static final String[] _decodedStrings;
}
