/*
 * Encodes and decodes with BER an ASN.1 SEQUENCE that holds an optional GeneralNames under context
 * tag [0] and a required values sequence, and prints it as an indented tree. decode checks the
 * outer SEQUENCE header when explicit, clears both fields with init, then reads the elements in
 * order through a decode context bounded by that header's length. encode writes them back into the
 * buffer in reverse order. Both fields are public and encode and print read them directly, so
 * values must be set before encoding.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class IetfAttrSyntax extends Asn1Type {

    static private final String[] labels = new String[5];

    public  GeneralNames policyAuthority;
    /**
     * Required element: encode throws when it is null, and decode throws when its SEQUENCE tag is
     * absent.
     */
    public _SeqOfIetfAttrSyntax_values_element values;

    /* XOR-decodes the label table */
    static {
        String[] encoded = {"", "", "", "", ""};
        for (int init = 0; init < encoded.length; init++) {
            char t[] = encoded[init].toCharArray();
            for (int ii = 0; ii < t.length; ii++) {
                char cc = t[ii];
                switch(ii%5) {
                    default: t[ii] = (char)(cc^52); break;
                    case 0: t[ii] = (char)(cc^43); break;
                    case 1: t[ii] = (char)(cc^58); break;
                    case 2: t[ii] = (char)(cc^110); break;
                    case 3: t[ii] = (char)(cc^92); break;
                }
            }
            labels[init] = new String(t).intern();
        }
        setKey(KeyHolder.CvcKeyConstants);
    }

    private static final long serialVersionUID = 55L;

    /**
     * Only this constructor calls init; the others assign fields directly and leave any omitted
     * one at its Java default of null.
     */
    public IetfAttrSyntax() {
        init();
    }

    public IetfAttrSyntax(GeneralNames policyAuthority,
                          _SeqOfIetfAttrSyntax_values_element values) {
        this.policyAuthority = policyAuthority;
        this.values = values;
    }

    public IetfAttrSyntax(_SeqOfIetfAttrSyntax_values_element values) {
        this.values = values;
    }

    public void init() {
        policyAuthority = null;
        values = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {

        // With explicit false the caller has already consumed the SEQUENCE header and passes its
        // content length in; otherwise matchTag reads and checks the header and returns the
        // content length.
        int dynamicLength = implicitLength;
        if (explicit) {
            try {
                dynamicLength = matchTag(buffer, Asn1Tag.SEQUENCE);
            } catch (com.objsys.asn1j.runtime.Asn1Exception ex) {
                throw ex;
            }
        }
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, dynamicLength);

        // Clears both fields so that a reused instance keeps no policyAuthority from an earlier
        // decode when the optional element is absent.
        init(); /* Initialize all fields to default value */

        IntHolder elmLen = new IntHolder();

        /* Element policyAuthority */
        do { if(context.matchElemTag((short)0x80, (short)32, 0, elmLen, true)) {
            // Reached only when the next tag is context-specific, constructed, number 0;
            // GeneralNames is decoded implicitly because the [0] tag stands in place of its own
            // SEQUENCE tag.
            int saveCount = buffer.getByteCount();
            policyAuthority = new tr.gov.norverix.uekae.esya.asn.x509.GeneralNames();
            policyAuthority.decode(buffer, false, elmLen.value);


            // Compares the bytes consumed with the length from the tag header; a mismatch throws,
            // and an elmLen of -9999 skips the check.
            int actualElemLen = buffer.getByteCount() - saveCount;
            try { if(actualElemLen != elmLen.value && elmLen.value != -9999) {
                throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
            } } catch(com.objsys.asn1j.runtime.Asn1Exception ex) { try { throw ex; } catch(com.objsys.asn1j.runtime.Asn1Exception ex2) { throw ex2; } }

            // The do-while(false) exists only so that break can leave the block; when the tag does
            // not match, policyAuthority stays null.
            break;
        } } while(false);

        /* Element values */
        try { if(!context.matchElemTag((short)0x0, (short)32, 16, elmLen, false)) {
            // values carries a universal constructed tag number 16 (SEQUENCE) and must be present,
            // so a mismatch is reported with its label.
            throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(buffer, labels[1]);
        } } catch(com.objsys.asn1j.runtime.Asn1Exception ex) { try { throw ex; } catch(com.objsys.asn1j.runtime.Asn1Exception ex2) { throw ex2; } }

        values = new _SeqOfIetfAttrSyntax_values_element();
        values.decode(buffer, true, elmLen.value);

        // Bytes left inside the outer length must not start with either element's tag again; a
        // repeated or out-of-order element is rejected.
        if(!context.expired()) {
            Asn1Tag nextTag = buffer.peekTag();
            try { if(nextTag.equals((short)0x80, (short)32, 0) || nextTag.equals((short)0x0, (short)32, 16)) {
                throw new com.objsys.asn1j.runtime.Asn1SeqOrderException();
            } } catch(com.objsys.asn1j.runtime.Asn1Exception ex) { try { throw ex; } catch(com.objsys.asn1j.runtime.Asn1Exception ex2) { throw ex2; } }
        }

    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int size = 0;

        if(values == null)
            throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException(labels[0]);
        // Elements are written last first: values, then policyAuthority, then the outer header.
        // Each header needs the size of what it covers, and the buffer puts each new write ahead
        // of the earlier ones.
        size += values.encode(buffer, true);

        if(policyAuthority != null) {
            int explicitSize = policyAuthority.encode(buffer, false);
            // Wraps the untagged GeneralNames content in tag [0] constructed (0xA0); for example,
            // 10 content bytes get the 2-byte header A0 0A, making explicitSize 12.
            explicitSize += buffer.encodeTagAndLength((short)0x80, (short)32, 0, explicitSize);
            size += explicitSize;
        }

        // size counts content only at this point, so the SEQUENCE length equals the sum of both
        // encoded elements.
        if(explicit)
            size += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size);

        return size;
    }

    @Override
    public void print(java.io.PrintStream out, String varName, int level) {

        try {indent(out, level);
            // Prints the name with a label, then each present field one level deeper, and ends
            // with an indented blank line.
            out.println(varName + labels[2]);
            if(policyAuthority != null)
                policyAuthority.print(out, labels[4], level+1); 
        } catch(com.objsys.asn1j.runtime.Asn1InvalidLengthException ex) { throw ex; }

        try { 
            if(values != null)
                values.print(out, labels[3], level+1); 
        } catch(com.objsys.asn1j.runtime.Asn1InvalidLengthException ex) { throw ex; }

        indent(out, level);
        out.println("");
    }
}
