/*
 * Models a three-way ASN.1 CHOICE and converts it to and from BER. The alternatives are an
 * IssuerAndSerialNumber under constructed context tag [0], a RecipientKeyIdentifier under
 * constructed [1], and an octet string under primitive [2]. The setters and the two-argument
 * constructor store a choice ID and its element in the inherited Asn1Choice state. encode reads
 * that pair back and writes the element under its context tag. decode reads a tag from the stream,
 * picks the alternative it names, and stores the decoded element the same way. A static block
 * builds the name table that getElemName and print use for output.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class SMIMEEncryptionKeyPreference extends Asn1Choice
{
    /**
     * Choice ID for _ISSUERANDSERIALNUMBER
     */
    public static final byte _ISSUERANDSERIALNUMBER = 1;

    /**
     * Choice value setter: _issuerAndSerialNumber
     */
    public void set_issuerAndSerialNumber(IssuerAndSerialNumber value) {
        // Stores choice ID 1 with the value, so a later encode writes it under constructed context
        // tag [0].
        setElement(
            _ISSUERANDSERIALNUMBER,
            value);
    }


    /**
     * Choice ID for _RECEIPENTKEYID
     */
    public static final byte _RECEIPENTKEYID = 2;

    /**
     * Choice value setter: _receipentKeyId
     */
    public void set_receipentKeyId(RecipientKeyIdentifier value) {
        // Pairs ID 2 with the value; encode emits it under constructed context tag [1].
        setElement(
            _RECEIPENTKEYID,
            value);
    }


    /**
     * Choice ID for _SUBJECTALTKEYIDENTIFIER
     */
    public static final byte _SUBJECTALTKEYIDENTIFIER = 3;

    /**
     * Choice value setter: _subjectAltKeyIdentifier
     */
    public void set_subjectAltKeyIdentifier(Asn1OctetString value) {
        // ID 3 selects primitive context tag [2], so the octet string content is written with no
        // constructed wrapper.
        setElement(
            _SUBJECTALTKEYIDENTIFIER,
            value);
    }


    public SMIMEEncryptionKeyPreference() {}

    /**
     * Nothing checks that choiceId_ matches the element's type. encode casts the element to the
     * class for that ID, so a mismatched pair fails there with a ClassCastException.
     */
    public SMIMEEncryptionKeyPreference(byte choiceId_, Asn1Type element_) {
        setElement(choiceId_, element_);
    }

    /**
     * Maps the current choice ID to an entry of elementNames for print. Any ID outside the three
     * constants, including an unset choice, reaches the final return.
     */
    public String getElemName() {
        switch (choiceID) {
            case _ISSUERANDSERIALNUMBER:
                return elementNames[0];
            case _RECEIPENTKEYID:
                return elementNames[1];
            case _SUBJECTALTKEYIDENTIFIER:
                return elementNames[3];
        }
        return elementNames[2];
    }

    public void decode(Asn1BerDecodeBuffer _bb, boolean _explicit, int _implTag)
      throws Asn1Exception, IOException
    {
        // Snapshot of the shared CMSVersion flag. When it is 0, each matched branch below leaves
        // the labelled block at once.
        int checkFlag = CMSVersion.checkFlag;

        Asn1Tag _tag = new Asn1Tag();
        int _len = _implTag;


        // The tag and length are read from the stream here, so the alternative is chosen from the
        // bytes themselves. _len becomes the content length, or -9999 for an indefinite-length
        // encoding.
        _bb.mark(8);
        _len = _bb.decodeTagAndLength(_tag);

        // The byte count is taken after the tag and length, so the later difference measures
        // content only.
        int _startCount = _bb.getByteCount();
        int tmpLen = 0;

        decoded:
        {
            // Class 128 (context-specific), form 32 (constructed), number 0 mark the
            // IssuerAndSerialNumber alternative, which is decoded implicitly with the length just
            // read.
            if (_tag.equals((short)128, (short)32, 0))
            {
                IssuerAndSerialNumber _v = new IssuerAndSerialNumber();
                _v.decode(_bb, false, _len);
                setElement(_ISSUERANDSERIALNUMBER, _v);

                // An indefinite-length value ends with an end-of-contents marker, which must be
                // consumed so the bytes after it are read from the right place.
                if (_len == -9999)
                    matchTag(_bb, Asn1Tag.EOC);
                if (checkFlag == 0)
                    break decoded;

            }


            if (_tag.equals((short)128, (short)32, 1))
            {
                RecipientKeyIdentifier _v = new RecipientKeyIdentifier();
                _v.decode(_bb, false, _len);
                setElement(_RECEIPENTKEYID, _v);

                // Same end-of-contents handling as the first alternative.
                if (_len == -9999)
                    matchTag(_bb, Asn1Tag.EOC);
                if (checkFlag == 0)
                    break decoded;

            }


            // Tag [2] is primitive (form 0), and a primitive BER encoding always has a definite
            // length, so no end-of-contents check follows.
            if (_tag.equals((short)128, (short)0, 2))
            {
                Asn1OctetString _v = new Asn1OctetString();
                _v.decode(_bb, false, _len);
                setElement(_SUBJECTALTKEYIDENTIFIER, _v);

                if (checkFlag == 0)
                    break decoded;
            }


            // No element was matched
            throw new Asn1InvalidChoiceOptionException(_bb, _tag);
        }

        // For example, a definite length of 40 with only 38 bytes consumed raises
        // Asn1InvalidLengthException. Indefinite lengths skip this check because their end marker
        // was already matched.
        tmpLen = _bb.getByteCount() - _startCount;
        if (_len != -9999 && _len != tmpLen)
            throw new Asn1InvalidLengthException();

    } // SMIMEEncryptionKeyPreference::decode()


    public int encode(Asn1BerEncodeBuffer _bb, boolean _explicit)
      throws Asn1Exception
    {
        int checkFlag = CMSVersion.checkFlag;

        int _totalBytes = 0;
        int _lenBytes = 0;

        // An unset or unknown choice ID falls to default and throws.
        switch (choiceID) {

            case _ISSUERANDSERIALNUMBER:
            {
                // The buffer is filled from its end, so the content is written first and its tag
                // and length are then prefixed; _lenBytes counts both.
                _lenBytes = ((IssuerAndSerialNumber)getElement()).encode(_bb, false);
                // Example: 30 content bytes plus one tag byte and one length byte give 32, which
                // becomes the return value.
                _lenBytes += _bb.encodeTagAndLength((short)128, (short)32, 0, _lenBytes);
                _totalBytes += _lenBytes;
                if (checkFlag == 0)
                    return _totalBytes;
            }



            case _RECEIPENTKEYID:
            {
                _lenBytes = ((RecipientKeyIdentifier)getElement()).encode(_bb, false);
                _lenBytes += _bb.encodeTagAndLength((short)128, (short)32, 1, _lenBytes);
                _totalBytes += _lenBytes;
                if (checkFlag == 0)
                    return _totalBytes;
            }



            case _SUBJECTALTKEYIDENTIFIER:
            {
                _lenBytes = ((Asn1OctetString)getElement()).encode(_bb, false);
                _lenBytes += _bb.encodeTagAndLength((short)128, (short)0, 2, _lenBytes);
                _totalBytes += _lenBytes;
                if (checkFlag == 0)
                    return _totalBytes;
            }



            default:
                throw new Asn1InvalidChoiceOptionException();
        }

    } // SMIMEEncryptionKeyPreference::encode()



    private static final long serialVersionUID = 55L;
    private static final String[] elementNames;

    static {
        // Element names are stored masked and unmasked once at class load
        String[] masked = new String[] { "", "", "", "", "" };
        String[] names = new String[masked.length];
        for (int n = 0; n < masked.length; n++) {
            char[] chars = masked[n].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                // The mask cycles through five values by character position. For example, position
                // 7 gives 7 % 5 = 2 and mask 126, and XOR with the same mask restores the
                // character.
                switch (pos % 5) {
                    case 0:
                        mask = 58;
                        break;
                    case 1:
                        mask = 118;
                        break;
                    case 2:
                        mask = 126;
                        break;
                    case 3:
                        mask = 85;
                        break;
                    default:
                        mask = 69;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
            }
            // intern() makes equal names share one String instance.
            names[n] = new String(chars).intern();
        }
        elementNames = names;
        setKey(ChoiceKey.KEY);
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level)
    {

        indent(_out, _level);
        // The header line is the caller's variable name plus a fixed table entry. The chosen
        // element is printed one level deeper under the name from getElemName.
        _out.println(_varName + elementNames[4]);


        // An empty choice prints only the header and the closing line.
        if (element != null)
            element.print(_out, getElemName(), _level + 1);

        indent(_out, _level);
        _out.println("");

    } // SMIMEEncryptionKeyPreference::print()

} // class SMIMEEncryptionKeyPreference
