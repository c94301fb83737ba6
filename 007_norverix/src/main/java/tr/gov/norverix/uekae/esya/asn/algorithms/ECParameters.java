/*
 * Represents an elliptic-curve parameter SEQUENCE and converts it to and from BER. The SEQUENCE
 * holds a version, field ID, curve, base octet string, order and an optional cofactor. decode
 * reads the elements front to back, requires each one in turn, and takes a trailing INTEGER as the
 * cofactor. encode writes them back to front, cofactor first and version last, as the BER encode
 * buffer is filled backwards, then prefixes the SEQUENCE header. Element names used in errors and
 * in print come from a static string table built at class load.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * This class represents ASN.1 type ECParameters
 */
public class ECParameters extends Asn1Type {

	private static final long serialVersionUID = 55L;

	public ECPVer version;
	public FieldID fieldID;
	public Curve curve;
	public Asn1OctetString base;
	public Asn1BigInteger order;
	/**
	 * Optional: decode leaves it null when absent, and encode skips it when null, while the other
	 * five fields are required by encode.
	 */
	public Asn1BigInteger cofactor;


    /**
     * Leaves every field null so decode can fill the object.
     */
    public ECParameters() {
        init();
    }
    public ECParameters(
		ECPVer v,
		FieldID f,
		Curve c,
		Asn1OctetString b,
		Asn1BigInteger o,
		Asn1BigInteger cf) {
        version = v;
        fieldID = f;
        curve = c;
        base = b;
        order = o;
        cofactor = cf;
    }
    /**
     * Omits the cofactor, so it stays null and encode writes no cofactor element.
     */
    public ECParameters(
		ECPVer v,
		FieldID f,
		Curve c,
		Asn1OctetString b,
		Asn1BigInteger o) {
        version = v;
        fieldID = f;
        curve = c;
        base = b;
        order = o;
    }
    /**
     * Convenience form that wraps the version number in ECPVer and the base bytes in an
     * Asn1OctetString.
     */
    public ECParameters(
		long v,
		FieldID f,
		Curve c,
		byte[] b,
		Asn1BigInteger o,
		Asn1BigInteger cf) {
        version = new ECPVer(v);
        fieldID = f;
        curve = c;
        base = new Asn1OctetString(b);
        order = o;
        cofactor = cf;
    }
    public ECParameters(
		long v,
		FieldID f,
		Curve c,
		byte[] b,
		Asn1BigInteger o) {
        version = new ECPVer(v);
        fieldID = f;
        curve = c;
        base = new Asn1OctetString(b);
        order = o;
    }
    /**
     * decode calls this first, so a reused object cannot keep a cofactor from earlier input when
     * the new input has none.
     */
    public void init() {
            version = null;
            fieldID = null;
            curve = null;
            base = null;
            order = null;
            cofactor = null;
    }
    /**
     * With _explicit true the SEQUENCE tag and length are read from the buffer; with false the tag
     * was already consumed and _implicitLength gives the content length.
     */
    public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLength)
          throws Asn1Exception, IOException {
            int _len;
            try {
                _len = _explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : _implicitLength;
            } catch (Asn1Exception _ex) {
                    throw _ex;
            }

		init();
		// Bounds element matching to _len content bytes, so matchElemTag reports no match once the
		// sequence contents are used up.
		Asn1BerDecodeContext _ctxt = new Asn1BerDecodeContext(_b, _len);
		IntHolder _ld = new IntHolder();



		try {
			// Universal primitive tag 2 is INTEGER; if it is missing, Asn1MissingRequiredException
			// is thrown with the element name taken from the string table.
			if (_ctxt.matchElemTag(
				Asn1Tag.UNIV, Asn1Tag.PRIM,
				2, _ld, false)) {
				version = new ECPVer();
				version.decode(_b, true, _ld.value);
			}
			else throw new Asn1MissingRequiredException(_b, strings[7]);
		}
		catch (Asn1Exception _ex) {
            throw _ex;
        }

		try {
			// fieldID and curve share the constructed tag 16 (SEQUENCE), so only their position
			// tells them apart.
			if (_ctxt.matchElemTag(
				Asn1Tag.UNIV, Asn1Tag.CONS,
				16, _ld, false)) {
				fieldID = new FieldID();
				fieldID.decode(_b, true, _ld.value);
			}
			else throw new Asn1MissingRequiredException(_b, strings[5]);
		}
		catch (Asn1Exception _ex) {
            throw _ex;
        }

		try {
			if (_ctxt.matchElemTag(
				Asn1Tag.UNIV, Asn1Tag.CONS,
				16, _ld, false)) {
				curve = new Curve();
				curve.decode(_b, true, _ld.value);
			}
			else throw new Asn1MissingRequiredException(_b, strings[9]);
		}
		catch (Asn1Exception _ex) {
            throw _ex;
        }

		try {
			if (_ctxt.matchElemTag(
				Asn1Tag.UNIV, Asn1Tag.PRIM,
				4, _ld, false)) {
				base = new Asn1OctetString();
				base.decode(_b, true, _ld.value);
			}
			else throw new Asn1MissingRequiredException(_b, strings[6]);
		}
		catch (Asn1Exception _ex) {
            throw _ex;
        }

		try {
			if (_ctxt.matchElemTag(
				Asn1Tag.UNIV, Asn1Tag.PRIM,
				2, _ld, false)) {
				order = new Asn1BigInteger();
				order.decode(_b, true, _ld.value);
			}
			else throw new Asn1MissingRequiredException(_b, strings[8]);
		}
		catch (Asn1Exception _ex) {
            throw _ex;
        }

		// Same INTEGER tag as order, so a second INTEGER after order is taken as the cofactor; its
		// absence is not an error.
		try {
			if (_ctxt.matchElemTag(
				Asn1Tag.UNIV, Asn1Tag.PRIM,
				2, _ld, false)) {
				cofactor = new Asn1BigInteger();
				cofactor.decode(_b, true, _ld.value);
			}
		}
		catch (Asn1Exception _ex) {
            throw _ex;
        }

		
		if (_ctxt.expired()) {
			return;
		}
		// A leftover element whose tag matches one of this sequence's own element tags (INTEGER,
		// SEQUENCE, OCTET STRING) is treated as out of order; any other tag is only peeked, left
		// unread, and decode returns.
		Asn1Tag _tag2 = _b.peekTag();

		boolean _badOrder = false;

		if (_tag2.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 2)) {
			_badOrder = true;
		}
		if (_tag2.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
			_badOrder = true;
		}
		if (_tag2.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4)) {
			_badOrder = true;
		}
		
		if (_badOrder) {
			throw new Asn1SeqOrderException();
		}
		else return;
	}
    /**
     * Returns the number of bytes written, counting the header only when _explicit is true.
     */
    public int encode(Asn1BerEncodeBuffer _b,  boolean _explicit)
          throws Asn1Exception {
		int _totSequenceElementsLen = 0;

		// A required field that is null throws after any later elements have already been written
		// to the buffer.
		if (cofactor != null) _totSequenceElementsLen += cofactor.encode(_b, true)
			;

		if (order != null) _totSequenceElementsLen += order.encode(_b, true)
			;
		else {
			throw new Asn1MissingRequiredException(strings[1]);
		}
		if (base != null) _totSequenceElementsLen += base.encode(_b, true)
			;
		else {
			throw new Asn1MissingRequiredException(strings[0]);
		}
		if (curve != null) _totSequenceElementsLen += curve.encode(_b, true)
			;
		else {
			throw new Asn1MissingRequiredException(strings[3]);
		}
		if (fieldID != null) _totSequenceElementsLen += fieldID.encode(_b, true)
			;
		else {
			throw new Asn1MissingRequiredException(strings[4]);
		}
		if (version != null) _totSequenceElementsLen += version.encode(_b, true)
			;
		else {
			throw new Asn1MissingRequiredException(strings[2]);
		}

		// Example: 100 content bytes take a one-byte short-form length, so the header adds 2 bytes
		// and the method returns 102.
		if (_explicit) {
			_totSequenceElementsLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totSequenceElementsLen);
		}
        		return _totSequenceElementsLen;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + strings[14]);
        if (version != null) version.print(_out, strings[15], _level + 1);
        if (fieldID != null) fieldID.print(_out, strings[10], _level + 1);
        if (curve != null) curve.print(_out, strings[11], _level + 1);
        if (base != null) base.print(_out, strings[16], _level + 1);
        if (order != null) order.print(_out, strings[13], _level + 1);
        if (cofactor != null) cofactor.print(_out, strings[12], _level + 1);
        indent(_out, _level);
        _out.println("");
    }



    /**
     * Holds the error names and print labels, indexed by the numbers in the initializer comments.
     */
    private static final String [] strings;
    static {
        final String[] a = {
            /* 0 */ "",
            /* 1 */ "",
            /* 2 */ "",
            /* 3 */ "",
            /* 4 */ "",
            /* 5 */ "",
            /* 6 */ "",
            /* 7 */ "",
            /* 8 */ "",
            /* 9 */ "",
            /* 10 */ "",
            /* 11 */ "",
            /* 12 */ "",
            /* 13 */ "",
            /* 14 */ "",
            /* 15 */ "",
            /* 16 */ ""
        };
        // Every entry is replaced by its decoded form before the array is published, so later
        // lookups see the final text.
        for (int i = 0; i < a.length; i++) {
            a[i] = decodeString(a[i]);
        }
        strings = a;
        // Runs once per class load, after the string table is assigned.
        setKey(RuntimeKey.value);
    }

    // Each character is XOR-ed with a key that repeats every five positions.
    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key is chosen by position modulo 5; for example, index 7 gives 7 % 5 = 2, so key
            // 29 is used.
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 93;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
}
