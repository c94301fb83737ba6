package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1NotInSetException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1SetDuplicateException;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/** This class represents the ASN.1 type PDSParameter.
 */
public class PDSParameter extends Asn1Type {

/**
 * Creates a new <code>PDSParameter</code> instance.
 *
 */
	public PDSParameter() {
		init();
	}

/**
 * Creates a new <code>PDSParameter</code> instance.
 *
 * @param _printable_string an <code>Asn1PrintableString</code> value
 * @param _teletex_string an <code>Asn1T61String</code> value
 */
	public PDSParameter(Asn1PrintableString _printable_string, Asn1T61String _teletex_string) {
		printable_string = _printable_string;
		teletex_string = _teletex_string;
	}
	
public PDSParameter(String _printable_string, String _teletex_string) {
		printable_string = new Asn1PrintableString(_printable_string);
		teletex_string = new Asn1T61String(_teletex_string);
	}

	public void init() {
		printable_string = null;
		teletex_string = null;
	}

/** 
 * Compares this object to the specified object.
 * The result is <code>true</code> if and only if the argument is not
 * <code>null</code> and is a <code>PDSParameter</code> object that
 * contains the same values as this object.
 *
 * @param obj the object to compare with
 * @return <code>true</code> iff the objects are the same; 
 * <code>false</code> otherwise.
 */
	public boolean equals(Object obj) {
 
	  if (this == obj) {
	     return true;
	  }

		if (!(obj instanceof PDSParameter)) {
			return false;
		} 

		PDSParameter lhs = (PDSParameter)obj;
		if (printable_string == null)
		{
			if (lhs.printable_string != null) return false;
		}
		else if(!printable_string.equals(lhs.printable_string)) return false;
		if (teletex_string == null)
		{
			if (lhs.teletex_string != null) return false;
		}
		else if(!teletex_string.equals(lhs.teletex_string)) return false;

		return true;
		 
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		if (printable_string != null) {
			result =  prime * result + printable_string.hashCode();
		}
		if (teletex_string != null) {
			result =  prime * result + teletex_string.hashCode();
		}
		return result;
	}

/** 
 * BER decode the specified type from the specified buffer.
 *
 * @param buffer A Asn1BerDecodeBuffer object that contains the
 *	encoded data. The buffer is set to the current position
 * within the encoded buffer. 
 * @param explicit <code>true</code> if the type's tag should
 * be decoded; <code>false</code> if the type is implicitly tagged.
 * @param implicitLength The length of content
 * within this implicitly tagged data (usually the length
 * found in the TLV tag and length that preceded this data)
 * A value of zero should be passed for explicitly tagged data.
 */
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
			   int implicitLength)
	  throws Asn1Exception,
		IOException
	{

		// shared flag; when set, decoding stops after the first element
		int stopFlag = AlgorithmIdentifier.stopFlag;
		int len;

		if (explicit) {
			len = matchTag(buffer,
               Asn1Tag.SET);
		} else {
			len = implicitLength;
		}

		init();

    Asn1BerDecodeContext _lcxt =
       new Asn1BerDecodeContext (buffer, len);
    Asn1Tag _tmpTag = new Asn1Tag ();

    while (!_lcxt.expired ()) {
			buffer.mark (8);
			len = buffer.decodeTagAndLength (_tmpTag);
			if (( _tmpTag.equals
        ((short) 0, (short) 0, 0x13))) {
        if (_lcxt.hasDecoded (_tmpTag)) {
          throw new Asn1SetDuplicateException (buffer, _tmpTag);
        }
        _lcxt.addTag (_tmpTag);
        buffer.reset ();
				printable_string = new Asn1PrintableString();
				printable_string.decode(buffer, true, len);
				if ((printable_string.getLength() < 1)
					|| (printable_string.getLength() > 30)) {
					throw new Asn1ConsVioException(strings[3], printable_string.getLength());
				}
			}
			else if (( _tmpTag.equals
        ((short) 0, (short) 0, 0x14))) {
        if (_lcxt.hasDecoded (_tmpTag)) {
          throw new Asn1SetDuplicateException (buffer, _tmpTag);
        }
        _lcxt.addTag (_tmpTag);
        buffer.reset ();
				teletex_string = new Asn1T61String();
				teletex_string.decode(buffer, true, len);
				if ((teletex_string.getLength() < 1)
					|| (teletex_string.getLength() > 30)) {
					throw new Asn1ConsVioException(strings[4], teletex_string.getLength());
				}
			}
			else {
				throw new Asn1NotInSetException (buffer,
					_tmpTag);
			}
			if (stopFlag != 0) {
				break;
			}
		}
		
	}

/** 
 * BER encode the specified type into the specified buffer.
 *
 * @param buffer the Asn1BerEncodeBuffer object
 * @param explicit <code>true</code> if the type's tag should
 * be encoded; <code>false</code> if the type is implicitly tagged.
 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception
	{
		int _bytesEncoded = 0;

		if (teletex_string != null) {
			if ((teletex_string.getLength() < 1)
				|| (teletex_string.getLength() > 30)) {
				throw new Asn1ConsVioException(strings[5], teletex_string.getLength());
			}
			_bytesEncoded += teletex_string.encode(buffer, true);
		}
		if (printable_string != null) {
			if ((printable_string.getLength() < 1)
				|| (printable_string.getLength() > 30)) {
				throw new Asn1ConsVioException(strings[6], printable_string.getLength());
			}
			_bytesEncoded += printable_string.encode(buffer, true);
		}

		if (explicit) {
			_bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.SET, _bytesEncoded);
		}

		return(_bytesEncoded);
	}

/** 
 * Print the specified type to the given stream with the given
 * indentation level. This is normally only used in debugging a
 * program in order to print a human-readable description of the
 * data.
 *
 * @param pstream A stream to which the data will be output
 * @param varName The variable name for this type that will be
 * printed as part of the display
 * @param level An integer value containing the current level
 * of indentation.
 */
	public void print(PrintStream pstream, String varName,
						   int level) {
		indent(pstream, level);
		pstream.println(varName + strings[2]);
		if (printable_string != null) {
			printable_string.
				print(pstream, strings[1], level+1);
		}

		if (teletex_string != null) {
			teletex_string.
				print(pstream, strings[0], level+1);
		}

		indent(pstream, level);
		pstream.println("");
	}

	public Asn1PrintableString printable_string;

	public Asn1T61String teletex_string;



	private static final long serialVersionUID = 55L;
	private static final String[] strings;

	static {
		String tmp[] = new String[7];
		String encoded[] = { "", "", "", "", "", "", "" };
		for (int pos = 0; pos < encoded.length; pos++) {
			char[] ca = encoded[pos].toCharArray();
			// each character is XORed with a five-value repeating key
			for (int off = 0; off < ca.length; off++) {
				int key;
				switch (off % 5) {
					case 0:
						key = 32;
						break;
					case 1:
						key = 79;
						break;
					case 2:
						key = 73;
						break;
					case 3:
						key = 127;
						break;
					default:
						key = 50;
						break;
				}
				ca[off] = (char)(ca[off] ^ key);
			}
			tmp[pos] = new String(ca).intern();
		}
		strings = tmp;
		setKey(tr.gov.norverix.uekae.esya.asn.x509.KeyHolder.KeyConstants);
	} // static
} // PDSParameter
