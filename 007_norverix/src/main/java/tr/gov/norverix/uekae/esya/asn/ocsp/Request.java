/*
 * Encodes and decodes, in BER, a SEQUENCE holding a required CertID and optional extensions
 * carried inside a context tag [0]. decode reads the fields in order into the public fields,
 * checks that the [0] wrapper length matches what the Extensions decoder consumed, and rejects
 * leftover elements. encode writes the optional part first, because the buffer is filled from the
 * back. print shows both fields as an indented tree using the names built in the static block.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

public class Request extends Asn1Type {

private static final long serialVersionUID = 55L;
public CertID reqCert;
public Extensions singleRequestExtensions;

public Request() {
	init();
}

public Request(CertID reqCert,
				Extensions singleRequestExtensions) {
	this.reqCert = reqCert;
	this.singleRequestExtensions = singleRequestExtensions;
}

public Request(CertID reqCert) {
	this.reqCert = reqCert;
}
public void init() {
	reqCert = null;
	singleRequestExtensions = null;
}

/**
 * tlvByteCount is used as the content length only when explicit is false, meaning the caller has
 * already consumed the SEQUENCE tag.
 */
public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int tlvByteCount)
		throws Asn1Exception, IOException {
	int implLen;
	int content_len=0;
	int berSaveLen;
	IntHolder implilen_h = new IntHolder();
	if(explicit)
		try { content_len = matchTag(buf,Asn1Tag.SEQUENCE); }
		catch(Asn1Exception ex) {throw ex;}
	else
		content_len = tlvByteCount;
	// Clearing the fields keeps singleRequestExtensions null when the optional [0] element is
	// absent, even if this object was decoded before.
	init();
	Asn1BerDecodeContext berdec =
		new Asn1BerDecodeContext(buf,content_len);
	 try {
		// The universal constructed tag 16 opens the CertID SEQUENCE; without it, the required
		// reqCert is reported missing.
		if(berdec.matchElemTag((short)0,(short)32,(int)16, implilen_h, false)) {
			reqCert = new CertID();
			reqCert.decode(buf, true, implilen_h.value);
			if(_ocspValues.controlFlag != 0)
				throw new Asn1MissingRequiredException(buf, elementNames[3]);
		}
		else throw new Asn1MissingRequiredException(buf, elementNames[3]);
	} catch(Asn1Exception e) { throw e; }
	 try {
	// (128, 32, 0) is context-specific, constructed tag [0], which wraps the Extensions in an
	// explicit tag with its own length.
	if(berdec.matchElemTag((short)128,(short)32,0, implilen_h, true)) {
		berSaveLen = buf.getByteCount();
		singleRequestExtensions = new Extensions();
		singleRequestExtensions.decode(buf, true, implilen_h.value);
		// The bytes actually read are measured by the change in the buffer's byte count across the
		// inner decode.
		implLen = buf.getByteCount() - berSaveLen;
		 try {
		// A mismatch means the [0] length disagrees with its contents, unless the length is -9999,
		// which this check always accepts.
		if((implLen != implilen_h.value)&&
			(implilen_h.value != -9999)){
			throw new Asn1InvalidLengthException();
		}
		 } catch(Asn1Exception e) { throw e; }
	}
	 } catch(Asn1Exception e) { throw e; }
	// A leftover CertID or [0] tag would be an element repeated or out of order, so it raises a
	// sequence-order error.
	if(!berdec.expired()) {
		Asn1Tag tmpTag = buf.peekTag();
		 try {
		if(tmpTag.equals((short)0,(short)32,16)||
			tmpTag.equals((short)128,(short)32,0)) {
			throw new Asn1SeqOrderException();
		}
		 } catch(Asn1Exception e) { throw e; }
	}
}
/**
 * Worked example: 20 bytes of Extensions plus a two-byte [0] header gives 22, a 30-byte CertID
 * gives 52, and the SEQUENCE header makes the explicit result 54.
 */
public int encode(Asn1BerEncodeBuffer berbuf, boolean explicit)
		throws Asn1Exception {
	int implLen;
	int explLen;
	int content_len=0;
	if(singleRequestExtensions != null) {
		explLen = 0;
		implLen = singleRequestExtensions.encode(berbuf, true);
		explLen += implLen;
		// The [0] tag and length are prepended around the Extensions bytes just written, and
		// explLen covers both.
		implLen = berbuf.encodeTagAndLength((short)128,(short)32,0,explLen);
		explLen += implLen;
		content_len += explLen;
	}
	if(reqCert != null) {
		explLen = 0;
		implLen = reqCert.encode(berbuf, true);
		explLen += implLen;
		content_len += explLen;
		if(_ocspValues.controlFlag != 0)
			throw new Asn1MissingRequiredException(elementNames[4]);
	}
	else throw new Asn1MissingRequiredException(elementNames[4]);
	if(explicit ) {
		explLen = content_len;
		explLen += berbuf.encodeTagAndLength(Asn1Tag.SEQUENCE,explLen);
		return explLen;
	}
	else
		return content_len;
}
@Override
public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level); _out.println(_varName+elementNames[1]);
		if(reqCert != null)
			reqCert.print(_out,elementNames[0],_level+1);
		if(singleRequestExtensions != null)
			singleRequestExtensions.print(_out,elementNames[2],_level+1);
		indent(_out, _level); _out.println("");
}
private static final String [] elementNames;
static {
String[] strings = new String[5];
for(int i = 0; i < strings.length; i++) {
	String object = "";
	char[] ac = object.toCharArray();
	int i1 = 0;
	// each character is XORed with a repeating five-value key
	if (ac.length > 0) do {
		char c = ac[i1];
		int i2;
		switch(i1 % 5) {
		case 0:
			i2 = 72;
			break;

		case 1:
			i2 = 100;
			break;

		case 2:
			i2 = 55;
			break;

		case 3:
			i2 = 88;
			break;
		default:
			i2 = 98;
			break;
		}
		ac[i1] = (char)(c ^ i2);
		i1++;
	} while(i1 < ac.length);

	strings[i] = (new String(ac)).intern();
}
elementNames = strings;
setKey(KeyHolder.CvcKeyConstants);
}
}
