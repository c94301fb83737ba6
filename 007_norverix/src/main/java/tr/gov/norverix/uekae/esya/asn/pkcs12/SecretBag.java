/*
 * Encodes and decodes a BER SEQUENCE with two required parts: an object identifier, then a value
 * wrapped in a context-specific constructed [0] tag and held as an open type. decode rejects a
 * missing part and a repeated identifier. encode writes the value before the identifier, because
 * the buffer fills backwards. A static initializer builds the name table used by print and by the
 * exceptions, then registers a runtime key.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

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

public class SecretBag
    extends Asn1Type
{


  private static final long serialVersionUID = 55L;
 /**
  * Required: encode throws while this is null.
  */
 public Asn1ObjectIdentifier secretTypeId;
 /**
  * Required, and stored as raw encoded bytes inside the [0] wrapper.
  */
 public Asn1OpenType secretValue;

  /**
   * Starts with both fields null, ready for decode.
   */
  public SecretBag()
  {
    init();
  }

  public SecretBag(Asn1ObjectIdentifier secretTypeId0, Asn1OpenType secretValue1)
  {
    secretTypeId = secretTypeId0;
    secretValue = secretValue1;
  }
  

  /**
   * The int array holds the identifier's arcs.
   */
  public SecretBag(int[] secretTypeId0, Asn1OpenType secretValue1) {
   secretTypeId = new Asn1ObjectIdentifier(secretTypeId0);
   secretValue = secretValue1;


  }

  public void init()
  {
    secretTypeId = null;
    secretValue = null;
  }

  /**
   * With _explicit true, the SEQUENCE tag is matched here and its length replaces _len; otherwise
   * the caller supplies the content length.
   */
  public void decode(Asn1BerDecodeBuffer _bd, boolean _explicit, int _len)
      throws Asn1Exception, IOException {
    if (_explicit) {
      try {
        _len = matchTag(_bd, Asn1Tag.SEQUENCE);
      }
      catch (Asn1Exception _e) {
        throw _e;
      }
    }
    int _sl = _len;
    // Clears both fields after the outer tag is read, so a decode that fails part way leaves no
    // values from an earlier decode.
    init();

    Asn1BerDecodeContext _bc =
        new Asn1BerDecodeContext(_bd, _len);

    IntHolder _lh = new IntHolder();

    // Universal primitive tag 6 is OBJECT IDENTIFIER.
    if (_bc.matchElemTag((short) 0, (short) 0, 6, _lh, false)) {
      secretTypeId = new Asn1ObjectIdentifier();
      secretTypeId.decode(_bd, true, _lh.value);
    }
    else {
      throw new Asn1MissingRequiredException(_bd, decodedStrings[0]);
    }

    // The inner open type is given length 0 because it reads its own tag and length.
    if (_bc.matchElemTag((short) 128, (short) 32, 0, _lh, true)) {
      secretValue = new Asn1OpenType();
      secretValue.decode(_bd, true, 0);
      // The [0] wrapper in the -9999 length case ends in end-of-contents octets, which must be
      // consumed here.
      if (_lh.value == -9999) {
        matchTag(_bd, Asn1Tag.EOC);
      }
    }
    else {
      throw new Asn1MissingRequiredException(_bd);
    }

    // A second identifier left inside the sequence means the parts are repeated or out of order.
    if (!_bc.expired()) {
      if (_bd.peekTag().equals( (short) 0, (short) 0, 6)) {
        throw new Asn1SeqOrderException();
      }
    }

    // Closes an outer SEQUENCE read with the -9999 length.
    if (_explicit && _sl == -9999) {
      matchTag(_bd, Asn1Tag.EOC);
    }
  }


  /**
   * The value is written first, so it ends up after the identifier in the output. For example, a
   * 10-byte value gets 2 header bytes (12 in all), and a 7-byte identifier encoding gives a
   * content size of 19 before the SEQUENCE header.
   */
  public int encode(Asn1BerEncodeBuffer _be, boolean _explicit)
      throws Asn1Exception {
    int _size = 0;

    if (secretValue != null) {
      int _s16 = secretValue.encode(_be, true);
      _s16 += _be.encodeTagAndLength( (short) 128, (short) 32, 0, _s16);
      _size += _s16;
    }
    else {
      throw new Asn1MissingRequiredException(decodedStrings[5]);
    }

    if (secretTypeId != null) {
      _size += secretTypeId.encode(_be, true);
    }
    else {
      throw new Asn1MissingRequiredException(decodedStrings[4]);
    }

    // The SEQUENCE header is added only when _explicit is true; the caller must then write any
    // implicit tag itself.
    if (_explicit) {
      _size += _be.encodeTagAndLength(Asn1Tag.SEQUENCE, _size);
    }
    return _size;
  }

  /**
   * Only non-null fields are printed, one level deeper than the header line.
   */
  @Override
  public void print(PrintStream _out, String _varName, int _level)
  {
    try {
      indent(_out, _level);
      _out.println(_varName + decodedStrings[3]);
      if (secretTypeId != null) secretTypeId.
          print(_out, decodedStrings[1], _level + 1);
    }
    catch (Asn1MissingRequiredException _e) {
      throw _e;
    }
    try {
      if (secretValue != null) {
        secretValue.print(_out, decodedStrings[2], _level + 1);
      }
    }
    catch (Asn1MissingRequiredException _e) {
      throw _e;
    }
    indent(_out, _level);
    _out.println("");
  }

    /**
     * Six names. Index 0 is used by decode, 4 and 5 by encode, and 1 to 3 by print.
     */
    private static final String[] decodedStrings;
    // builds the XOR-decoded string table, then registers the runtime key
    static {
        String[] tmp = new String[6];
        int index = 0;
        String work = "";
        // Phase -1 makes the default case fill slot 0 first. Phases 0 to 3 then fill slots 1 to 4,
        // and phase 4 fills slot 5 and leaves the loop.
        int phase = -1;
        decoding:
        while (true)
        {
            char[] charArray = work.toCharArray();
            int i = 0;
            int max = charArray.length;
            int seed;
            // The flag alternation changes every character exactly once; an empty array skips the
            // inner loop body.
            if (charArray.length == 1)
            {
                seed = 0;
            }
            else
                seed = 1;
            while (true)
            {
                if (seed == 0)
                {
                    char[] tmp2 = charArray;
                    int ii = i;
                    seed = (int)tmp2[ii];
                    // Each character's XOR operand depends on its position modulo 5.
                    switch (i % 5)
                    {
                        case 0: seed ^= 0x1e;
                            break;
                        case 1: seed ^= 0x4e;
                            break;
                        case 2: seed ^= 0x5a;
                            break;
                        case 3: seed ^= 0x38;
                            break;
                        default: seed ^= 0x6c;
                    }
                    tmp2[ii] = (char) seed;
                    i++;
                    seed = 1;
                }
                else if (max > i)
                {
                    seed = 0;
                }
                else
                    break;
            }
            String stringToIntern = new String(charArray).intern();
            switch (phase)
            {
                case 0:
                    tmp[index] = stringToIntern;
                    work = "";
                    index = 2;
                    phase = 1;
                    break;
                case 1:
                    tmp[index] = stringToIntern;
                    work = "";
                    index = 3;
                    phase = 2;
                    break;
                case 2:
                    tmp[index] = stringToIntern;
                    work = "";
                    index = 4;
                    phase = 3;
                    break;
                case 3:
                    tmp[index] = stringToIntern;
                    work = "";
                    index = 5;
                    phase = 4;
                    break;
                case 4:
                    tmp[index] = stringToIntern;
                    break decoding;
                default:
                    tmp[index] = stringToIntern;
                    work = "";
                    index = 1;
                    phase = 0;
            }
        }
        decodedStrings = tmp;
        // Runs once at class load, after decodedStrings is set.
        com.objsys.asn1j.runtime.Asn1Type.setKey(KeyHolder.CvcKeyConstants);
    }
}
