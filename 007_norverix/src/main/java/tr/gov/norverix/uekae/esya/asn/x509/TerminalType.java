/*
 * Reads and writes an INTEGER restricted to 0 through 256 inclusive, with named constants 3
 * through 8 for particular terminal kinds. decode and encode both enforce the range and throw a
 * constraint violation that carries an entry of messages. print writes the variable name,
 * messages[0] and the value.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;

import java.io.PrintStream;

public class TerminalType extends com.objsys.asn1j.runtime.Asn1Integer
{
  
  private static final long serialVersionUID = 55;

  public TerminalType() {
  }

  public TerminalType(long value_) {
    super (value_);
  }

  @Override
  public void decode (Asn1BerDecodeBuffer buf, boolean expl, int implTag) 
    throws Asn1Exception, java.io.IOException {
    super.decode (buf, expl, implTag);
    // The check runs after super.decode, so an out-of-range value such as 300 has already consumed
    // its bytes from buf and sits in value when the exception is thrown.
    if ((value < 0L) || (value > 256L))
      throw new Asn1ConsVioException
        (messages[1], value);
  }

  @Override
  public int encode (Asn1BerEncodeBuffer buf, boolean explTag)
    throws Asn1Exception {
    int nBytes = 0;
    // Checked before anything is written, so a value of -1 or 257 leaves buf untouched.
    if ((value < 0L) || (value > 256L))
      throw new Asn1ConsVioException
        (messages[2], value);
    nBytes += super.encode (buf, explTag);
    return nBytes;
  }

  private static final String[] messages;
  // Decodes the XOR-masked message strings.
  static {
	  int state = -1, index = 0;
	  String tmp = "";
	  String[] strs = new String[3];
	  // state walks -1, 0, 1 while index walks 0, 1, 2, so three passes fill strs slots 0, 1 and 2
	  // in order, and the third pass publishes the array as messages and leaves the loop.
	  for (;;) {
		String s = tmp;
		char[] c = s.toCharArray();
		for (int i = 0, length = c.length; length > i; i++) {
			int factor = 0;
			// Each character is XORed with a five-value cycle picked by its position; for example,
			// position 7 gives 7 % 5 = 2 and so 0x3e.
			switch (i % 5) {
			case 0:
				factor = 0x21;
				break;
			case 1:
				factor = 0x30;
				break;
			case 2:
				factor = 0x3e;
				break;
			case 3:
				factor = 0x4;
				break;
			default:
				factor = 0x4c;
				break;
			}
			c[i] = (char) (c[i] ^ factor);
		}
		s = new String(c);
		s = s.intern();
		switch (state) {
		case 0:
			strs[index] = s;
			state = 1;
			index = 2;
			tmp = "";
			continue;
		case 1:
			strs[index] = s;
			messages = strs;
			break;
		default:
			strs[index] = s;
			state = 0;
			index = 1;
			tmp = "";
			continue;
		}
		break;
	  }
	  // Runs once, after messages has been assigned.
	  setKey(KeyHolder.CvcKeyConstants);
  }

  @Override
  public void print(PrintStream _out, String _varName, int _level) {
    indent (_out, _level);
    _out.println (_varName + messages[0] + this.toString());
  }

  public static final int telex = 0x00000003;


	public static final int teletex = 0x00000004;


	public static final int g3_facsimile = 0x00000005;


	public static final int g4_facsimile = 0x00000006;


	public static final int ia5_terminal = 0x00000007;


	public static final int videotex = 0x00000008;

}
