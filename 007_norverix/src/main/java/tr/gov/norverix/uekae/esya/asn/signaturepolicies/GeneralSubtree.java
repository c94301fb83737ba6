/*
 * Holds one ASN.1 SEQUENCE made of a required GeneralName `base` and two optional non-negative
 * integers, `minimum` (context tag [0], default 0) and `maximum` (context tag [1]), and converts
 * it to and from BER. decode reads the fields front to back after init() resets them. encode
 * writes them back to front, because the encode buffer fills from its end. Exception texts and
 * print labels come from the shared `messages` array, which the static block fills once.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class GeneralSubtree extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public GeneralName base;
  public Asn1Integer minimum;
  public Asn1Integer maximum;

  public GeneralSubtree() {
    init();
  }

  public GeneralSubtree(GeneralName _base, Asn1Integer _minimum, Asn1Integer _maximum) {
    super();
    base = _base;
    minimum = _minimum;
    maximum = _maximum;
  }

  /**
   * Sets `minimum` to its default of 0 and leaves `maximum` null, which encode treats as absent.
   */
  public GeneralSubtree(GeneralName _base) {
    super();
    base = _base;
    minimum = new Asn1Integer(0L);
    maximum = null;
  }

  public GeneralSubtree(GeneralName _base, long _minimum, long _maximum) {
    super();
    base = _base;
    minimum = new Asn1Integer(_minimum);
    maximum = new Asn1Integer(_maximum);
  }

  /**
   * `minimum` is reset to 0 so that a decoded value with no [0] element still reports the default.
   */
  public void init() {
    base = null;
    minimum = new Asn1Integer(0);
    maximum = null;
  }
  /**
   * With `explicit` true the SEQUENCE tag and length are read here; otherwise `_implLen` must give
   * the content length.
   */
  public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int _implLen) throws Asn1Exception, java.io.IOException {
	boolean KeyHolder0 = SignPolExtensions.KeyHolder2;
    Asn1Tag _tag;
    int _dataLen;
    Asn1BerDecodeContext _bc;
    IntHolder _bytesDecoded = new IntHolder();

    if (explicit) {
      try {
        _dataLen = matchTag(_b, Asn1Tag.SEQUENCE);
      } catch (Asn1Exception ex) {
        throw ex;
      }
    } else
      _dataLen = _implLen;

    // Resetting first keeps an optional field from a previous decode of this object from surviving
    // when it is absent from the new input.
    init();
    _bc = new Asn1BerDecodeContext(_b, _dataLen);
    // Empty contents are rejected because `base` is required.
    if (_bc.expired())
      throw new Asn1MissingRequiredException(_b, messages[9]);

    _tag = _b.peekTag();

    try {
      // peekTag leaves the tag unread, so GeneralName.decode consumes it itself. Tag [0]
      // constructed also appears here, but the first element is always taken as `base`.
      if (_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0) || _tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1) || _tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2) || _tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 3) || _tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 4) || _tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 5) || _tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 6) || _tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 7) || _tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 8)) {
        base = new GeneralName();
        base.decode(_b, true, _bytesDecoded.value);
    	if(KeyHolder0)
          throw new Asn1MissingRequiredException(_b, messages[8]);
      } else
        throw new Asn1MissingRequiredException(_b, messages[8]);
    } catch (Asn1Exception ex) {
      throw ex;
    }

    try {
      // When present, matchElemTag consumes the explicit [0] wrapper and stores its content length
      // in `_bytesDecoded`; the inner INTEGER then reads its own tag.
      if (_bc.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _bytesDecoded, true)) {
        minimum = new Asn1Integer();
        minimum.decode(_b, true, _bytesDecoded.value);
  
        if (minimum.value < 0)
          throw new Asn1ConsVioException(messages[7], minimum.value);
      }
    } catch (Asn1Exception ex) {
      throw ex;
    }

    try {
      // Same pattern as `minimum`, using wrapper tag [1].
      if (_bc.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _bytesDecoded, true)) {
        maximum = new Asn1Integer();
        maximum.decode(_b, true, _bytesDecoded.value);
  
        if (maximum.value < 0)
          throw new Asn1ConsVioException(messages[10], maximum.value);
      }
    } catch (Asn1Exception ex) {
      throw ex;
    }

    // A further [0] or [1] means a repeated or out-of-order field and raises a sequence-order
    // error. Any other tag is left unread and decode returns.
    if (! _bc.expired()) {
      _tag = _b.peekTag();

      try {
        if (_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0))
          ;
        else if (_tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1))
          ;
        else
          return;

        throw new Asn1SeqOrderException();
      } catch (Asn1Exception ex) {
        throw ex;
      }
    }
  }
  /**
   * Returns the number of bytes added to the buffer. Fields go in reverse order so that `base`
   * ends up first in the output.
   */
  public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception {
	boolean KeyHolder1 = SignPolExtensions.KeyHolder2;
	int _totalLen = 0;

    /* 'maximum' is OPTIONAL within GeneralSubtree */
    try {
      if (maximum != null) {
        if (maximum.value < 0)
          throw new Asn1ConsVioException(messages[0], maximum.value);
  
        _totalLen += maximum.encode(_b, true);
        // `maximum` is written first, so `_totalLen` holds only its bytes and serves as the
        // wrapper length. For example, INTEGER 5 takes 3 bytes, the [1] header adds 2, and the
        // total is 5.
        _totalLen += _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, _totalLen);
      }
    } catch (Asn1Exception ex) {
      throw ex;
    }

    /* 'minimum' is OPTIONAL within GeneralSubtree */
    try {
      if (minimum != null) {
        // A `minimum` equal to its default of 0 is left out entirely. Decoding an explicit [0]{0}
        // and re-encoding it therefore drops that element.
        if (! minimum.equals(0L)) {
          if (minimum.value < 0)
            throw new Asn1ConsVioException(messages[1], minimum.value);
          int _len = minimum.encode(_b, true);
          // `_len` is used instead of `_totalLen` because `_totalLen` may already include the
          // `maximum` bytes.
          _totalLen += _len + _b.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 0, _len);
        }
      }
    } catch (Asn1Exception ex) {
      throw ex;
    }

    /* 'base' is REQUIRED within GeneralSubtree */
    if (base != null) {
      _totalLen += base.encode(_b, true);
      if(KeyHolder1)
        throw new Asn1MissingRequiredException(messages[2]);
    }
    else throw
      new Asn1MissingRequiredException(messages[2]);

    // The SEQUENCE header wraps every byte written above it.
    if (explicit) {
      _totalLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLen);
    }
    return _totalLen;
  }
  @Override
  public void print(PrintStream _out, String _varName, int _level) {
    try {
      indent(_out, _level);
      _out.println(_varName + messages[3]);

      /* 'base' is REQUIRED in 'GeneralSubtree' */
      if (base != null)
        base.print(_out, messages[4], _level + 1);

      /* 'minimum' is OPTIONAL in 'GeneralSubtree' */
      if (minimum != null)
        minimum.print(_out, messages[5], _level + 1);

      /* 'maximum' is OPTIONAL in 'GeneralSubtree' */
      if (maximum != null)
        maximum.print(_out, messages[6], _level + 1);

      indent(_out, _level);
      _out.println("" );
    } catch (Asn1MissingRequiredException ex) {
      throw ex;
    }
  }

  /**
   * Fixed positions of this array are used as exception texts and print labels throughout the
   * class.
   */
  private static final String[] messages;
  
  static{
  	String[] messagesDecRed = new String[11];
  	String[] messageStringsDecRed = { "", "", "", "", "", "", "", "", "", "", "" };
  	for (int index = 0; index < messageStringsDecRed.length; index++) {
  		char[] stringToCharArray = messageStringsDecRed[index].toCharArray();
  		int i = 0;
  		// each character is XORed with a repeating five-value key
  		if (stringToCharArray.length > 0) do {
  			int temp1;
  			switch (i % 5) {
				case 0: temp1 = 94; break;
				case 1: temp1 = 119; break;
				case 2: temp1 = 64; break;
				case 3: temp1 = 87; break;
				default : temp1 = 127;
  			}
  			stringToCharArray[i] = (char) (stringToCharArray[i] ^ temp1);
  			i++;
  		} while (i < stringToCharArray.length);
  		String temp = new String(stringToCharArray).intern();
  		messagesDecRed[index] = temp;
  	}
  	messages = messagesDecRed;
  	setKey(KeyHolder.CvcKeyConstants);
  }
}
