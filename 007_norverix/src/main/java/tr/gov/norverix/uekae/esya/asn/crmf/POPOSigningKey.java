/*
 * Holds a proof-of-possession signature made with a signing key, read and written as a BER
 * SEQUENCE: an optional nested input structure, an algorithm identifier and a bit-string
 * signature. decode reads the elements in order from a shared decode buffer and hands each to its
 * own type's decoder. encode writes them last-first into an encode buffer and returns the byte
 * count it added. A static table supplies the error messages and the print labels.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class POPOSigningKey extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	/**
	 * Left null by the two-argument constructor and by init; when null, encode writes no [0]
	 * element.
	 */
	public POPOSigningKeyInput poposkInput;
	/* element poposkInput is optional, tagged [0] */
	public AlgorithmIdentifier algorithmIdentifier;
	public Asn1BitString signature;

	public POPOSigningKey()
	{
		init();
	}

	public POPOSigningKey(POPOSigningKeyInput poposkInput_, AlgorithmIdentifier algorithmIdentifier_, Asn1BitString signature_)
	{
		poposkInput = poposkInput_;
		algorithmIdentifier = algorithmIdentifier_;
		signature = signature_;
	}

	public POPOSigningKey(AlgorithmIdentifier algorithmIdentifier_, Asn1BitString signature_)
	{
		algorithmIdentifier = algorithmIdentifier_;
		signature = signature_;
	}

	public void init()
	{
		poposkInput = null;
		algorithmIdentifier = null;
		signature = null;
	}

	/**
	 * With explicit false, the caller has already consumed the outer tag and passes its content
	 * length as implicitLength.
	 */
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException
	{
		int totalLen;
		if (explicit)
		{
			totalLen = this.matchTag(buffer, Asn1Tag.SEQUENCE);
		}
		else
		{
			totalLen = implicitLength;
		}
		// Clears every field so that a reused instance keeps no value from an earlier decode when
		// the optional element is absent.
		init();
		Asn1BerDecodeContext _dc1 = new Asn1BerDecodeContext(buffer, totalLen);
		IntHolder elmlen = new IntHolder();
		// optional poposkInput: context-specific, constructed, [0]
		if (_dc1.matchElemTag((short) 128, (short) 32, 0, elmlen, true))
		{
			// Measures the bytes the nested decode consumed, and throws if they differ from the
			// [0] length, unless elmlen holds -9999.
			int _bytesRemain2 = buffer.getByteCount();
			poposkInput = new POPOSigningKeyInput();
			poposkInput.decode(buffer, false, elmlen.value);
			_bytesRemain2 = buffer.getByteCount() - _bytesRemain2;
			if ((_bytesRemain2 != elmlen.value) &&
					(elmlen.value != -9999)) throw new Asn1InvalidLengthException();
		}
		// universal SEQUENCE
		if (!_dc1.matchElemTag((short) 0, (short) 32, 16, elmlen, false))
			throw new Asn1MissingRequiredException(buffer, texts[0]);
		algorithmIdentifier = new AlgorithmIdentifier();
		algorithmIdentifier.decode(buffer, true, elmlen.value);
		// universal BIT STRING
		if (!_dc1.matchElemTag((short) 0, (short) 0, 3, elmlen, false))
			throw new Asn1MissingRequiredException(buffer, texts[1]);
		signature = new Asn1BitString();
		signature.decode(buffer, true, elmlen.value);
		// Returns once the SEQUENCE length is used up. Otherwise, a next tag equal to any of the
		// three element tags means an element is repeated or out of order and throws, while any
		// other trailing tag is left unread.
		if (_dc1.expired()) return;
		Asn1Tag _nextTag2 = buffer.peekTag();
		if (
				_nextTag2.equals((short) 128,
						(short) 32, 0)
						||
						_nextTag2.equals((short) 0,
								(short) 32, 16)
						||
						_nextTag2.equals((short) 0,
								(short) 0, 3)
				) throw new Asn1SeqOrderException();
	}

	/**
	 * Writes the fields last-first and each header after its content, so the encoding is built
	 * from the end backward. For example, a 10-byte signature plus a 15-byte identifier gives 25,
	 * a 40-byte input plus its 2-byte [0] header gives 67, and explicit adds a 2-byte SEQUENCE
	 * header for 69.
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception
	{
		int totalLen = 0;
		if (signature != null)
		{
			totalLen += signature.encode(buffer, true);
		}
		else
			throw new Asn1MissingRequiredException(texts[3]);
		if (algorithmIdentifier != null)
		{
			totalLen += algorithmIdentifier.encode(buffer, true);
		}
		else
			throw new Asn1MissingRequiredException(texts[2]);
		if (poposkInput != null)
		{
			// Encoded implicitly so that the [0] header written next stands in place of its own
			// tag; that header needs this content length.
			int _lenpoposkInput1 = poposkInput.encode(buffer, false);
			totalLen += _lenpoposkInput1;
			totalLen += buffer.encodeTagAndLength((short) 128, (short) 32, 0, _lenpoposkInput1);
		}
		if (explicit)
		{
			totalLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		}
		return totalLen;
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level)
	{
		// Prints the name and label at _level, then each non-null field one level deeper, then an
		// indented blank line.
		indent(_out, _level);
		_out.println(_varName + texts[4]);
		if (poposkInput != null)
		{
			poposkInput.print(_out, texts[7], _level + 1);
		}
		if (algorithmIdentifier != null)
		{
			algorithmIdentifier.print(_out, texts[5], _level + 1);
		}
		if (signature != null)
		{
			signature.print(_out, texts[6], _level + 1);
		}
		indent(_out, _level);
		_out.println("");
	}

	private static final String[] texts;

/**
 * Runs once at class load: dc steps from -1 to 6, so temp is filled from entry 0 to 7 in order
 * before texts is assigned and setKey is called. Entries 0 and 1 are decode messages, 2 and 3 are
 * encode messages, and 4 to 7 are print labels.
 */
static
{
    String[] temp = new String[8]; String dummy;
    int dc = -1;
    char[] data;
    boolean cont;
    int n;
    int i;

    outer:
    while (true) {
      n = 0;
      data = "".toCharArray();
      i  = data.length;
      if (i != 1) cont = true;
      else cont = false;
      while (true) {
        if (cont == false) {
          while (true) {
            int chr;
            chr = data[n];
            switch (n % 5) {
              case 0: chr ^= 69; break;
              case 1: chr ^= 96; break;
              case 2: chr ^= 68; break;
              case 3: chr ^= 21; break;
              default: chr ^= 95; break;
            }
            data[n++] = ((char) chr);
            if (i != 0) break;
          }
          cont = true;
        }
        else {
          if (i > n) cont = false;
          else break;
        }
      }
      dummy = (new String(data)).intern();
      switch (dc) {
        case 0: temp[1] = dummy; dc = 1; break;
        case 1: temp[2] = dummy; dc = 2; break;
        case 2: temp[3] = dummy; dc = 3; break;
        case 3: temp[4] = dummy; dc = 4; break;
        case 4: temp[5] = dummy; dc = 5; break;
        case 5: temp[6] = dummy; dc = 6; break;
        case 6: temp[7] = dummy; texts = temp; setKey(KeyHolder.CvcKeyConstants); break outer;
       default: temp[0] = dummy; dc = 0; break;
      }
    }
}

}
