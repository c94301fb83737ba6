/*
 * Holds four yes/no flags saying which kinds of card holder data are present (finger print, vein
 * print, facial image, identity data) and converts them to and from BER. In explicit mode the
 * outer tag is the application tag in TAG rather than SEQUENCE; inside, the flags use context tags
 * [0] to [3]. decode requires all four in order, encode writes them back in reverse, and print
 * shows the ones that are set. Each flag must be non-null before encode.
 */
package tr.gov.norverix.uekae.ekds.asn.EkdsElectronicIdentityCardApp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Boolean;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CardHolderDataAvailabilityDataObject extends Asn1Type
{
	public Asn1Boolean fingerPrintAvailable;

	public Asn1Boolean veinPrintAvailable;

	public Asn1Boolean facialImageAvailable;

	public Asn1Boolean identityDataAvailable;

	/**
	 * Application class (0x40), constructed (0x20), number 11, which BER writes as the single
	 * identifier byte 0x6B; decode matches it and encode writes it when explicit is true.
	 */
	public static final Asn1Tag TAG = new Asn1Tag((short)0x40, (short)0x20, 0x0B);

	public CardHolderDataAvailabilityDataObject() {
		this.init();
	}

	public CardHolderDataAvailabilityDataObject(Asn1Boolean fingerPrintAvailable,Asn1Boolean veinPrintAvailable,Asn1Boolean facialImageAvailable,Asn1Boolean identityDataAvailable) {
		this.fingerPrintAvailable = fingerPrintAvailable;
		this.veinPrintAvailable = veinPrintAvailable;
		this.facialImageAvailable = facialImageAvailable;
		this.identityDataAvailable = identityDataAvailable;
	}

	public CardHolderDataAvailabilityDataObject(boolean fingerPrintAvailable,boolean veinPrintAvailable,boolean facialImageAvailable,boolean identityDataAvailable) {
		this.fingerPrintAvailable = new Asn1Boolean(fingerPrintAvailable);
		this.veinPrintAvailable = new Asn1Boolean(veinPrintAvailable);
		this.facialImageAvailable = new Asn1Boolean(facialImageAvailable);
		this.identityDataAvailable = new Asn1Boolean(identityDataAvailable);
	}


	/**
	 * Resets all four flags to null; decode calls it first so a failed read never mixes old and
	 * new values.
	 */
	public void init() {
		this.fingerPrintAvailable = null;
		this.veinPrintAvailable = null;
		this.facialImageAvailable = null;
		this.identityDataAvailable = null;
	}

	public void decode(Asn1BerDecodeBuffer buf,boolean explicit,int definiteLength) throws Asn1Exception, IOException {
		// With explicit set, the TAG header is matched and its length read; otherwise the caller
		// supplies the content length of an implicitly tagged value.
		int dataLen = explicit?this.matchTag(buf, TAG):definiteLength;
		this.init();

		Asn1BerDecodeContext harrayContext = new Asn1BerDecodeContext(buf, dataLen);

		IntHolder llen = new IntHolder();

		// A missing or out-of-order flag raises Asn1MissingRequiredException at once; flags
		// decoded before it stay set and the rest stay null.
		if (harrayContext.matchElemTag((short)0x80, (short)0x00, 0, llen, true)) {
			this.fingerPrintAvailable = new Asn1Boolean();
			this.fingerPrintAvailable.decode(buf,false,llen.value);

			if (harrayContext.matchElemTag((short)0x80, (short)0x00, 1, llen, true)) {
				this.veinPrintAvailable = new Asn1Boolean();
				this.veinPrintAvailable.decode(buf,false,llen.value);

				if (harrayContext.matchElemTag((short)0x80, (short)0x00, 2, llen, true)) {
					this.facialImageAvailable = new Asn1Boolean();
					this.facialImageAvailable.decode(buf,false,llen.value);

					if (harrayContext.matchElemTag((short)0x80, (short)0x00, 3, llen, true)) {
						this.identityDataAvailable = new Asn1Boolean();
						this.identityDataAvailable.decode(buf,false,llen.value);
						// Once all four flags are read, any further element in the same content
						// that repeats one of their tags is rejected as a sequence order error;
						// other tags do not raise here.
						if(!harrayContext.expired()) {
							Asn1Tag passedTag=buf.peekTag();
							if(passedTag.equals((short)0x80, (short)0x00, 0)||
							   passedTag.equals((short)0x80, (short)0x00, 1)||
							   passedTag.equals((short)0x80, (short)0x00, 2)||
							   passedTag.equals((short)0x80, (short)0x00, 3))
							{
								throw new Asn1SeqOrderException();
							}
						}
						return;
					}
					else {
						throw new Asn1MissingRequiredException(buf);
					}
				}
				else {
					throw new Asn1MissingRequiredException(buf);
				}
			}
			else {
				throw new Asn1MissingRequiredException(buf);
			}
		}
		else {
			throw new Asn1MissingRequiredException(buf);
		}
	}

	public int encode(Asn1BerEncodeBuffer buf,boolean explicit) throws Asn1Exception {
		int totalLen = 0;
		int len = 0;

		// Writing starts with the last flag because the buffer grows from the end, each value
		// before its tag and length, which puts [0] first in the output.
		len = this.identityDataAvailable.encode(buf,false);
		len += buf.encodeTagAndLength((short)0x80, (short)0x00, 3, len);
		totalLen += len;

		len = this.facialImageAvailable.encode(buf,false);
		len += buf.encodeTagAndLength((short)0x80, (short)0x00, 2, len);
		totalLen += len;

		len = this.veinPrintAvailable.encode(buf,false);
		len += buf.encodeTagAndLength((short)0x80, (short)0x00, 1, len);
		totalLen += len;

		len = this.fingerPrintAvailable.encode(buf,false);
		len += buf.encodeTagAndLength((short)0x80, (short)0x00, 0, len);
		totalLen += len;

		// Example: each flag takes one content byte plus a tag byte and a one-byte length, so the
		// four give 12; the TAG byte and a length byte of 12 bring the return value to 14.
		if (explicit) {
			totalLen += buf.encodeTagAndLength(TAG, totalLen);
		}
		return totalLen;
	}

	/**
	 * Prints only the flags that are non-null, one indent level deeper than the enclosing name.
	 */
	public void print(PrintStream outStream, String elemName, int level) {
			indent(outStream,level);
			outStream.println(elemName + " {");
			if(fingerPrintAvailable!=null)
				this.fingerPrintAvailable.print(outStream,"fingerPrintAvailable", level+1);
			if(veinPrintAvailable!=null)
				this.veinPrintAvailable.print(outStream,"veinPrintAvailable", level+1);
			if(facialImageAvailable!=null)
				this.facialImageAvailable.print(outStream,"facialImageAvailable", level+1);
			if(identityDataAvailable!=null)
				this.identityDataAvailable.print(outStream,"identityDataAvailable", level+1);
			indent(outStream,level);
			outStream.println("}");
	}

}
