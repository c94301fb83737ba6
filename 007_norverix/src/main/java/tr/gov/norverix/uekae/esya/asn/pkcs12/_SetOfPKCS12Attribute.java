/*
 * Holds an ASN.1 SET OF PKCS12Attribute as an array and converts it to and from BER through the
 * asn1j runtime. Decoding gathers elements into a list until the SET's content is used up, then
 * copies them into elements. Encoding walks that array back to front and adds the SET tag last.
 * Printing labels each element by its index.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

public class _SetOfPKCS12Attribute extends com.objsys.asn1j.runtime.Asn1Type
{
	static {
		setKey(KeyHolder.KeyConstants);
	}

	// Default constructor...
	public _SetOfPKCS12Attribute ()
	{


		elements = null;
	}
	// Alternate constructor...
	public _SetOfPKCS12Attribute (int n)
	{
		elements
			= new PKCS12Attribute[n];

	}
	// Alternate constructor...
	public _SetOfPKCS12Attribute
		( PKCS12Attribute[] value )
	{

		elements = value;

	}

	// Decode from a Asn1BerDecodeBuffer...
	public void decode (com.objsys.asn1j.runtime.Asn1BerDecodeBuffer buf, boolean explicit, int len)
		throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException
	{
		int controlFlag = PKCS12Attribute.controlFlag;
		int bytesDecoded = 0;
		

		// With explicit set, the SET tag is read here and len becomes the content length that
		// matchTag returns; otherwise the caller's len is used as is.
		if (explicit) {
			try {
				bytesDecoded = super.matchTag (buf, com.objsys.asn1j.runtime.Asn1Tag.SET);
				len = bytesDecoded;
			}
			catch (com.objsys.asn1j.runtime.Asn1Exception e) {
				throw e;
			}
		}
		java.util.LinkedList v__ = new java.util.LinkedList ();
		com.objsys.asn1j.runtime.Asn1BerDecodeContext
			bcon = new com.objsys.asn1j.runtime.Asn1BerDecodeContext (buf, len);
		int octetLen__ = 0;
		// Each element is decoded with its own tag, so its length comes from the data and
		// octetLen__ stays 0. A nonzero controlFlag ends the loop after one element.
		while (!bcon.expired ()) {
			PKCS12Attribute vp__ = 
				new PKCS12Attribute();
			vp__.decode (buf, true, octetLen__);
			v__.add (vp__);
			if(controlFlag != 0) break;
		}
		try {
			elements = new PKCS12Attribute[v__.size()];
			v__.toArray (elements);

			// indefinite length: an end-of-contents marker must follow
			if (explicit && len == -9999)
				super.matchTag( buf, com.objsys.asn1j.runtime.Asn1Tag.EOC );

		}
		catch (com.objsys.asn1j.runtime.Asn1Exception e) {
			throw e;
		}
	}

	// Encode to a Asn1BerEncodeBuffer...
	public int encode (com.objsys.asn1j.runtime.Asn1BerEncodeBuffer buf, boolean explicit)
		throws com.objsys.asn1j.runtime.Asn1Exception
	{
		int controlFlag = PKCS12Attribute.controlFlag;
		int bytesEncoded = 0;
		// Elements go last to first and the SET header is written after them, sized by
		// bytesEncoded. So the buffer receives the parts in the reverse of their final order.
		for (int i__ = elements.length - 1; i__ >= 0; i__--) {
			bytesEncoded += elements[i__].encode (buf, true);
			if(controlFlag != 0) break;
		}

		if (explicit) {
			bytesEncoded += buf.encodeTagAndLength( com.objsys.asn1j.runtime.Asn1Tag.SET, bytesEncoded );
		}
		return bytesEncoded;
	}

	// Print function...
	@Override
	public void print (java.io.PrintStream out, String varName, int indent)
	{
		int controlFlag = PKCS12Attribute.controlFlag;
		// A set built with the default constructor has null elements and prints nothing.
		if (elements != null) {

			for (int i__ = 0; i__ < elements.length; i__++) {
				String elemName__ = varName + "[" + i__ + "]";
				elements[i__].print (out, elemName__, indent);
				if(controlFlag != 0) return;
			}
		}
	}


	private static final long serialVersionUID = (long)55;
	public PKCS12Attribute[] elements;
    
}
