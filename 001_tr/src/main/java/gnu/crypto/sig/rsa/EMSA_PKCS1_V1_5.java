package gnu.crypto.sig.rsa;

import gnu.crypto.hash.HashFactory;
import gnu.crypto.hash.IMessageDigest;

import java.io.ByteArrayOutputStream;

/**
 * <p>An implementation of RFC 3447 Encoding Method for Signatures with
 * Appendix-Pkcs#1 v1.5.</p>
 *
 * <p>This class implements the <code>EMSA-PKCS1-V1_5</code> method of encoding
 * the message's digest used in conjunction with the RSA signature scheme as
 * documented in Section 9.2 of RFC 3447:</p>
 *
 * <pre>
 *
 *          +-----------+
 *          |  Message  |
 *          +-----------+
 *                |
 *                V
 *              Hash
 *                |
 *                V
 *      +------------------+
 *      |  Hash (M) + pfx  |
 *      +------------------+
 *                |
 *                V
 *        EMSA-PKCS1-v1_5
 *                |
 *                V
 *     RSASP1 or RSAVP1
 *
 * </pre>
 */
public class EMSA_PKCS1_V1_5 implements Cloneable {

   // Constants and variables
   // -------------------------------------------------------------------------

   private static final byte[] prefixA;
   private static final byte[] prefixB;
   private static final byte[] prefixC;
   private static final byte[] prefixD;
   private static final byte[] prefixE;
   private static final byte[] prefixF;
   private static final byte[] prefixG;
   private static final byte[] prefixH;
   private static final byte[] prefixI;

   /** The hash operation underlying this instance. */
   private IMessageDigest md;
   /** Length of the hash result. */
   private int hashLen;
   /** The prefix used with this instance. */
   private byte[] prefix;

   // Constructor
   // -------------------------------------------------------------------------

   /**
    * <p>Private constructor.</p>
    *
    * @param md an implementation of the underlying hash algorithm.
    */
   private EMSA_PKCS1_V1_5(IMessageDigest md) {
      super();

      this.md = md;
      hashLen = md.hashSize();
      String name = md.name();
      // the first matching name selects the prefix
      if (name.equals(decode(23583, -30323))) { prefix = prefixA; return; }
      if (name.equals(decode(23578, 25031))) { prefix = prefixB; return; }
      if (name.equals(decode(23552, -6753))) { prefix = prefixC; return; }
      if (name.equals(decode(23553, 13123))) { prefix = prefixD; return; }
      if (name.equals(decode(23575, -554))) { prefix = prefixE; return; }
      if (name.equals(decode(23577, -32017))) { prefix = prefixG; return; }
      if (name.equals(decode(23568, 32562))) { prefix = prefixH; return; }
      if (name.equals(decode(23571, -14566))) { prefix = prefixI; return; }
      throw new UnsupportedOperationException();
   }

   // Class methods
   // -------------------------------------------------------------------------

   /**
    * <p>Returns an instance of this encoding scheme.</p>
    *
    * @param mdName the canonical name of an underlying hash operation.
    * @return an instance of this class dedicated to the designated hash.
    * @throws UnsupportedOperationException if the hash is not supported.
    */
   public static final EMSA_PKCS1_V1_5 getInstance(String mdName) {
      IMessageDigest algorithm = HashFactory.getInstance(mdName);
      EMSA_PKCS1_V1_5 result = null;
      String name = algorithm.name();
      if (name.equals(decode(23573, 31096)))
         result = new EMSA_PKCS1_V1_5(algorithm);
      else if (name.equals(decode(23569, 30840)))
         result = new EMSA_PKCS1_V1_5(algorithm);
      else if (name.equals(decode(23572, 26654)))
         result = new EMSA_PKCS1_V1_5(algorithm);
      else if (name.equals(decode(23582, 25124)))
         result = new EMSA_PKCS1_V1_5(algorithm);
      else if (name.equals(decode(23580, 29847)))
         result = new EMSA_PKCS1_V1_5(algorithm);
      else if (name.equals(decode(23579, -4155)))
         result = new EMSA_PKCS1_V1_5(algorithm);
      else if (name.equals(decode(23576, -16999)))
         result = new EMSA_PKCS1_V1_5(algorithm);
      else if (name.equals(decode(23574, -16535)))
         result = new EMSA_PKCS1_V1_5(algorithm);
      else throw new UnsupportedOperationException(decode(23581, -13232));
      return result;
   }

   // Instance methods
   // -------------------------------------------------------------------------

   @Override
   public Object clone() {
      return getInstance(md.name());
   }

   /**
    * <p>Returns the byte-array which is constructed regarding the following
    * (quoting from the RFC 3447 specifications):</p>
    *
    * <pre>
    * 2.  Encode the algorithm ID for the hash function and the hash value
    *     into an ASN.1 value of type DigestInfo (see Appendix A.2.4) with
    *     the Distinguished Encoding Rules (DER), where the type
    *     DigestInfo has the syntax
    *
    *
    * DigestInfo ::= SEQUENCE {
    *    digestAlgorithm DigestAlgorithmIdentifier,
    *    digest Digest
    * }
    *
    *
    *     The first field identifies the hash function and the second
    *     contains the hash value.  Let T be the DER encoding of the
    *     DigestInfo value.
    *
    * 3.  If the emLen is less than tLen + 11 bytes, output "intended encoded
    *     message length too short" and stop.
    *
    * 4.  Generate an octet string PS consisting of emLen - tLen - 3 octets
    *     each with hexadecimal value 0xff. The length of PS will be at least 8 octets.
    *
    * 5.  Concatenate PS, the DER encoding T of the DigestInfo value, and
    *     other padding to form the encoded message EM as
    *
    *        EM = 0x00 || 0x01 || PS || 0x00 || T
    *
    * 6.  Output EM.
    * </pre>
    *
    * @param mHash the hash of the message M.
    * @param emLen the length in octets of the intended encoded message.
    * @return the PKCS#1 encoded message.
    */
   public byte[] encode(byte[] mHash, int emLen) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // 0. DigestInfo := prefix . hash(M)
      out.write(prefix, 0, prefix.length);
      out.write(mHash, 0, mHash.length);

      byte[] T = out.toByteArray();
      int tLen = T.length;
      // 3. emLen should be at least tLen + 11 octets
      if (emLen < tLen + 11)
         throw new IllegalArgumentException(decode(23570, 7583));

      // 4. PS := string of (emLen - tLen - 3) octets each == 0xff.
      byte[] PS = new byte[emLen - tLen - 3];
      for (int i = 0; i < PS.length; i++) {PS[i] = (byte) 0xFF;}

      // 5. EM := 0x00 . 0x01 . PS . 0x00 . T
      out.reset();
      out.write(0x00);
      out.write(0x01);
      out.write(PS, 0, PS.length);
      out.write(0x00);
      out.write(T, 0, T.length);
      byte[] EM = out.toByteArray();
      out.reset();

      // 6.  Output EM.
      return EM;
   }
  private static final String[] encodedStrings;

  private static final String[] decodedCache;

  static {
    // the data holds chunks, each preceded by its length, in two parts
    String[] strings = new String[18];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char chunkLength = '\u0007';
    int pos = -1;
    int key = 13;
    boolean secondPart = false;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int n = 0;
      do {
        int mask;
        switch (n % 7) {
          case 0: mask = 112; break;
          case 1: mask = 91; break;
          case 2: mask = 115; break;
          case 3: mask = 2; break;
          case 4: mask = 125; break;
          case 5: mask = 18; break;
          default: mask = 65; break;
        }
        chars[n] = (char) (chars[n] ^ (key ^ mask));
        n++;
      } while (n < chars.length);
      strings[count++] = new String(chars).intern();
      if ((pos += chunkLength) < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = '\u0007';
      pos = -1;
      key = 14;
      secondPart = true;
    }
    encodedStrings = strings;
    decodedCache = new String[18];
    prefixA = new byte[]{};
    prefixB = new byte[]{};
    prefixC = new byte[]{};
    prefixD = new byte[]{};
    prefixE = new byte[]{};
    prefixF = new byte[]{};
    prefixG = new byte[]{};
    prefixH = new byte[]{};
    prefixI = new byte[0];
  }

  private static String decode(int i, int j) {
    int k = (i ^ 0x5c10) & 0xffff;
    if (decodedCache[k] == null) {
      char[] chars = encodedStrings[k].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 155; break;
        case 1: seed = 146; break;
        case 2: seed = 29; break;
        case 3: seed = 9; break;
        case 4: seed = 73; break;
        case 5: seed = 122; break;
        case 6: seed = 86; break;
        case 7: seed = 98; break;
        case 8: seed = 253; break;
        case 9: seed = 201; break;
        case 10: seed = 32; break;
        case 11: seed = 109; break;
        case 12: seed = 89; break;
        case 13: seed = 133; break;
        case 14: seed = 58; break;
        case 15: seed = 126; break;
        case 16: seed = 60; break;
        case 17: seed = 197; break;
        case 18: seed = 15; break;
        case 19: seed = 206; break;
        case 20: seed = 119; break;
        case 21: seed = 184; break;
        case 22: seed = 228; break;
        case 23: seed = 252; break;
        case 24: seed = 255; break;
        case 25: seed = 193; break;
        case 26: seed = 64; break;
        case 27: seed = 149; break;
        case 28: seed = 163; break;
        case 29: seed = 79; break;
        case 30: seed = 178; break;
        case 31: seed = 28; break;
        case 32: seed = 55; break;
        case 33: seed = 65; break;
        case 34: seed = 53; break;
        case 35: seed = 27; break;
        case 36: seed = 103; break;
        case 37: seed = 220; break;
        case 38: seed = 223; break;
        case 39: seed = 152; break;
        case 40: seed = 139; break;
        case 41: seed = 116; break;
        case 42: seed = 80; break;
        case 43: seed = 88; break;
        case 44: seed = 123; break;
        case 45: seed = 148; break;
        case 46: seed = 185; break;
        case 47: seed = 140; break;
        case 48: seed = 26; break;
        case 49: seed = 43; break;
        case 50: seed = 95; break;
        case 51: seed = 59; break;
        case 52: seed = 82; break;
        case 53: seed = 248; break;
        case 54: seed = 145; break;
        case 55: seed = 222; break;
        case 56: seed = 106; break;
        case 57: seed = 110; break;
        case 58: seed = 238; break;
        case 59: seed = 99; break;
        case 60: seed = 231; break;
        case 61: seed = 203; break;
        case 62: seed = 84; break;
        case 63: seed = 1; break;
        case 64: seed = 147; break;
        case 65: seed = 208; break;
        case 66: seed = 242; break;
        case 67: seed = 4; break;
        case 68: seed = 81; break;
        case 69: seed = 162; break;
        case 70: seed = 49; break;
        case 71: seed = 191; break;
        case 72: seed = 7; break;
        case 73: seed = 25; break;
        case 74: seed = 241; break;
        case 75: seed = 159; break;
        case 76: seed = 209; break;
        case 77: seed = 249; break;
        case 78: seed = 137; break;
        case 79: seed = 214; break;
        case 80: seed = 111; break;
        case 81: seed = 10; break;
        case 82: seed = 13; break;
        case 83: seed = 250; break;
        case 84: seed = 251; break;
        case 85: seed = 210; break;
        case 86: seed = 192; break;
        case 87: seed = 46; break;
        case 88: seed = 75; break;
        case 89: seed = 219; break;
        case 90: seed = 186; break;
        case 91: seed = 234; break;
        case 92: seed = 180; break;
        case 93: seed = 16; break;
        case 94: seed = 118; break;
        case 95: seed = 183; break;
        case 96: seed = 181; break;
        case 97: seed = 50; break;
        case 98: seed = 164; break;
        case 99: seed = 143; break;
        case 100: seed = 93; break;
        case 101: seed = 136; break;
        case 102: seed = 217; break;
        case 103: seed = 19; break;
        case 104: seed = 157; break;
        case 105: seed = 14; break;
        case 106: seed = 69; break;
        case 107: seed = 172; break;
        case 108: seed = 144; break;
        case 109: seed = 42; break;
        case 110: seed = 74; break;
        case 111: seed = 211; break;
        case 112: seed = 177; break;
        case 113: seed = 237; break;
        case 114: seed = 176; break;
        case 115: seed = 61; break;
        case 116: seed = 38; break;
        case 117: seed = 224; break;
        case 118: seed = 31; break;
        case 119: seed = 215; break;
        case 120: seed = 230; break;
        case 121: seed = 179; break;
        case 122: seed = 218; break;
        case 123: seed = 170; break;
        case 124: seed = 40; break;
        case 125: seed = 129; break;
        case 126: seed = 167; break;
        case 127: seed = 200; break;
        case 128: seed = 120; break;
        case 129: seed = 54; break;
        case 130: seed = 168; break;
        case 131: seed = 57; break;
        case 132: seed = 216; break;
        case 133: seed = 87; break;
        case 134: seed = 202; break;
        case 135: seed = 189; break;
        case 136: seed = 72; break;
        case 137: seed = 36; break;
        case 138: seed = 45; break;
        case 139: seed = 150; break;
        case 140: seed = 151; break;
        case 141: seed = 78; break;
        case 142: seed = 125; break;
        case 143: seed = 169; break;
        case 144: seed = 21; break;
        case 145: seed = 124; break;
        case 146: seed = 68; break;
        case 147: seed = 194; break;
        case 148: seed = 187; break;
        case 149: seed = 174; break;
        case 150: seed = 199; break;
        case 151: seed = 188; break;
        case 152: seed = 67; break;
        case 153: seed = 115; break;
        case 154: seed = 160; break;
        case 155: seed = 33; break;
        case 156: seed = 190; break;
        case 157: seed = 196; break;
        case 158: seed = 92; break;
        case 159: seed = 236; break;
        case 160: seed = 63; break;
        case 161: seed = 198; break;
        case 162: seed = 114; break;
        case 163: seed = 71; break;
        case 164: seed = 44; break;
        case 165: seed = 97; break;
        case 166: seed = 18; break;
        case 167: seed = 246; break;
        case 168: seed = 117; break;
        case 169: seed = 229; break;
        case 170: seed = 113; break;
        case 171: seed = 166; break;
        case 172: seed = 212; break;
        case 173: seed = 104; break;
        case 174: seed = 213; break;
        case 175: seed = 51; break;
        case 176: seed = 131; break;
        case 177: seed = 108; break;
        case 178: seed = 30; break;
        case 179: seed = 17; break;
        case 180: seed = 141; break;
        case 181: seed = 100; break;
        case 182: seed = 83; break;
        case 183: seed = 107; break;
        case 184: seed = 204; break;
        case 185: seed = 235; break;
        case 186: seed = 142; break;
        case 187: seed = 225; break;
        case 188: seed = 6; break;
        case 189: seed = 135; break;
        case 190: seed = 175; break;
        case 191: seed = 158; break;
        case 192: seed = 77; break;
        case 193: seed = 233; break;
        case 194: seed = 207; break;
        case 195: seed = 132; break;
        case 196: seed = 66; break;
        case 197: seed = 11; break;
        case 198: seed = 8; break;
        case 199: seed = 35; break;
        case 200: seed = 52; break;
        case 201: seed = 94; break;
        case 202: seed = 20; break;
        case 203: seed = 91; break;
        case 204: seed = 70; break;
        case 205: seed = 105; break;
        case 206: seed = 221; break;
        case 207: seed = 34; break;
        case 208: seed = 232; break;
        case 209: seed = 37; break;
        case 210: seed = 48; break;
        case 211: seed = 5; break;
        case 212: seed = 240; break;
        case 213: seed = 134; break;
        case 214: seed = 47; break;
        case 215: seed = 239; break;
        case 216: seed = 154; break;
        case 217: seed = 182; break;
        case 218: seed = 24; break;
        case 219: seed = 226; break;
        case 220: seed = 22; break;
        case 221: seed = 195; break;
        case 222: seed = 205; break;
        case 223: seed = 96; break;
        case 224: seed = 128; break;
        case 225: seed = 39; break;
        case 226: seed = 101; break;
        case 227: seed = 62; break;
        case 228: seed = 121; break;
        case 229: seed = 0; break;
        case 230: seed = 171; break;
        case 231: seed = 3; break;
        case 232: seed = 56; break;
        case 233: seed = 12; break;
        case 234: seed = 2; break;
        case 235: seed = 102; break;
        case 236: seed = 127; break;
        case 237: seed = 23; break;
        case 238: seed = 153; break;
        case 239: seed = 244; break;
        case 240: seed = 156; break;
        case 241: seed = 245; break;
        case 242: seed = 138; break;
        case 243: seed = 112; break;
        case 244: seed = 243; break;
        case 245: seed = 161; break;
        case 246: seed = 254; break;
        case 247: seed = 130; break;
        case 248: seed = 227; break;
        case 249: seed = 76; break;
        case 250: seed = 41; break;
        case 251: seed = 173; break;
        case 252: seed = 165; break;
        case 253: seed = 247; break;
        case 254: seed = 90; break;
        default: seed = 85; break;
      }
      // even and odd positions each use their own rolling key
      int even = (j & 0xff) - seed;
      if (even < 0) {
        even += 256;
      }
      int odd = ((j & 0xffff) >>> 8) - seed;
      if (odd < 0) {
        odd += 256;
      }
      for (int n = 0; n < chars.length; n++) {
        if (n % 2 == 0) {
          chars[n] = (char) (chars[n] ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[n]) & 0xff;
        } else {
          chars[n] = (char) (chars[n] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[n]) & 0xff;
        }
      }
      decodedCache[k] = new String(chars).intern();
    }
    return decodedCache[k];
  }

}
