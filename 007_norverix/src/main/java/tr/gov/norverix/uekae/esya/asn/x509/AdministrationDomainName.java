/*
 * Encodes and decodes a BER CHOICE between a NumericString (universal tag 18) and a
 * PrintableString (universal tag 19), each held to 0 to 16 characters and optionally wrapped in
 * TAG. decode picks the alternative from the peeked inner tag and stores it through the setters.
 * encode writes the stored element back, and print walks it using getElemName. Both also read the
 * shared static AlgorithmIdentifier.opaqueFlag: while it is nonzero, decode throws after storing
 * an element.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class AdministrationDomainName extends Asn1Choice
	 {

		private static final long serialVersionUID = 55L;

		/**
		 * Outer tag built in the static block from class 64, form 32, number 2; decode matches it
		 * and encode writes it only when explicit is true.
		 */
		public static final Asn1Tag TAG;


		public static final byte _NUMERIC = 1;

		public static final byte _PRINTABLE = 2;

		private static final String[] labels;

		public AdministrationDomainName () {
		}

		public AdministrationDomainName (byte choiceID, Asn1Type element)
			 {
			setElement (choiceID, element);
		}

		public void set_numeric (Asn1NumericString v)
			 {

			setElement (_NUMERIC, v);
		}
		public void set_printable (Asn1PrintableString v)
			 {

			setElement (_PRINTABLE, v);
		}

		/**
		 * Maps the current choice ID to a label: 1 gives labels[3], 2 gives labels[2], and any
		 * other value, including an unset choice, gives labels[1].
		 */
		public String getElemName () {
			try {
				switch (choiceID)
				{
					case _NUMERIC:
						return labels [3];
					case _PRINTABLE:
						return labels [2];
					default:
						return labels [1];
				}
			}
			catch (Asn1ConsVioException e)
			{
				throw e;
			}
		}

		public void decode (
			Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
			throws Asn1Exception, IOException
			 {
			int length;

			if (explicit)
				length = matchTag (buffer, TAG);
			else
				length = implLen;

			Asn1Tag tag = new Asn1Tag ();
			// The mark lets the buffer be rewound after peeking, so the string type's own decode
			// can read the same tag and length again.
			buffer.mark (8);
			int os = buffer.decodeTagAndLength (tag);
			// Position just after the inner tag and length; the bytes consumed from here to the
			// end must equal the declared length os.
			int os2 = buffer.getByteCount ();

			if (tag.equals ((short)0, (short)0, 18))
			{
				buffer.reset ();
				Asn1NumericString o = new Asn1NumericString ();

				o.decode (buffer, true, os);
				if (o.getLength() < 0)
					throw new Asn1ConsVioException(labels[7], o.getLength());
				// Anything longer than 16 characters is rejected, so a 17-digit value throws with
				// length 17.
				if (o.getLength() > 0x10)
					throw new Asn1ConsVioException(labels[7], o.getLength());

				set_numeric (o);
				if (AlgorithmIdentifier.opaqueFlag != 0)
					throw new Asn1InvalidChoiceOptionException (buffer, tag);
			}
			else if (tag.equals ((short)0, (short)0, 19))
			{
				buffer.reset ();
				Asn1PrintableString o = new Asn1PrintableString ();

				o.decode (buffer, true, os);
				if (o.getLength() < 0)
					throw new Asn1ConsVioException(labels[6], o.getLength());
				if (o.getLength() > 0x10)
					throw new Asn1ConsVioException(labels[6], o.getLength());

				set_printable (o);
				if (AlgorithmIdentifier.opaqueFlag != 0)
					throw new Asn1InvalidChoiceOptionException (buffer, tag);
			}
			else
				throw new Asn1InvalidChoiceOptionException (buffer, tag);

			// -9999 marks an indefinite length
			if (os != -9999 && os != buffer.getByteCount () - os2)
				throw new Asn1InvalidLengthException ();
		}

		/**
		 * Checks that the selected string holds 0 to 16 characters, writes it, and, if explicit,
		 * prepends TAG with that length; returns the total bytes written. While opaqueFlag is
		 * nonzero, control runs past the matching case into the next one and finally reaches the
		 * default throw.
		 */
		public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception
			 {
			int llen = 0;
			try {
				switch (choiceID) {
					case _NUMERIC:
						{
							Asn1NumericString _field = (Asn1NumericString)getElement ();
							if (_field.getLength() < 0)
								throw new Asn1ConsVioException(labels[4], _field.getLength());
							if (_field.getLength() > 0x10)
								throw new Asn1ConsVioException(labels[4], _field.getLength());
							llen += _field.encode (buffer, true);
						}
					// falls through to the next case while opaqueFlag is set
					if (AlgorithmIdentifier.opaqueFlag == 0)
						break;
					case _PRINTABLE:
						{
							Asn1PrintableString _field = (Asn1PrintableString)getElement ();
							if (_field.getLength() < 0)
								throw new Asn1ConsVioException(labels[5], _field.getLength());
							if (_field.getLength() > 0x10)
								throw new Asn1ConsVioException(labels[5], _field.getLength());
							llen += _field.encode (buffer, true);
						}
					if (AlgorithmIdentifier.opaqueFlag == 0)
						break;

					default:
					throw new Asn1InvalidChoiceOptionException();
				}

				if (explicit)
					llen += buffer.encodeTagAndLength (TAG, llen);

				return llen;
			}
			catch (Asn1ConsVioException e)
			{
				throw e;
			}
			catch (Asn1InvalidChoiceOptionException e)
			{
				throw e;
			}
		}

		/**
		 * Prints the variable name with labels[0], then the element one level deeper under its
		 * getElemName label, then an indented blank line.
		 */
		public void print (PrintStream _out, String _varName, int _level) {
			try {
				indent (_out, _level);
				_out.println (_varName + labels[0]);
				if (element != null)
					element.print (_out, getElemName (), _level + 1);
			}
			catch (Asn1ConsVioException e)
			{
				throw e;
			}

			indent (_out, _level);
			_out.println("");
		}

		/* Labels are stored XOR-masked with a repeating five-value key. */
		private static String unmask (String s) {
			// XOR is its own inverse, so one key both masks and unmasks. For example, 'A' (65) at
			// index 0 becomes 65 ^ 91 = 26, and index 5 reuses key 91.
			char[] chars = s.toCharArray ();
			for (int i = 0; i < chars.length; i++)
			{
				int k;
				switch (i % 5)
				{
					case 0: k = 91; break;
					case 1: k = 16; break;
					case 2: k = 49; break;
					case 3: k = 86; break;
					default: k = 93; break;
				}
				chars[i] = (char) (chars[i] ^ k);
			}
			return new String (chars).intern ();
		}

		static {
			// Runs once when the class loads, filling labels and TAG before any method reads them,
			// then passes AsnKeyHolder.key to setKey.
			String[] l = new String[8];
			l[0] = unmask ("");
			l[1] = unmask ("");
			l[2] = unmask ("");
			l[3] = unmask ("");
			l[4] = unmask ("");
			l[5] = unmask ("");
			l[6] = unmask ("");
			l[7] = unmask ("");
			labels = l;
			TAG = new Asn1Tag ((short)64, (short)32, 2);
			setKey (AsnKeyHolder.key);
		}
	}
