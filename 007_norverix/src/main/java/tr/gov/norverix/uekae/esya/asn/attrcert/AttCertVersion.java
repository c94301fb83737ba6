/*
 * Represents the attribute certificate version as a BER INTEGER, taking all encoding and decoding
 * from Asn1Integer and adding only a named value and a one-line printout.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class AttCertVersion extends Asn1Integer {
	
	private static final long serialVersionUID = 55L;
	
	public AttCertVersion() {
		super();
	}
	
	public AttCertVersion(long value_) {
		super(value_);
	}
	
	/**
	 * The named value v2 is the integer 1, so a structure of that version carries 1.
	 */
	public final static int v2 = (int)1;
	
	@Override
	public void print(PrintStream _ps, String varName, int level) {
		indent(_ps, level);
		// Prints the variable name, the unmasked label and the integer value together on one
		// indented line.
		_ps.println(varName + label + toString());
	}
	
	// Stored strings are XOR-masked and unmasked once at class load
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 4;
					break;
				case 1:
					mask = 73;
					break;
				case 2:
					mask = 60;
					break;
				case 3:
					mask = 40;
					break;
				default:
					mask = 42;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
	private static final String label;
	static {
	label = unmask("");
	setKey(KeyHolder.CvcKeyConstants);
	}
}
