/*
 * Holds one revocation announcement (a status, a certificate identifier, two GeneralizedTime
 * values and optional CRL extensions) and reads and writes it as a BER SEQUENCE. decode reads the
 * five elements in fixed order through a decode context bounded by the sequence length. encode
 * writes them from last to first and prefixes the SEQUENCE header when explicit is true. Both read
 * the shared PKIStatusInfo.checkFlag, and a non-zero value makes them throw as if a required
 * element were absent; decode can itself raise that flag when BaseASNWrapper.checkFlag is
 * non-zero. Error and print labels come from a string table built once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.crmf.CertId;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

public class RevAnnContent extends Asn1Type {

	
	
	/**
	 * Stores the five objects as given, so later changes made to them through other references
	 * show in this instance.
	 */
	public RevAnnContent(PKIStatus newStatus, CertId newCertId, Asn1GeneralizedTime newWillBeRevokedAt, Asn1GeneralizedTime newBadSinceDate, Extensions newCrlDetails) {
		status = newStatus;
		certId = newCertId;
		willBeRevokedAt = newWillBeRevokedAt;
		badSinceDate = newBadSinceDate;
		crlDetails = newCrlDetails;
	}
	/**
	 * Leaves crlDetails null, so encode omits it and print skips it.
	 */
	public RevAnnContent(PKIStatus newStatus, CertId newCertId, Asn1GeneralizedTime newWillBeRevokedAt, Asn1GeneralizedTime newBadSinceDate) {
		status = newStatus;
		certId = newCertId;
		willBeRevokedAt = newWillBeRevokedAt;
		badSinceDate = newBadSinceDate;
	}
	/**
	 * Wraps the number in a new PKIStatus and each time string in a new Asn1GeneralizedTime built
	 * from that string.
	 */
	public RevAnnContent(long newStatus, CertId newCertId, String newWillBeRevokedAt, String newBadSinceDate, Extensions newCrlDetails) {
		status = new PKIStatus(newStatus);
		certId = newCertId;
		willBeRevokedAt = new Asn1GeneralizedTime(newWillBeRevokedAt);
		badSinceDate = new Asn1GeneralizedTime(newBadSinceDate);
		crlDetails = newCrlDetails;
	}
	/**
	 * Same as the constructor above, with crlDetails left null.
	 */
	public RevAnnContent(long newStatus, CertId newCertId, String newWillBeRevokedAt, String newBadSinceDate) {
		status = new PKIStatus(newStatus);
		certId = newCertId;
		willBeRevokedAt = new Asn1GeneralizedTime(newWillBeRevokedAt);
		badSinceDate = new Asn1GeneralizedTime(newBadSinceDate);
	}


	public RevAnnContent () {
		init();
	}

	/**
	 * decode calls this first, so an absent optional crlDetails ends up null rather than holding a
	 * value from an earlier decode.
	 */
	public void init () {
		status = null;
		certId = null;
		willBeRevokedAt = null;
		badSinceDate = null;
		crlDetails = null;
	}

	/**
	 * With explicit true the outer SEQUENCE tag is matched here and its length replaces len; with
	 * false the caller has already read the header and len is the content length.
	 */
	public void decode (Asn1BerDecodeBuffer buffer, boolean explicit, int len)
		throws Asn1Exception, IOException {

		// shared flag; a non-zero value makes every required element count as missing
		int checkFlag = PKIStatusInfo.checkFlag;
		boolean elemExists;

		if (explicit) {
			len = matchTag (buffer, Asn1Tag.SEQUENCE);
		}
		init ();
		// The context bounds matching to len bytes from the current position, so matchElemTag only
		// looks inside this sequence.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext (buffer, len);
		IntHolder lenHolder = new IntHolder ();

		// Universal primitive tag 2 is INTEGER; a missing status throws with table entry 2.
		elemExists = context.matchElemTag ((short)0x00, (short)0x00, 0x02, lenHolder, false);
		if (elemExists) {
			status= new PKIStatus();
			status.decode (buffer, true, lenHolder.value);
			if (checkFlag != 0)
				throw new Asn1MissingRequiredException (buffer, decodedStrings[2]);
		}
		else
			throw new Asn1MissingRequiredException (buffer, decodedStrings[2]);

		// Universal constructed tag 16 is SEQUENCE, here the certificate identifier; a missing one
		// throws with entry 1.
		elemExists = context.matchElemTag ((short)0x00, (short)0x20, 0x10, lenHolder, false);
		if (elemExists) {
			certId= new CertId();
			certId.decode (buffer, true, lenHolder.value);
			if (checkFlag != 0)
				throw new Asn1MissingRequiredException (buffer, decodedStrings[1]);
		}
		else
			throw new Asn1MissingRequiredException (buffer, decodedStrings[1]);

		// Tag 24 is GeneralizedTime, and the next element is matched with the same tag, so the two
		// times are told apart only by their order.
		elemExists = context.matchElemTag ((short)0x00, (short)0x00, 0x18, lenHolder, false);
		if (elemExists) {
			willBeRevokedAt= new Asn1GeneralizedTime(true);
			willBeRevokedAt.decode (buffer, true, lenHolder.value);
			if (checkFlag != 0)
				throw new Asn1MissingRequiredException (buffer, decodedStrings[3]);
		}
		else
			throw new Asn1MissingRequiredException (buffer, decodedStrings[3]);

		elemExists = context.matchElemTag ((short)0x00, (short)0x00, 0x18, lenHolder, false);
		if (elemExists) {
			badSinceDate= new Asn1GeneralizedTime(true);
			badSinceDate.decode (buffer, true, lenHolder.value);
			if (checkFlag != 0)
				throw new Asn1MissingRequiredException (buffer, decodedStrings[0]);
		}
		else
			throw new Asn1MissingRequiredException (buffer, decodedStrings[0]);

		// crlDetails is optional: if the next element is not a SEQUENCE it stays null and no error
		// is raised.
		elemExists = context.matchElemTag ((short)0x00, (short)0x20, 0x10, lenHolder, false);
		if (elemExists) {
			crlDetails= new Extensions();
			crlDetails.decode (buffer, true, lenHolder.value);
		}

		// If bytes remain, a further INTEGER, SEQUENCE or GeneralizedTime means a repeated or
		// misplaced element and raises Asn1SeqOrderException; any other tag is left unread without
		// error.
		if (! context.expired()) {
			Asn1Tag decode_tag = buffer.peekTag();
			boolean decode_matchfound = true;

			if ((decode_matchfound) && decode_tag.equals ((short)0x00, (short)0x00, 0x02))
				throw new Asn1SeqOrderException();

			if ((decode_matchfound) && decode_tag.equals ((short)0x00, (short)0x20, 0x10))
				throw new Asn1SeqOrderException();

			if ((decode_matchfound) && decode_tag.equals ((short)0x00, (short)0x00, 0x18))
				throw new Asn1SeqOrderException();

		} /* end if */

		// The shared flag becomes checkFlag plus one, so from 0 it becomes 1, and later decodes
		// and encodes here and in RevDetails then throw for their required elements.
		if (BaseASNWrapper.checkFlag != 0)
		{ checkFlag++; PKIStatusInfo.checkFlag = checkFlag; }

	} /* end decode() */

	/**
	 * Fields are written from last to first, the reverse of decode order, and size sums the byte
	 * counts each call returns. With explicit true the SEQUENCE tag and length are added last,
	 * around that total. A null required field throws with table entries 4 to 7, as does a
	 * non-zero shared flag after that field is written.
	 */
	public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception {

		int checkFlag = PKIStatusInfo.checkFlag;

		// encode dynamic block
		int size = 0;

		if (crlDetails != null) {
			size += crlDetails.encode (buffer, true);
		}

		if (badSinceDate != null) {
			size += badSinceDate.encode (buffer, true);
		}
		else
			throw new Asn1MissingRequiredException (decodedStrings[4]);

		if (checkFlag != 0)
			throw new Asn1MissingRequiredException (decodedStrings[4]);
		if (willBeRevokedAt != null) {
			size += willBeRevokedAt.encode (buffer, true);
		}
		else
			throw new Asn1MissingRequiredException (decodedStrings[5]);

		if (checkFlag != 0)
			throw new Asn1MissingRequiredException (decodedStrings[5]);
		if (certId != null) {
			size += certId.encode (buffer, true);
		}
		else
			throw new Asn1MissingRequiredException (decodedStrings[6]);

		if (checkFlag != 0)
			throw new Asn1MissingRequiredException (decodedStrings[6]);
		if (status != null) {
			size += status.encode (buffer, true);
		}
		else
			throw new Asn1MissingRequiredException (decodedStrings[7]);

		if (checkFlag != 0)
			throw new Asn1MissingRequiredException (decodedStrings[7]);
		if (explicit)
			size += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, size);
		return size;
	} /* end encode() */

	/**
	 * Prints a header line, then each non-null field one level deeper in declaration order, then a
	 * closing line at the outer indent, with labels from table entries 8 to 13.
	 */
	@Override
	public void print (PrintStream out, String varName, int indent) {
		indent (out, indent); out.println (varName + decodedStrings[11]);

		if (status != null) {
			status.print (out, decodedStrings[9], indent + 1);
		}

		if (certId != null) {
			certId.print (out, decodedStrings[8], indent + 1);
		}

		if (willBeRevokedAt != null) {
			willBeRevokedAt.print (out, decodedStrings[10], indent + 1);
		}

		if (badSinceDate != null) {
			badSinceDate.print (out, decodedStrings[12], indent + 1);
		}

		if (crlDetails != null) {
			crlDetails.print (out, decodedStrings[13], indent + 1);
		}

		indent (out, indent); out.println ("");
	} /* end print() */

	/**
	 * Filled by the static block; entries 0 to 3 label decode errors, 4 to 7 encode errors and 8
	 * to 13 print output.
	 */
	private static final String decodedStrings[];

	
	/**
	 * Public so callers build and read the value directly; status, certId, willBeRevokedAt and
	 * badSinceDate are required by both decode and encode, while crlDetails is optional.
	 */
	public PKIStatus status;
	public CertId certId;
	public Asn1GeneralizedTime willBeRevokedAt;
	public Asn1GeneralizedTime badSinceDate;
	public Extensions crlDetails;

	private static final long serialVersionUID = 55L;


	// builds the string table; each char is XORed with a five-value key chosen by its position
	static
    {
		// state starts at -1, so the first string goes through the default branch into entry 0;
		// each later pass fills the next entry until case 12 stores entry 13 and leaves the loop.
		String[] local = new String[14];
		char[] c;
		int k, len;
		int state = -1;
		String tmp = "";
		
		while (true)
		{
			c = tmp.toCharArray();
			// k advances one place per pass, so each char of the string is XORed exactly once.
			len = c.length; k = 0; boolean flag = (len != 1) ? true : false;
			while (true)
			{
				while (!flag) 
				{
					c[k] = (char)(c[k] ^ (((k % 5) == 0) ? 5 :
						((k % 5) == 1) ? 99 :
						((k % 5) == 2) ? 75 :
						((k % 5) == 3) ? 77 : 114));
					k++;
					flag = true;
				}
				if (k >= len) break;
				flag = false;
			}

			// Interning returns the shared String instance for equal text.
			tmp = new String(c).intern();
		
			switch (state)
			{
			
			case  0: local[1] = tmp; tmp = "";  state++; continue;
			case  1: local[2] = tmp; tmp = "";  state++; continue;
			case  2: local[3] = tmp; tmp = ""; state++; continue;
			case  3: local[4] = tmp; tmp = ""; state++; continue;
			case  4: local[5] = tmp; tmp = ""; state++; continue;
			case  5: local[6] = tmp; tmp = ""; state++; continue;
			case  6: local[7] = tmp; tmp = ""; state++; continue;
			case  7: local[8] = tmp; tmp = ""; state++; continue;
			case  8: local[9] = tmp; tmp = ""; state++; continue;
			case  9: local[10] = tmp; tmp = ""; state++; continue;
			case 10: local[11] = tmp; tmp = ""; state++; continue;
			case 11: local[12] = tmp; tmp = ""; state++; continue;
			case 12: local[13] = tmp;  break;
			default: local[0] = tmp; tmp = ""; state++; continue;
			}
			break;
		}
		decodedStrings = local;      

       setKey(CmpKeyHolder.CvcKeyConstants);

    }

} /* end RevAnnContent class */
