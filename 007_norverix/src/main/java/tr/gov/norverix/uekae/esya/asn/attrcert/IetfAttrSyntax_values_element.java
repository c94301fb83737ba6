/*
 * Holds one of three ASN.1 alternatives (an OCTET STRING, an OBJECT IDENTIFIER or a UTF8String),
 * selected by the choiceID constants, and encodes, decodes and prints whichever one is set. decode
 * peeks at the next tag to pick the alternative, then rewinds and lets that type read its own tag.
 * encode dispatches on choiceID to the stored element. The set_ methods and the two-argument
 * constructor record the chosen id together with its value, and getElemName and encode later rely
 * on that pairing to label and cast it.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;

import java.io.IOException;

public class IetfAttrSyntax_values_element extends Asn1Choice {

    static private final String[] labels = new String[5];

    /**
     * Choice ids kept in choiceID; encode matches the same numbers 1, 2 and 3 as literals, so
     * changing a constant requires changing encode too.
     */
    public static final byte _OCTETS = (byte)1;
    public static final byte _OID = (byte)2;
    public static final byte _STRING = (byte)3;

    /* XOR-decodes the label table */
    static {
        String[] encoded = {"", "", "", "", ""};
        for (int init = 0; init < encoded.length; init++) {
            char t[] = encoded[init].toCharArray();
            for (int ii = 0; ii < t.length; ii++) {
                char cc = t[ii];
                switch(ii%5) {
                    default: t[ii] = (char)(cc^18); break;
                    case 0: t[ii] = (char)(cc^103); break;
                    case 1: t[ii] = (char)(cc^38); break;
                    case 2: t[ii] = (char)(cc^1); break;
                    case 3: t[ii] = (char)(cc^49); break;
                }
            }
            labels[init] = new String(t).intern();
        }
        setKey(KeyHolder.CvcKeyConstants);
    }

    private static final long serialVersionUID = 55L;

    public IetfAttrSyntax_values_element() {
    }

    public IetfAttrSyntax_values_element(byte type, Asn1Type value) {
        setElement(type, value);
    }

    /**
     * Maps the current choiceID to its label; any id other than the three constants falls through
     * to the fallback label at index 2.
     */
    public String getElemName() {

        try {switch (choiceID) {
            case _OCTETS: return labels[0];
            case _OID: return labels[1];
            case _STRING: return labels[3];

        }
            return labels[2];
        } catch(com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException ex) { throw ex; }
    }
    public void set_octets(Asn1OctetString value) {
        setElement(_OCTETS, value);
    }

    public void set_oid(Asn1ObjectIdentifier value) {
        setElement(_OID, value);
    }

    public void set_string(Asn1UTF8String value) {
        setElement(_STRING, value);
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();
        int actualElemLen;
        int dynamicLength = implicitLength;
        int saveCount = 0;

        // Marks the position so the header read for dispatch can be undone; the 8-byte limit must
        // cover the tag and length read next.
        buffer.mark(8);
        dynamicLength = buffer.decodeTagAndLength(tag);
        // saveCount is taken right after the header, and the bytes consumed from this point are
        // compared below with the header's length.
        saveCount = buffer.getByteCount();

        // Universal primitive tags 4, 6 and 12 are OCTET STRING, OBJECT IDENTIFIER and UTF8String;
        // each branch rewinds and decodes with explicit true, so the chosen type reads and checks
        // its own tag.
        if(tag.equals((short)0x0, (short)0, 4)) {
            buffer.reset();
            Asn1OctetString octets = new Asn1OctetString(); octets.decode(buffer, true, dynamicLength);
            setElement(_OCTETS, octets);
        } else if(tag.equals((short)0x0, (short)0, 6)) {
            buffer.reset();
            Asn1ObjectIdentifier oid = new Asn1ObjectIdentifier(); oid.decode(buffer, true, dynamicLength);
            setElement(_OID, oid);
        } else if(tag.equals((short)0x0, (short)0, 12)) {
            buffer.reset();
            Asn1UTF8String string = new Asn1UTF8String(); string.decode(buffer, true, dynamicLength);
            setElement(_STRING, string);
        } else {
            // Any other tag is not an alternative of this choice, and it is rejected with that
            // tag.
            try { throw new com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException(buffer, tag);
            } catch(com.objsys.asn1j.runtime.Asn1Exception ex) { try { throw ex; } catch(com.objsys.asn1j.runtime.Asn1Exception ex2) { throw ex2; } }
        }

        actualElemLen = buffer.getByteCount() - saveCount;

        // A dynamicLength of -9999 disables this check; otherwise any difference between the
        // header length and the bytes consumed throws.
        try { if(dynamicLength != -9999 && dynamicLength != actualElemLen)
            throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
        } catch(com.objsys.asn1j.runtime.Asn1Exception ex) { throw ex; }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int size = 0;

        // Each cast follows choiceID, so the stored element must be the type that was set with
        // that id, or a ClassCastException results; explicit true writes each alternative's
        // universal tag.
        try { switch(choiceID) {
            case 1: size += ((Asn1OctetString)getElement()).encode(buffer, true); break;
            case 2: size += ((Asn1ObjectIdentifier)getElement()).encode(buffer, true); break;
            case 3: size += ((Asn1UTF8String)getElement()).encode(buffer, true); break;
            default: throw new com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException();
        } } catch(com.objsys.asn1j.runtime.Asn1Exception ex) { throw ex; }

        return size;
    }

    public void print(java.io.PrintStream out, String varName, int level) {

        try {indent(out, level);
            // Prints the name with its label, then the set element under its alternative's name
            // one level deeper, and ends with an indented blank line.
            out.println(varName + labels[4]);
            if(element != null)
                element.print(out, getElemName(), level+1); 
        } catch(com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException ex) { throw ex; }

        indent(out, level);
        out.println("");
    }
}
