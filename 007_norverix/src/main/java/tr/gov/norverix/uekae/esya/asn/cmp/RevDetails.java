/*
 * Holds one revocation request entry (a required certificate template and optional CRL entry
 * extensions) and reads and writes it as a BER SEQUENCE. decode matches the two SEQUENCE-tagged
 * elements in order inside a context bounded by the sequence length. encode writes them from last
 * to first before adding the outer header when explicit is true. Both consult the shared
 * PKIStatusInfo.checkFlag, which RevAnnContent.decode can raise, and a non-zero value makes them
 * fail as if certDetails were missing.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.crmf.CertTemplate;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

public class RevDetails extends Asn1Type {

	
	
	public RevDetails(CertTemplate newCertDetails, Extensions newCrlEntryDetails) {
		certDetails = newCertDetails;
		crlEntryDetails = newCrlEntryDetails;
	}
	/**
	 * Leaves crlEntryDetails null, so it is not encoded.
	 */
	public RevDetails(CertTemplate newCertDetails) {
		certDetails = newCertDetails;
	}


	public RevDetails () {
		init();
	}

	/**
	 * decode calls this first, so an absent crlEntryDetails ends up null rather than holding a
	 * value from an earlier decode.
	 */
	public void init () {
		certDetails = null;
		crlEntryDetails = null;
	}

	public void decode (Asn1BerDecodeBuffer buffer, boolean explicit, int len)
		throws Asn1Exception, IOException {

		boolean elemExists;

		if (explicit) {
			len = matchTag (buffer, Asn1Tag.SEQUENCE);
		}
		init ();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext (buffer, len);
		IntHolder lenHolder = new IntHolder ();

		// Both elements carry the universal constructed SEQUENCE tag, so the first one found is
		// always taken as certDetails and only a second can be crlEntryDetails.
		elemExists = context.matchElemTag ((short)0x00, (short)0x20, 0x10, lenHolder, false);
		if (elemExists) {
			certDetails= new CertTemplate();
			certDetails.decode (buffer, true, lenHolder.value);
			// a non-zero shared flag makes the required element count as missing
			if (PKIStatusInfo.checkFlag != 0)
				throw new Asn1MissingRequiredException (buffer, decodedStrings[4]);
		}
		else
			throw new Asn1MissingRequiredException (buffer, decodedStrings[4]);

		elemExists = context.matchElemTag ((short)0x00, (short)0x20, 0x10, lenHolder, false);
		if (elemExists) {
			crlEntryDetails= new Extensions();
			crlEntryDetails.decode (buffer, true, lenHolder.value);
		}

		// A third SEQUENCE left in the content raises Asn1SeqOrderException; other leftover tags
		// are neither read nor reported.
		if (! context.expired()) {
			Asn1Tag decode_tag = buffer.peekTag();
			boolean decode_matchfound = true;

			if ((decode_matchfound) && decode_tag.equals ((short)0x00, (short)0x20, 0x10))
				throw new Asn1SeqOrderException();

		} /* end if */
	} /* end decode() */

	/**
	 * crlEntryDetails is written before certDetails because fields go last to first. A null
	 * certDetails, or a non-zero shared flag after it is written, throws with table entry 0.
	 */
	public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception {

		// encode dynamic block
		int size = 0;

		if (crlEntryDetails != null) {
			size += crlEntryDetails.encode (buffer, true);
		}

		if (certDetails != null) {
			size += certDetails.encode (buffer, true);
		}
		else
			throw new Asn1MissingRequiredException (decodedStrings[0]);

		if (PKIStatusInfo.checkFlag != 0)
			throw new Asn1MissingRequiredException (decodedStrings[0]);

		if (explicit)
			size += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, size);
		return size;
	} /* end encode() */

	/**
	 * Labels come from table entries 1 to 3, and null fields are skipped.
	 */
	@Override
	public void print (PrintStream out, String varName, int indent) {
		indent (out, indent); out.println (varName + decodedStrings[2]);

		if (certDetails != null) {
			certDetails.print (out, decodedStrings[3], indent + 1);
		}

		if (crlEntryDetails != null) {
			crlEntryDetails.print (out, decodedStrings[1], indent + 1);
		}

		indent (out, indent); out.println ("");
	} /* end print() */

	/**
	 * Entry 4 labels the decode error, entry 0 the encode error, and entries 1 to 3 the print
	 * output.
	 */
	private static final String decodedStrings[];

	
	public CertTemplate certDetails;
	public Extensions crlEntryDetails;

	private static final long serialVersionUID = 55L;


	// builds the string table; each char is XORed with a five-value key chosen by its position
	static
    {
		// Same scheme as in RevAnnContent with its own five-value key: state -1 fills entry 0,
		// then entries 1 to 4 follow in turn, and case 3 ends the loop.
		String[] local = new String[5];
		char[] c;
		int k, len;
		int state = -1;
		String tmp = "";
		
		while (true)
		{
			c = tmp.toCharArray();
			len = c.length; k = 0; boolean flag = (len != 1) ? true : false;
			while (true)
			{
				while (!flag) 
				{
					c[k] = (char)(c[k] ^ (((k % 5) == 0) ? 73 :
						((k % 5) == 1) ? 87 :
						((k % 5) == 2) ? 6 :
						((k % 5) == 3) ? 92 : 93));
					k++;
					flag = true;
				}
				if (k >= len) break;
				flag = false;
			}

			tmp = new String(c).intern();
		
			switch (state)
			{
			
			
			case  0: local[1] = tmp; tmp = "";  state++; continue;
			case  1: local[2] = tmp; tmp = "";  state++; continue;
			case  2: local[3] = tmp; tmp = ""; state++; continue;
			case  3: local[4] = tmp;  break;
			default: {
				local[0] = tmp; tmp = ""; state++; continue;
				}
			}
			break;
		}
		decodedStrings = local;      

       setKey(CmpKeyHolder.CvcKeyConstants);

    }
} /* end RevDetails class */
