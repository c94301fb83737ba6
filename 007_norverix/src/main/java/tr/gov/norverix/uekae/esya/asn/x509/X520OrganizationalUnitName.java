/*
 * Models an ASN.1 CHOICE among five string types (UTF8String, PrintableString, T61String,
 * UniversalString and BMPString), each limited to a length of 1 to 256. Callers pick an
 * alternative with one of the set_ methods or the two-argument constructor, and that stores an id
 * and an element in the inherited choiceID and element. decode reads the next BER tag to pick the
 * alternative, lets that element decode itself, then checks its size and the declared length.
 * encode and getElemName switch on choiceID in the other direction. Error messages and printed
 * labels come from nameTable, which the static block fills once.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.io.PrintStream;


/**
 * The choiceID and element fields inherited from Asn1Choice hold the selected alternative, and the
 * byte constants below are the only values of choiceID that encode accepts.
 */
public class X520OrganizationalUnitName extends Asn1Choice
{

    private static final long serialVersionUID = 55L;
    /**
     * These ids are what setElement records in choiceID. Any other value, such as the one left
     * when nothing has been set, falls to the default branches of getElemName and encode.
     */
    public static final byte _UTF8STRING = 1;
    public static final byte _PRINTABLESTRING = 2;
    public static final byte _TELETEXSTRING = 3;
    public static final byte _UNIVERSALSTRING = 4;
    public static final byte _BMPSTRING = 5;

    /**
     * Constructor.  Does nothing.
     */
    public X520OrganizationalUnitName() {
    }

    /**
     * Sets the CHOICE element.
     * @param id the ID for the CHOICE element.
     * @param e the CHOICE element.
     */
    public X520OrganizationalUnitName(byte id, Asn1Type e)
    {
        // The id is stored without checking the element's class, but encode casts by id, so a pair
        // that doesn't match fails there with a ClassCastException.
        setElement(id, e);
    }


    /** Returns the element's name.
     * @return The element's name.
     */
    public String getElemName()
    {
        // The nameTable slots do not follow id order (UTF8 uses 8, Printable uses 5, BMP uses 9),
        // so a new alternative needs its own slot. The default slot 7 also covers an unset choice.
        switch (choiceID)
        {
            case _UTF8STRING:
                return nameTable[8];

            case _PRINTABLESTRING:
                return nameTable[5];

            case _TELETEXSTRING:
                return nameTable[6];

            case _UNIVERSALSTRING:
                return nameTable[10];

            case _BMPSTRING:
                return nameTable[9];

            default:
                return nameTable[7];

        }
    }


    /**
     * Sets the element.
     * @param e the element.
     */
    public void set_utf8String(Asn1UTF8String e)
    {
        // No length check happens here, so an empty or over-long string is accepted now and
        // rejected only when encode runs.
        setElement(_UTF8STRING, e);
    }

    /**
     * Sets the element.
     * @param e the element.
     */
    public void set_printableString(Asn1PrintableString e)
    {
        setElement(_PRINTABLESTRING, e);
    }

    /**
     * Sets the element.
     * @param e the element.
     */
    public void set_teletexString(Asn1T61String e)
    {
        setElement(_TELETEXSTRING, e);
    }

    /**
     * Sets the element.
     * @param e the element.
     */
    public void set_universalString(Asn1UniversalString e)
    {
        setElement(_UNIVERSALSTRING, e);
    }

    /**
     * Sets the element.
     * @param e the element.
     */
    public void set_bmpString(Asn1BMPString e)
    {
        setElement(_BMPSTRING, e);
    }


    /**
     * Decodes this CHOICE from the specified BER buffer.
     * @param bb the buffer from which to decode.
     */
    public void decode(Asn1BerDecodeBuffer bb, boolean explicit, int tlen)
            throws Asn1Exception, IOException
    {
        Asn1Tag tag = new Asn1Tag();
        // Marking before the header lets reset() in each branch rewind, so the chosen element
        // reads the tag and length again itself with explicit set to true.
        bb.mark(8);
        int len = bb.decodeTagAndLength(tag);

        // The byte count taken after the header is the base for the final check against len.
        int start = bb.getByteCount();
        // A tag matches only when it is universal class, primitive form and number 12, the
        // UTF8String tag. A constructed encoding of any alternative matches no branch and ends in
        // Asn1InvalidChoiceOptionException.
        if (tag.equals((short) 0, (short) 0, 12))
        {
            bb.reset();
            Asn1UTF8String elem = new Asn1UTF8String();
            elem.decode(bb, true, len);
            // The bound is inclusive: a length of 256 is accepted, while 0 or 257 throws
            // Asn1ConsVioException with this alternative's nameTable label.
            if ((elem.getLength() >= 1) && (elem.getLength() <= 256))
            {
                setElement(_UTF8STRING, elem);
            }
            else
                throw new Asn1ConsVioException(nameTable[15], elem.getLength());
        }

        else if (tag.equals((short) 0, (short) 0, 19))
        {
            bb.reset();
            Asn1PrintableString elem = new Asn1PrintableString();
            elem.decode(bb, true, len);
            if ((elem.getLength() >= 1) && (elem.getLength() <= 256))
            {
                setElement(_PRINTABLESTRING, elem);
            }
            else
                throw new Asn1ConsVioException(nameTable[16], elem.getLength());
        }

        else if (tag.equals((short) 0, (short) 0, 20))
        {
            bb.reset();
            Asn1T61String elem = new Asn1T61String();
            elem.decode(bb, true, len);
            if ((elem.getLength() >= 1) && (elem.getLength() <= 256))
            {
                setElement(_TELETEXSTRING, elem);
            }
            else
                throw new Asn1ConsVioException(nameTable[12], elem.getLength());
        }

        else if (tag.equals((short) 0, (short) 0, 28))
        {
            bb.reset();
            Asn1UniversalString elem = new Asn1UniversalString();
            elem.decode(bb, true, len);
            if ((elem.getLength() >= 1) && (elem.getLength() <= 256))
            {
                setElement(_UNIVERSALSTRING, elem);
            }
            else
                throw new Asn1ConsVioException(nameTable[14], elem.getLength());
        }

        else if (tag.equals((short) 0, (short) 0, 30))
        {
            bb.reset();
            Asn1BMPString elem = new Asn1BMPString();
            elem.decode(bb, true, len);
            if ((elem.getLength() >= 1) && (elem.getLength() <= 256))
            {
                setElement(_BMPSTRING, elem);
            }
            else
                throw new Asn1ConsVioException(nameTable[13], elem.getLength());
        }

        else
        {
            // Any tag other than the five primitive universal tags above is reported with the
            // buffer and the tag that was read.
            throw new Asn1InvalidChoiceOptionException(bb, tag);
        }

        // -9999 marks an indefinite length, which is not checked
        int consumed = bb.getByteCount() - start;
        // For a definite length, the bytes consumed since start must equal the declared length.
        // Otherwise the decode is rejected even though the element itself parsed.
        if (len != -9999 && len != consumed)
            throw new Asn1InvalidLengthException();
    }


    /**
     * Encodes this type to the specified BER buffer.
     * @param bb the buffer to which to encode.
     */
    public int encode(Asn1BerEncodeBuffer bb, boolean explicit)
            throws Asn1Exception
    {
        // len adds up the byte count that the chosen element's encode returns, and it is the
        // method's result.
        int len = 0;
        Asn1UTF8String elem1;
        Asn1PrintableString elem2;
        Asn1T61String elem3;
        Asn1UniversalString elem4;
        Asn1BMPString elem5;

        // The cast in each case relies on the element's class matching choiceID.
        switch (choiceID)
        {
            case _UTF8STRING:
                elem1 = (Asn1UTF8String) getElement();
                // This is the same 1-to-256 bound that decode applies, so anything this method
                // writes passes that check when read back.
                if ((elem1.getLength() >= 1) && (elem1.getLength() <= 256))
                {
                    // Passing true makes the element write its own universal tag, which is what
                    // decode uses to tell the alternatives apart.
                    len += elem1.encode(bb, true);
                }
                else
                    throw new Asn1ConsVioException(nameTable[4],
                            elem1.getLength());
                break;
            case _PRINTABLESTRING:
                elem2 = (Asn1PrintableString) getElement();
                if ((elem2.getLength() >= 1) && (elem2.getLength() <= 256))
                {
                    len += elem2.encode(bb, true);
                }
                else
                    throw new Asn1ConsVioException(nameTable[0],
                            elem2.getLength());
                break;
            case _TELETEXSTRING:
                elem3 = (Asn1T61String) getElement();
                if ((elem3.getLength() >= 1) && (elem3.getLength() <= 256))
                {
                    len += elem3.encode(bb, true);
                }
                else
                    throw new Asn1ConsVioException(nameTable[3],
                            elem3.getLength());
                break;
            case _UNIVERSALSTRING:
                elem4 = (Asn1UniversalString) getElement();
                if ((elem4.getLength() >= 1) && (elem4.getLength() <= 256))
                {
                    len += elem4.encode(bb, true);
                }
                else
                    throw new Asn1ConsVioException(nameTable[2],
                            elem4.getLength());
                break;
            case _BMPSTRING:
                elem5 = (Asn1BMPString) getElement();
                if ((elem5.getLength() >= 1) && (elem5.getLength() <= 256))
                {
                    len += elem5.encode(bb, true);
                }
                else
                    throw new Asn1ConsVioException(nameTable[1],
                            elem5.getLength());
                break;
            default:
                // This is reached when no alternative has been selected or choiceID holds an
                // unknown value.
                throw new Asn1InvalidChoiceOptionException();

        } // switch
        return len;
    }

    /** Prints this element.
     * @param out the output stream to write to.
     * @param varName the name of this element.
     * @param lev number of tabs to print before the field.
     */
    @Override
    public void print(PrintStream out, String varName, int lev)
    {
        // Prints varName with the nameTable[11] label at level lev, then the element one level
        // deeper under its getElemName label, then an indented blank line.
        indent(out, lev);
        out.println(varName + nameTable[11]);
        // When no alternative is set, only the header line and the closing line are printed.
        if (element != null)
        {
            element.print(out, getElemName(), lev + 1);
        }
        indent(out, lev);
        out.println("");
    }

    // Constant data items
    private static final String[] nameTable;

    static
    {
        // There are 17 entries, one for each nameTable index from 0 to 16 used above.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        String[] temp = new String[17];

        // Each entry is stored XOR-ed with a rotating five-value key
        for (int i = 0; i < temp.length; i++)
        {
            // Each character is XORed with the key chosen by its position modulo 5. For example,
            // the character at position 7 uses 7 % 5 = 2, which is 0x1F.
            char[] tempArr = encoded[i].toCharArray();
            for (int k = 0; k < tempArr.length; k++)
            {
                switch (k % 5)
                {
                    case 0:
                        tempArr[k] ^= 0x4C;
                        break;
                    case 1:
                        tempArr[k] ^= 0x3D;
                        break;
                    case 2:
                        tempArr[k] ^= 0x1F;
                        break;
                    case 3:
                        tempArr[k] ^= 0x37;
                        break;
                    default:
                        tempArr[k] ^= 0x58;
                }
            }
            // Interning makes equal entries share one String instance.
            temp[i] = new String(tempArr).intern();
        }
        // nameTable is assigned only after all 17 entries are built, so every method sees a
        // complete table.
        nameTable = temp;
        setKey(CvcKeyConstants.KEY);

    } // end static
}
