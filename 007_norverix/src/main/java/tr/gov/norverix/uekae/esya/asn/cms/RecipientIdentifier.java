/*
 * Models a BER CHOICE with two options: an IssuerAndSerialNumber sent as a universal SEQUENCE, or
 * an octet string carried under a context-specific primitive [0] tag. decode reads the leading tag
 * to pick the option and stores it through setElement, and encode switches on choiceID to write it
 * back. getElemName and print use the same choiceID to name the stored element. The static
 * CMSVersion.controlFlag selects between two paths in decode and encode. Labels come from a static
 * table built at class load.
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

public class RecipientIdentifier extends Asn1Choice {

	private static final long serialVersionUID = 55L;
    /**
     * Values held in choiceID. With any other value, encode throws and getElemName returns the
     * default label.
     */
    public static final byte
        _ISSUERANDSERIALNUMBER = 1,
        _SUBJECTKEYIDENTIFIER = 2;

    public RecipientIdentifier() {}

    /**
     * val must have the type matching id, because encode casts getElement() according to choiceID.
     */
    public RecipientIdentifier(byte id, Asn1Type val) {
	setElement(id, val);
    }

    public String getElemName() {
        String elemName;

	try {
	    switch(choiceID) {
	    case _ISSUERANDSERIALNUMBER :
		elemName = _Label3;
		break;

	    case _SUBJECTKEYIDENTIFIER :
		elemName = _Label1;
		break;

	    default :
		elemName = _Label2;
		break;
	    }
	}
	catch (Asn1InvalidChoiceOptionException _ex_) {
	    throw _ex_;
	}

	return elemName;
    }

    public void set_issuerAndSerialNumber(IssuerAndSerialNumber v) {
	setElement(_ISSUERANDSERIALNUMBER, v);
    }

    public void set_subjectKeyIdentifier(Asn1OctetString v) {
	setElement(_SUBJECTKEYIDENTIFIER, v);
    }

    public void decode(Asn1BerDecodeBuffer binBuf, boolean explicit, int implicitLen)
        throws Asn1Exception, IOException {
	if(CMSVersion.controlFlag == 0)
	{
		Asn1Tag tag = new Asn1Tag();
		int valueLen, totLen;

		// The mark lets reset rewind past the tag and length about to be read, which the SEQUENCE
		// option needs.
		binBuf.mark(8);

		valueLen = binBuf.decodeTagAndLength(tag);
		// totLen is the byte count just after the header, so the check below compares the bytes
		// the option consumed with valueLen.
		totLen = binBuf.getByteCount();
		// Universal constructed tag 16 (SEQUENCE) selects IssuerAndSerialNumber. After the rewind
		// it is decoded with explicit set, so it matches its own tag.
		if(tag.equals((short)0, (short)32, 16)){

			    binBuf.reset();

			    IssuerAndSerialNumber _issuerAndSerialNumber = new IssuerAndSerialNumber();
			    _issuerAndSerialNumber.decode(binBuf, true, valueLen);
			    setElement(_ISSUERANDSERIALNUMBER, _issuerAndSerialNumber);
		} else
		{
			// Context-specific primitive [0] is an implicit tag. Its header is already consumed,
			// so the octet string reads only valueLen content bytes with explicit false.
			if(tag.equals((short)128, (short)0, (int)0))
			{
				Asn1OctetString _subjectKeyIdentifier = new Asn1OctetString();
				_subjectKeyIdentifier.decode(binBuf, false, valueLen);
				setElement(_SUBJECTKEYIDENTIFIER, _subjectKeyIdentifier);
			}
			else
			{
				throw new Asn1InvalidChoiceOptionException(binBuf, tag);
			}
		}

		// -9999 marks an indefinite length
		if (valueLen != -9999 && valueLen != (binBuf.getByteCount() - totLen)) {
		    // Example: a [0] option with a 20-byte value must move the byte count exactly 20 past
		    // totLen, or decode fails with an invalid length.
		    throw new Asn1InvalidLengthException();
		}
	
	} else
	{
		// With the flag set, decoding always ends with an invalid choice
		Asn1Tag tag = new Asn1Tag();
		int valueLen;

		binBuf.mark(8);

		valueLen = binBuf.decodeTagAndLength(tag);
		if (tag.equals((short)0, (short)32, 16)) {

		    binBuf.reset();

		    IssuerAndSerialNumber _issuerAndSerialNumber = new IssuerAndSerialNumber();
		    _issuerAndSerialNumber.decode(binBuf, true, valueLen);
		    setElement(_ISSUERANDSERIALNUMBER, _issuerAndSerialNumber);
		}
		else if (tag.equals((short)128, (short)0, (int)0)) {

		        Asn1OctetString _subjectKeyIdentifier = new Asn1OctetString();
		        _subjectKeyIdentifier.decode(binBuf, false, valueLen);
		        setElement(_SUBJECTKEYIDENTIFIER, _subjectKeyIdentifier);

		}
		throw new Asn1InvalidChoiceOptionException(binBuf, tag);
	}
    }

    public int encode(Asn1BerEncodeBuffer binBuf, boolean explicit)
        throws Asn1Exception {
	if(CMSVersion.controlFlag == 0)
	{
		// Returns the bytes written. The SEQUENCE option writes its own tag, while the [0] option
		// needs its tag added here.
		int totLen = 0;
        switch(this.choiceID)
	    {
	    case _ISSUERANDSERIALNUMBER :
		totLen += ((IssuerAndSerialNumber)getElement()).encode(binBuf, true);
		break;

	    case _SUBJECTKEYIDENTIFIER :

		// The buffer fills backward, so contents are written before the header that will precede
		// them. lenPos is 0 here, so the header length is just the content size: a 20-byte key
		// writes 20 bytes plus a 2-byte [0] header and returns 22.
		int lenPos = totLen;
		totLen += ((Asn1OctetString)getElement()).encode(binBuf, false);
		totLen += binBuf.encodeTagAndLength((short)128, (short)0, (int)0, totLen - lenPos);
		break;

	    default :
		// A choiceID matching neither option cannot be encoded.
		throw new Asn1InvalidChoiceOptionException();
	    }

		return totLen;
	} else
	{
	    // With the flag set, encoding always ends with an invalid choice
	    switch(this.choiceID) {

            case _ISSUERANDSERIALNUMBER :
		((IssuerAndSerialNumber)getElement()).encode(binBuf, true);
		// falls through

            case _SUBJECTKEYIDENTIFIER :
		int valLen = ((Asn1OctetString)getElement()).encode(binBuf, false);
		binBuf.encodeTagAndLength((short)128, (short)0, (int)0, valLen);
		break;

            default:
		break;
	    }

	    throw new Asn1InvalidChoiceOptionException();
    }
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level)
        {
	try {
	    indent(_out, _level);
	    // Prints the name, then the chosen element one level deeper under its option label.
	    // Nothing follows when element is null.
	    _out.println(_varName + _Label0);
	    if (element != null)
		element.print(_out, getElemName(), _level+1);
	}
	catch (Asn1InvalidChoiceOptionException _ex_) {
	    throw _ex_;
	}

	indent(_out, _level);
	_out.println("");
    }

    /**
     * Built by the static block below. The _Label constants are declared after that block, so they
     * read it only once it is filled.
     */
    private static final String[] labels = new String[4];

    // Each label is stored XOR-ed with a five-value key
    static {
        StringBuffer sbBuf[] = new StringBuffer[4];
        for (int k = 0; k < sbBuf.length; k++) {
            sbBuf[k] = new StringBuffer();
            sbBuf[k].append("");
        }

        for (int k = 0; k < sbBuf.length; k++) {
            char c[] = sbBuf[k].toString().toCharArray();
            for (int i = 0; i < c.length; i++) {
                int n;
                // The key value at position i is chosen by i % 5, so positions 0, 5 and 10 all use
                // 1.
                switch(i % 5)
                {
                  case 0 : n = 1;
                           break;
                  case 1 : n = 48;
                           break;
                  case 2 : n = 81;
                           break;
                  case 3 : n = 19;
                           break;
                  default : n = 123;
                }
                c[i] = (char)(c[i] ^ n);
            }
            // intern() makes equal label strings share one instance.
            labels[k] = (new String(c)).intern();
        }
        setKey(KeyHolder.CvcKeyConstants);
    }

    private static final String _Label2 = (labels[2]);
    private static final String _Label1 = (labels[1]);
    private static final String _Label3 = (labels[3]);
    private static final String _Label0 = (labels[0]);
}
