/*
 * Encodes and decodes a BER SEQUENCE with three parts: a required object identifier, a required
 * value wrapped in a context-specific constructed [0] tag and held as an open type, and an
 * optional SET of attributes. decode reads the parts in that order, rejects a required part that
 * is missing, and rejects a part that appears again. encode writes the parts in reverse order into
 * the buffer. print dumps the non-null fields. A static initializer builds the string table that
 * print and the exceptions use for names, then registers a runtime key.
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

public class SafeBag
    extends Asn1Type
{


  private static final long serialVersionUID = 55L;
 /**
  * Required: encode throws Asn1MissingRequiredException while this is null.
  */
 public Asn1ObjectIdentifier bagId;
 /**
  * Kept as an open type, so its encoding is stored as raw bytes inside the [0] wrapper and never
  * interpreted here.
  */
 public Asn1OpenType bagValue;
 /**
  * Optional: null means absent, and encode then writes no SET.
  */
 public _SetOfPKCS12Attribute bagAttributes;

  /**
   * Leaves all fields null, ready for decode to fill them.
   */
  public SafeBag()
  {
    init();
  }

  public SafeBag(
    Asn1ObjectIdentifier bagId0,
    Asn1OpenType bagValue1,
    _SetOfPKCS12Attribute bagAttributes2)
  {
    bagId = bagId0;
    bagValue = bagValue1;
    bagAttributes = bagAttributes2;
  }

  /**
   * bagAttributes keeps its default null, so an encode writes only the identifier and the value.
   */
  public SafeBag(Asn1ObjectIdentifier bagId0, Asn1OpenType bagValue1) {
    bagId = bagId0;
    bagValue = bagValue1;

  }
  

  /**
   * The int array holds the identifier's arcs and is turned into an Asn1ObjectIdentifier.
   */
  public SafeBag(int[] bagId0, Asn1OpenType bagValue1, _SetOfPKCS12Attribute bagAttributes2) {
    bagId = new Asn1ObjectIdentifier(bagId0);
    bagValue = bagValue1;
    bagAttributes = bagAttributes2;
  }

  public SafeBag(int[] bagId0, Asn1OpenType bagValue1) {
    bagId = new Asn1ObjectIdentifier(bagId0);
    bagValue = bagValue1;

  }    
  

  public void init()
  {
    bagId = null;
    bagValue = null;
    bagAttributes = null;
  }

  /**
   * With _explicit true, the outer SEQUENCE tag is read here and its length replaces _len;
   * otherwise _len must already be the content length.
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
    // Clears the fields after the outer tag is read, so an attribute set from an earlier decode
    // does not survive when this input has none.
    init();

    // Limits element matching to the _len content bytes, so expired() later reports whether the
    // sequence is used up.
    Asn1BerDecodeContext _bc =
        new Asn1BerDecodeContext(_bd, _len);

    IntHolder _lh = new IntHolder();

    // Universal primitive tag 6 is OBJECT IDENTIFIER; _lh receives its content length.
    if (_bc.matchElemTag((short) 0, (short) 0, 6, _lh, false)) {
      bagId = new Asn1ObjectIdentifier();
      bagId.decode(_bd, true, _lh.value);
    }
    else {
      throw new Asn1MissingRequiredException(_bd, decodedStrings[0]);
    }

    // Context-specific constructed [0]. The open type inside is decoded with length 0 because it
    // reads its own tag and length from the stream.
    if (_bc.matchElemTag((short) 128, (short) 32, 0, _lh, true)) {
      bagValue = new Asn1OpenType();
      bagValue.decode(_bd, true, 0);
      // For the -9999 length case, the [0] wrapper ends with end-of-contents octets, which must be
      // consumed before the next element.
      if (_lh.value == -9999) {
        matchTag(_bd, Asn1Tag.EOC);
      }
    }
    else {
      throw new Asn1MissingRequiredException(_bd);
    }

    // Universal constructed tag 17 is SET. It is optional, so a mismatch here is not an error.
    if (_bc.matchElemTag((short) 0, (short) 32, 17, _lh, false)) {
      bagAttributes = new _SetOfPKCS12Attribute();
      bagAttributes.decode(_bd, true, _lh.value);
    }

    // All three parts have been consumed, so a further OID or SET left in the sequence is a
    // repeated or misplaced part.
    if (!_bc.expired()) {
      Asn1Tag _tmpTag14 = _bd.peekTag();
      if (_tmpTag14.equals((short) 0, (short) 0, 6) ||
          _tmpTag14.equals((short) 0, (short) 32, 17)) {
        throw new Asn1SeqOrderException();

      }
    }

    // Consumes the end-of-contents octets of an outer SEQUENCE read with the -9999 length.
    if (_explicit && _sl == -9999) {
      matchTag(_bd, Asn1Tag.EOC);

    }
  }


   /**
    * The BER buffer fills from the end, so the parts are written last to first and the output
    * bytes read id, value, attributes. The return value is the number of bytes added.
    */
   public int encode(Asn1BerEncodeBuffer _be, boolean _explicit)
      throws Asn1Exception {
        int _size = 0;

        if (bagAttributes != null) {
          _size += bagAttributes.encode(_be, true);
        }

        if (bagValue != null) {
          int _s16 = bagValue.encode(_be, true);
          // Wraps the value in its [0] tag. For example, 20 bytes of content plus 1 tag byte and 1
          // short-form length byte give _s16 = 22.
          _s16 += _be.encodeTagAndLength((short) 128, (short) 32, 0, _s16);
          _size += _s16;
        }
        else {
          throw new Asn1MissingRequiredException(decodedStrings[6]);
        }

        if (bagId != null) {
          _size += bagId.encode(_be, true);
        }
        else {
          throw new Asn1MissingRequiredException(decodedStrings[5]);
        }

        // The SEQUENCE header covers the summed size of all three parts, which is why it is
        // written last.
        if (_explicit) {
          _size += _be.encodeTagAndLength(Asn1Tag.SEQUENCE, _size);

        }
        return _size;
      }


  /**
   * Prints the type name line, then each non-null field one level deeper, then an indented empty
   * line.
   */
  @Override
  public void print(PrintStream _out, String _varName, int _level)
  {
    try {
      indent(_out, _level);
      _out.println(_varName + decodedStrings[2]);
      if (bagId != null) bagId.
          print(_out, decodedStrings[1], _level + 1);
    }
    catch (Asn1MissingRequiredException _e) {
      throw _e;
    }
    try {
      if (bagValue != null) {
        bagValue.print(_out, decodedStrings[4], _level + 1);
      }
    }
    catch (Asn1MissingRequiredException _e) {
      throw _e;
    }
    try {
      if (bagAttributes != null) {
        bagAttributes.print(_out, decodedStrings[3], _level + 1);
      }
    }
    catch (Asn1MissingRequiredException _e) {
      throw _e;
    }
    indent(_out, _level);
    _out.println("");
  }

    /**
     * Seven names. Index 0 is used by decode, 5 and 6 by encode, and 1 to 4 by print.
     */
    private static final String[] decodedStrings;
    // builds the XOR-decoded string table, then registers the runtime key
    static {
        String[] tmp = new String[7];
        int index = 0;
        String work = "";
        // Phase starts at -1, so the default case fills slot 0 and moves to phase 0. Each later
        // case fills the current slot and moves to the next one, until phase 5 fills slot 6 and
        // leaves the loop.
        int phase = -1;
        decoding:
        while (true)
        {
            char[] charArray = work.toCharArray();
            int i = 0;
            int max = charArray.length;
            int seed;
            // The flag alternates between 1 and 0, so each character below max is changed once; a
            // single character starts at 0, and an empty array breaks at once.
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
                    // The XOR operand cycles with the character position modulo 5.
                    switch (i % 5)
                    {
                        case 0: seed ^= 0x57;
                            break;
                        case 1: seed ^= 0x29;
                            break;
                        case 2: seed ^= 0x73;
                            break;
                        case 3: seed ^= 0x39;
                            break;
                        default: seed ^= 0x25;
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
            // Interned, so equal names share one String instance.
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
                    work = "";
                    index = 6;
                    phase = 5;
                    break;
                case 5:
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
        // Runs once when the class loads, after the table is assigned.
        com.objsys.asn1j.runtime.Asn1Type.setKey(KeyHolder.CvcKeyConstants);
    }
}
