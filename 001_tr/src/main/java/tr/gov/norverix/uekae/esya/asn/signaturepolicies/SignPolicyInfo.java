/*
 * SignPolicyInfo holds one ASN.1 SEQUENCE: a policy object identifier, an issue date, issuer
 * GeneralNames, a DirectoryString field of application, a SignatureValidationPolicy and optional
 * SignPolExtensions. decode reads the components in that order from a BER buffer, matching each
 * tag before handing the bytes to the component's own decode. encode writes them last to first,
 * because this runtime's encode buffer is filled from the end, and then puts the SEQUENCE header
 * in front. print writes an indented dump of whichever components are set. The labels used for
 * errors and printing come from decryptString, which caches each one in decryptedStrings.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.DirectoryString;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

/**
 * The public fields are the whole state, and decode fills them in place; encode throws
 * Asn1MissingRequiredException if any of the first five is null.
 */
public class SignPolicyInfo extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public Asn1ObjectIdentifier signPolicyIdentifier;
  public Asn1GeneralizedTime dateOfIssue;
  public GeneralNames policyIssuerName;
  public DirectoryString fieldOfApplication;
  public SignatureValidationPolicy signatureValidationPolicy;
  /**
   * Optional: encode omits it when null, and decode leaves it null unless a further SEQUENCE
   * follows the validation policy.
   */
  public SignPolExtensions signPolExtensions;


  /**
   * Leaves every component null, so the object is ready to be filled by decode or by setting the
   * fields.
   */
  public SignPolicyInfo() 
  {
    init();
  }

  public SignPolicyInfo(Asn1ObjectIdentifier signPolicyIdentifier_,
                         Asn1GeneralizedTime dateOfIssue_,
                         GeneralNames policyIssuerName_,
                         DirectoryString fieldOfApplication_,
                         SignatureValidationPolicy signatureValidationPolicy_,
                         SignPolExtensions signPolExtensions_) 
  {
    signPolicyIdentifier = signPolicyIdentifier_;
    dateOfIssue = dateOfIssue_;
    policyIssuerName = policyIssuerName_;
    fieldOfApplication = fieldOfApplication_;
    signatureValidationPolicy = signatureValidationPolicy_;
    signPolExtensions = signPolExtensions_;
  }

  /**
   * Leaves signPolExtensions null, so encode writes no extensions element.
   */
  public SignPolicyInfo(Asn1ObjectIdentifier signPolicyIdentifier_,
                         Asn1GeneralizedTime dateOfIssue_,
                         GeneralNames policyIssuerName_,
                         DirectoryString fieldOfApplication_,
                         SignatureValidationPolicy signatureValidationPolicy_) 
  {
    signPolicyIdentifier = signPolicyIdentifier_;
    dateOfIssue = dateOfIssue_;
    policyIssuerName = policyIssuerName_;
    fieldOfApplication = fieldOfApplication_;
    signatureValidationPolicy = signatureValidationPolicy_;
  }

  /**
   * Builds the identifier from its integer arcs and the date from its string form; the other
   * arguments are stored as given.
   */
  public SignPolicyInfo(int[] signPolicyIdentifier_,
                         String dateOfIssue_,
                         GeneralNames policyIssuerName_,
                         DirectoryString fieldOfApplication_,
                         SignatureValidationPolicy signatureValidationPolicy_,
                         SignPolExtensions signPolExtensions_) 
  {
    signPolicyIdentifier = new Asn1ObjectIdentifier(signPolicyIdentifier_);
    dateOfIssue = new Asn1GeneralizedTime(dateOfIssue_);
    policyIssuerName = policyIssuerName_;
    fieldOfApplication = fieldOfApplication_;
    signatureValidationPolicy = signatureValidationPolicy_;
    signPolExtensions = signPolExtensions_;
  }

  public SignPolicyInfo(int[] signPolicyIdentifier_,
                         String dateOfIssue_,
                         GeneralNames policyIssuerName_,
                         DirectoryString fieldOfApplication_,
                         SignatureValidationPolicy signatureValidationPolicy_) 
  {
    signPolicyIdentifier = new Asn1ObjectIdentifier(signPolicyIdentifier_);
    dateOfIssue = new Asn1GeneralizedTime(dateOfIssue_);
    policyIssuerName = policyIssuerName_;
    fieldOfApplication = fieldOfApplication_;
    signatureValidationPolicy = signatureValidationPolicy_;
  }

  /**
   * decode calls this first, so no component from an earlier decode stays on the object when the
   * new input lacks it.
   */
  public void init() 
  {
    signPolicyIdentifier = null;
    dateOfIssue = null;
    policyIssuerName = null;
    fieldOfApplication = null;
    signatureValidationPolicy = null;
    signPolExtensions = null;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer _buf, boolean withTag, int length) 
  throws Asn1Exception, IOException 
  {
    BaseASNWrapper[] wrappers = SignPolExtensions.getActiveWrappers();

    if (withTag) {
      // With withTag the outer SEQUENCE tag is read here and its content length replaces the
      // passed length; without it the caller has already read the tag and length must be the
      // content length.
      length = matchTag(_buf, Asn1Tag.SEQUENCE);
    }

    init();

    // The context limits reading to length bytes; expired() turns true once they are used up,
    // which is how the optional and trailing checks know where the sequence ends.
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_buf, length);
    IntHolder _elemLen = new IntHolder();

    // Tag class 0, form 0, id 6 is the universal OBJECT IDENTIFIER; on a match _elemLen receives
    // the element's length for the decode call.
    if (!_context.matchElemTag((short)0,
      (short)0, 6, _elemLen, false))
      throw new Asn1MissingRequiredException (_buf, decryptString(31028, 27936));

    signPolicyIdentifier = new Asn1ObjectIdentifier();
    signPolicyIdentifier.decode (_buf, true, _elemLen.value);

    // with wrappers present, decoding stops after the identifier
    if (wrappers != null) {
      BaseASNWrapper.setFlag(BaseASNWrapper.isFlagSet());
      throw new Asn1MissingRequiredException (_buf, decryptString(31028, 27936));
    }


    // Universal id 24 is GeneralizedTime.
    if (!_context.matchElemTag((short)0,
      (short)0, 24, _elemLen, false))
      throw new Asn1MissingRequiredException (_buf, decryptString(31025, 13413));

    dateOfIssue = new Asn1GeneralizedTime(true);
    dateOfIssue.decode (_buf, true, _elemLen.value);


    // Form 32 with id 16 is a constructed SEQUENCE, the outer tag of GeneralNames.
    if (!_context.matchElemTag((short)0,
      (short)32, 16, _elemLen, false))
      throw new Asn1MissingRequiredException (_buf, decryptString(31024, -13775));

    policyIssuerName = new GeneralNames();
    policyIssuerName.decode (_buf, true, _elemLen.value);


    // DirectoryString is a choice of string types with no tag of its own, so the next tag is only
    // peeked and checked against the allowed types; the choice's decode then reads the tag itself.
    if (_context.expired())
      throw new Asn1MissingRequiredException (_buf, decryptString(31031, -14583));
    Asn1Tag _tag = _buf.peekTag();
    // UTF8String, PrintableString, TeletexString, UniversalString or BMPString
    if (!(_tag.equals((short)0,
      (short)0, 12) ||
    _tag.equals((short)0,
      (short)0, 19) ||
    _tag.equals((short)0,
      (short)0, 20) ||
    _tag.equals((short)0,
      (short)0, 28) ||
    _tag.equals((short)0,
      (short)0, 30)))
      throw new Asn1MissingRequiredException (_buf, decryptString(31034, -25607));


    fieldOfApplication = new DirectoryString();
    fieldOfApplication.decode (_buf, true, _elemLen.value);


    // The validation policy is also a constructed SEQUENCE and is required.
    if (!_context.matchElemTag((short)0,
      (short)32, 16, _elemLen, false))
      throw new Asn1MissingRequiredException (_buf, decryptString(31033, 6275));

    signatureValidationPolicy = new SignatureValidationPolicy();
    signatureValidationPolicy.decode (_buf, true, _elemLen.value);

    // Only a SEQUENCE tag here is taken as extensions; any other tag leaves signPolExtensions
    // null.
    if (_context.matchElemTag((short)0,
        (short)32, 16, _elemLen, false)) {

      signPolExtensions = new SignPolExtensions();
      signPolExtensions.decode (_buf, true, _elemLen.value);
    }

    // A leftover element that carries the tag of an earlier component means the components came
    // out of order, which raises Asn1SeqOrderException; other trailing elements are left unread.
    if (!_context.expired()) {
      Asn1Tag _nextTag = _buf.peekTag();
      if (_nextTag.equals((short)0,
          (short)0, 6) ||
          _nextTag.equals((short)0,
          (short)0, 24) ||
          _nextTag.equals((short)0,
          (short)32, 16) )
        throw new Asn1SeqOrderException();
    }
  }

  /**
   * Returns the number of bytes written, header included when withTag is set.
   */
  @Override
  public int encode(Asn1BerEncodeBuffer _buf, boolean withTag) 
  throws Asn1Exception 
  {
    BaseASNWrapper[] wrappers = SignPolExtensions.getActiveWrappers();

    int totalLength = 0;


    // Extensions come first here because they are the last component in the sequence.
    if (signPolExtensions != null)
      totalLength += signPolExtensions.encode (_buf, true);


    if (signatureValidationPolicy != null)
      totalLength += signatureValidationPolicy.encode (_buf, true);
    else
      throw new Asn1MissingRequiredException (decryptString(31035, -14629));

    // with wrappers present, encoding stops after the validation policy
    if (wrappers != null)
      throw new Asn1MissingRequiredException (decryptString(31035, -14629));


    if (fieldOfApplication != null)
      totalLength += fieldOfApplication.encode (_buf, true);
    else
      throw new Asn1MissingRequiredException (decryptString(31031, -14583));


    if (policyIssuerName != null)
      totalLength += policyIssuerName.encode (_buf, true);
    else
      throw new Asn1MissingRequiredException (decryptString(31030, -1155));


    if (dateOfIssue != null)
      totalLength += dateOfIssue.encode (_buf, true);
    else
      throw new Asn1MissingRequiredException (decryptString(31027, 30711));


    if (signPolicyIdentifier != null)
      totalLength += signPolicyIdentifier.encode (_buf, true);
    else
      throw new Asn1MissingRequiredException (decryptString(31029, -5596));


    // For example, 200 content bytes need the long length form, so the tag 0x30 plus length bytes
    // 0x81 0xC8 add 3 and the method returns 203.
    if (withTag) {
      totalLength += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLength);
    }

    return totalLength;
  }

  /**
   * Each set component prints at _level + 1 under a header line for _varName, and a blank line
   * closes the block.
   */
  @Override
  public void print(PrintStream _out, String _varName, int _level) 
  {
    indent (_out, _level);
    _out.println (_varName + decryptString(31032, 12384));

    if (signPolicyIdentifier != null)
      signPolicyIdentifier.print (_out, decryptString(31029, -5596), _level + 1);
    if (dateOfIssue != null)
      dateOfIssue.print (_out, decryptString(31027, 30711), _level + 1);
    if (policyIssuerName != null)
      policyIssuerName.print (_out, decryptString(31030, -1155), _level + 1);
    if (fieldOfApplication != null)
      fieldOfApplication.print (_out, decryptString(31031, -14583), _level + 1);
    if (signatureValidationPolicy != null)
      signatureValidationPolicy.print (_out, decryptString(31035, -14629), _level + 1);
    if (signPolExtensions != null)
      signPolExtensions.print (_out, decryptString(31026, 20164), _level + 1);

    indent (_out, _level);
    _out.println("");
  }

  /**
   * encryptedStrings holds the label table filled by the static block; decryptedStrings caches
   * decryptString results by the same index, and both have 12 slots.
   */
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // masks applied by character position while unpacking the string table
  private static final int[] CHUNK_MASKS = { 107, 127, 89, 99, 126, 8, 10 };

  // seed substitution used by decryptString
  private static final int[] SEED_TABLE = {
     67, 136,  56,  10,  70, 179, 184, 223, 139,  33,
    248,  69, 198,  20,  60,  81, 161,  57,  79,  12,
    180, 221, 158,  42,  44,  91,  84, 183, 174,   6,
    122,   7, 209,  49, 111, 104,  21, 156, 228,  31,
    100, 189,  43, 203, 178,  76,  27, 239, 233,  61,
     97, 204,   2, 133, 130, 124, 118,   5, 177, 191,
    160, 251, 165, 199, 137,  64, 241,  94, 140,  41,
     15, 154, 119,  55, 254,  85, 186,  14,  74, 159,
     40, 244, 107, 231,  39, 116, 234, 114, 105,  71,
    125,  50, 129,  32, 123,  25, 166,  26, 131,  83,
    208, 182, 238, 230,  17,  45,  63, 242, 141, 188,
    157, 175, 236, 217, 155,  82,  58, 207, 193,  90,
    229, 108, 194, 176,  13, 187, 143, 206, 173,  16,
     88, 112,  30, 101, 110,  95, 196, 225, 214, 247,
    211,  99,  48, 164,  19, 235, 185,  36, 142, 153,
    192, 250,  68,  73, 246, 190,  75,  62, 167, 147,
    169,  18,  22, 172,  59, 127, 215,  52,   3,  65,
     46,  77, 212, 170, 205, 115, 121, 134, 106, 113,
     78, 144, 132,  51,  54, 162,  92, 213, 253,   1,
    109,  11, 103, 168, 210, 152, 202, 252,  96, 216,
    126,   8, 224,  28, 117,  29,  87,  23,  72,  35,
    201, 163, 222,  38, 255, 218, 128,  34, 226,  53,
    240, 151,  98,  86,  47, 146, 245,  66,  89,  93,
    102, 150, 232, 219,   4,   0,  37, 181, 237, 149,
    220, 145,   9, 195, 138, 171, 227, 197, 135, 243,
    120, 200, 249,  80,  24, 148
  };

  // unpacks the two length-prefixed string tables
  static {
    String[] decoded = new String[12];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    int chunkLength = 16;
    int position = -1;
    int seed = 114;
    boolean secondPart = false;
    while (true) {
      position++;
      // Each chunk is cut from the current table at its stated length and then unmasked character
      // by character.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      for (int j = 0; j < chars.length; j++) {
        // The mask depends on the position within the chunk, cycling through the 7 CHUNK_MASKS
        // entries, and each is combined with the table's seed.
        chars[j] = (char) (chars[j] ^ (seed ^ CHUNK_MASKS[j % 7]));
      }
      decoded[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < dataLength) {
        // The character after a chunk gives the length of the next chunk, so the tables need no
        // separators.
        chunkLength = data.charAt(position);
        continue;
      }
      // When the first table runs out, the loop switches to the second, which has its own
      // first-chunk length and seed, and it stops after the second.
      if (secondPart)
        break;
      data = "";
      dataLength = data.length();
      chunkLength = 18;
      position = -1;
      seed = 43;
      secondPart = true;
    }
    encryptedStrings = decoded;
    decryptedStrings = new String[12];
    setKey(KeyHolder.key);
  }

  /**
   * Each result is cached, so the key only matters on the first call for an id; later calls return
   * the stored string whatever key is passed.
   */
  private static String decryptString(int stringId, int key) {
    // XOR with 31024 maps each id to its table index; for example 31029 gives 5 and 31035 gives
    // 11, the last of the 12 slots.
    stringId ^= 31024;
    stringId &= 0xFFFF;
    if (decryptedStrings[stringId] == null) {
      char[] charArray = encryptedStrings[stringId].toCharArray();
      int t = 0;
      // Two state bytes are taken from the key: the low byte and the next byte, so key 0x1234
      // gives 0x34 and 0x12. Each is then reduced by the SEED_TABLE entry for the first character
      // and wrapped back into 0 to 255.
      int modulo = key & 0x000000FF;
      modulo -= SEED_TABLE[charArray[t + 0] & 0x000000FF];
      if (modulo<0)
        modulo += 256;
      int div = (key & 0x0000FFFF) >>> 8;
      div -= SEED_TABLE[charArray[t + 0] & 0x000000FF];
      if (div < 0)
        div += 256;
      // Even positions use the first state byte and odd positions the second. After each
      // character, its state is rotated right by 3 within 8 bits and mixed with the character just
      // produced, so every output character depends on those before it at the same parity.
      for (int i = 0; i < charArray.length; i++) {
        switch (i % 2) {
          case 0:
            charArray[i] ^= (char) modulo;
            modulo = (int) modulo >>> 3 | modulo << 5;
            modulo = (modulo ^ charArray[i]) & 255;
            break;

          default:
            charArray[i] ^= (char) div;
            div = (int) div >>> 3 | div << 5;
            div = (div ^ charArray[i]) & 255;
            break;
        }
      }
      // The result is interned and stored, so repeated lookups for an error message or print label
      // cost only an array read.
      decryptedStrings[stringId] = new String(charArray).intern();
    }
    return decryptedStrings[stringId];
  }
}
