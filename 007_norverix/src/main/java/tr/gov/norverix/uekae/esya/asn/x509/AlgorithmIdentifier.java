/*
 * Holds a BER SEQUENCE of a required OBJECT IDENTIFIER, algorithm, followed by optional open-type
 * parameters. decode clears both fields through init, reads the identifier, then takes any
 * remaining content as parameters. encode writes the fields back and adds the SEQUENCE header when
 * explicit. The public static opaqueFlag declared here is also read by AdministrationDomainName,
 * and while it is nonzero, decode and encode here throw Asn1MissingRequiredException even when
 * algorithm is present.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AlgorithmIdentifier extends Asn1Type
	 {

		private static final long serialVersionUID = 55L;
        public Asn1ObjectIdentifier algorithm;
      public Asn1OpenType parameters;


		public AlgorithmIdentifier () {
        	this.init();
		}

		public AlgorithmIdentifier (
			Asn1ObjectIdentifier algorithm,
			Asn1OpenType parameters)
			 {
			super ();
            this.algorithm = algorithm;
		
		this.parameters = parameters;

		}
		public AlgorithmIdentifier (Asn1ObjectIdentifier algorithm)
		{
            this.algorithm = algorithm;
		}
		public AlgorithmIdentifier (
			int[] algorithm,
			Asn1OpenType parameters)
			 {
			super ();
            this.algorithm = new Asn1ObjectIdentifier (algorithm);
		
		this.parameters = parameters;

		}
		public AlgorithmIdentifier (int[] algorithm)
		{
            this.algorithm = new Asn1ObjectIdentifier (algorithm);
		}

		public void init () {
			algorithm = null;

			parameters = null;

		}

		/**
		 * Two instances are equal when each field is null in both or equal by that field's equals;
		 * an object of any other type is unequal.
		 */
		public boolean equals (Object obj)

		 {

			if (this == obj)
				return true;
			if (! (obj instanceof AlgorithmIdentifier))
				return false;

			AlgorithmIdentifier o = (AlgorithmIdentifier)obj;

			if (algorithm == null)
			{
				if (o.algorithm != null)
					return false;
			}
			else if (! algorithm.equals (o.algorithm))
				return false;

			if (parameters == null)
			{
				if (o.parameters != null)
					return false;
			}
			else if (! parameters.equals (o.parameters))
				return false;

			return true;
		}

		/**
		 * Starts at 1 and folds in each non-null field with factor 31. With both fields null the
		 * result is 1; with only algorithm, hashing to h, it is 31 + h.
		 */
		public int hashCode () {
			int hash = 1;

			if (algorithm != null)
				hash = 31 * hash + algorithm.hashCode ();

			if (parameters != null)
				hash = 31 * hash + parameters.hashCode ();

			return hash;
		}

		public void decode (
			Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
			throws Asn1Exception, IOException
			 {
			int length;

			if (explicit)
				length = matchTag (buffer, Asn1Tag.SEQUENCE);
			else
				length = implLen;

			init ();

			Asn1Tag tag;
			// The context is bounded by length, so expired() reports when every byte of this
			// sequence's content has been read.
			Asn1BerDecodeContext context = new Asn1BerDecodeContext (buffer, length);
			IntHolder implLenHolder = new IntHolder ();


			// The identifier must come first with universal tag 6; matchElemTag stores its content
			// length in implLenHolder for the decode call.
			if (context.matchElemTag ((short)0, (short)0, 6, implLenHolder, false))
			{
				algorithm = new Asn1ObjectIdentifier ();

				algorithm.decode (buffer, true, implLenHolder.value);
				if (opaqueFlag != 0)
					throw new Asn1MissingRequiredException (buffer, labels[0]);
			}
			else
				throw new Asn1MissingRequiredException (buffer, labels[0]);

			// Whatever follows the identifier, whatever its tag, is decoded as one open type.
			if (!context.expired()) {
				parameters = new Asn1OpenType ();

				parameters.decode (buffer, true, 0);
			}

			// If content still remains and the next tag is another object identifier, the elements
			// are out of order and decoding fails.
			if (!context.expired()) {
				tag = buffer.peekTag ();

				if (tag.equals ((short)0, (short)0, 6))
					throw new Asn1SeqOrderException();
			}
		}

		public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception
			 {

			int llen = 0;

			try {

			// The BER encode buffer fills from its end, so parameters is written first in order to
			// appear after algorithm in the output.
			if (parameters != null)
				llen += parameters.encode (buffer, true);

			if (algorithm != null)
				llen += algorithm.encode (buffer, true);
			// The identifier is checked only after encoding; when it is null nothing is written
			// for it and the call throws.
			if (algorithm == null || opaqueFlag != 0)
				throw new Asn1MissingRequiredException (labels[1]);

			if (explicit)
				llen += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, llen);

			return llen;
			}
			catch (Asn1MissingRequiredException e)
			{
				throw e;
			}
		}

		public void print (PrintStream _out, String _varName, int _level) {
			try {
				indent (_out, _level);
				_out.println (_varName + labels[2] );

				if (algorithm != null)
					algorithm.print (_out, labels[3], _level + 1);
				
			}
			catch (Asn1MissingRequiredException e)
			{
				throw e;
			}

			try {
				if (parameters != null)
					parameters.print (_out, labels[4], _level + 1);
				
			}
			catch (Asn1MissingRequiredException e)
			{
				throw e;
			}

			indent (_out, _level);
			_out.println("");
		}

		/* Labels are stored XOR-masked with a repeating five-value key. */
		private static String unmask (String s) {
			// Uses the same scheme as the other label table, but with keys 111, 112, 98, 42 and
			// 103.
			char[] chars = s.toCharArray ();
			for (int i = 0; i < chars.length; i++)
			{
				int k;
				switch (i % 5)
				{
					case 0: k = 111; break;
					case 1: k = 112; break;
					case 2: k = 98; break;
					case 3: k = 42; break;
					default: k = 103; break;
				}
				chars[i] = (char) (chars[i] ^ k);
			}
			return new String (chars).intern ();
		}

		static {
			String[] l = new String[5];
			l[0] = unmask ("");
			l[1] = unmask ("");
			l[2] = unmask ("");
			l[3] = unmask ("");
			l[4] = unmask ("");
			labels = l;
			setKey (AsnKeyHolder.key);
		}

        public static int opaqueFlag = 0;
        public static boolean breakFlag, controlFlag, fallThrough, abortFlag, flowFlag, flag, disabled;
        public static int stopFlag;
        private static final String[] labels;
  
	}
