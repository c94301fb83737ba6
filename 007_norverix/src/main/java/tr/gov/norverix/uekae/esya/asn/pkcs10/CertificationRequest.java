/*
 * Holds a PKCS#10 certification request as three parts (request info, signature algorithm and
 * signature bit string) and converts it to and from BER with the ASN.1 runtime. decode reads the
 * outer SEQUENCE header, or takes the caller's implicit length, then matches and decodes each part
 * in a fixed order within a context bounded by that length. encode writes the parts in reverse
 * order and then adds the SEQUENCE header in front when explicit is set. print writes an indented
 * listing of whichever parts are set.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs10;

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

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class CertificationRequest extends Asn1Type {

	private static final long serialVersionUID = 0x37L;

	/**
	 * decode and encode both require all three parts; each stays null until it is set by the
	 * constructor or by a successful decode step.
	 */
	public CertificationRequestInfo  certificationRequestInfo;
	 public AlgorithmIdentifier  signatureAlgorithm;
	 public Asn1BitString  signature;

	 /**
	  * Every part starts as null, so encode fails until all three have been assigned.
	  */
	 public CertificationRequest () {
		 init();
	 }

	 public CertificationRequest (CertificationRequestInfo  certificationRequestInfo_,
			 AlgorithmIdentifier  signatureAlgorithm_,
			 Asn1BitString  signature_
	 ) {
		 certificationRequestInfo  = certificationRequestInfo_;
		 signatureAlgorithm  = signatureAlgorithm_;
		 signature  = signature_;
	 }


	 public void init() {
		 certificationRequestInfo  = null;
		 signatureAlgorithm  = null;
		 signature  = null;
	 }

	 /**
	  * When explicit is true, the SEQUENCE tag and length are read from the buffer here. When it
	  * is false, the caller has already consumed them and passes the content length as
	  * implicitLength.
	  */
	 public void decode(Asn1BerDecodeBuffer  _bd, boolean  explicit, int implicitLength)
	 throws Asn1Exception, IOException
	 {
		 boolean  flowFlag = Attributes.flowFlag;
		 boolean  _matchFound;
		 Asn1BerDecodeContext _aDc = null;
		 int  len;

		 try {
		 len = explicit ? matchTag (_bd, Asn1Tag.SEQUENCE) : implicitLength;
		 }
		 catch (Asn1Exception ex) {
		 throw ex;
		 }

		 // Resets all parts before reading, so values from an earlier decode on this object do not
		 // carry over.
		 init();
		 // The context limits element matching to len bytes, so expired() can report when the
		 // SEQUENCE contents are used up.
		 _aDc = new Asn1BerDecodeContext (_bd, len);
		 IntHolder  elemLen = new IntHolder  ();

		 try{
		 // Universal constructed tag 16 is SEQUENCE. A mismatch means the mandatory request info
		 // is absent and raises Asn1MissingRequiredException.
		 _matchFound = _aDc.matchElemTag ((short)0, (short)32, 16,  elemLen , false);
		 if (_matchFound) {
		 this.certificationRequestInfo  = new CertificationRequestInfo  ();
		 certificationRequestInfo .decode (_bd, true, elemLen.value);
		 if (flowFlag) throw new Asn1MissingRequiredException(_bd, elementNames[0]);
		 }
		 else throw new Asn1MissingRequiredException(_bd, elementNames[0]);
		 }
		 catch (Asn1Exception _e) {
		 throw _e;
		 }


		 try{
		 _matchFound = _aDc.matchElemTag ((short)0, (short)32, 16,  elemLen , false);
		 if (_matchFound) {
		 this.signatureAlgorithm  = new AlgorithmIdentifier  ();
		 signatureAlgorithm .decode (_bd, true, elemLen.value);
		 if (flowFlag) throw new Asn1MissingRequiredException(_bd, elementNames[1]);
		 }
		 else throw new Asn1MissingRequiredException(_bd, elementNames[1]);
		 }
		 catch (Asn1Exception _e) {
		 throw _e;
		 }


		 try{
		 // Universal primitive tag 3 is BIT STRING, which carries the signature value.
		 _matchFound = _aDc.matchElemTag ((short)0, (short)0, 3,  elemLen , false);
		 if (_matchFound) {
		 this.signature  = new Asn1BitString  ();
		 signature .decode (_bd, true, elemLen.value);
		 if (flowFlag) throw new Asn1MissingRequiredException(_bd, elementNames[2]);
		 }
		 else throw new Asn1MissingRequiredException(_bd, elementNames[2]);
		 }
		 catch (Asn1Exception _e) {
		 throw _e;
		 }

		 // If bytes remain and the next tag is a SEQUENCE or a BIT STRING, a part has appeared out
		 // of order and decoding fails. Any other trailing tag is left unread.
		 if (!_aDc.expired()) {
		 // Get tag to see if this is unexpected (not matched above) or
		 // if we're expecting an end of sequence.
		 Asn1Tag tag = _bd.peekTag();

		 try{
		 if (tag.equals((short)0, (short)32, 16) || 
				 	tag.equals((short)0, (short)0, 3)) {
		 throw new Asn1SeqOrderException();
		 }
		 }
		 catch (Asn1Exception _e) {
		 throw _e;
		 }
		 }

		 if (BaseASNWrapper.flowCounter != 0) {
		 Attributes.flowFlag = !flowFlag;
		 }
		 }

	 /**
	  * Returns the total number of bytes written, which includes the SEQUENCE header only when
	  * explicit is true.
	  */
	 public int encode(Asn1BerEncodeBuffer  _aBuf,
			 boolean  explicit)
	 throws Asn1Exception
	 {
		 boolean  flowFlag = Attributes.flowFlag;
		 int  _aLen = 0;

		 // Parts are written from last to first (signature, then algorithm, then request info),
		 // and the header is added afterwards, so each encode call places its bytes ahead of what
		 // is already in the buffer.
		 if (signature != null) {
			 _aLen += this.signature.encode (_aBuf, true);
			 if (flowFlag)
				 throw new Asn1MissingRequiredException(elementNames[8]);
		 }				 
		 else
			 throw new Asn1MissingRequiredException(elementNames[8]);

		 if (signatureAlgorithm != null) {
			 _aLen += this.signatureAlgorithm.encode (_aBuf, true);
			 if (flowFlag)
				 throw new Asn1MissingRequiredException(elementNames[7]);
		 }				 
		 else
			 throw new Asn1MissingRequiredException(elementNames[7]);

		 if (certificationRequestInfo != null) {
			 _aLen += this.certificationRequestInfo.encode (_aBuf, true);
			 if (flowFlag)
				 throw new Asn1MissingRequiredException(elementNames[9]);
		 }				 
		 else
			 throw new Asn1MissingRequiredException(elementNames[9]);

		 if (explicit) {
			 // The length passed is the sum of the three part encodings; for example, 260 + 15 +
			 // 300 bytes gives a content length of 575.
			 _aLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _aLen);
		 }

		 return _aLen;
		 }

	 /**
	  * Each part that is set is printed one level deeper than the heading line; null parts are
	  * skipped rather than reported.
	  */
	 @Override
	 public void print(PrintStream  _out, 
			 String  _varName, int  _level)
	 {
		 try{
		 indent (_out, _level);
		 _out.println (_varName + elementNames[5]);
		 if (certificationRequestInfo != null) {
		 this.certificationRequestInfo.print (_out, elementNames[4], _level+1);					
		 }
		 }
		 catch (Asn1MissingRequiredException _e) {
		 throw _e;
		 }
		 
		 try{
		 if (signatureAlgorithm != null) {
		 this.signatureAlgorithm.print (_out, elementNames[3], _level+1);					
		 }
		 }
		 catch (Asn1MissingRequiredException _e) {
		 throw _e;
		 }
		 
		 try{
		 if (signature != null) {
		 this.signature.print (_out, elementNames[6], _level+1);					
		 }
		 }
		 catch (Asn1MissingRequiredException _e) {
		 throw _e;
		 }
		 
		 indent (_out, _level);
		 _out.println ("");
		 }

	 /**
	  * Labels used in error messages and printed output, indexed by position and fixed when the
	  * class loads.
	  */
	 private static final String[] elementNames;

	    static {
	        String [] encoded={"", "", "", "", "", "", "", "", "", ""};
	        String [] temp=new String[10];
	        // each string is XOR-masked with a repeating five-value key
	        int [] mask={84, 118, 107, 5, 107};
	        for(int index=0; index<encoded.length; index++){
	            char[] chars=encoded[index].toCharArray();
	            for(int pos=0; pos<chars.length; pos++){
	                chars[pos]=(char)(chars[pos]^mask[pos%5]);
	            }
	            temp[index]=new String(chars).intern();
	        }
	        elementNames=temp;
	        setKey(KeyHolder.CvcKeyConstants);
	    }
}
