/*
 * Reads and writes the CMS OriginatorPublicKey SEQUENCE in BER: a required AlgorithmIdentifier
 * followed by a required BIT STRING. decode reads the two elements in that order through a decode
 * context and raises a missing-field error when either tag is absent. encode writes them in
 * reverse order, since the buffer fills from the back. Both methods read CMSVersion.flowFlag once
 * at entry and raise the same missing-field error after a field when that value is nonzero.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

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

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class OriginatorPublicKey extends Asn1Type {

public AlgorithmIdentifier algorithm;

public Asn1BitString publicKey;

  private static final long serialVersionUID = 55L;

 public OriginatorPublicKey () {
  init();
 }

 public OriginatorPublicKey (
  AlgorithmIdentifier algorithm_,
  Asn1BitString publicKey_
 ) {
  algorithm = algorithm_;
  publicKey = publicKey_;
 }

 public void init() {
  algorithm = null;
  publicKey = null;
 }

 public void decode(Asn1BerDecodeBuffer buf, boolean explicit,
   int numBytes) throws Asn1Exception, IOException {
  // Captured once so both field checks below see the same value.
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

  // Universal constructed tag 16 is SEQUENCE, the outer tag of AlgorithmIdentifier. The tag is
  // only peeked here, so the nested decode is called with explicit true and reads the tag itself.
  if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false))
   throw new Asn1MissingRequiredException(buf, fieldLabels[0]);
  algorithm = new AlgorithmIdentifier();
  algorithm.decode(buf, true, lenHolder.value);
  if (saved_primitive_b != 0)
   throw new Asn1MissingRequiredException(buf, fieldLabels[0]);

  // Universal primitive tag 3 is BIT STRING; as above, the tag is left for publicKey.decode to
  // read.
  if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3, lenHolder, false))
   throw new Asn1MissingRequiredException(buf, fieldLabels[1]);
  publicKey = new Asn1BitString();
  publicKey.decode(buf, true, lenHolder.value);
  if (saved_primitive_b != 0)
   throw new Asn1MissingRequiredException(buf, fieldLabels[1]);

  // A second SEQUENCE or BIT STRING still inside the outer length is reported as an ordering
  // error.
  if (!context.expired()) {
   Asn1Tag _dupTag = buf.peekTag();
   if (_dupTag.equals(Asn1Tag.UNIV, Asn1Tag.CONS, 16) ||
       _dupTag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 3)) {
    throw new Asn1SeqOrderException();
   }
  }

  // Only an explicit decode matched an outer tag, so only then can an outer length of -9999 need
  // its closing EOC tag.
  if (explicit) {
   if (numDecodedBytes == -9999)
    matchTag(buf, Asn1Tag.EOC);
  }
 }

 public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
  int seqlen = 0;

  int saved_primitive_b = CMSVersion.flowFlag;

// publicKey is encoded first because the buffer fills from the end, which puts it after algorithm
// in the output. A null value fails here, before any bytes are written.
if (publicKey != null) {
   seqlen += publicKey.encode(buf, true);
   if (saved_primitive_b != 0)
    throw new Asn1MissingRequiredException(fieldLabels[2]);
   } else { throw new Asn1MissingRequiredException(fieldLabels[2]); }

// encode reports a missing field with labels 2 and 3, where decode uses labels 0 and 1.
if (algorithm != null) {
   seqlen += algorithm.encode(buf, true);
   if (saved_primitive_b != 0)
    throw new Asn1MissingRequiredException(fieldLabels[3]);
   } else { throw new Asn1MissingRequiredException(fieldLabels[3]); }

  if (explicit)
   seqlen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, seqlen);

  return seqlen;
 }

 @Override
 public void print(PrintStream _out, String _varName, int indent) {
  indent(_out, indent);
  // Index 6 heads the block, index 5 labels algorithm and index 4 labels publicKey.
  _out.println(_varName + fieldLabels[6]);
  if (algorithm != null) {
   algorithm.print(_out, fieldLabels[5], indent+1);
  }
  if (publicKey != null) {
   publicKey.print(_out, fieldLabels[4], indent+1);
  }
  indent(_out, indent);
  _out.println("");
 }

 private static final String[] fieldLabels;
 static {
  // labels are stored XOR-masked with a repeating five-value mask and unmasked at class load
  int[] mask = { 71, 38, 109, 89, 5 };
  String[] labels = { "", "", "", "", "", "", "" };
  for (int n = 0; n < labels.length; n++) {
   char[] chars = labels[n].toCharArray();
   for (int k = 0; k < chars.length; k++) {
    chars[k] = (char) (chars[k] ^ mask[k % mask.length]);
   }
   labels[n] = new String(chars).intern();
  }
  fieldLabels = labels;
  setKey(CipherKeys.CvcKeyConstants);
 }
 }
