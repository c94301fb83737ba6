/*
 * Holds one of three ASN.1 string options (UTF8String, VisibleString or BMPString) as a CHOICE
 * value, keeping its choice ID and element through the runtime's setElement. decode reads one BER
 * header, matches its universal tag to an option, rewinds and lets that string type decode itself.
 * encode picks the option from the stored choice ID. Both paths require the string length to be 1
 * to 200, and both read CMSVersion.branchFlag to decide whether to stop after a handled option.
 * Names and messages come from the texts table, which the static block builds at class load.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1VisibleString;

import java.io.IOException;
import java.io.PrintStream;

public class DisplayText extends Asn1Choice
{
    private static final long serialVersionUID = 55L;

    /**
     * Choice IDs that setElement stores in choiceID; the switches in getElemName and encode select
     * on these values.
     */
    public static final byte _UTF8STRING = 1;
    public static final byte _VISIBLESTRING = 2;
    public static final byte _BMPSTRING = 3;


    public DisplayText ()
    {
    }

    public DisplayText (byte choiceId_, Asn1Type element_)
    {
        setElement (choiceId_, element_);
    }

    /**
     * Returns the texts entry that the switch picks for the current choiceID; any ID not listed
     * there gets texts[3].
     */
    public String getElemName ()
    {
		try{
		switch (choiceID) {
	           case _UTF8STRING: return texts[1];
           case _VISIBLESTRING: return texts[0];
               case _BMPSTRING: return texts[2];

        }
		} catch (Asn1ConsVioException ex) {throw ex;}
        return texts[3];
    }



    public void set_utf8String (Asn1UTF8String value)
    {
        setElement (_UTF8STRING, value);
    }
    public void set_visibleString (Asn1VisibleString value)
    {
        setElement (_VISIBLESTRING, value);
    }
    public void set_bmpString (Asn1BMPString value)
    {
        setElement (_BMPSTRING, value);
    }



    /**
     * The tag alone picks the option, so the parameters for the outer tagging are not consulted
     * here.
     */
    public void decode (Asn1BerDecodeBuffer buffer, boolean explicitTagging, int implicitTagLength)
      throws Asn1Exception, IOException
    {
        int staticReturn = CMSVersion.branchFlag;
        // Decode the header; the tag selects the option.
        Asn1Tag tag = new Asn1Tag ();
        // Marks the position before the header so each branch can reset and decode the full TLV
        // itself, with explicit tagging.
        buffer.mark (8);
        int length = buffer.decodeTagAndLength (tag);
        // The byte count after the header is the base for the length check at the end.
        int bytesDecodedBeforeType = buffer.getByteCount ();

        // A nonzero flag goes on to the next tag test instead of finishing.
        decoded: {
            // Universal tag 12 is UTF8String; 26 and 30 below are VisibleString and BMPString.
            if (tag.equals ((short) 0, (short) 0, 12))
            {
                buffer.reset ();
                Asn1UTF8String obj = new Asn1UTF8String ();
                obj.decode (buffer, true, length);
                // Size constraint: for example, a 201-character value throws with its length, 201,
                // and a value of length 0 throws as well.
                if (obj.getLength() < 1 || obj.getLength() > 200)
                    throw new Asn1ConsVioException (texts[4], obj.getLength());
                setElement (_UTF8STRING, obj);
                // With the flag at 0 the block ends here. Otherwise control goes on to test the
                // same tag against the next option.
                if (staticReturn == 0) break decoded;
            }
            if (tag.equals ((short) 0, (short) 0, 26))
            {
                buffer.reset ();
                Asn1VisibleString obj = new Asn1VisibleString ();
                obj.decode (buffer, true, length);
                if (obj.getLength() < 1 || obj.getLength() > 200)
                    throw new Asn1ConsVioException (texts[5], obj.getLength());
                setElement (_VISIBLESTRING, obj);
                if (staticReturn == 0) break decoded;
            }
            if (tag.equals ((short) 0, (short) 0, 30))
            {
                buffer.reset ();
                Asn1BMPString obj = new Asn1BMPString ();
                obj.decode (buffer, true, length);
                if (obj.getLength() < 1 || obj.getLength() > 200)
                    throw new Asn1ConsVioException (texts[6], obj.getLength());
                setElement (_BMPSTRING, obj);
                if (staticReturn == 0) break decoded;
            }
            // Reached when no tag matched, or when a nonzero flag carried control past the last
            // option.
            throw new Asn1InvalidChoiceOptionException (buffer, tag);
        }
        int bytesDecoded = buffer.getByteCount () - bytesDecodedBeforeType;
        // The content bytes consumed must equal the header length, unless the length is -9999.
        if (!(length == -9999 || length == bytesDecoded))
            throw new Asn1InvalidLengthException ();
    }

    /**
     * Returns the byte count reported by the selected string's encode, after the same 1 to 200
     * length check that decode applies.
     */
    public int encode (Asn1BerEncodeBuffer buffer, boolean explicitTagging)
      throws Asn1Exception
    {
        int staticReturn = CMSVersion.branchFlag;
        int bytesEncoded = 0;
        // A nonzero flag falls through to the next option.
        switch (choiceID) {
           // getElement is cast to the type that matches choiceID, so the element must have been
           // set under the matching ID.
           case _UTF8STRING: {
            Asn1UTF8String obj = (Asn1UTF8String)getElement ();
            if (obj.getLength() < 1 || obj.getLength() > 200)
                throw new Asn1ConsVioException (texts[9], obj.getLength());
            bytesEncoded += obj.encode (buffer, true);
            if (staticReturn == 0) return bytesEncoded; }
           case _VISIBLESTRING: {
            Asn1VisibleString obj = (Asn1VisibleString)getElement ();
            if (obj.getLength() < 1 || obj.getLength() > 200)
                throw new Asn1ConsVioException (texts[10], obj.getLength());
            bytesEncoded += obj.encode (buffer, true);
            if (staticReturn == 0) return bytesEncoded; }
            case _BMPSTRING: {
            Asn1BMPString obj = (Asn1BMPString)getElement ();
            if (obj.getLength() < 1 || obj.getLength() > 200)
                throw new Asn1ConsVioException (texts[8], obj.getLength());
            bytesEncoded += obj.encode (buffer, true);
            // With a nonzero flag each case returns nothing and falls through to the next case,
            // ending at default.
            if (staticReturn == 0) return bytesEncoded; }
            // Also handles a choiceID of 0, which is the value when no element has been set.
            default:
                throw new Asn1InvalidChoiceOptionException ();
        }
    }




    /**
     * Prints the value name with a texts suffix. The element follows one level deeper under its
     * option name, then an indented empty line.
     */
    @Override
    public void print(PrintStream ps, String valName, int indent)
    {
        try{
        indent(ps, indent);
        ps.println(valName + texts[7]);
        if (element != null)
            element.print (ps, getElemName (), indent+1);
		}
		catch (Asn1ConsVioException ex) {throw ex;}
        indent(ps, indent); ps.println ("");
    }
    /**
     * Filled once in the static initializer, before any method can read it.
     */
    static private final String[] texts;
    static {
        String x[] = new String[11];
        String encoded[] = { "", "", "", "", "", "", "", "", "", "", "" };
        // Decodes each entry in place. An empty entry skips the loop and becomes an empty interned
        // string.
        for (int n = 0; n < x.length; n++) {
            char b[] = encoded[n].toCharArray ();
            int i = 0;
            // each char is XORed with a repeating five-value key
            if (b.length > 0) do {
                // The key byte depends on i % 5. For example, i = 7 gives 7 % 5 = 2, so that char
                // is XORed with 0x01.
                b[i] ^= (char)(i % 5 == 0 ? 0x12 : i % 5 == 1 ? 0x62 : i % 5 == 2 ? 0x01 : i % 5 == 3 ? 0x41 : 0x20);
                i++;
            } while (i < b.length);
            x[n] = (new String (b)).intern ();
        }
        texts = x;
        // Runs after texts is assigned, so the table is complete by the time setKey is called.
        setKey(CertIdKeyConstants.KEY);
    }
}
