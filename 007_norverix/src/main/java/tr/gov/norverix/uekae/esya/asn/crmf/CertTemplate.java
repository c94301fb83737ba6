/*
 * Maps a certificate request template to and from BER using the ASN.1 runtime. The template is a
 * SEQUENCE of ten optional fields, implicitly context-tagged [0] through [9]. decode clears every
 * field, tries each tag in ascending order and fills only the fields present, checking the length
 * consumed by each constructed field. encode writes the present fields from last to first and can
 * add the SEQUENCE header, and print dumps them with labels built once in the static initializer.
 * A null field means absent in all three paths, and decode also bumps a shared static counter when
 * CertId.flag is set.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;
import tr.gov.norverix.uekae.esya.asn.x509.Name;
import tr.gov.norverix.uekae.esya.asn.x509.SubjectPublicKeyInfo;
import tr.gov.norverix.uekae.esya.asn.x509.Version;

public class CertTemplate extends Asn1Type {
  public Version version;
  public Asn1BigInteger serialNumber;
  public AlgorithmIdentifier signingAlg;
  public Name issuer;
  public OptionalValidity validity;
  public Name subject;
  public SubjectPublicKeyInfo publicKey;
  public Asn1BitString issuerUID;
  public Asn1BitString subjectUID;
  public Extensions extensions;
  
  public CertTemplate () {
    super();
    init();
  }

  /**
   * Stores the given references directly, with no null check; any argument may be null to leave
   * that element out of encode and print.
   */
  public CertTemplate (Version version_, Asn1BigInteger serialNumber_, AlgorithmIdentifier signingAlg_, Name issuer_, OptionalValidity validity_, Name subject_, SubjectPublicKeyInfo publicKey_, Asn1BitString issuerUID_, Asn1BitString subjectUID_, Extensions extensions_) {
    super();
    version = version_;
    serialNumber = serialNumber_;
    signingAlg = signingAlg_;
    issuer = issuer_;
    validity = validity_;
    subject = subject_;
    publicKey = publicKey_;
    issuerUID = issuerUID_;
    subjectUID = subjectUID_;
    extensions = extensions_;
  }

  /**
   * Same as the previous constructor except that the version arrives as a number and is wrapped in
   * a new Version, so version is never null after this constructor.
   */
  public CertTemplate (long version_, Asn1BigInteger serialNumber_, AlgorithmIdentifier signingAlg_, Name issuer_, OptionalValidity validity_, Name subject_, SubjectPublicKeyInfo publicKey_, Asn1BitString issuerUID_, Asn1BitString subjectUID_, Extensions extensions_) {
    super();
    version = new Version(version_);
    serialNumber = serialNumber_;
    signingAlg = signingAlg_;
    issuer = issuer_;
    validity = validity_;
    subject = subject_;
    publicKey = publicKey_;
    issuerUID = issuerUID_;
    subjectUID = subjectUID_;
    extensions = extensions_;
  }

  /**
   * Called by the no-argument constructor and at the start of every decode, so a reused object
   * never keeps fields from an earlier message.
   */
  public void init () {
    version = null;
    serialNumber = null;
    signingAlg = null;
    issuer = null;
    validity = null;
    subject = null;
    publicKey = null;
    issuerUID = null;
    subjectUID = null;
    extensions = null;
  }

  public void decode (Asn1BerDecodeBuffer _aBuf, boolean explicit, int _implTags) throws Asn1Exception, IOException {
    // Read once at entry; if set, the counter at the end is incremented only when decode finishes
    // without throwing.
    boolean flag = CertId.flag;
    int dataLen = 0;
    Asn1BerDecodeContext context;

    // With implicit tagging the caller has already read the SEQUENCE tag and _implTags carries the
    // content length; otherwise the tag is matched here and its length returned.
    if (!explicit)	{
      dataLen = _implTags;
    }
    else	{
      dataLen = matchTag(_aBuf, Asn1Tag.SEQUENCE);
    }
    init();
    // The context limits matching to dataLen bytes, so optional fields are sought only inside this
    // SEQUENCE.
    context = new Asn1BerDecodeContext(_aBuf,dataLen);
    IntHolder _implLenIH = new IntHolder();
    // Tag class 0x80 is context-specific and 0x20 marks constructed form; [0], [1], [7] and [8]
    // are primitive, the rest constructed. A match fills _implLenIH with the element's length, and
    // a miss leaves the field null and moves on to the next tag.
    if (context.matchElemTag((short)0x80,(short)0,0,_implLenIH,true)) {
      int actualLen = _aBuf.getByteCount();
      version = new Version();      version.decode(_aBuf,false,_implLenIH.value);
      // For constructed fields the bytes actually consumed are compared with the declared length
      // unless the holder holds -9999; e.g. a [2] element declaring 12 bytes whose
      // AlgorithmIdentifier reads only 10 gives 10 != 12 and throws Asn1InvalidLengthException.
      if (_aBuf.getByteCount() - actualLen != _implLenIH.value && 
          _implLenIH.value != -9999)
        throw new Asn1InvalidLengthException();
    	}    if (context.matchElemTag((short)0x80,(short)0,1,_implLenIH,true)) {
      // Primitive fields are decoded straight from the declared length and skip the
      // consumed-length check the constructed ones get.
      serialNumber = new Asn1BigInteger();
      serialNumber.decode(_aBuf,false,_implLenIH.value);
    	}    if (context.matchElemTag((short)0x80,(short)0x20,2,_implLenIH,true)) {
      int actualLen = _aBuf.getByteCount();
      signingAlg = new AlgorithmIdentifier();      signingAlg.decode(_aBuf,false,_implLenIH.value);
      if (_aBuf.getByteCount() - actualLen != _implLenIH.value && 
          _implLenIH.value != -9999)
        throw new Asn1InvalidLengthException();
    	}    if (context.matchElemTag((short)0x80,(short)0x20,3,_implLenIH,true)) {
      int actualLen = _aBuf.getByteCount();
      issuer = new Name();      issuer.decode(_aBuf,false,_implLenIH.value);
      if (_aBuf.getByteCount() - actualLen != _implLenIH.value && 
          _implLenIH.value != -9999)
        throw new Asn1InvalidLengthException();
    	}    if (context.matchElemTag((short)0x80,(short)0x20,4,_implLenIH,true)) {
      int actualLen = _aBuf.getByteCount();
      validity = new OptionalValidity();      validity.decode(_aBuf,false,_implLenIH.value);
      if (_aBuf.getByteCount() - actualLen != _implLenIH.value && 
          _implLenIH.value != -9999)
        throw new Asn1InvalidLengthException();
    	}    if (context.matchElemTag((short)0x80,(short)0x20,5,_implLenIH,true)) {
      int actualLen = _aBuf.getByteCount();
      subject = new Name();      subject.decode(_aBuf,false,_implLenIH.value);
      if (_aBuf.getByteCount() - actualLen != _implLenIH.value && 
          _implLenIH.value != -9999)
        throw new Asn1InvalidLengthException();
    	}    if (context.matchElemTag((short)0x80,(short)0x20,6,_implLenIH,true)) {
      int actualLen = _aBuf.getByteCount();
      publicKey = new SubjectPublicKeyInfo();      publicKey.decode(_aBuf,false,_implLenIH.value);
      if (_aBuf.getByteCount() - actualLen != _implLenIH.value && 
          _implLenIH.value != -9999)
        throw new Asn1InvalidLengthException();
    	}    if (context.matchElemTag((short)0x80,(short)0,7,_implLenIH,true)) {
      issuerUID = new Asn1BitString();
      issuerUID.decode(_aBuf,false,_implLenIH.value);
    	}    if (context.matchElemTag((short)0x80,(short)0,8,_implLenIH,true)) {
      subjectUID = new Asn1BitString();
      subjectUID.decode(_aBuf,false,_implLenIH.value);
    	}    if (context.matchElemTag((short)0x80,(short)0x20,9,_implLenIH,true)) {
      int actualLen = _aBuf.getByteCount();
      extensions = new Extensions();      extensions.decode(_aBuf,false,_implLenIH.value);
      if (_aBuf.getByteCount() - actualLen != _implLenIH.value && 
          _implLenIH.value != -9999)
        throw new Asn1InvalidLengthException();
    	}
    // Bytes left in the SEQUENCE after the [9] step must begin with one of the ten known tags; any
    // other tag raises Asn1SeqOrderException.
    if (!context.expired())	{
      Asn1Tag tag = _aBuf.peekTag();
      if (!tag.equals((short)0x80,(short)0,0) &&
        !tag.equals((short)0x80,(short)0,1) &&
        !tag.equals((short)0x80,(short)0x20,2) &&
        !tag.equals((short)0x80,(short)0x20,3) &&
        !tag.equals((short)0x80,(short)0x20,4) &&
        !tag.equals((short)0x80,(short)0x20,5) &&
        !tag.equals((short)0x80,(short)0x20,6) &&
        !tag.equals((short)0x80,(short)0,7) &&
        !tag.equals((short)0x80,(short)0,8) &&
        !tag.equals((short)0x80,(short)0x20,9))
    		throw new Asn1SeqOrderException();
    	}
    if (flag) {
      BaseASNWrapper.counter++;
    }
  }

  /**
   * Fields are encoded in reverse tag order, [9] first and [0] last, because each write goes in
   * front of what the buffer already holds, leaving the output in ascending tag order. Each
   * field's content is written without its own tag, then its implicit context tag and length are
   * added in front, and size sums both parts. Example: a serial number with 2 content bytes adds
   * tag 0x81 and one length byte, so 4.
   */
  public int encode (Asn1BerEncodeBuffer _aBuf, boolean explicit) throws Asn1Exception {
    int size = 0;

    if (extensions != null){
      int _tmpSize = extensions.encode(_aBuf, false);
      size += _tmpSize + _aBuf.encodeTagAndLength((short)0x80,(short)0x20,9, _tmpSize);
     }
    if (subjectUID != null){
      int _tmpSize = subjectUID.encode(_aBuf, false);
      size += _tmpSize + _aBuf.encodeTagAndLength((short)0x80,(short)0,8, _tmpSize);
     }
    if (issuerUID != null) {
      int _tmpSize = issuerUID.encode(_aBuf, false);
      size += _tmpSize + _aBuf.encodeTagAndLength((short)0x80,(short)0,7, _tmpSize);
     }
    if (publicKey != null) {
      int _tmpSize = publicKey.encode(_aBuf, false);
      size += _tmpSize + _aBuf.encodeTagAndLength((short)0x80,(short)0x20,6, _tmpSize);
     }
    if (subject != null) {
      int _tmpSize = subject.encode(_aBuf, false);
      size += _tmpSize + _aBuf.encodeTagAndLength((short)0x80,(short)0x20,5, _tmpSize);
     }
    if (validity != null) {
      int _tmpSize = validity.encode(_aBuf, false);
      size += _tmpSize + _aBuf.encodeTagAndLength((short)0x80,(short)0x20,4, _tmpSize);
     }
    if (issuer != null) {
      int _tmpSize = issuer.encode(_aBuf, false);
      size += _tmpSize + _aBuf.encodeTagAndLength((short)0x80,(short)0x20,3, _tmpSize);
     }
    if (signingAlg != null) {
      int _tmpSize = signingAlg.encode(_aBuf, false);
      size += _tmpSize + _aBuf.encodeTagAndLength((short)0x80,(short)0x20,2, _tmpSize);
     }
    if (serialNumber != null) {
      int _tmpSize = serialNumber.encode(_aBuf, false);
      size += _tmpSize + _aBuf.encodeTagAndLength((short)0x80,(short)0,1, _tmpSize);
     }
    if (version != null) {
      int _tmpSize = version.encode(_aBuf, false);
      size += _tmpSize + _aBuf.encodeTagAndLength((short)0x80,(short)0,0, _tmpSize);
     }
    // Only explicit mode wraps the summed content in the universal SEQUENCE header; implicit
    // callers supply their own tag and read the returned content length.
    if( explicit )
      size += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
    return size;
  }


    /**
     * Eleven labels set once by the static initializer; print uses index 1 for the header line and
     * the other ten for the fields.
     */
    private static final String[] labels;

  @Override
  public void print(PrintStream _out, String _varName, int _level) {
    try{
      indent(_out, _level);
      _out.println(_varName + labels[1]);
      if (version != null){
         version.print(_out, labels[6], _level + 1);
      }
    } catch (Asn1InvalidLengthException ex) {
          throw ex;
      }
    try{
      if(serialNumber != null)
        serialNumber.print(_out, labels[8], _level + 1);
    } catch (Asn1InvalidLengthException ex) {
          throw ex;
      }
    try{
      if(signingAlg != null)
        signingAlg.print(_out, labels[7], _level + 1);
    } catch (Asn1InvalidLengthException ex) {
          throw ex;
      }
    try{
      if(issuer != null)
        issuer.print(_out, labels[10], _level + 1);
    } catch (Asn1InvalidLengthException ex) {
          throw ex;
      }
    try{
      if (validity != null)
         validity.print(_out, labels[5], _level + 1);
    } catch (Asn1InvalidLengthException ex) {
          throw ex;
      }
    try{
      if (subject != null)
         subject.print(_out, labels[0], _level + 1);
    } catch (Asn1InvalidLengthException ex) {
          throw ex;
      }
    try{
      if(publicKey != null)
        publicKey.print(_out, labels[2], _level + 1);
    } catch (Asn1InvalidLengthException ex) {
          throw ex;
      }
    try{
      if(issuerUID != null)
        issuerUID.print(_out, labels[3], _level + 1);
    } catch (Asn1InvalidLengthException ex) {
          throw ex;
      }
    try{
      if(subjectUID != null)
        subjectUID.print(_out, labels[9], _level + 1);
    } catch (Asn1InvalidLengthException ex) {
          throw ex;
      }
    try{
      if (extensions != null)
         extensions.print(_out, labels[4], _level + 1);
    } catch (Asn1InvalidLengthException ex) {
          throw ex;
      }
    indent(_out, _level);
    _out.println("");
  }
  
  private static final long serialVersionUID = 55L;
  
  // Decodes the XOR-encoded label strings used by print.
  static {
      String[] encoded = new String[] {
          "", "", "", "", "", "", "", "", "", "", ""
      };
      // Holds one result per entry of encoded; print reads all eleven indices, so both arrays must
      // keep that size.
      String[] decoded = new String[11];
      for (int n = 0; n < encoded.length; n++) {
          char[] buffer = encoded[n].toCharArray();
          for (int i = 0; i < buffer.length; i++) {
              int mask;
              // The mask is picked by character position modulo 5, so it repeats every five
              // characters and positions 0 and 5 get the same mask.
              switch (i % 5) {
                  case 0:
                      mask = 81;
                      break;
                  case 1:
                      mask = 34;
                      break;
                  case 2:
                      mask = 79;
                      break;
                  case 3:
                      mask = 12;
                      break;
                  default:
                      mask = 73;
                      break;
              }
              buffer[i] = (char) (buffer[i] ^ mask);
          }
          // Interned so that equal labels share one String instance.
          decoded[n] = new String(buffer).intern();
      }
      // labels is assigned only after every entry has been processed, so print never sees a partly
      // filled array.
      labels = decoded;
      setKey(KeyHolder.key);
  }
}
