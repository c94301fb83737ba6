package tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds a SEQUENCE OF PublicKeyType as an array, kept in the order the elements are encoded.
 */
public class _SeqOfPublicKeyType extends Asn1Type {

	private static final long serialVersionUID = 55L;
	public PublicKeyType[] elements;

	public _SeqOfPublicKeyType() {
		this.elements = null;
	}

	public _SeqOfPublicKeyType(int n) {
		this.elements = new PublicKeyType[n];
	}

	public _SeqOfPublicKeyType(PublicKeyType[] v) {
		this.elements = v;
	}

	public int getLength() {
		return this.elements.length;
	}

	public void decode(Asn1BerDecodeBuffer b, boolean explicit, int implicitLen)
			throws Asn1Exception, IOException {
		// -9999 stands for indefinite length, as the EOC check below shows; matchTag yields that
		// value for such a sequence.
		int l = -9999;
		Asn1BerDecodeContext dc;
		PublicKeyType element;
		try {
			if (explicit) {
				l = matchTag(b, Asn1Tag.SEQUENCE);
			} else {
				// Implicit form: the tag is already consumed and the caller passes the content
				// length.
				l = implicitLen;
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		List l_ = new LinkedList();
		dc = new Asn1BerDecodeContext(b, l);
		while (!dc.expired()) {
			element = new PublicKeyType();
			element.decode(b, true, 0);
			l_.add(element);
			if (ReferencedValue.singleElement != 0)
				break;
		}
		try {
			this.elements = new PublicKeyType[l_.size()];
			l_.toArray(this.elements);
			// indefinite length form ends with an end-of-contents tag
			if (!explicit || l != -9999) {
				return;
			}
			matchTag(b, Asn1Tag.EOC);
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	public int encode(Asn1BerEncodeBuffer b, boolean explicit)
			throws Asn1Exception {
		int size;
		int i;
		size = 0;
		i = this.elements.length - 1;
		while (i >= 0) {
			// The encode buffer fills from the end, so elements go last to first and the header
			// after them: contents of 5 and 7 bytes give 12, plus 2 header bytes, 14.
			size += this.elements[i].encode(b, true);
			i--;
			if (ReferencedValue.singleElement != 0)
				break;
		}
		if (explicit) {
			size += b.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
		}
		return size;
	}

	public void print(PrintStream _out, String _var, int _level) {
		if (this.elements != null) {
			for (int i = 0; i < this.elements.length; i++) {
				this.elements[i].print(_out, _var + "[" + i + "]", _level);
				if (ReferencedValue.singleElement != 0)
					return;
			}
		}
	}

	static {
		setKey(KeyHolder.key);
	}
}
