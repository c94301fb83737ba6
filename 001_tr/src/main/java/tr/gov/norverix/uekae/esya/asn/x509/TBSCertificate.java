package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * This class corresponds to a X.509 TBSCertificate structure.
  */
public class TBSCertificate extends Asn1Type {

   private static final long serialVersionUID = 55L;

	public Version version;
	public Asn1BigInteger serialNumber;
	public AlgorithmIdentifier signature;
	public Name issuer;
	public Validity validity;
	public Name subject;
	public SubjectPublicKeyInfo subjectPublicKeyInfo;
	public Asn1BitString issuerUniqueID;
	public Asn1BitString subjectUniqueID;
	public Extensions extensions;

	public TBSCertificate() {
		init();
	}

	public TBSCertificate(Version version_,
						  Asn1BigInteger serialNumber_,
						  AlgorithmIdentifier signature_,
						  Name issuer_,
						  Validity validity_,
						  Name subject_,
						  SubjectPublicKeyInfo subjectPublicKeyInfo_,
						  Asn1BitString issuerUniqueID_,
						  Asn1BitString subjectUniqueID_,
						  Extensions extensions_) {
		version = version_;
		serialNumber = serialNumber_;
		signature = signature_;
		issuer = issuer_;
		validity = validity_;
		subject = subject_;
		subjectPublicKeyInfo = subjectPublicKeyInfo_;
		issuerUniqueID = issuerUniqueID_;
		subjectUniqueID = subjectUniqueID_;
		extensions = extensions_;
	}

	public TBSCertificate(final Asn1BigInteger serialNumber_,
						  final AlgorithmIdentifier signature_,
						  final Name issuer_,
						  final Validity validity_,
						  final Name subject_,
						  final SubjectPublicKeyInfo subjectPublicKeyInfo_) {
		version = new Version(0L);
		serialNumber = serialNumber_;
		signature = signature_;
		issuer = issuer_;
		validity = validity_;
		subject = subject_;
		subjectPublicKeyInfo = subjectPublicKeyInfo_;
	}

	public TBSCertificate(long version_,
						  Asn1BigInteger serialNumber_,
						  AlgorithmIdentifier signature_,
						  Name issuer_,
						  Validity validity_,
						  Name subject_,
						  SubjectPublicKeyInfo subjectPublicKeyInfo_,
						  Asn1BitString issuerUniqueID_,
						  Asn1BitString subjectUniqueID_,
						  Extensions extensions_) {
		version = new Version(version_);
		serialNumber = serialNumber_;
		signature = signature_;
		issuer = issuer_;
		validity = validity_;
		subject = subject_;
		subjectPublicKeyInfo = subjectPublicKeyInfo_;
		issuerUniqueID = issuerUniqueID_;
		subjectUniqueID = subjectUniqueID_;
		extensions = extensions_;
	}

	public void init() {
		version = new Version(0L);
		serialNumber = null;
		signature = null;
		issuer = null;
		validity = null;
		subject = null;
		subjectPublicKeyInfo = null;
		issuerUniqueID = null;
		subjectUniqueID = null;
		extensions = null;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof TBSCertificate)) {
			return false;
		}

		TBSCertificate rhs = (TBSCertificate) obj;
		if (version != null) {
			if (!version.equals(rhs.version)) {
				return false;
			}
		}
		else if (rhs.version != null) {
			return false;
		}

		if (serialNumber != null) {
			if (!serialNumber.equals(rhs.serialNumber)) {
				return false;
			}
		}
		else if (rhs.serialNumber != null) {
			return false;
		}

		if (signature != null) {
			if (!signature.equals(rhs.signature)) {
				return false;
			}
		}
		else if (rhs.signature != null) {
			return false;
		}

		if (issuer != null) {
			if (!issuer.equals(rhs.issuer)) {
				return false;
			}
		}
		else if (rhs.issuer != null) {
			return false;
		}

		if (validity != null) {
			if (!validity.equals(rhs.validity)) {
				return false;
			}
		}
		else if (rhs.validity != null) {
			return false;
		}

		if (subject != null) {
			if (!subject.equals(rhs.subject)) {
				return false;
			}
		}
		else if (rhs.subject != null) {
			return false;
		}

		if (subjectPublicKeyInfo != null) {
			if (!subjectPublicKeyInfo.equals(rhs.subjectPublicKeyInfo)) {
				return false;
			}
		}
		else if (rhs.subjectPublicKeyInfo != null) {
			return false;
		}

		if (issuerUniqueID != null) {
			if (!issuerUniqueID.equals(rhs.issuerUniqueID)) {
				return false;
			}
		}
		else if (rhs.issuerUniqueID != null) {
			return false;
		}

		if (subjectUniqueID != null) {
			if (!subjectUniqueID.equals(rhs.subjectUniqueID)) {
				return false;
			}
		}
		else if (rhs.subjectUniqueID != null) {
			return false;
		}

		if (extensions != null) {
			if (!extensions.equals(rhs.extensions)) {
				return false;
			}
		}
		else if (rhs.extensions != null) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int _hashCode = 1;
		if (version != null) {
			_hashCode = 31 * _hashCode + version.hashCode();
		}
		if (serialNumber != null) {
			_hashCode = 31 * _hashCode + serialNumber.hashCode();
		}
		if (signature != null) {
			_hashCode = 31 * _hashCode + signature.hashCode();
		}
		if (issuer != null) {
			_hashCode = 31 * _hashCode + issuer.hashCode();
		}
		if (validity != null) {
			_hashCode = 31 * _hashCode + validity.hashCode();
		}
		if (subject != null) {
			_hashCode = 31 * _hashCode + subject.hashCode();
		}
		if (subjectPublicKeyInfo != null) {
			_hashCode = 31 * _hashCode + subjectPublicKeyInfo.hashCode();
		}
		if (issuerUniqueID != null) {
			_hashCode = 31 * _hashCode + issuerUniqueID.hashCode();
		}
		if (subjectUniqueID != null) {
			_hashCode = 31 * _hashCode + subjectUniqueID.hashCode();
		}
		if (extensions != null) {
			_hashCode = 31 * _hashCode + extensions.hashCode();
		}
		return _hashCode;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int _total)
			throws Asn1Exception, IOException {
		int _bytes = 0;
		int _content_len;
		int _content_start = -1;

		if (explicit) {
			_content_len = matchTag(_b, Asn1Tag.SEQUENCE);
		}
		else {
			_content_len = _total;
		}

		init();

		Asn1BerDecodeContext _c = new Asn1BerDecodeContext(_b, _content_len);
		IntHolder _len = new IntHolder();

		if (_c.matchElemTag((short) 0x80, (short) 0x20, 0, _len, true)) {
			_content_start = _b.getByteCount();
			version = new Version();
			version.decode(_b, true, _len.value);
			_bytes = _b.getByteCount() - _content_start;
			// -9999 marks an indefinite length
			if ((_bytes != _len.value) && (_len.value != -9999)) {
				throw new Asn1InvalidLengthException();
			}
		}

		if (_c.matchElemTag((short) 0, (short) 0x00, 2, _len, false)) {
			serialNumber = new Asn1BigInteger();
			serialNumber.decode(_b, true, _len.value);
		}
		else {
			throw new Asn1MissingRequiredException(_b, decryptString(-6046, -18067));
		}

		if (_c.matchElemTag((short) 0, (short) 0x20, 16, _len, false)) {
			signature = new AlgorithmIdentifier();
			signature.decode(_b, true, _len.value);
		}
		else {
			throw new Asn1MissingRequiredException(_b, decryptString(-6025, -15468));
		}

		if (_c.matchElemTag((short) 0, (short) 0x20, 16, _len, false)) {
			issuer = new Name();
			issuer.decode(_b, true, _len.value);
		}
		else {
			throw new Asn1MissingRequiredException(_b, decryptString(-6033, -28548));
		}

		if (_c.matchElemTag((short) 0, (short) 0x20, 16, _len, false)) {
			validity = new Validity();
			validity.decode(_b, true, _len.value);
		}
		else {
			throw new Asn1MissingRequiredException(_b, decryptString(-6037, 27193));
		}

		if (_c.matchElemTag((short) 0, (short) 0x20, 16, _len, false)) {
			subject = new Name();
			subject.decode(_b, true, _len.value);
		}
		else {
			throw new Asn1MissingRequiredException(_b, decryptString(-6045, 7657));
		}

		if (_c.matchElemTag((short) 0, (short) 0x20, 16, _len, false)) {
			subjectPublicKeyInfo = new SubjectPublicKeyInfo();
			subjectPublicKeyInfo.decode(_b, true, _len.value);
		}
		else {
			throw new Asn1MissingRequiredException(_b, decryptString(-6040, 5049));
		}

		if (_c.matchElemTag((short) 0x80, (short) 0x00, 1, _len, true)) {
			issuerUniqueID = new Asn1BitString();
			issuerUniqueID.decode(_b, false, _len.value);
		}

		if (_c.matchElemTag((short) 0x80, (short) 0x00, 2, _len, true)) {
			subjectUniqueID = new Asn1BitString();
			subjectUniqueID.decode(_b, false, _len.value);
		}

		if (_c.matchElemTag((short) 0x80, (short) 0x20, 3, _len, true)) {
			_content_start = _b.getByteCount();
			extensions = new Extensions();
			extensions.decode(_b, true, _len.value);
			_bytes = _b.getByteCount() - _content_start;
			if ((_bytes != _len.value) && (_len.value != -9999)) {
				throw new Asn1InvalidLengthException();
			}
		}

		if (!_c.expired()) {
			Asn1Tag _tag = _b.peekTag();
			if (_tag.equals((short) 0x80, (short) 0x20, 0) || _tag.equals((short) 0x00, (short) 0x00, 2)
					|| _tag.equals((short) 0x00, (short) 0x20, 16) || _tag.equals((short) 0x80, (short) 0x00, 1)
					|| _tag.equals((short) 0x80, (short) 0x00, 2) || _tag.equals((short) 0x80, (short) 0x20, 3)) {
				throw new Asn1SeqOrderException();
			}
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception {
		int _total = 0;

		if (extensions != null) {
			int _len = extensions.encode(_b, true);
			_total += _len;
			_total += _b.encodeTagAndLength((short) 0x80, (short) 0x20, 3, _len);
		}

		if (subjectUniqueID != null) {
			int _len = subjectUniqueID.encode(_b, false);
			_total += _len;
			_total += _b.encodeTagAndLength((short) 0x80, (short) 0x00, 2, _len);
		}

		if (issuerUniqueID != null) {
			int _len = issuerUniqueID.encode(_b, false);
			_total += _len;
			_total += _b.encodeTagAndLength((short) 0x80, (short) 0x00, 1, _len);
		}

		if (subjectPublicKeyInfo != null) {
			_total += subjectPublicKeyInfo.encode(_b, true);
		}
		else {
			throw new Asn1MissingRequiredException(decryptString(-6040, 5049));
		}

		if (subject != null) {
			_total += subject.encode(_b, true);
		}
		else {
			throw new Asn1MissingRequiredException(decryptString(-6045, 7657));
		}

		if (validity != null) {
			_total += validity.encode(_b, true);
		}
		else {
			throw new Asn1MissingRequiredException(decryptString(-6037, 27193));
		}

		if (issuer != null) {
			_total += issuer.encode(_b, true);
		}
		else {
			throw new Asn1MissingRequiredException(decryptString(-6033, -28548));
		}

		if (signature != null) {
			_total += signature.encode(_b, true);
		}
		else {
			throw new Asn1MissingRequiredException(decryptString(-6025, -15468));
		}

		if (serialNumber != null) {
			_total += serialNumber.encode(_b, true);
		}
		else {
			throw new Asn1MissingRequiredException(decryptString(-6046, -18067));
		}

		if ((version != null) && (!version.equals(0L))) {
			int _len = version.encode(_b, true);
			_total += _len;
			_total += _b.encodeTagAndLength((short) 0x80, (short) 0x20, 0, _len);
		}

		if (explicit) {
			_total += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _total);
		}
		return _total;
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		indent(_out, _level);
		_out.println(_varName + decryptString(-6042, -23373));
		if (version != null) {
			version.print(_out, decryptString(-6039, -30657), _level + 1);
		}
		if (serialNumber != null) {
			serialNumber.print(_out, decryptString(-6044, -14249), _level + 1);
		}
		if (signature != null) {
			signature.print(_out, decryptString(-6048, 30436), _level + 1);
		}
		if (issuer != null) {
			issuer.print(_out, decryptString(-6047, 17957), _level + 1);
		}
		if (validity != null) {
			validity.print(_out, decryptString(-6043, -1740), _level + 1);
		}
		if (subject != null) {
			subject.print(_out, decryptString(-6041, -23962), _level + 1);
		}
		if (subjectPublicKeyInfo != null) {
			subjectPublicKeyInfo.print(_out, decryptString(-6038, -28047), _level + 1);
		}
		if (issuerUniqueID != null) {
			issuerUniqueID.print(_out, decryptString(-6034, 30556), _level + 1);
		}
		if (subjectUniqueID != null) {
			subjectUniqueID.print(_out, decryptString(-6035, -6300), _level + 1);
		}
		if (extensions != null) {
			extensions.print(_out, decryptString(-6036, -26556), _level + 1);
		}
		indent(_out, _level);
		_out.println();
	}

	// encoded string table and its lazily filled decoded counterpart
	private static final String[] encryptedStrings;
	private static final String[] decodedStrings;

	private static String decryptString(int x, int y) {
		int off = (x ^ 0xffffe867) & 0xffff;
		if (decodedStrings[off] != null) {
			return decodedStrings[off];
		}
		char[] arr = encryptedStrings[off].toCharArray();
		int k = 0;
		switch (arr[0] & 0xff) {
			case 0:
				k = 14;
				break;
			case 1:
				k = 146;
				break;
			case 2:
				k = 192;
				break;
			case 3:
				k = 194;
				break;
			case 4:
				k = 127;
				break;
			case 5:
				k = 44;
				break;
			case 6:
				k = 13;
				break;
			case 7:
				k = 213;
				break;
			case 8:
				k = 209;
				break;
			case 9:
				k = 243;
				break;
			case 10:
				k = 153;
				break;
			case 11:
				k = 250;
				break;
			case 12:
				k = 239;
				break;
			case 13:
				k = 184;
				break;
			case 14:
				k = 233;
				break;
			case 15:
				k = 245;
				break;
			case 16:
				k = 219;
				break;
			case 17:
				k = 49;
				break;
			case 18:
				k = 37;
				break;
			case 19:
				k = 139;
				break;
			case 20:
				k = 130;
				break;
			case 21:
				k = 64;
				break;
			case 22:
				k = 23;
				break;
			case 23:
				k = 151;
				break;
			case 24:
				k = 119;
				break;
			case 25:
				k = 104;
				break;
			case 26:
				k = 167;
				break;
			case 27:
				k = 158;
				break;
			case 28:
				k = 182;
				break;
			case 29:
				k = 55;
				break;
			case 30:
				k = 90;
				break;
			case 31:
				k = 220;
				break;
			case 32:
				k = 91;
				break;
			case 33:
				k = 82;
				break;
			case 34:
				k = 5;
				break;
			case 35:
				k = 199;
				break;
			case 36:
				k = 69;
				break;
			case 37:
				k = 100;
				break;
			case 38:
				k = 183;
				break;
			case 39:
				k = 20;
				break;
			case 40:
				k = 252;
				break;
			case 41:
				k = 164;
				break;
			case 42:
				k = 105;
				break;
			case 43:
				k = 232;
				break;
			case 44:
				k = 19;
				break;
			case 45:
				k = 150;
				break;
			case 46:
				k = 51;
				break;
			case 47:
				k = 70;
				break;
			case 48:
				k = 133;
				break;
			case 49:
				k = 107;
				break;
			case 50:
				k = 68;
				break;
			case 51:
				k = 168;
				break;
			case 52:
				k = 78;
				break;
			case 53:
				k = 46;
				break;
			case 54:
				k = 255;
				break;
			case 55:
				k = 61;
				break;
			case 56:
				k = 163;
				break;
			case 57:
				k = 117;
				break;
			case 58:
				k = 41;
				break;
			case 59:
				k = 172;
				break;
			case 60:
				k = 4;
				break;
			case 61:
				k = 185;
				break;
			case 62:
				k = 85;
				break;
			case 63:
				k = 36;
				break;
			case 64:
				k = 225;
				break;
			case 65:
				k = 215;
				break;
			case 66:
				k = 35;
				break;
			case 67:
				k = 67;
				break;
			case 68:
				k = 114;
				break;
			case 69:
				k = 189;
				break;
			case 70:
				k = 202;
				break;
			case 71:
				k = 6;
				break;
			case 72:
				k = 241;
				break;
			case 73:
				k = 101;
				break;
			case 74:
				k = 234;
				break;
			case 75:
				k = 102;
				break;
			case 76:
				k = 201;
				break;
			case 77:
				k = 212;
				break;
			case 78:
				k = 175;
				break;
			case 79:
				k = 98;
				break;
			case 80:
				k = 236;
				break;
			case 81:
				k = 217;
				break;
			case 82:
				k = 74;
				break;
			case 83:
				k = 144;
				break;
			case 84:
				k = 109;
				break;
			case 85:
				k = 248;
				break;
			case 86:
				k = 178;
				break;
			case 87:
				k = 169;
				break;
			case 88:
				k = 88;
				break;
			case 89:
				k = 147;
				break;
			case 90:
				k = 95;
				break;
			case 91:
				k = 56;
				break;
			case 92:
				k = 27;
				break;
			case 93:
				k = 31;
				break;
			case 94:
				k = 66;
				break;
			case 95:
				k = 76;
				break;
			case 96:
				k = 223;
				break;
			case 97:
				k = 205;
				break;
			case 98:
				k = 96;
				break;
			case 99:
				k = 112;
				break;
			case 100:
				k = 159;
				break;
			case 101:
				k = 235;
				break;
			case 102:
				k = 75;
				break;
			case 103:
				k = 80;
				break;
			case 104:
				k = 125;
				break;
			case 105:
				k = 198;
				break;
			case 106:
				k = 191;
				break;
			case 107:
				k = 63;
				break;
			case 108:
				k = 143;
				break;
			case 109:
				k = 228;
				break;
			case 110:
				k = 30;
				break;
			case 111:
				k = 94;
				break;
			case 112:
				k = 99;
				break;
			case 113:
				k = 58;
				break;
			case 114:
				k = 21;
				break;
			case 115:
				k = 149;
				break;
			case 116:
				k = 186;
				break;
			case 117:
				k = 108;
				break;
			case 118:
				k = 180;
				break;
			case 119:
				k = 226;
				break;
			case 120:
				k = 187;
				break;
			case 121:
				k = 3;
				break;
			case 122:
				k = 32;
				break;
			case 123:
				k = 244;
				break;
			case 124:
				k = 221;
				break;
			case 125:
				k = 81;
				break;
			case 126:
				k = 8;
				break;
			case 127:
				k = 115;
				break;
			case 128:
				k = 73;
				break;
			case 129:
				k = 214;
				break;
			case 130:
				k = 52;
				break;
			case 131:
				k = 93;
				break;
			case 132:
				k = 231;
				break;
			case 133:
				k = 65;
				break;
			case 134:
				k = 229;
				break;
			case 135:
				k = 110;
				break;
			case 136:
				k = 111;
				break;
			case 137:
				k = 254;
				break;
			case 138:
				k = 24;
				break;
			case 139:
				k = 165;
				break;
			case 140:
				k = 126;
				break;
			case 141:
				k = 15;
				break;
			case 142:
				k = 87;
				break;
			case 143:
				k = 162;
				break;
			case 144:
				k = 83;
				break;
			case 145:
				k = 132;
				break;
			case 146:
				k = 171;
				break;
			case 147:
				k = 253;
				break;
			case 148:
				k = 50;
				break;
			case 149:
				k = 141;
				break;
			case 150:
				k = 12;
				break;
			case 151:
				k = 28;
				break;
			case 152:
				k = 238;
				break;
			case 153:
				k = 216;
				break;
			case 154:
				k = 45;
				break;
			case 155:
				k = 154;
				break;
			case 156:
				k = 200;
				break;
			case 157:
				k = 161;
				break;
			case 158:
				k = 60;
				break;
			case 159:
				k = 206;
				break;
			case 160:
				k = 11;
				break;
			case 161:
				k = 136;
				break;
			case 162:
				k = 135;
				break;
			case 163:
				k = 113;
				break;
			case 164:
				k = 34;
				break;
			case 165:
				k = 86;
				break;
			case 166:
				k = 207;
				break;
			case 167:
				k = 33;
				break;
			case 168:
				k = 17;
				break;
			case 169:
				k = 77;
				break;
			case 170:
				k = 122;
				break;
			case 171:
				k = 39;
				break;
			case 172:
				k = 26;
				break;
			case 173:
				k = 230;
				break;
			case 174:
				k = 0;
				break;
			case 175:
				k = 138;
				break;
			case 176:
				k = 92;
				break;
			case 177:
				k = 196;
				break;
			case 178:
				k = 247;
				break;
			case 179:
				k = 246;
				break;
			case 180:
				k = 25;
				break;
			case 181:
				k = 129;
				break;
			case 182:
				k = 38;
				break;
			case 183:
				k = 224;
				break;
			case 184:
				k = 190;
				break;
			case 185:
				k = 9;
				break;
			case 186:
				k = 195;
				break;
			case 187:
				k = 204;
				break;
			case 188:
				k = 210;
				break;
			case 189:
				k = 72;
				break;
			case 190:
				k = 54;
				break;
			case 191:
				k = 62;
				break;
			case 192:
				k = 166;
				break;
			case 193:
				k = 106;
				break;
			case 194:
				k = 203;
				break;
			case 195:
				k = 188;
				break;
			case 196:
				k = 173;
				break;
			case 197:
				k = 181;
				break;
			case 198:
				k = 1;
				break;
			case 199:
				k = 18;
				break;
			case 200:
				k = 71;
				break;
			case 201:
				k = 124;
				break;
			case 202:
				k = 131;
				break;
			case 203:
				k = 177;
				break;
			case 204:
				k = 227;
				break;
			case 205:
				k = 137;
				break;
			case 206:
				k = 57;
				break;
			case 207:
				k = 22;
				break;
			case 208:
				k = 240;
				break;
			case 209:
				k = 120;
				break;
			case 210:
				k = 156;
				break;
			case 211:
				k = 249;
				break;
			case 212:
				k = 84;
				break;
			case 213:
				k = 237;
				break;
			case 214:
				k = 145;
				break;
			case 215:
				k = 47;
				break;
			case 216:
				k = 208;
				break;
			case 217:
				k = 242;
				break;
			case 218:
				k = 193;
				break;
			case 219:
				k = 118;
				break;
			case 220:
				k = 53;
				break;
			case 221:
				k = 134;
				break;
			case 222:
				k = 174;
				break;
			case 223:
				k = 43;
				break;
			case 224:
				k = 128;
				break;
			case 225:
				k = 157;
				break;
			case 226:
				k = 121;
				break;
			case 227:
				k = 170;
				break;
			case 228:
				k = 160;
				break;
			case 229:
				k = 116;
				break;
			case 230:
				k = 197;
				break;
			case 231:
				k = 10;
				break;
			case 232:
				k = 179;
				break;
			case 233:
				k = 140;
				break;
			case 234:
				k = 218;
				break;
			case 235:
				k = 251;
				break;
			case 236:
				k = 79;
				break;
			case 237:
				k = 222;
				break;
			case 238:
				k = 40;
				break;
			case 239:
				k = 103;
				break;
			case 240:
				k = 123;
				break;
			case 241:
				k = 29;
				break;
			case 242:
				k = 7;
				break;
			case 243:
				k = 42;
				break;
			case 244:
				k = 48;
				break;
			case 245:
				k = 97;
				break;
			case 246:
				k = 2;
				break;
			case 247:
				k = 89;
				break;
			case 248:
				k = 211;
				break;
			case 249:
				k = 142;
				break;
			case 250:
				k = 176;
				break;
			case 251:
				k = 16;
				break;
			case 252:
				k = 148;
				break;
			case 253:
				k = 155;
				break;
			case 254:
				k = 59;
				break;
			default:
				k = 152;
				break;
		}
		// key for odd positions comes from the high byte, key for even positions from the low byte
		int l = ((y & 0xffff) >>> 8) - k;
		if (l < 0) {
			l = l + 256;
		}
		k = (y & 0xff) - k;
		if (k < 0) {
			k = k + 256;
		}
		for (int i = 0; i < arr.length; i++) {
			if (i % 2 == 0) {
				arr[i] = (char)(arr[i] ^ k);
				k = ((k >>> 3) | (k << 5)) ^ arr[i];
				k &= 0xff;
			}
			else {
				arr[i] = (char)(arr[i] ^ l);
				l = ((l >>> 3) | (l << 5)) ^ arr[i];
				l &= 0xff;
			}
		}
		decodedStrings[off] = new String(arr).intern();
		return decodedStrings[off];
	}

	static {
		String[] list = new String[17];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char chunkLength = '\u0007';
		int pos = -1;
		int seed = 84;
		boolean lastPart = false;
		// each packed part holds length-prefixed chunks, every chunk masked with the part's seed
		while (true) {
			pos++;
			char[] chunk = packed.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 23;
						break;
					case 1:
						mask = 26;
						break;
					case 2:
						mask = 61;
						break;
					case 3:
						mask = 107;
						break;
					case 4:
						mask = 87;
						break;
					case 5:
						mask = 88;
						break;
					default:
						mask = 5;
						break;
				}
				chunk[j] = (char) (chunk[j] ^ (seed ^ mask));
				j++;
			} while (j < chunk.length);
			list[count++] = new String(chunk).intern();
			if ((pos += chunkLength) < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			chunkLength = '\u0014';
			pos = -1;
			seed = 110;
			lastPart = true;
		}
		encryptedStrings = list;
		decodedStrings = new String[17];
		setKey(KeyHolder.key);
	}

}
