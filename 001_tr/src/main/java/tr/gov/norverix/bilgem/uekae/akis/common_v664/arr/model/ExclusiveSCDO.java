/*
 * Decodes one condition object from a BER buffer into one of several typed choice alternatives,
 * and re-encodes it with DER. decode reads the tag and length, picks the alternative from the tag
 * number (tag 4 is split by its content length), lets the matching decoder read the bytes, and
 * then passes the result to setElement with one of the choice ids below. It also fills elements:
 * for an OR or AND node these are the node's children, and for any other alternative it is a
 * one-element array holding this object. ScdoWrapper reads elements to build a flat list.
 * getEncoded runs the inherited encode on a fresh DER buffer.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Null;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;

import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1AND;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1CrtATPIN;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1CrtATRole;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1CrtCCT;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1CrtCT;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1NOT;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1OR;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1SCDO;

public class ExclusiveSCDO extends Asn1SCDO
{
    private static final long serialVersionUID = 2114240191663277667L;

    /**
     * Only decode sets this field, and ScdoWrapper in the same package reads it directly. Neither
     * constructor sets it, so it stays null until decode runs.
     */
    Asn1SCDO[] elements;

    /**
     * Choice ids passed to setElement. decode uses OR, PINAUTH, ROLEAUTH, NOT, AND, ALWAYS, CT,
     * CCT and NEVER.
     */
    public static final byte _OR = 0x01;

    public static final byte _PINAUTH = 0x02;

    public static final byte _ROLEAUTH = 0x03;

    public static final byte _SYMMAUTH = 0x04;

    public static final byte _ASYMMAUTH = 0x05;

    public static final byte _NOT = 0x06;

    public static final byte _AND = 0x07;

    public static final byte _ALWAYS = 0x08;

    public static final byte _DST = 0x09;

    public static final byte _CT = 0x0A;

    public static final byte _CCT = 0x0B;

    public static final byte _NEVER = 0x0C;

    public ExclusiveSCDO()
    {
        super();
    }

    /**
     * Sets the chosen alternative at once. elements stays null, because only decode fills it.
     */
    public ExclusiveSCDO(byte choiceId, Asn1Type element)
    {
        super();

        setElement(choiceId, element);

    }

    /**
     * A tag that is not listed below, or tag 4 with a content length other than 9 or 10, ends in
     * Asn1InvalidChoiceOptionException.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean expectedTag, int implicitLength) throws Asn1Exception,
        IOException
    {
        int llen = implicitLength;
        Asn1Tag tag = new Asn1Tag();

        int len, declen, offset;

        // The mark lets each constructed alternative reset to the start. Its own decoder, called
        // with expectedTag true, can then read the tag and length again.
        decodeBuffer.mark(8);

        len = decodeBuffer.decodeTagAndLength(tag);
        offset = decodeBuffer.getByteCount();

        // Tag class 128 is context-specific and form 32 is constructed. For example, a constructed
        // context tag with number 0 selects OR.
        if (tag.equals((short) 128, (short) (32), 0))
        {
            decodeBuffer.reset();
            Asn1OR decodedOR = new Asn1OR();
            decodedOR.decode(decodeBuffer, true, len);

            // An OR node adds its children to elements instead of itself, and AND does the same
            // below.
            elements = decodedOR.elements;

            setElement(_OR, decodedOR);

        }
        else if (tag.equals((short) 128, (short) (32), 4) && (len == 9))
        {
            decodeBuffer.reset();

            // Tag 4 is shared by two alternatives. A content length of 9 selects the PIN
            // alternative and a length of 10 selects the role alternative.
            Asn1CrtATPIN decodedPINAUTH = new Asn1CrtATPIN();
            decodedPINAUTH.decode(decodeBuffer, true, len);

            // A leaf alternative puts this object itself into elements as the only entry.
            elements = new Asn1SCDO[] { this };

            setElement(_PINAUTH, decodedPINAUTH);

        }
        else if (tag.equals((short) 128, (short) (32), 4) && (len == 10))
        {
            decodeBuffer.reset();

            Asn1CrtATRole decodedROLEAUTH = new Asn1CrtATRole();
            decodedROLEAUTH.decode(decodeBuffer, true, len);

            elements = new Asn1SCDO[] { this };

            setElement(_ROLEAUTH, decodedROLEAUTH);

        }
        else if (tag.equals((short) 128, (short) (32), 7))
        {
            decodeBuffer.reset();

            Asn1NOT decodedNOT = new Asn1NOT();
            decodedNOT.decode(decodeBuffer, true, len);

            elements = new Asn1SCDO[] { this };

            setElement(_NOT, decodedNOT);

        }
        else if (tag.equals((short) 128, (short) (32), 15))
        {
            decodeBuffer.reset();

            Asn1AND decodedAND = new Asn1AND();

            decodedAND.decode(decodeBuffer, true, len);

            elements = decodedAND.elements;

            setElement(_AND, decodedAND);

        }
        else if (tag.equals((short) 128, (short) 0, 16))
        {
            // ALWAYS (tag 16) and NEVER (tag 23) are primitive, with form 0. They are decoded
            // without a reset and with expectedTag false, because the tag and length have already
            // been read.
            Asn1Null decodedALWAYS = new Asn1Null();
            decodedALWAYS.decode(decodeBuffer, false, len);

            elements = new Asn1SCDO[] { this };

            setElement(_ALWAYS, decodedALWAYS);
        }
        else if (tag.equals((short) 128, (short) (32), 18))
        {
            decodeBuffer.reset();

            Asn1CrtCT decodedCT = new Asn1CrtCT();
            decodedCT.decode(decodeBuffer, true, len);

            elements = new Asn1SCDO[] { this };

            setElement(_CT, decodedCT);

        }
        else if (tag.equals((short) 128, (short) (32), 20))
        {
            decodeBuffer.reset();

            Asn1CrtCCT decodedCCT = new Asn1CrtCCT();
            decodedCCT.decode(decodeBuffer, true, len);

            elements = new Asn1SCDO[] { this };

            setElement(_CCT, decodedCCT);

        }
        else if (tag.equals((short) 128, (short) 0, 23))
        {
            Asn1Null decodedNEVER = new Asn1Null();
            decodedNEVER.decode(decodeBuffer, false, len);

            elements = new Asn1SCDO[] { this };

            setElement(_NEVER, decodedNEVER);
        } else
            throw new Asn1InvalidChoiceOptionException(decodeBuffer, tag);

        /*
         * Check for correct length of encoding.
         */
        declen = decodeBuffer.getByteCount();
        // declen counts the bytes consumed after the first header. A len of -9999 skips the check,
        // and any other mismatch between len and declen throws Asn1InvalidLengthException.
        declen = declen - offset;

        if (len != -9999 && len != declen)
            throw new Asn1InvalidLengthException();

    }

    /**
     * Returns a copy of the DER message. Any Asn1Exception from encode is passed on to the caller.
     */
    public byte[] getEncoded() throws Asn1Exception
    {
        Asn1DerEncodeBuffer encodeBuffer = new Asn1DerEncodeBuffer();

        encode(encodeBuffer);

        return encodeBuffer.getMsgCopy();
    }

}
