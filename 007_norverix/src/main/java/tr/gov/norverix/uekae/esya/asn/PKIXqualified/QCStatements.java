/*
 * Represents a SEQUENCE OF QCStatement with no minimum size, stored in the public elements array.
 * Decode consumes a SEQUENCE tag when explicit and reads statements until the content length is
 * used up, so an empty sequence yields a zero-length array rather than an error. Encode writes the
 * elements from last to first, because the BER encode buffer is filled from the end, then prefixes
 * the tag and total length when explicit. Each loop stops after one element when
 * QCStatement.stopAfterFirst is true.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;

import java.io.IOException;
import java.util.LinkedList;

public class QCStatements extends com.objsys.asn1j.runtime.Asn1Type {

	public QCStatements() {
		elements = null;
	}


	public QCStatements(int numRecords) {
		elements = new QCStatement[numRecords];
	}


	public QCStatements(QCStatement[] elements_) {
		elements = elements_;
	}


	/**
	 * Requires elements to be non-null. The no-argument constructor leaves it null until decode
	 * fills it.
	 */
	public int getLength() {
		return elements.length;
	}


	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException {

		try {

			if (explicit) {
				implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
			}

		} catch (Asn1Exception ex) { throw ex; }

		LinkedList aList = new LinkedList();
		Asn1BerDecodeContext context =
			new Asn1BerDecodeContext(buffer, implicitLength);

		while (!context.expired()) {
			QCStatement aValue = new QCStatement();
			aValue.decode(buffer, true, 0);
			aList.add(aValue);
			if (QCStatement.stopAfterFirst) break;
		}

		// toArray fills the pre-sized array in list order, which keeps the statements in the order
		// they appeared in the input.
		elements = new QCStatement[aList.size()];
		aList.toArray(elements);

	}


	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception {

		int totalBytes = 0;

		for(int i = elements.length - 1; i >= 0; i--) {
			totalBytes += elements[i].encode(buffer, true);
			if (QCStatement.stopAfterFirst) break;
		}

		if (explicit) {
			totalBytes += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalBytes);
		}

		return totalBytes;
	}


	public void print(java.io.PrintStream _out, String _varName, int _level) {

		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				// Elements are named with bracketed indexes, e.g. "stmts[0]" and "stmts[1]".
				String indexedName = _varName + "[" + i + "]";
				elements[i].print(_out, indexedName, _level);
				if (QCStatement.stopAfterFirst) break;
			}
		}

	}


	public QCStatement[] elements;


	private static final long serialVersionUID = 55L;

	static {
		setKey(KeyHolder.CvcKeyConstants);
	}

}
