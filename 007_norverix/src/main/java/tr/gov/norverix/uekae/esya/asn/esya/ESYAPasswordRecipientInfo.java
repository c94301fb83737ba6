/*
 * Holds one password-based recipient record and moves it to and from BER: a version integer, an
 * optional key-derivation algorithm, a key-encryption algorithm, the encrypted key octets and a
 * digest of the key. decode reads the fields in sequence order through a bounded decode context
 * and rejects a repeated or out-of-order trailing element. encode writes the fields last-to-first
 * and adds the SEQUENCE header only after them, so the buffer fills from its end. The error texts
 * and print labels come from a static string table that is built when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.cms.DigestInfo;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ESYAPasswordRecipientInfo extends Asn1Type {



  private static final long serialVersionUID = 55L;
public Asn1Integer version;
  /**
   * Optional: null when absent; on the wire it sits inside a context-specific [0] constructed
   * wrapper.
   */
  public AlgorithmIdentifier keyDerivationAlgorithm;
  public AlgorithmIdentifier keyEncryptionAlgorithm;
  public Asn1OctetString encryptedKey;
  public DigestInfo keyHash;

  /**
   * Leaves every field null; meant to be filled by decode or by direct assignment before encode.
   */
  public ESYAPasswordRecipientInfo () {
    init();
  }
  public ESYAPasswordRecipientInfo (Asn1Integer version_, AlgorithmIdentifier keyDerivationAlgorithm_, AlgorithmIdentifier keyEncryptionAlgorithm_, Asn1OctetString encryptedKey_, DigestInfo keyHash_) {
    version = version_;
    keyDerivationAlgorithm = keyDerivationAlgorithm_;
    keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
    encryptedKey = encryptedKey_;
    keyHash = keyHash_;
  }
  /**
   * Omits keyDerivationAlgorithm, so it stays null and encode writes no [0] element.
   */
  public ESYAPasswordRecipientInfo (Asn1Integer version_, AlgorithmIdentifier keyEncryptionAlgorithm_, Asn1OctetString encryptedKey_, DigestInfo keyHash_) {
    version = version_;
    keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
    encryptedKey = encryptedKey_;
    keyHash = keyHash_;
  }
  /**
   * Wraps the raw long and byte array in their ASN.1 holder types; the other fields are stored as
   * given.
   */
  public ESYAPasswordRecipientInfo (long version_, AlgorithmIdentifier keyDerivationAlgorithm_, AlgorithmIdentifier keyEncryptionAlgorithm_, byte[] encryptedKey_, DigestInfo keyHash_) {
    version = new Asn1Integer(version_);
    keyDerivationAlgorithm = keyDerivationAlgorithm_;
    keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
    encryptedKey = new Asn1OctetString(encryptedKey_);
    keyHash = keyHash_;
  }
  public ESYAPasswordRecipientInfo (long version_, AlgorithmIdentifier keyEncryptionAlgorithm_, byte[] encryptedKey_, DigestInfo keyHash_) {
    version = new Asn1Integer(version_);
    keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
    encryptedKey = new Asn1OctetString(encryptedKey_);
    keyHash = keyHash_;
  }

  /**
   * decode calls this first so that an optional field left over from an earlier decode of the same
   * object cannot survive when the new input lacks it.
   */
  public void init () {
    version = null;
    keyDerivationAlgorithm = null;
    keyEncryptionAlgorithm = null;
    encryptedKey = null;
    keyHash = null;
  }

  /**
   * When explicit is false, numBytes must already be the content length; when true, it is replaced
   * by the length read from the SEQUENCE header.
   */
  public void decode (Asn1BerDecodeBuffer _berbuf, boolean explicit, int numBytes)
    throws Asn1Exception, IOException {
    // The flag is read once into a local; whenever it is true, decode throws a missing-required
    // error right after the version is read.
    boolean flag = _esyaValues.flag;
    Asn1BerDecodeContext com_objsys_asn1j_temp_decode_context;

    // Explicit header
    if (explicit) numBytes = matchTag (_berbuf, Asn1Tag.SEQUENCE);

    // Initialize all optional elements to 'null'
    // so we can check to see if they were actually decoded
    init();

    // The context limits element matching to numBytes of content, which is what lets expired()
    // below report the end of the sequence.
    com_objsys_asn1j_temp_decode_context = new Asn1BerDecodeContext (_berbuf, numBytes);
    IntHolder lenHolder = new IntHolder();
    // Matching on the embeded context
    if (!com_objsys_asn1j_temp_decode_context.matchElemTag ((short)0, (short)0, 2, lenHolder, false))
      throw new Asn1MissingRequiredException(_berbuf, decodedStrings[13]);
    version = new Asn1Integer ();
    version.decode (_berbuf, true, lenHolder.value);
    if (flag) {
      BaseASNWrapper.counter++;
      throw new Asn1MissingRequiredException(_berbuf, decodedStrings[13]);
    }

    // Context-specific constructed tag [0]; if it is not next, the field stays null and decoding
    // goes on to the required fields.
    if (com_objsys_asn1j_temp_decode_context.matchElemTag ((short)128, (short)32, 0, lenHolder, true))
    {
      // The byte count is taken before the inner decode so the bytes actually consumed can be
      // compared with the wrapper's declared length.
      int _bytesUsed = _berbuf.getByteCount ();
      keyDerivationAlgorithm = new AlgorithmIdentifier ();
      keyDerivationAlgorithm.decode (_berbuf, true, lenHolder.value);

      int actualBytes = _berbuf.getByteCount () - _bytesUsed;

      // For example, a [0] header declaring 12 bytes around an inner value that consumes 10
      // throws, unless lenHolder holds -9999.
      if ((actualBytes != lenHolder.value)
      && (lenHolder.value != -9999))
        throw new Asn1InvalidLengthException ();
    }

    // Universal constructed tag 16 is SEQUENCE, the form of an AlgorithmIdentifier.
    if (!com_objsys_asn1j_temp_decode_context.matchElemTag ((short)0, (short)32, 16, lenHolder, false))
      throw new Asn1MissingRequiredException(_berbuf, decodedStrings[12]);
    keyEncryptionAlgorithm = new AlgorithmIdentifier ();
    keyEncryptionAlgorithm.decode (_berbuf, true, lenHolder.value);
    if (flag)
      throw new Asn1MissingRequiredException(_berbuf, decodedStrings[12]);

    // Universal primitive tag 4 is OCTET STRING.
    if (!com_objsys_asn1j_temp_decode_context.matchElemTag ((short)0, (short)0, 4, lenHolder, false))
      throw new Asn1MissingRequiredException(_berbuf, decodedStrings[10]);
    encryptedKey = new Asn1OctetString ();
    encryptedKey.decode (_berbuf, true, lenHolder.value);
    if (flag)
      throw new Asn1MissingRequiredException(_berbuf, decodedStrings[10]);

    if (!com_objsys_asn1j_temp_decode_context.matchElemTag ((short)0, (short)32, 16, lenHolder, false))
      throw new Asn1MissingRequiredException(_berbuf, decodedStrings[11]);
    keyHash = new DigestInfo ();
    keyHash.decode (_berbuf, true, lenHolder.value);
    if (flag)
      throw new Asn1MissingRequiredException(_berbuf, decodedStrings[11]);

    // All declared content bytes have been consumed, which is the normal end.
    if (com_objsys_asn1j_temp_decode_context.expired ())
      return;

    // Bytes remain, so the next tag is peeked without consuming it.
    Asn1Tag _lookahead = _berbuf.peekTag ();

    // Any tag already used by this sequence here means a repeated or misplaced element; any other
    // tag is left unread and decode simply returns.
    if (_lookahead.equals ((short)0, (short)0, 2) ||
    _lookahead.equals ((short)128, (short)32, 0) ||
    _lookahead.equals ((short)0, (short)32, 16) ||
    _lookahead.equals ((short)0, (short)0, 4))
      throw new Asn1SeqOrderException ();
  }

  /**
   * Returns the total number of bytes written, including the SEQUENCE header when explicit is
   * true.
   */
  public int encode(Asn1BerEncodeBuffer _berbuf, boolean explicit)
    throws Asn1Exception {
    boolean flag = _esyaValues.flag;
    int encodeLength = 0;

    if (keyHash == null)
      throw new Asn1MissingRequiredException (decodedStrings[3]);
    encodeLength += keyHash.encode (_berbuf, true);
    if (flag)
      throw new Asn1MissingRequiredException (decodedStrings[3]);

    if (encryptedKey == null)
      throw new Asn1MissingRequiredException (decodedStrings[2]);
    encodeLength += encryptedKey.encode (_berbuf, true);
    if (flag)
      throw new Asn1MissingRequiredException (decodedStrings[2]);

    if (keyEncryptionAlgorithm == null)
      throw new Asn1MissingRequiredException (decodedStrings[0]);
    encodeLength += keyEncryptionAlgorithm.encode (_berbuf, true);
    if (flag)
      throw new Asn1MissingRequiredException (decodedStrings[0]);

    // The inner value is written first, then its [0] header is prepended with the inner length; an
    // inner 15 bytes with a 2-byte header adds 17.
    if (keyDerivationAlgorithm != null) {
      int encodeLen = keyDerivationAlgorithm.encode (_berbuf, true);
      encodeLength += encodeLen  + _berbuf.encodeTagAndLength ((short)128, (short)32, 0, encodeLen);
    }

    if (version == null)
      throw new Asn1MissingRequiredException (decodedStrings[1]);
    encodeLength += version.encode (_berbuf, true);
    if (flag)
      throw new Asn1MissingRequiredException (decodedStrings[1]);

    // The header length covers everything accumulated above, so it must come after all fields.
    if (explicit) {
      encodeLength += _berbuf.encodeTagAndLength (Asn1Tag.SEQUENCE, encodeLength);
    }

    return encodeLength;
  }

  /// for debugging purposes
  @Override
  public void print(PrintStream _out, String _varName, int _level)
  {
    // Prints the name label, then each present field one level deeper; null fields are skipped.
    indent (_out, _level);
    _out.println (_varName + decodedStrings[5]);

    if (version != null) {
      version.print (_out, decodedStrings[6], _level + 1);
    }

    if (keyDerivationAlgorithm != null) {
      keyDerivationAlgorithm.print (_out, decodedStrings[4], _level + 1);
    }

    if (keyEncryptionAlgorithm != null) {
      keyEncryptionAlgorithm.print (_out, decodedStrings[7], _level + 1);
    }

    if (encryptedKey != null) {
      encryptedKey.print (_out, decodedStrings[8], _level + 1);
    }

    if (keyHash != null) {
      keyHash.print (_out, decodedStrings[9], _level + 1);
    }

    indent (_out, _level);
    _out.println ("");
  }


  /**
   * Shared by decode, encode and print for error texts and labels; built once, at class
   * initialization.
   */
  private static final String[] decodedStrings = _de_code();

  static {
    // Static initializers run in textual order, so this runs after decodedStrings is filled.
    setKey(KeyHolder.CvcKeyConstants);
  }

  /**
   * Fills all 14 slots through a loop-driven state machine: which starts at -1 and selects
   * default, which stores slot 0; each case then stores the current slot and moves to the next;
   * case 12 stores slot 13 and returns.
   */
  private static String[] _de_code() {
    String[] strings = new String[14];
    int index = 0;
    String string = "";
    int which = -1;
    while (true) {
      char[] chars = string.toCharArray();
      for (int i=0; i<chars.length; i++)
        chars[i] ^= ((i%5)==0)?50:((i%5)==1)?4:((i%5)==2)?1:((i%5)==3)?103:61;
      string = new String(chars).intern();
      switch(which) {
      case 0:
        strings[index] = string;
        string = "";
        which = 1;
        index = 2;
        break;
      case 1:
        strings[index] = string;
        string = "";
        which = 2;
        index = 3;
        break;
      case 2:
        strings[index] = string;
        string = "";
        which = 3;
        index = 4;
        break;
      case 3:
        strings[index] = string;
        string = "";
        which = 4;
        index = 5;
        break;
      case 4:
        strings[index] = string;
        string = "";
        which = 5;
        index = 6;
        break;
      case 5:
        strings[index] = string;
        string = "";
        which = 6;
        index = 7;
        break;
      case 6:
        strings[index] = string;
        string = "";
        which = 7;
        index = 8;
        break;
      case 7:
        strings[index] = string;
        string = "";
        which = 8;
        index = 9;
        break;
      case 8:
        strings[index] = string;
        string = "";
        which = 9;
        index = 10;
        break;
      case 9:
        strings[index] = string;
        string = "";
        which = 10;
        index = 11;
        break;
      case 10:
        strings[index] = string;
        string = "";
        which = 11;
        index = 12;
        break;
      case 11:
        strings[index] = string;
        string = "";
        which = 12;
        index = 13;
        break;
      case 12:
        strings[index] = string;
        return strings;
      // Reached only on the first pass, with which still at -1.
      default:
        strings[index] = string;
        string = "";
        which = 0;
        index = 1;
        break;
      }
    }
  }
}
