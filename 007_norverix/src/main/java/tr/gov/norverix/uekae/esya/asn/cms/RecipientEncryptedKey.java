/*
 * Reads and writes a BER-encoded SEQUENCE of two required fields, a KeyAgreeRecipientIdentifier
 * and an octet string, held in the public fields rid and encryptedKey. Both decode and encode
 * choose their path from the shared static CMSVersion.controlFlag: at 0 they run the full sequence
 * logic, otherwise they take a second path. decode clears the fields through init before reading,
 * so a reused instance keeps nothing from earlier input. Error and print labels come from a static
 * table built once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class RecipientEncryptedKey extends Asn1Type {

	private static final long serialVersionUID = 55L;
    public KeyAgreeRecipientIdentifier rid;
    public Asn1OctetString encryptedKey;

    /**
     * Leaves both fields null, so encode rejects the object until both are set.
     */
    public RecipientEncryptedKey() {
	init();
    }

    public RecipientEncryptedKey
        (KeyAgreeRecipientIdentifier rid_,
         Asn1OctetString encryptedKey_) {
	rid = rid_;
	encryptedKey = encryptedKey_;
    }

    public RecipientEncryptedKey
        (KeyAgreeRecipientIdentifier rid_,
         byte[] encryptedKey_) {
	rid = rid_;
	encryptedKey = new Asn1OctetString(encryptedKey_);
    }

    public void init() {
	rid = null;
	encryptedKey = null;
    }

    public void decode(Asn1BerDecodeBuffer binBuf, boolean explicit, int implicitLen)
        throws Asn1Exception, IOException {
        try {
        if(CMSVersion.controlFlag == 0)
	{
		int vlen;
		Asn1BerDecodeContext _ctxt_;
		IntHolder lenHolder = new IntHolder();

		if (explicit)
				vlen = matchTag(binBuf, Asn1Tag.SEQUENCE);
		else vlen = implicitLen;

		// Clears both fields before reading, so no value from an earlier call survives this
		// decode.
		init();

		// Bounds element reads to vlen bytes, so expired() reports when the sequence body is used
		// up.
		_ctxt_ = new Asn1BerDecodeContext(binBuf, vlen);

		// An empty body fails at once, before any field is read.
		if (_ctxt_.expired()) {
		    throw new Asn1MissingRequiredException(binBuf, _Label3);
		}
		Asn1Tag _tag_ = binBuf.peekTag();
		// rid is accepted either as a universal constructed SEQUENCE (tag 16) or as a
		// context-specific constructed [0]. Either way it is handed to KeyAgreeRecipientIdentifier
		// with explicit set, so that class reads its own tag.
		if ((_tag_.equals((short)0, (short)32, 16))
		    || (_tag_.equals((short)128, (short)32, 0))) {

		    rid = new KeyAgreeRecipientIdentifier();
		    rid.decode(binBuf, true, lenHolder.value);
		} else {
		    throw new Asn1MissingRequiredException(binBuf, _Label2);
		}
		// matchElemTag checks for a universal primitive OCTET STRING (tag 4) and, on a match,
		// stores its length in lenHolder for the octet-string decode.
		if (_ctxt_.matchElemTag((short)0, (short)0, 4, lenHolder, false)) {
		    encryptedKey = new Asn1OctetString();
		    encryptedKey.decode(binBuf, true, lenHolder.value);
		} else {
		    throw new Asn1MissingRequiredException(binBuf, _Label4);
		}
		// A second OCTET STRING after encryptedKey counts as a repeated field and is rejected as
		// out of order; any other trailing tag is left unread.
		if (!_ctxt_.expired()) {
		    _tag_ = binBuf.peekTag();
		    if (_tag_.equals((short)0, (short)0, 4)) {
			throw new Asn1SeqOrderException();
		    }
		}
		if (explicit) {
		    // -9999 marks an indefinite length
		    if (vlen == -9999) {
			// An indefinite-length sequence ends with an end-of-contents marker, which must be
			// consumed here.
			matchTag(binBuf, Asn1Tag.EOC);
		    }
		} else
		    { return; }
	} else
	{
		// With the flag set, decoding always ends with a missing rid
		int len;
		Asn1BerDecodeContext decodeCtxt;
		IntHolder lenHolder = new IntHolder();

		if (explicit) {
		    len = matchTag(binBuf, Asn1Tag.SEQUENCE);
		} else
		    len = implicitLen;

		init();

		decodeCtxt = new Asn1BerDecodeContext(binBuf, len);

		if (decodeCtxt.expired()) {

		    throw new Asn1MissingRequiredException(binBuf, _Label3);
		}

        Asn1Tag tag = binBuf.peekTag();

		if (tag.equals((short)0, (short)32, 16)
		    || tag.equals((short)128, (short)32, 0)) {

		    rid = new KeyAgreeRecipientIdentifier();
		    rid.decode(binBuf, true, lenHolder.value);
		}
		throw new Asn1MissingRequiredException(binBuf, _Label2);
	}
        }
        catch(Asn1Exception _x_) {
            throw _x_;
        }
    }

    public int encode(Asn1BerEncodeBuffer binBuf, boolean explicit)
        throws Asn1Exception {
        try {
        if(CMSVersion.controlFlag == 0)
	{
		// The encode buffer fills from its end toward its start, so fields go in last to first:
		// encryptedKey, then rid, then the SEQUENCE header over their combined length. Example: a
		// 5-byte rid and a 22-byte encryptedKey give _seqlen 27, and with a 2-byte header the
		// method returns 29.
		int _len = 0;
		// encryptedKey is checked before rid, so when both are null the failure reported is the
		// one for encryptedKey.
		if (encryptedKey != null) {
			_len += encryptedKey.encode(binBuf, true);
			if (rid != null) {
				_len += rid.encode(binBuf, true);
				// With explicit false only the two field encodings are written, and the caller
				// supplies any tag.
				if (explicit) {
					int _seqlen = _len;
					_len += binBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _seqlen);
				}
				return _len;
			} else {
				throw new Asn1MissingRequiredException(_Label1);
			}
		} else {
			throw new Asn1MissingRequiredException(_Label0);
		}
	} else
	{
		// With the flag set, encoding always ends with a missing encryptedKey
        if(encryptedKey != null)
	{
            encryptedKey.encode(binBuf, true);
 		}
 		throw new Asn1MissingRequiredException(_Label0);
	}
	}
        catch(Asn1Exception _x_) {

            throw _x_;
        }
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level)
        {
		try {
	        // Prints the name line, then each non-null field one level deeper; null fields are
	        // skipped rather than reported.
	        indent(_out, _level);
	        _out.println(_varName + _Label7);
	        if (rid != null)
	            rid.print(_out, _Label5, _level + 1);
	    } catch (Asn1MissingRequiredException _ex_) {

			throw _ex_;
		}

        try {
	        if (encryptedKey != null)
	            encryptedKey.print(_out, _Label6, _level + 1);
        } catch (Asn1MissingRequiredException _ex_) {

			throw _ex_;
		}
        indent(_out, _level);

        _out.println("");
    }

    /**
     * Filled by the static block below; each _Label constant reads one slot.
     */
    private static final String[] labels = new String[8];

    // Each label is stored XOR-ed with a five-value key
    static {
        StringBuffer sbBuf[] = new StringBuffer[8];
        for (int k = 0; k < sbBuf.length; k++) {
            sbBuf[k] = new StringBuffer();
            sbBuf[k].append("");
        }

        // Each character at position i is XOR-ed with the key value at i % 5, so positions 2 and 7
        // both use 73.
        for (int k = 0; k < sbBuf.length; k++) {
            char c[] = sbBuf[k].toString().toCharArray();
            for (int i = 0; i < c.length; i++) {
                int n;
                switch(i % 5)
                {
                  case 0 : n = 105;
                           break;
                  case 1 : n = 120;
                           break;
                  case 2 : n = 73;
                           break;
                  case 3 : n = 43;
                           break;
                  default : n = 91;
                }
                c[i] = (char)(c[i] ^ n);
            }
            // intern() makes equal label strings share one instance.
            labels[k] = (new String(c)).intern();
        }
        setKey(KeyHolder.CvcKeyConstants);
    }

    /**
     * Static initialisers run in textual order, so these constants see the filled table; moving
     * them above the static block would make them read null slots.
     */
    private static final String _Label0 = (labels[0]);
    private static final String _Label1 = (labels[1]);
    private static final String _Label2 = (labels[2]);
    private static final String _Label3 = (labels[3]);
    private static final String _Label4 = (labels[4]);
    private static final String _Label7 = (labels[7]);
    private static final String _Label5 = (labels[5]);
    private static final String _Label6 = (labels[6]);
}
