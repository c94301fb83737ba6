/*
 * Models a BER sequence of three required parts, a TBSCertList, an AlgorithmIdentifier and a
 * bit-string signature, and can decode, encode, compare and print it. decode reads the three parts
 * in that order from a context bounded by the sequence length and throws if any part is absent. It
 * also rejects a leftover element whose tag matches one it has already read. encode writes the
 * parts in reverse order, so the part written last comes out first, and then adds the SEQUENCE
 * header when asked. Error messages and print labels come from a string table that is filled once
 * when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CertificateList
    extends Asn1Type
{
  private static final long serialVersionUID = 55L;
  public TBSCertList tbsCertList;

  public AlgorithmIdentifier signatureAlgorithm;

  public Asn1BitString signature;

  /**
   * Leaves all three fields null, so every one must be assigned before encode or it throws
   * Asn1MissingRequiredException.
   */
  public CertificateList()
  {
    init();
  }

  public CertificateList(TBSCertList tbsCertList_,
                         AlgorithmIdentifier signatureAlgorithm_,
                         Asn1BitString signature_)
  {
    this.tbsCertList = tbsCertList_;
    this.signatureAlgorithm = signatureAlgorithm_;
    this.signature = signature_;
  }

  /**
   * decode calls this first, so a reused instance keeps none of its earlier parts.
   */
  public void init()
  {
    tbsCertList = null;
    signatureAlgorithm = null;
    signature = null;
  }

  /**
   * Compares field by field; a field that is null on both sides counts as equal.
   */
  public boolean equals(Object o)
  {
    if (this == o) return true;

    if (!(o instanceof CertificateList)) return false;
    CertificateList other = (CertificateList)o;

    if (tbsCertList == null)
    {
      if (other.tbsCertList != null) return false;
    } else if (!tbsCertList.equals(other.tbsCertList)) return false;

    if (signatureAlgorithm == null)
    {
      if (other.signatureAlgorithm != null) return false;
    } else if (!signatureAlgorithm.equals(other.signatureAlgorithm)) return false;

    if (signature == null)
    {
      if (other.signature != null) return false;
    } else if (!signature.equals(other.signature)) return false;

    return true;
  }

  /**
   * A null field is skipped rather than adding 0; with only signature set (hash h) the result is
   * 31 + h.
   */
  public int hashCode()
  {
    int _hashCode = 1;
    if (tbsCertList != null) _hashCode = 31 * _hashCode + tbsCertList.hashCode();
    if (signatureAlgorithm != null) _hashCode = 31 * _hashCode + signatureAlgorithm.hashCode();
    if (signature != null) _hashCode = 31 * _hashCode + signature.hashCode();
    return _hashCode;
  }

  /**
   * With _expl true the SEQUENCE tag and length are read here; otherwise _implTagLength must
   * already hold the content length.
   */
  public void decode(Asn1BerDecodeBuffer _buf, boolean _expl, int _implTagLength)
      throws Asn1Exception, IOException
  {
    boolean flag = AlgorithmIdentifier.breakFlag;
    int _implicitLength = _implTagLength;
    IntHolder _elemLength = new IntHolder();
    if (_expl)
      _implicitLength = matchTag(_buf, Asn1Tag.SEQUENCE);
    init();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_buf, _implicitLength);

    // Class 0 with form 32 and id 16 is a universal constructed SEQUENCE; the matched length goes
    // into _elemLength and bounds the nested decode.
    if (_context.matchElemTag((short)0, (short)32, 16, _elemLength, false))
    {
      tbsCertList = new TBSCertList();
      tbsCertList.decode(_buf, true, _elemLength.value);
      if (flag) throw new Asn1MissingRequiredException(_buf, decodedStrings[9]);
    }
    else
    {
      throw new Asn1MissingRequiredException(_buf, decodedStrings[9]);
    }

    if (_context.matchElemTag((short)0, (short)32, 16, _elemLength, false))
    {
      signatureAlgorithm = new AlgorithmIdentifier();
      signatureAlgorithm.decode(_buf, true, _elemLength.value);
      if (flag) throw new Asn1MissingRequiredException(_buf, decodedStrings[8]);
    }
    else
    {
      throw new Asn1MissingRequiredException(_buf, decodedStrings[8]);
    }

    // Universal primitive tag 3 is BIT STRING.
    if (_context.matchElemTag((short)0, (short)0, 3, _elemLength, false))
    {
      signature = new Asn1BitString();
      signature.decode(_buf, true, _elemLength.value);
      if (flag) throw new Asn1MissingRequiredException(_buf, decodedStrings[7]);
    }
    else
    {
      throw new Asn1MissingRequiredException(_buf, decodedStrings[7]);
    }

    // When content is left after the three parts and the next tag is SEQUENCE or BIT STRING, it is
    // taken as an element out of order; a leftover with any other tag passes without error.
    if (!_context.expired())
    {
      Asn1Tag _tag = _buf.peekTag();
      if ((_tag.equals((short)0, (short)32, 16)) ||
          (_tag.equals((short)0, (short)0, 3)))
        throw new Asn1SeqOrderException();
    }
  }

  /**
   * Returns the total bytes written. A null tbsCertList is caught only after signature and
   * signatureAlgorithm are already in the buffer.
   */
  public int encode(Asn1BerEncodeBuffer _buf, boolean _expl)
      throws Asn1Exception
  {
    boolean flag = AlgorithmIdentifier.breakFlag;
    int _totalLength = 0;

    if (signature != null)
    {
      _totalLength += signature.encode(_buf, true);
      if (flag) throw new Asn1MissingRequiredException(decodedStrings[5]);
    }
    else
    {
      throw new Asn1MissingRequiredException(decodedStrings[5]);
    }

    if (signatureAlgorithm != null)
    {
      _totalLength += signatureAlgorithm.encode(_buf, true);
      if (flag) throw new Asn1MissingRequiredException(decodedStrings[4]);
    }
    else
    {
      throw new Asn1MissingRequiredException(decodedStrings[4]);
    }

    if (tbsCertList != null)
    {
      _totalLength += tbsCertList.encode(_buf, true);
      if (flag) throw new Asn1MissingRequiredException(decodedStrings[6]);
    }
    else
    {
      throw new Asn1MissingRequiredException(decodedStrings[6]);
    }

    if (_expl)
    {
      // The header encodes the content length summed so far, and its own bytes are then added to
      // the total.
      _totalLength += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLength);
    }
    return _totalLength;
  }

  /**
   * Prints the name line, then each non-null part one level deeper, then a closing line at the
   * starting level.
   */
  public void print(PrintStream _out, String _varName, int _level)
  {
    indent(_out, _level);
    _out.println(_varName + decodedStrings[3]);

    if (tbsCertList != null)
    {
      tbsCertList.print(_out, decodedStrings[1], _level + 1);
    }

    if (signatureAlgorithm != null)
    {
      signatureAlgorithm.print(_out, decodedStrings[2], _level + 1);
    }

    if (signature != null)
    {
      signature.print(_out, decodedStrings[0], _level + 1);
    }

    indent(_out, _level);
    _out.println("");
  }

  /**
   * Slots 0 to 2 are print labels, 3 follows the name in print, 4 to 6 are encode messages and 7
   * to 9 are decode messages.
   */
  private static final String[] decodedStrings = new String[10];
  // Fills the string table by XOR-decoding each entry, then registers the runtime key
  static
  {
    String[] strings = decodedStrings;
    int index = 0;
    String str = "";
    // Starting at -1 sends the first pass to the default case after slot 0 is written; case k then
    // targets slot k + 2, and case 8 stops after slot 9, so each of the ten slots is filled once,
    // in order.
    int key = -1;
    decodeLoop:
    while(true)
    {
      int i = key;
      char[] elemArray = str.toCharArray();
      int elemLen = elemArray.length;
      char ch;
      int j = 0;
      while (j < elemLen)
      {
        ch = elemArray[j];
        int k = j % 5;
        // The mask depends on j % 5, so characters five positions apart use the same mask.
        int mask = k != 3 ? k != 2 ? k != 1 ? k != 0 ? 21 : 24 : 0x60 : 0x65 : 0x26;
        elemArray[j] = (char)(ch ^ mask);
        j++;
      }

      String sid = new String(elemArray).intern();
      strings[index] = sid;
      switch (i)
      {
        case 0:
        {
          index = 2;
          str = "";
          key = 1;
          break;
        }
        case 1:
        {
          index = 3;
          str = "";
          key = 2;
          break;
        }
        case 2:
        {
          index = 4;
          str = "";
          key = 3;
          break;
        }
        case 3:
        {
          index = 5;
          str = "";
          key = 4;
          break;
        }
        case 4:
        {
          index = 6;
          str = "";
          key = 5;
          break;
        }
        case 5:
        {
          index = 7;
          str = "";
          key = 6;
          break;
        }
        case 6:
        {
          index = 8;
          str = "";
          key = 7;
          break;
        }
        case 7:
        {
          index = 9;
          str = "";
          key = 8;
          break;
        }
        case 8:
        {
          // Runs once, after the last slot is filled.
          setKey(KeyHolder.CvcKeyConstants);
          break decodeLoop;
        }
        default:
        {
          index = 1;
          str = "";
          key = 0;
          break;
        }
      }
    }
  }
}
