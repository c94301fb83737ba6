/*
 * Models a SEQUENCE of a required OBJECT IDENTIFIER, statementId, followed by an optional
 * open-type value, statementInfo, which is kept as raw encoded content. Decode reads the
 * identifier by its universal tag and takes any remaining content as statementInfo. It then checks
 * that no further identifier follows. Encode writes the fields in reverse order because the BER
 * encode buffer is filled from the end, and it fails when statementId is null. The public static
 * stopAfterFirst flag declared here is also read by the element loops of the sequence-of classes
 * in this package.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;

public class QCStatement extends com.objsys.asn1j.runtime.Asn1Type {

	public QCStatement() {
		init();
	}


	public QCStatement(Asn1ObjectIdentifier statementId_, 
		Asn1OpenType statementInfo_) {
		statementId = statementId_;
		statementInfo = statementInfo_;
	}


	public QCStatement(Asn1ObjectIdentifier statementId_) {
		statementId = statementId_;
	}

	/**
	 * Builds the identifier from its arcs, e.g. {1, 2, 3}.
	 */
	public QCStatement(int[] statementId_, 
		Asn1OpenType statementInfo_) {
		statementId = new Asn1ObjectIdentifier(statementId_);
		statementInfo = statementInfo_;
	}


	public QCStatement(int[] statementId_) {
		statementId = new Asn1ObjectIdentifier(statementId_);
	}

	/**
	 * Resets both fields to null. decode calls this first, so a reused object does not keep a
	 * statementInfo from an earlier decode when the new input has none.
	 */
	public void init() {
		statementId = null;
		statementInfo = null;
	}


	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException {

		try {

			if (explicit) {
				implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
			}

		} catch (Asn1Exception ex) { throw ex; }

		init();	// initialize optional members

		Asn1BerDecodeContext context =
			new Asn1BerDecodeContext(buffer, implicitLength);

		IntHolder implicitHolder = new IntHolder();

		try {

			// Universal class (0), primitive form (0) and tag number 6 identify an OBJECT
			// IDENTIFIER. On a match, the content length is stored in implicitHolder for the
			// decode below.
			if (context.matchElemTag((short)0, (short)0, 6, implicitHolder, false)) {
				statementId = new Asn1ObjectIdentifier();
				statementId.decode(buffer, true, implicitHolder.value);
			if (QCStatement.stopAfterFirst) {
				throw new Asn1MissingRequiredException(buffer, errorMessages[1]);
			}
		}
			else throw new Asn1MissingRequiredException(buffer, errorMessages[1]);

		} catch (Asn1Exception ex) { throw ex; }

		// Decode optional class
		try {

			// Whatever content is left after the identifier is taken as statementInfo, whatever
			// its tag.
			if (!context.expired()) {

				statementInfo = new Asn1OpenType();
				statementInfo.decode(buffer, true, 0);
			}

		} catch (Asn1Exception ex) { throw ex; }

		// Ensure ASN.1 written correctly
		if (!context.expired()) {
			// Peeks without consuming, so the check does not move the buffer position.
			Asn1Tag nextTag = buffer.peekTag();
			try {

				// An OBJECT IDENTIFIER still left in the sequence is reported as a sequence-order
				// error.
				if (nextTag.equals((short)0, (short)0, 6)) {
					throw new Asn1SeqOrderException();
				}

			} catch (Asn1Exception ex) { throw ex; }
		}

	}


	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception {

		int totalBytes = 0;


		// statementInfo is written first so that, in the buffer filled from the end, it ends up
		// after statementId.
		if (statementInfo != null) {
			totalBytes += statementInfo.encode(buffer, true);
		}



	if (statementId != null) {
			totalBytes += statementId.encode(buffer, true);
			if (QCStatement.stopAfterFirst) {
				throw new Asn1MissingRequiredException(errorMessages[0]);
			}
		}
		else throw new Asn1MissingRequiredException(errorMessages[0]);

		if (explicit) {
			// Only when explicit is the content prefixed with the SEQUENCE tag and totalBytes as
			// its length.
			totalBytes += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalBytes);
		}

		return totalBytes;
	}


	public void print(java.io.PrintStream _out, String _varName, int _level) {

		try {

			indent(_out, _level);
			// Prints a header line, then each present field one level deeper, with labels taken
			// from the message table. A final indented empty line closes the block.
			_out.println(_varName + errorMessages[4]);
			if (statementId != null) {
				statementId.print(_out, errorMessages[3], _level + 1);
			}

		} catch (Asn1MissingRequiredException ex) { throw ex; }

		try {

			if (statementInfo != null) {
				statementInfo.print(_out, errorMessages[2], _level + 1);
			}

		} catch (Asn1MissingRequiredException ex) { throw ex; }

		indent(_out, _level);
		_out.println("");
	}


	public Asn1ObjectIdentifier	statementId;
	public Asn1OpenType	statementInfo;


	private static final long serialVersionUID = 55L;

	private final static String [] errorMessages;

	static {
		String [] dsStrings = new String[5];
		dsStrings[0] = "";
		dsStrings[1] = "";
		dsStrings[2] = "";
		dsStrings[3] = "";
		dsStrings[4] = "";
		// XOR-decode each stored string with a five-value key
		{
			String [] x = dsStrings;
			char tempChar[];
			for (int i = 0, j = x.length; i < j; i++) {
				tempChar = x[i].toCharArray();
				for (int k = 0; k < tempChar.length; k++)
					tempChar[k] = (char) (tempChar[k] ^ ((k%5) == 0 ? 60 :
						(k%5) == 1 ? 35 :
						(k%5) == 2 ? 118 :
						(k%5) == 3 ? 24 : 48));
				x[i] = new String(tempChar).intern();
			}
		}
		errorMessages = dsStrings;
		setKey(KeyHolder.CvcKeyConstants);
	}

	/**
	 * Defaults to false. Because it is static, setting it affects every instance and every thread
	 * that encodes, decodes or prints these types.
	 */
	public static boolean stopAfterFirst = false;

}
