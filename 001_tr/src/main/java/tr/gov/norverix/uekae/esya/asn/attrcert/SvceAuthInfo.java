package tr.gov.norverix.uekae.esya.asn.attrcert;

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

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class SvceAuthInfo
	extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public GeneralName service;
  public GeneralName ident;
  
  /**
   * Optional.
   */
  public Asn1OctetString authInfo;

// Constructors

  public SvceAuthInfo() {
    init();
  }

  public SvceAuthInfo(GeneralName service_, GeneralName ident_, Asn1OctetString authInfo_) {
    service = service_;
    ident = ident_;
    authInfo = authInfo_;
  }

  public SvceAuthInfo(GeneralName service_, GeneralName ident_) {
    service = service_;
    ident = ident_;
  }

  public SvceAuthInfo(GeneralName service_, GeneralName ident_, byte[] authInfo_) {
    service = service_;
    ident = ident_;
    authInfo = new Asn1OctetString(authInfo_);
  }



  // Methods

  public void init() {
    service = null;
    ident = null;
    authInfo = null;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer b, boolean explicit,int lenImplicit)
   throws Asn1Exception, IOException
  {
    boolean flag = IssuerSerial.isFlagSet();

    int lenTag = lenImplicit;
    if (explicit != false) {

      try {
        lenTag = matchTag(b, Asn1Tag.SEQUENCE);
      }
      catch (Asn1Exception e) {
        throw sameException(e);
      }

    }

    init();

    Asn1BerDecodeContext t = new Asn1BerDecodeContext(b,lenTag);
    IntHolder lenIndef = new IntHolder();

    if (!t.expired()) {

      Asn1Tag tmpTag = b.peekTag();

      try {

      if(tmpTag.equals((short)128, Asn1Tag.CONSTRUCTED,  0)){
      service= new GeneralName();
        service.decode(b, true, lenIndef.value);
      }
      else if(tmpTag.equals((short)128, Asn1Tag.PRIMITIVE,  1)){
      service= new GeneralName();
        service.decode(b, true, lenIndef.value);
      }
      else if(tmpTag.equals((short)128, Asn1Tag.PRIMITIVE,  2)){
      service= new GeneralName();
        service.decode(b, true, lenIndef.value);
      }
      else if(tmpTag.equals((short)128, Asn1Tag.CONSTRUCTED,  3)){
      service= new GeneralName();
        service.decode(b, true, lenIndef.value);
      }
      else if(tmpTag.equals((short)128, Asn1Tag.CONSTRUCTED,  4)){
      service= new GeneralName();
        service.decode(b, true, lenIndef.value);
      }
      else if(tmpTag.equals((short)128, Asn1Tag.CONSTRUCTED,  5)){
      service= new GeneralName();
        service.decode(b, true, lenIndef.value);
      }
      else if(tmpTag.equals((short)128, Asn1Tag.PRIMITIVE,  6)){
      service= new GeneralName();
        service.decode(b, true, lenIndef.value);
      }
      else if(tmpTag.equals((short)128, Asn1Tag.PRIMITIVE,  7)){
      service= new GeneralName();
        service.decode(b, true, lenIndef.value);
      }
      else if(tmpTag.equals((short)128, Asn1Tag.PRIMITIVE,  8)){
      service= new GeneralName();
        service.decode(b, true, lenIndef.value);
      }
      else {
        throw new Asn1MissingRequiredException(b, decodeString(-20266, -25940));
      }

      if (flag) {
        throw new Asn1MissingRequiredException(b, decodeString(-20266, -25940));
      }
      }
      catch (Asn1Exception e) {
        throw sameException(e);
      }
    }// expired
    else {
      throw new Asn1MissingRequiredException(b, decodeString(-20266, -25940));
    }


    if (!t.expired()) {

      Asn1Tag tmpTag = b.peekTag();

      try {

      if(tmpTag.equals((short)128, Asn1Tag.CONSTRUCTED,  0)){
      ident= new GeneralName();
        ident.decode(b, true, lenIndef.value);
      }
      else if(tmpTag.equals((short)128, Asn1Tag.PRIMITIVE,  1)){
      ident= new GeneralName();
        ident.decode(b, true, lenIndef.value);
      }
      else if(tmpTag.equals((short)128, Asn1Tag.PRIMITIVE,  2)){
      ident= new GeneralName();
        ident.decode(b, true, lenIndef.value);
      }
      else if(tmpTag.equals((short)128, Asn1Tag.CONSTRUCTED,  3)){
      ident= new GeneralName();
        ident.decode(b, true, lenIndef.value);
      }
      else if(tmpTag.equals((short)128, Asn1Tag.CONSTRUCTED,  4)){
      ident= new GeneralName();
        ident.decode(b, true, lenIndef.value);
      }
      else if(tmpTag.equals((short)128, Asn1Tag.CONSTRUCTED,  5)){
      ident= new GeneralName();
        ident.decode(b, true, lenIndef.value);
      }
      else if(tmpTag.equals((short)128, Asn1Tag.PRIMITIVE,  6)){
      ident= new GeneralName();
        ident.decode(b, true, lenIndef.value);
      }
      else if(tmpTag.equals((short)128, Asn1Tag.PRIMITIVE,  7)){
      ident= new GeneralName();
        ident.decode(b, true, lenIndef.value);
      }
      else if(tmpTag.equals((short)128, Asn1Tag.PRIMITIVE,  8)){
      ident= new GeneralName();
        ident.decode(b, true, lenIndef.value);
      }
      else {
        throw new Asn1MissingRequiredException(b, decodeString(-20265, -19770));
      }

      if (flag) {
        throw new Asn1MissingRequiredException(b, decodeString(-20265, -19770));
      }
      }
      catch (Asn1Exception e) {
        throw sameException(e);
      }
    }// expired
    else {
      throw new Asn1MissingRequiredException(b, decodeString(-20265, -19770));
    }


    try {

    if (t.matchElemTag((short)0, Asn1Tag.PRIMITIVE,  4,lenIndef,false)) {

     authInfo = new Asn1OctetString();
     authInfo.decode(b,true,lenIndef.value);
    }


    }
    catch (Asn1Exception e) {
      throw sameException(e);
    }

    if (!t.expired()) {

      Asn1Tag tmpTag = b.peekTag();

      try {


      if(tmpTag.equals((short)0, Asn1Tag.PRIMITIVE,  4)){
          throw new Asn1SeqOrderException();
        }



      }
      catch (Asn1Exception e) {
        throw sameException(e);
      }
    }


    return ;
  }


  @Override
  public int encode(Asn1BerEncodeBuffer b,boolean explicit)
     throws Asn1Exception {

    boolean flag = IssuerSerial.isFlagSet();

    int dataLength = 0;
    int lenTag;


//Encode SEQUENCE Data in reverse order

 if (authInfo !=null) {
    lenTag = authInfo.encode(b, true);
    dataLength += lenTag;
 }


    if (ident !=null) {
        lenTag = ident.encode(b, true);
        dataLength += lenTag;
    }
    else {
     throw new Asn1MissingRequiredException(decodeString(-20271, 19040));
    }

    if (flag) {
     throw new Asn1MissingRequiredException(decodeString(-20271, 19040));
    }


    if (service !=null) {
        lenTag = service.encode(b, true);
        dataLength += lenTag;
    }
    else {
     throw new Asn1MissingRequiredException(decodeString(-20269, -3495));
    }

    if (flag) {
     throw new Asn1MissingRequiredException(decodeString(-20269, -3495));
    }



    if (explicit != false) {
      lenTag = b.encodeTagAndLength(Asn1Tag.SEQUENCE, dataLength);
      dataLength += lenTag;
    }

    return dataLength;
  }

  @Override
  public void print(PrintStream s, String identifier,int indentLevel) {

    indent(s, indentLevel);s.println(identifier + decodeString(-20272, 32658));

    try {
    if (service !=null) {
        service.print(s, decodeString(-20266, -25940), indentLevel+1);
    }
    }
    catch (Asn1MissingRequiredException e)
    {  throw sameException(e);
    }


    try {
    if (ident !=null) {
        ident.print(s, decodeString(-20265, -19770), indentLevel+1);
    }
    }
    catch (Asn1MissingRequiredException e)
    {  throw sameException(e);
    }


    try {
    if (authInfo !=null) {
        authInfo.print(s, decodeString(-20270, -20783), indentLevel+1);
    }
    }
    catch (Asn1MissingRequiredException e)
    {  throw sameException(e);
    }


    indent(s, indentLevel);s.println("");
  }



	private static Asn1Exception sameException(Asn1Exception e) {		
	    return e;
	}
    
  private static final String[] stringCache;
  
  private static final String[] encodedStrings;    
    
    private static String decodeString(int id, int seed)
    {
        int index = (((0xffffb0d3 ^ id)) & 65535);
        if (stringCache[index] == null) {
            char[] cs = encodedStrings[index].toCharArray();
            int shift;
            switch (cs[0] & 255) {
            case 1:
                shift = 207;
                break;
            case 2:
                shift = 188;
                break;
            case 3:
                shift = 99;
                break;
            case 4:
                shift = 107;
                break;
            case 5:
                shift = 121;
                break;
            case 6:
                shift = 239;
                break;
            case 7:
                shift = 34;
                break;
            case 8:
                shift = 155;
                break;
            case 9:
                shift = 111;
                break;
            case 10:
                shift = 182;
                break;
            case 11:
                shift = 85;
                break;
            case 12:
                shift = 229;
                break;
            case 13:
                shift = 128;
                break;
            case 14:
                shift = 166;
                break;
            case 15:
                shift = 213;
                break;
            case 16:
                shift = 137;
                break;
            case 17:
                shift = 191;
                break;
            case 18:
                shift = 249;
                break;
            case 19:
                shift = 194;
                break;
            case 20:
                shift = 50;
                break;
            case 21:
                shift = 195;
                break;
            case 22:
                shift = 72;
                break;
            case 23:
                shift = 22;
                break;
            case 24:
                shift = 3;
                break;
            case 25:
                shift = 175;
                break;
            case 26:
                shift = 156;
                break;
            case 27:
                shift = 91;
                break;
            case 28:
                shift = 65;
                break;
            case 29:
                shift = 132;
                break;
            case 30:
                shift = 186;
                break;
            case 31:
                shift = 234;
                break;
            case 32:
                shift = 199;
                break;
            case 33:
                shift = 170;
                break;
            case 34:
                shift = 238;
                break;
            case 35:
                shift = 21;
                break;
            case 36:
                shift = 93;
                break;
            case 37:
                shift = 46;
                break;
            case 38:
                shift = 59;
                break;
            case 39:
                shift = 33;
                break;
            case 40:
                shift = 57;
                break;
            case 41:
                shift = 153;
                break;
            case 42:
                shift = 247;
                break;
            case 43:
                shift = 56;
                break;
            case 44:
                shift = 131;
                break;
            case 45:
                shift = 75;
                break;
            case 46:
                shift = 43;
                break;
            case 47:
                shift = 168;
                break;
            case 48:
                shift = 14;
                break;
            case 49:
                shift = 144;
                break;
            case 50:
                shift = 78;
                break;
            case 51:
                shift = 223;
                break;
            case 52:
                shift = 83;
                break;
            case 53:
                shift = 174;
                break;
            case 54:
                shift = 241;
                break;
            case 55:
                shift = 88;
                break;
            case 56:
                shift = 145;
                break;
            case 57:
                shift = 68;
                break;
            case 58:
                shift = 135;
                break;
            case 59:
                shift = 197;
                break;
            case 60:
                shift = 148;
                break;
            case 61:
                shift = 147;
                break;
            case 62:
                shift = 179;
                break;
            case 63:
                shift = 73;
                break;
            case 64:
                shift = 100;
                break;
            case 65:
                shift = 252;
                break;
            case 66:
                shift = 109;
                break;
            case 67:
                shift = 210;
                break;
            case 68:
                shift = 0;
                break;
            case 69:
                shift = 181;
                break;
            case 70:
                shift = 74;
                break;
            case 71:
                shift = 51;
                break;
            case 72:
                shift = 112;
                break;
            case 73:
                shift = 64;
                break;
            case 74:
                shift = 95;
                break;
            case 75:
                shift = 28;
                break;
            case 76:
                shift = 108;
                break;
            case 77:
                shift = 211;
                break;
            case 78:
                shift = 27;
                break;
            case 79:
                shift = 55;
                break;
            case 80:
                shift = 185;
                break;
            case 81:
                shift = 167;
                break;
            case 82:
                shift = 254;
                break;
            case 83:
                shift = 189;
                break;
            case 84:
                shift = 48;
                break;
            case 85:
                shift = 127;
                break;
            case 86:
                shift = 227;
                break;
            case 87:
                shift = 130;
                break;
            case 88:
                shift = 244;
                break;
            case 89:
                shift = 193;
                break;
            case 90:
                shift = 110;
                break;
            case 91:
                shift = 219;
                break;
            case 92:
                shift = 81;
                break;
            case 93:
                shift = 119;
                break;
            case 94:
                shift = 151;
                break;
            case 95:
                shift = 30;
                break;
            case 96:
                shift = 84;
                break;
            case 97:
                shift = 10;
                break;
            case 98:
                shift = 233;
                break;
            case 99:
                shift = 66;
                break;
            case 100:
                shift = 253;
                break;
            case 101:
                shift = 133;
                break;
            case 102:
                shift = 205;
                break;
            case 103:
                shift = 94;
                break;
            case 104:
                shift = 29;
                break;
            case 105:
                shift = 114;
                break;
            case 106:
                shift = 169;
                break;
            case 107:
                shift = 60;
                break;
            case 108:
                shift = 206;
                break;
            case 109:
                shift = 113;
                break;
            case 110:
                shift = 45;
                break;
            case 111:
                shift = 248;
                break;
            case 112:
                shift = 237;
                break;
            case 113:
                shift = 164;
                break;
            case 114:
                shift = 24;
                break;
            case 115:
                shift = 201;
                break;
            case 116:
                shift = 222;
                break;
            case 117:
                shift = 172;
                break;
            case 118:
                shift = 11;
                break;
            case 119:
                shift = 184;
                break;
            case 120:
                shift = 220;
                break;
            case 121:
                shift = 79;
                break;
            case 122:
                shift = 146;
                break;
            case 123:
                shift = 126;
                break;
            case 124:
                shift = 54;
                break;
            case 125:
                shift = 163;
                break;
            case 126:
                shift = 141;
                break;
            case 127:
                shift = 250;
                break;
            case 128:
                shift = 162;
                break;
            case 129:
                shift = 214;
                break;
            case 130:
                shift = 204;
                break;
            case 131:
                shift = 82;
                break;
            case 132:
                shift = 236;
                break;
            case 133:
                shift = 202;
                break;
            case 134:
                shift = 102;
                break;
            case 135:
                shift = 13;
                break;
            case 136:
                shift = 118;
                break;
            case 137:
                shift = 2;
                break;
            case 138:
                shift = 58;
                break;
            case 139:
                shift = 38;
                break;
            case 140:
                shift = 125;
                break;
            case 141:
                shift = 159;
                break;
            case 142:
                shift = 129;
                break;
            case 143:
                shift = 5;
                break;
            case 144:
                shift = 140;
                break;
            case 145:
                shift = 67;
                break;
            case 146:
                shift = 134;
                break;
            case 147:
                shift = 77;
                break;
            case 148:
                shift = 86;
                break;
            case 149:
                shift = 7;
                break;
            case 150:
                shift = 243;
                break;
            case 151:
                shift = 143;
                break;
            case 152:
                shift = 4;
                break;
            case 153:
                shift = 35;
                break;
            case 154:
                shift = 117;
                break;
            case 155:
                shift = 196;
                break;
            case 156:
                shift = 171;
                break;
            case 157:
                shift = 49;
                break;
            case 158:
                shift = 92;
                break;
            case 159:
                shift = 103;
                break;
            case 160:
                shift = 209;
                break;
            case 161:
                shift = 200;
                break;
            case 162:
                shift = 221;
                break;
            case 163:
                shift = 89;
                break;
            case 164:
                shift = 80;
                break;
            case 165:
                shift = 177;
                break;
            case 166:
                shift = 231;
                break;
            case 167:
                shift = 44;
                break;
            case 168:
                shift = 154;
                break;
            case 169:
                shift = 26;
                break;
            case 170:
                shift = 235;
                break;
            case 171:
                shift = 97;
                break;
            case 172:
                shift = 224;
                break;
            case 173:
                shift = 225;
                break;
            case 174:
                shift = 190;
                break;
            case 175:
                shift = 42;
                break;
            case 176:
                shift = 18;
                break;
            case 177:
                shift = 142;
                break;
            case 178:
                shift = 178;
                break;
            case 179:
                shift = 245;
                break;
            case 180:
                shift = 192;
                break;
            case 181:
                shift = 36;
                break;
            case 182:
                shift = 115;
                break;
            case 183:
                shift = 63;
                break;
            case 184:
                shift = 120;
                break;
            case 185:
                shift = 138;
                break;
            case 186:
                shift = 157;
                break;
            case 187:
                shift = 208;
                break;
            case 188:
                shift = 15;
                break;
            case 189:
                shift = 136;
                break;
            case 190:
                shift = 152;
                break;
            case 191:
                shift = 31;
                break;
            case 192:
                shift = 122;
                break;
            case 193:
                shift = 232;
                break;
            case 194:
                shift = 212;
                break;
            case 195:
                shift = 104;
                break;
            case 196:
                shift = 149;
                break;
            case 197:
                shift = 216;
                break;
            case 198:
                shift = 160;
                break;
            case 199:
                shift = 173;
                break;
            case 200:
                shift = 240;
                break;
            case 201:
                shift = 70;
                break;
            case 202:
                shift = 158;
                break;
            case 203:
                shift = 53;
                break;
            case 204:
                shift = 20;
                break;
            case 205:
                shift = 183;
                break;
            case 206:
                shift = 41;
                break;
            case 207:
                shift = 1;
                break;
            case 208:
                shift = 16;
                break;
            case 209:
                shift = 19;
                break;
            case 210:
                shift = 217;
                break;
            case 211:
                shift = 150;
                break;
            case 212:
                shift = 69;
                break;
            case 213:
                shift = 187;
                break;
            case 214:
                shift = 255;
                break;
            case 215:
                shift = 176;
                break;
            case 216:
                shift = 8;
                break;
            case 217:
                shift = 39;
                break;
            case 218:
                shift = 139;
                break;
            case 219:
                shift = 226;
                break;
            case 220:
                shift = 17;
                break;
            case 221:
                shift = 101;
                break;
            case 222:
                shift = 124;
                break;
            case 223:
                shift = 203;
                break;
            case 224:
                shift = 242;
                break;
            case 225:
                shift = 9;
                break;
            case 226:
                shift = 47;
                break;
            case 227:
                shift = 32;
                break;
            case 228:
                shift = 228;
                break;
            case 229:
                shift = 215;
                break;
            case 230:
                shift = 37;
                break;
            case 231:
                shift = 52;
                break;
            case 232:
                shift = 25;
                break;
            case 233:
                shift = 106;
                break;
            case 234:
                shift = 161;
                break;
            case 235:
                shift = 61;
                break;
            case 236:
                shift = 12;
                break;
            case 237:
                shift = 40;
                break;
            case 238:
                shift = 165;
                break;
            case 239:
                shift = 6;
                break;
            case 240:
                shift = 96;
                break;
            case 241:
                shift = 62;
                break;
            case 242:
                shift = 90;
                break;
            case 243:
                shift = 105;
                break;
            case 244:
                shift = 251;
                break;
            case 245:
                shift = 76;
                break;
            case 246:
                shift = 116;
                break;
            case 247:
                shift = 123;
                break;
            case 248:
                shift = 180;
                break;
            case 249:
                shift = 218;
                break;
            case 250:
                shift = 198;
                break;
            case 251:
                shift = 230;
                break;
            case 252:
                shift = 71;
                break;
            case 253:
                shift = 87;
                break;
            case 254:
                shift = 246;
                break;
            default:
                shift = 23;
                break;
            case 0:
                shift = 98;
            }
            int base = shift;
            int evenKey = (seed & 0xff) - base;
            if (evenKey < 0)
                evenKey += 256;
            int oddKey = ((seed & 0xffff) >>> 8) - base;
            if (oddKey < 0)
                oddKey += 256;
            for (int pos = 0; pos < cs.length; pos++) {
                if (pos % 2 == 0) {
                    cs[pos] ^= evenKey;
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cs[pos]) & 0xff;
                } else {
                    cs[pos] ^= oddKey;
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cs[pos]) & 0xff;
                }
            }
            stringCache[index] = new String(cs).intern();
        }
        return stringCache[index];
    }
    
    static {
        // Each packed text holds chunks, every chunk after the first preceded by its length
        String[] strings = new String[6];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0007';
        int pos = -1;
        int key = 26;
        boolean secondPart = false;
        for (;;) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int charPos = 0;
            do {
                int mask;
                switch (charPos % 7) {
                case 0:
                    mask = 83;
                    break;
                case 1:
                    mask = 79;
                    break;
                case 2:
                    mask = 29;
                    break;
                case 3:
                    mask = 119;
                    break;
                case 4:
                    mask = 110;
                    break;
                case 5:
                    mask = 75;
                    break;
                default:
                    mask = 107;
                }
                chars[charPos] = (char) (chars[charPos] ^ (key ^ mask));
                charPos++;
            } while (charPos < chars.length);
            strings[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0005';
            pos = -1;
            key = 103;
            secondPart = true;
        }
        encodedStrings = strings;
        stringCache = new String[6];
        setKey(KeyHolder.key);
    }
 
}
