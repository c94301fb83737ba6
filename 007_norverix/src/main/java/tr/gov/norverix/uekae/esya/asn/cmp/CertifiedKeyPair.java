/*
 * Holds a CMP certified key pair and converts it to and from BER with the ASN.1 runtime. decode
 * reads the sequence header, or takes a length from the caller, then the required certificate
 * choice and the optional [0] and [1] elements in schema order. encode writes the same fields in
 * reverse, because the encode buffer fills from its end. print dumps the set fields as an indented
 * tree. The static block builds the messageTexts labels that decode, encode and print use, so it
 * runs before any of them.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.crmf.EncryptedValue;
import tr.gov.norverix.uekae.esya.asn.crmf.PKIPublicationInfo;

/**
 * CertifiedKeyPair ::= SEQUENCE {
 *      certOrEncCert   CertOrEncCert,
 *      privateKey  [0] EncryptedValue      OPTIONAL,
 *      publicationInfo [1] PKIPublicationInfo   OPTIONAL
 *  }
 */
public class CertifiedKeyPair extends Asn1Type {

  private static final long serialVersionUID = 55L;
  /**
   * Labels and error texts looked up by index: decode uses 5 and 6, encode uses 0, print uses 1 to
   * 4.
   */
  private static final String[] messageTexts;
  static {
    // Message texts are stored encoded; each char is XORed with a repeating five-value key.
    String[] encoded = { "", "", "", "", "", "", "" };
    String[] texts = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
      char[] chars = encoded[index].toCharArray();
      for (int pos = 0; pos < chars.length; pos++) {
        int key;
        switch (pos % 5)
        {
        case 0:
          key = 117;
          break;
        case 1:
          key = 5;
          break;
        case 2:
          key = 124;
          break;
        case 3:
          key = 106;
          break;
        default:
          key = 116;
        }
        chars[pos] = ((char)(chars[pos] ^ key));
      }
      texts[index] = new String(chars).intern();
    }
    messageTexts = texts;
    setKey(CmpKeyHolder.CvcKeyConstants);
  }

  /**
   * Required; encode throws Asn1MissingRequiredException when it is null.
   */
  public CertOrEncCert certOrEncCert;
  /**
   * Optional and carried under context tag [0]; null means the element is absent.
   */
  public EncryptedValue privateKey;
  /**
   * Optional and carried under context tag [1]; null means the element is absent.
   */
  public PKIPublicationInfo publicationInfo;

  public CertifiedKeyPair() {
    init();
  }

  /**
   * Does not call init; null is accepted for the two optional fields.
   */
  public CertifiedKeyPair(CertOrEncCert certOrEncCert_, EncryptedValue privateKey_,
                          PKIPublicationInfo publicationInfo_) {
    certOrEncCert = certOrEncCert_;
    privateKey = privateKey_;
    publicationInfo = publicationInfo_;
  }

  /**
   * The optional fields keep the Java default null, so both are left out on encode.
   */
  public CertifiedKeyPair(CertOrEncCert certOrEncCert_) {
    certOrEncCert = certOrEncCert_;
  }

  /**
   * decode calls this first, so a reused object keeps no field from an earlier decode.
   */
  public void init() {
    certOrEncCert = null;
    privateKey = null;
    publicationInfo = null;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer _b, boolean lastElement, int _implLen)
    throws Asn1Exception, IOException {

    int _len;

    // True means the SEQUENCE tag and length are read here; false means the caller already read a
    // tag and passes the content length in _implLen.
    if (lastElement) {
      try {
        _len = matchTag(_b, Asn1Tag.SEQUENCE);
      } catch (Asn1Exception ex) {
        throw ex;
      }
    } else
      _len = _implLen;

    init();

    // The context counts the bytes consumed against _len; expired() turns true once all of them
    // are read.
    Asn1BerDecodeContext _c =
      new Asn1BerDecodeContext(_b, _len);
    IntHolder _lenHolder = new IntHolder();

      // An empty sequence cannot hold the required certificate choice.
      if (_c.expired()) {
        throw new Asn1MissingRequiredException(_b, messageTexts[6]);
      }
    Asn1Tag tag = _b.peekTag();
    try
    {
      // The tag is only peeked, not consumed, because certOrEncCert.decode reads its own tag.
      if (tag.equals((short)128, (short)32, 0)
        || tag.equals((short)128, (short)32, 1)) {
        certOrEncCert = new CertOrEncCert();

        certOrEncCert.decode(_b, true, _lenHolder.value);
      } else {
        throw new Asn1MissingRequiredException(_b, messageTexts[5]);
      }

		// On a match, matchElemTag consumes the [0] tag and length and stores the content length
		// in _lenHolder. The byte count taken before and after decoding must equal it: a declared
		// length of 20 with 18 bytes read throws.
		if (_c.matchElemTag((short) 128, (short) 32, 0, _lenHolder, true)) {
		    int _saveIndex1;
		    _saveIndex1 = _b.getByteCount();

			  {
          privateKey = new EncryptedValue();
      
          privateKey.decode(_b, true, _lenHolder.value);
			  }
		      int _actLen = _b.getByteCount() - _saveIndex1;
		      // -9999 marks an indefinite length
		      if ((_actLen != _lenHolder.value) && (_lenHolder.value != -9999))
				throw new Asn1InvalidLengthException ();
		}

      // Tried only after [0], so [1] followed by [0] leaves [0] unread for the check below.
      if (_c.matchElemTag((short) 128, (short) 32, 1, _lenHolder, true)) {
          int _saveIndex1;
          _saveIndex1 = _b.getByteCount();

          {
            publicationInfo = new PKIPublicationInfo();

            publicationInfo.decode(_b, true, _lenHolder.value);
          }
            int _actLen = _b.getByteCount() - _saveIndex1;
            // -9999 marks an indefinite length
            if ((_actLen != _lenHolder.value) && (_lenHolder.value != -9999))
          throw new Asn1InvalidLengthException ();
      }

      // A [0] or [1] tag still waiting here is out of order or repeated.
      if (!_c.expired()) {
        Asn1Tag _t3 = _b.peekTag();

        if (_t3.equals((short)128, (short)32, 0)
          || _t3.equals((short)128, (short)32, 1))
          throw new Asn1SeqOrderException();
      }
    }
    catch (Asn1Exception ex)
    {
      throw ex;
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer _b, boolean lastElement)
    throws Asn1Exception {
    int _enclen = 0;

    // Example: 20 content bytes get a one-byte context-constructed tag and a one-byte short-form
    // length, adding 22 to _enclen.
    if (publicationInfo != null) {
      int _len2 = publicationInfo.encode (_b, true);
      _enclen += _len2 + _b.encodeTagAndLength ((short) 128, (short) 32, 1, _len2);
    }

    if (privateKey != null) {
      int _len2 = privateKey.encode (_b, true);
      _enclen += _len2 + _b.encodeTagAndLength ((short) 128, (short) 32, 0, _len2);
    }

    // Written last so that it appears first in the output.
    if (certOrEncCert != null) {
      _enclen += certOrEncCert.encode (_b, true);
    } else {
      throw new Asn1MissingRequiredException (messageTexts [0]);
    }

    // With false, the caller writes its own tag and length around the content.
    if (lastElement) {
      _enclen += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _enclen);
    }

    return _enclen;
  }

  @Override
  public void print(PrintStream _out, String _tag, int _level) {
    // Absent optional fields print nothing; the final blank line closes the block.
    indent (_out, _level);
    _out.println (_tag + messageTexts [3]);

    try {
      if (certOrEncCert != null) {
        certOrEncCert.print (_out, messageTexts [4], _level + 1);
      }
    } catch (Asn1MissingRequiredException e) {
      throw e;
    }
    try {
      if (privateKey != null) {
        privateKey.print (_out, messageTexts [1], _level + 1);
      }
    } catch (Asn1MissingRequiredException e) {
      throw e;
    }
    try {
      if (publicationInfo != null) {
        publicationInfo.print (_out, messageTexts [2], _level + 1);
      }
    } catch (Asn1MissingRequiredException e) {
      throw e;
    }

    indent (_out, _level);
    _out.println ("");
  }

}
