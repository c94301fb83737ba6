/*
 * Holds a CMP challenge and converts it to and from BER. decode reads an optional
 * AlgorithmIdentifier SEQUENCE and then two required OCTET STRINGs. Because witness and challenge
 * share the universal OCTET STRING tag, only their position tells them apart. encode writes
 * challenge, witness, then owf, because the buffer fills from its end. print lists the set fields.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * Challenge ::= SEQUENCE {
 *      owf             AlgorithmIdentifier OPTIONAL,
 *      witness         OCTET STRING,
 *      challenge       OCTET STRING
 *  }
 */
public class Challenge extends Asn1Type {

  private static final long serialVersionUID = 55L;
  /**
   * Labels and error texts looked up by index: decode uses 0 and 1, encode uses 6 and 7, print
   * uses 2 to 5.
   */
  private static final String[] messageTexts;
  static {
    // Message texts are stored encoded; each char is XORed with a repeating five-value key.
    String[] encoded = { "", "", "", "", "", "", "", "" };
    String[] texts = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
      char[] chars = encoded[index].toCharArray();
      for (int pos = 0; pos < chars.length; pos++) {
        int key;
        switch (pos % 5)
        {
        case 0:
          key = 54;
          break;
        case 1:
          key = 48;
          break;
        case 2:
          key = 46;
          break;
        case 3:
          key = 60;
          break;
        default:
          key = 112;
        }
        chars[pos] = ((char)(chars[pos] ^ key));
      }
      texts[index] = new String(chars).intern();
    }
    messageTexts = texts;
    setKey(CmpKeyHolder.CvcKeyConstants);
  }

  public AlgorithmIdentifier owf;
  public Asn1OctetString witness;
  public Asn1OctetString challenge;

  public Challenge() {
    init();
  }

  public Challenge(AlgorithmIdentifier owf_, Asn1OctetString witness_,
                   Asn1OctetString challenge_) {
    owf = owf_;
    witness = witness_;
    challenge = challenge_;
  }

  /**
   * owf stays null and is omitted on encode.
   */
  public Challenge(Asn1OctetString witness_, Asn1OctetString challenge_) {
    witness = witness_;
    challenge = challenge_;
  }

  /**
   * Wraps the raw byte arrays in Asn1OctetString holders.
   */
  public Challenge(AlgorithmIdentifier owf_, byte[] witness_, byte[] challenge_) {
    owf = owf_;
    witness = new Asn1OctetString(witness_);
    challenge = new Asn1OctetString(challenge_);
  }

  public Challenge(byte[] witness_, byte[] challenge_) {
    witness = new Asn1OctetString(witness_);
    challenge = new Asn1OctetString(challenge_);
  }

  /**
   * decode calls this first, so a reused object keeps no field from an earlier decode.
   */
  public void init() {
    owf = null;
    witness = null;
    challenge = null;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer _b, boolean lastElement, int _implLen)
    throws Asn1Exception, IOException {

    int _len;

    // True means the SEQUENCE header is read here; false means the caller supplies the content
    // length.
    if (lastElement) {
      try {
        _len = matchTag(_b, Asn1Tag.SEQUENCE);
      } catch (Asn1Exception ex) {
        throw ex;
      }
    } else
      _len = _implLen;

    init();

    Asn1BerDecodeContext _c =
      new Asn1BerDecodeContext(_b, _len);

      IntHolder _lenHolder = new IntHolder();

      // owf is recognized by the universal constructed SEQUENCE tag 16. If the first element is an
      // OCTET STRING, owf stays null and that element becomes the witness.
      if (_c.matchElemTag((short) 0, (short) 32, 16, _lenHolder, false)) {
        owf = new AlgorithmIdentifier();

        owf.decode(_b, true, _lenHolder.value);
      }

      // The first OCTET STRING is always taken as the witness.
      if (_c.matchElemTag((short) 0, (short) 0, 4, _lenHolder, false)) {
        try
        {
          witness = new Asn1OctetString();

          witness.decode(_b, true, _lenHolder.value);
        }
        catch (Asn1Exception ex)
        {
          throw ex;
        }
      } else {
        throw new Asn1MissingRequiredException(_b, messageTexts [1]);
      }

      // The second OCTET STRING is the challenge; a sequence holding only one throws here.
      if (_c.matchElemTag((short) 0, (short) 0, 4, _lenHolder, false)) {
        try
        {
          challenge = new Asn1OctetString();

          challenge.decode(_b, true, _lenHolder.value);
        }
        catch (Asn1Exception ex)
        {
          throw ex;
        }
      } else {
        throw new Asn1MissingRequiredException(_b, messageTexts [0]);
      }

      // A further SEQUENCE or OCTET STRING left in the content means an extra or misplaced
      // element.
      if (!_c.expired()) {
        Asn1Tag _t3 = _b.peekTag();

        if (_t3.equals((short)0, (short)32, 16)
                || _t3.equals((short) 0, (short) 0, 4))
          throw new Asn1SeqOrderException();
      }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer _b, boolean lastElement)
    throws Asn1Exception {
    int _enclen = 0;

    // Fields are written in reverse schema order, so the challenge lands last in the output.
    if (challenge != null) {
      _enclen += challenge.encode (_b, true);
    } else {
      throw new Asn1MissingRequiredException (messageTexts [6]);
    }

    if (witness != null) {
      _enclen += witness.encode (_b, true);
    } else {
      throw new Asn1MissingRequiredException (messageTexts [7]);
    }

    // Optional; when null, nothing is written for it.
    if (owf != null) {
      _enclen += owf.encode (_b, true);
    }

    // With false, the caller writes its own tag and length around the content.
    if (lastElement) {
      _enclen += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _enclen);
    }

    // The total includes the SEQUENCE header only when lastElement is true.
    return _enclen;
  }

  @Override
  public void print(PrintStream _out, String _tag, int _level) {
    // Null fields are skipped; the final blank line closes the block.
    indent (_out, _level);
    _out.println (_tag + messageTexts [5]);

    try {
      if (owf != null) {
        owf.print (_out, messageTexts [3], _level + 1);
      }
    } catch (Asn1MissingRequiredException e) {
      throw e;
    }
    try {
      if (witness != null) {
        witness.print (_out, messageTexts [4], _level + 1);
      }
    } catch (Asn1MissingRequiredException e) {
      throw e;
    }
    try {
      if (challenge != null) {
        challenge.print (_out, messageTexts [2], _level + 1);
      }
    } catch (Asn1MissingRequiredException e) {
      throw e;
    }

    indent (_out, _level);
    _out.println ("");
  }

}
