/*
 * Wraps an ASN.1 INTEGER whose BER encoding and decoding go straight to Asn1Integer; the only
 * addition is a print form that puts a fixed label between the variable name and the value.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.IOException;
import java.io.PrintStream;

public class Prime_p extends Asn1Integer {

	private static final long serialVersionUID = 55L;
	private static final String valueLabel;

	static {
		// the label is stored XOR-encoded
		char[] chars = "".toCharArray();
		int[] k = {87, 8, 74, 104, 20};
		// Each character is XORed with the five-entry key in turn, so index 6 uses k[1]; the label
		// is built once, when the class loads.
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= k[i % 5];
		}
		valueLabel = new String(chars).intern();
		setKey(AlgorithmKeys.KEY);
	}


	public Prime_p() {
	}


	public Prime_p(long value_) {
		super(value_);
	}


	//---decode---------------------------------------------------------------------

	@Override
	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implLen)
			throws Asn1Exception, IOException {

		super.decode(_b, explicit, implLen);


	}


	//---encode---------------------------------------------------------------------

	@Override
	public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
			throws Asn1Exception {

		return super.encode(_b, explicit);
	}

	@Override
	public  void print(PrintStream _out, String _varName, int _level)
	{
		indent(_out, _level);
		// Prints the name, then the label, then the integer's string form, on one indented line.
		_out.println(_varName+valueLabel+this.toString());
	}

}  // end class Prime_p
