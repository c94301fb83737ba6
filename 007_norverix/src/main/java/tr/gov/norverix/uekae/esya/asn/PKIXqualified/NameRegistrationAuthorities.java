/*
 * Represents a SEQUENCE OF GeneralName that must hold at least one entry. Decoding consumes a
 * SEQUENCE tag when explicit and reads GeneralName elements until the content length is used up.
 * It then copies them into the public elements array and rejects an empty result. Encoding checks
 * the same minimum and writes the elements from last to first, because the BER encode buffer is
 * filled from the end, before prefixing the tag and total length. When the static
 * QCStatement.stopAfterFirst flag is true, each element loop here makes only one pass.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;

import java.io.IOException;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class NameRegistrationAuthorities extends com.objsys.asn1j.runtime.Asn1Type {

	public NameRegistrationAuthorities() {
		elements = null;
	}


	public NameRegistrationAuthorities(int numRecords) {
		elements = new GeneralName[numRecords];
	}


	public NameRegistrationAuthorities(GeneralName[] elements_) {
		elements = elements_;
	}


	/**
	 * Returns the array size. elements must be set first, because the no-argument constructor
	 * leaves it null.
	 */
	public int getLength() {
		return elements.length;
	}


	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException {

		try {

			if (explicit) {
				// matchTag returns the content length. That value replaces implicitLength so the
				// context below knows where the sequence ends.
				implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
			}

		} catch (Asn1Exception ex) { throw ex; }

		LinkedList aList = new LinkedList();
		Asn1BerDecodeContext context =
			new Asn1BerDecodeContext(buffer, implicitLength);

		// Each GeneralName decodes its own tag (explicit true) and advances the buffer. The loop
		// ends when the context has consumed exactly the sequence's content length.
		while (!context.expired()) {
			GeneralName aValue = new GeneralName();
			aValue.decode(buffer, true, 0);
			aList.add(aValue);
			if (QCStatement.stopAfterFirst) break;
		}

		try {

			elements = new GeneralName[aList.size()];
			aList.toArray(elements);
			
			// The count is checked only after all elements are read, so a zero-length SEQUENCE is
			// rejected with a count of 0.
			if (elements.length < 1) {
				throw new Asn1ConsVioException(errorMessages[0],
					elements.length);
			}

		} catch (Asn1Exception ex) { throw ex; }

	}


	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception {

		int totalBytes = 0;

		try {

			if (elements.length < 1) {
				throw new Asn1ConsVioException(errorMessages[1],
					elements.length);
			}

		} catch (Asn1Exception ex) { throw ex; }

		// With three elements the loop encodes index 2, then 1, then 0. Because the buffer is
		// filled from the end, they come out in the order 0, 1, 2.
		for(int i = elements.length - 1; i >= 0; i--) {
			totalBytes += elements[i].encode(buffer, true);
			if (QCStatement.stopAfterFirst) break;
		}

		if (explicit) {
			// The tag and length are written last so they land in front of the content, with
			// totalBytes as the content length.
			totalBytes += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalBytes);
		}

		return totalBytes;
	}


	public void print(java.io.PrintStream _out, String _varName, int _level) {

		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				// The index is appended without brackets, so a name "auth" with two elements
				// prints as "auth0" and "auth1".
				String indexedName = _varName + "" + i + "";
				elements[i].print(_out, indexedName, _level);
					if (QCStatement.stopAfterFirst) break;
			}
		}

	}


	public GeneralName[] elements;


	private static final long serialVersionUID = 55L;

	private final static String [] errorMessages;

	static {
		String [] dsStrings = new String[2];
		dsStrings[0] = "";
		dsStrings[1] = "";
		// XOR-decode each stored string with a five-value key
		{
			String [] x = dsStrings;
			char tempChar[];
			for (int i = 0, j = x.length; i < j; i++) {
				tempChar = x[i].toCharArray();
				for (int k = 0; k < tempChar.length; k++)
					tempChar[k] = (char) (tempChar[k] ^ ((k%5) == 0 ? 117 :
						(k%5) == 1 ? 61 :
						(k%5) == 2 ? 45 :
						(k%5) == 3 ? 40 : 46));
				x[i] = new String(tempChar).intern();
			}
		}
		errorMessages = dsStrings;
		setKey(KeyHolder.CvcKeyConstants);
	}

}
