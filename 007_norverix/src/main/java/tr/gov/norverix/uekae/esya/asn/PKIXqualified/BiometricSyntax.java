/*
 * Holds a sequence of BiometricData entries as an array and converts it to and from a BER SEQUENCE
 * OF, where each entry carries its own SEQUENCE tag. decode collects entries until the enclosing
 * length is used up, and encode writes them last to first. decode, encode and print each stop
 * after one entry while QCStatement.stopAfterFirst is set.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

	public class BiometricSyntax extends Asn1Type 
	{

		static {
			setKey(RuntimeKey.KEY);
		}

		public BiometricSyntax () {}
		
		 public BiometricSyntax (int numElements)
		{
		 	// The array is sized here, but its slots stay null until they are assigned.
		 	elements = new BiometricData[numElements];
		 	}
		
		
		public BiometricSyntax (BiometricData[] elements_)
		{
		 	elements = elements_;
		}
		
		/**
		 * This needs elements to be set; the no-arg constructor leaves it null.
		 */
		public int getLength () {
		 	return elements.length;
		 	}
		
		public BiometricData[] elements;

		private static final long serialVersionUID = 55L;

		public void decode(Asn1BerDecodeBuffer b, boolean explicit, int implicitLen)
			throws Asn1Exception,IOException
		{
			boolean stopAfterFirst = QCStatement.stopAfterFirst;
			int len = implicitLen;
			
			try {
				if (explicit)
					len = super.matchTag(b,Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception ex) {
				throw ex;
			}
			
			// Entries go into a list first because their count is only known once the context
			// expires; empty content yields a zero-length array.
			LinkedList elements_l = new LinkedList();
			Asn1BerDecodeContext context = new Asn1BerDecodeContext(b, len);

			while (!context.expired())
			{
				BiometricData tmpval = new BiometricData();
				
				tmpval.decode(b, true, 0);
				elements_l.add(tmpval);
			if (stopAfterFirst) break;

			}
			
			elements = new BiometricData[elements_l.size()];
			elements_l.toArray(elements);
		}


		public int encode(Asn1BerEncodeBuffer b, boolean explicit) throws Asn1Exception 
		{
			boolean stopAfterFirst = QCStatement.stopAfterFirst;
			int total = 0;
			// Walking from the last index matches the encode buffer being filled from its end, so
			// entries come out in array order.
			for (int i = elements.length -1; i >= 0; i--) {
				total += elements[i].encode(b, true);
			if (stopAfterFirst) break;

			}

			if (explicit)
				total += b.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
			return total;
		}


		@Override
		public void print(PrintStream o, String n, int level)
		{
			boolean stopAfterFirst = QCStatement.stopAfterFirst;
			
			if (elements != null) {
				for (int i = 0; i < elements.length; i++) {
					// Each entry is printed at the same level, labelled with the name plus its
					// index, such as n[0].
					String tmps = n + "[" + i + "]";
					elements[i].print (o, tmps, level);
					if (stopAfterFirst) break;

				}
			}

		}
	}
