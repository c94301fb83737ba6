/*
 * Reads and writes the OtherCertID SEQUENCE in BER: a required OtherHash and an optional
 * IssuerSerial. decode requires at least one element, and it accepts the hash only when its tag is
 * an OCTET STRING or a SEQUENCE. It then takes a following SEQUENCE as the issuer serial. encode
 * writes the issuer serial first and the hash after it, because the buffer fills from the back,
 * and fails when the hash is null.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OtherCertID extends Asn1Type {

public OtherHash otherCertHash;

public IssuerSerial issuerSerial;

  private static final long serialVersionUID = 55L;

 public OtherCertID () {
  init();
 }

 public OtherCertID (
  OtherHash otherCertHash_,
  IssuerSerial issuerSerial_
 ) {
  otherCertHash = otherCertHash_;
  issuerSerial = issuerSerial_;
 }

 /**
  * Leaves issuerSerial null, so encode emits only the hash.
  */
 public OtherCertID (
  OtherHash otherCertHash_
 ) {
  otherCertHash = otherCertHash_;
  issuerSerial = null;
 }

 public void init() {
  otherCertHash = null;
  issuerSerial = null;
 }

 public void decode(Asn1BerDecodeBuffer buf, boolean explicit,
   int numBytes) throws Asn1Exception, IOException {
  int saved_primitive_b = CMSVersion.flowFlag;
  int numDecodedBytes = 0;

  if (explicit) {
   numDecodedBytes += matchTag(buf, Asn1Tag.SEQUENCE);
  }
  else
    numDecodedBytes = numBytes;

  init();

  Asn1BerDecodeContext context =
   new Asn1BerDecodeContext (buf, numDecodedBytes);
  IntHolder lenHolder = new IntHolder();

  // An empty sequence cannot hold the required hash, so decode fails before any tag is peeked.
  if (context.expired()) { throw new Asn1MissingRequiredException(buf, fieldLabels[2]); };

  Asn1Tag _seqTag0 = buf.peekTag();
  // Universal tag 4 (OCTET STRING) and tag 16 (SEQUENCE) are the two forms accepted for the hash.
  // Because explicit is true, the hash decode reads its own tag.
  if (_seqTag0.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 4) ||
      _seqTag0.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
   otherCertHash = new OtherHash();
   otherCertHash.decode(buf, true, lenHolder.value);
  }

  else { throw new Asn1MissingRequiredException(buf, fieldLabels[1]); };

  if (saved_primitive_b != 0)
   throw new Asn1MissingRequiredException(buf, fieldLabels[1]);

  // Only a SEQUENCE after the hash is taken as issuerSerial; any other tag leaves it null.
  if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) { {
   issuerSerial = new IssuerSerial();
   issuerSerial.decode(buf, true, lenHolder.value);
  }
  }

  // A further SEQUENCE here means issuerSerial appeared twice.
  if (!context.expired()) {
   Asn1Tag _dupTag = buf.peekTag();
   if (_dupTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16)) {
    throw new Asn1SeqOrderException();
   }
  }

  // An outer length of -9999 needs its EOC tag consumed, but only when this call matched the outer
  // tag.
  if (explicit && numDecodedBytes == -9999) {
   matchTag(buf, Asn1Tag.EOC);
  }
 }

 public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
  int seqlen = 0;

// Optional: a null issuerSerial adds no bytes.
if (issuerSerial != null) {
   seqlen += issuerSerial.encode(buf, true);
   }

if (otherCertHash != null) {
   seqlen += otherCertHash.encode(buf, true);
   // This check reads CMSVersion.flowFlag at the point of use, where decode uses the value saved
   // at entry.
   if (CMSVersion.flowFlag != 0)
    throw new Asn1MissingRequiredException(fieldLabels[0]);
   } else { throw new Asn1MissingRequiredException(fieldLabels[0]); }

  if (explicit)
   seqlen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, seqlen);

  return seqlen;
 }

 @Override
 public void print(PrintStream _out, String _varName, int indent) {
  indent(_out, indent);
  // Index 5 heads the block, index 4 labels the hash and index 3 labels the issuer serial.
  _out.println(_varName + fieldLabels[5]);
  if (otherCertHash != null) {
   otherCertHash.print(_out, fieldLabels[4], indent+1);
  }
  if (issuerSerial != null) {
   issuerSerial.print(_out, fieldLabels[3], indent+1);
  }
  indent(_out, indent);
  _out.println("");
 }

 private static final String[] fieldLabels;
 static {
  // labels are stored XOR-masked with a repeating five-value mask and unmasked at class load
  int[] mask = { 78, 50, 107, 67, 88 };
  String[] labels = { "", "", "", "", "", "" };
  for (int n = 0; n < labels.length; n++) {
   char[] chars = labels[n].toCharArray();
   for (int k = 0; k < chars.length; k++) {
    chars[k] = (char) (chars[k] ^ mask[k % mask.length]);
   }
   labels[n] = new String(chars).intern();
  }
  fieldLabels = labels;
  setKey(CertIdKeyConstants.KEY);
 }
 }
