/*
 * Holds and converts the four-part request body (integer version, subject Name,
 * SubjectPublicKeyInfo, and an Attributes set carried under a context-specific [0] tag) to and
 * from BER. decode reads the components strictly in that order through an Asn1BerDecodeContext
 * bounded by the enclosing SEQUENCE length and rejects a missing component or one repeated out of
 * place. encode writes the same components in reverse order and then prefixes the SEQUENCE header,
 * returning the byte count added. The public fields are shared state: decode fills them, encode
 * and print read them, and init resets them to null.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs10;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Name;
import tr.gov.norverix.uekae.esya.asn.x509.SubjectPublicKeyInfo;

/**
 * Every component is required on both encode and decode, so a value built with the no-argument
 * constructor must have all four fields set before encode is called, or it throws
 * Asn1MissingRequiredException.
 */
public class CertificationRequestInfo 
  extends Asn1Type
{
  public Asn1Integer version;

  public Name subject;

  public SubjectPublicKeyInfo subjectPKInfo;

  public Attributes attributes;

  /**
   * Starts with every field null, ready to be filled by decode or by direct assignment.
   */
  public CertificationRequestInfo () 
  {
    init ();
  }

  /**
   * Stores the given objects as they are; null arguments are accepted here and only rejected later
   * by encode.
   */
  public CertificationRequestInfo
    (Asn1Integer version_,
     Name subject_,
     SubjectPublicKeyInfo subjectPKInfo_,
     Attributes attributes_)
  {
    version = version_;
    subject = subject_;
    subjectPKInfo = subjectPKInfo_;
    attributes = attributes_;
  }

  /**
   * Wraps the long in a new Asn1Integer, so version 0 gives an INTEGER component with value 0.
   */
  public CertificationRequestInfo
    (long version_,
     Name subject_,
     SubjectPublicKeyInfo subjectPKInfo_,
     Attributes attributes_)
  {
    version = new Asn1Integer (version_);
    subject = subject_;
    subjectPKInfo = subjectPKInfo_;
    attributes = attributes_;
  }

  /**
   * decode calls this first, so a decode that fails partway leaves only the components read before
   * the failure set and the rest null.
   */
  public void init ()
  {
    version = null;
    subject = null;
    subjectPKInfo = null;
    attributes = null;
  }

  /**
   * With explicit true the outer SEQUENCE tag is read here and its length bounds the components;
   * with explicit false the caller has already read that header and passes its length as
   * implicitLength.
   */
  public void decode
    (Asn1BerDecodeBuffer buffer,
     boolean explicit,
     int implicitLength)

    throws Asn1Exception, java.io.IOException
  {
    int total_len = 0;
    int seqBufferLen, len;

    if (explicit == true)
    {
      try
      {
	total_len = matchTag (buffer, Asn1Tag.SEQUENCE);
      } catch (Asn1Exception ex)
      {
	throw (ex);
      }
    } else
    {
      total_len = implicitLength;
    }
    init ();

    seqBufferLen = total_len;
    int tlvByteCount = 0;
    IntHolder lenHolder = new IntHolder ();

    // The context limits tag matching to seqBufferLen bytes, so components cannot be taken from
    // data after this SEQUENCE.
    Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, seqBufferLen);

    // Universal class, primitive form, tag number 2 is INTEGER; the matched length is passed on so
    // the version decodes without reading its own tag again.
    if ((context.matchElemTag ((short)0, (short)0, 2, lenHolder, false)) == true)
    {
      version = new Asn1Integer();
      version.decode(buffer, true, lenHolder.value);
    }
    else throw new Asn1MissingRequiredException(buffer, decodedStrings[6]);

    // Universal constructed tag 16 is SEQUENCE, the outer form Name is decoded from here.
    if ((context.matchElemTag ((short)0, (short)32, 16, lenHolder, false)) == true)
    {
      subject = new Name();
      subject.decode(buffer, true, lenHolder.value);
    }
    else throw new Asn1MissingRequiredException(buffer, decodedStrings[7]);

    // Same SEQUENCE tag as the subject; the order of the checks alone tells the two components
    // apart.
    if ((context.matchElemTag ((short)0, (short)32, 16, lenHolder, false)) == true)
    {
      subjectPKInfo = new SubjectPublicKeyInfo();
      subjectPKInfo.decode(buffer, true, lenHolder.value);
    }
    else throw new Asn1MissingRequiredException(buffer, decodedStrings[4]);

    // Context-specific class 128, constructed, tag number 0 is the [0] wrapper; Attributes is
    // decoded with explicit false because that wrapper stands in place of its own SET tag.
    if ((context.matchElemTag ((short)128, (short)32, 0, lenHolder, true)) == true)
    {
      // The byte count taken before Attributes is decoded is compared below with the [0] length to
      // confirm that Attributes used exactly the bytes its header declared.
      tlvByteCount = buffer.getByteCount ();
      attributes = new Attributes();
      attributes.decode(buffer, false, lenHolder.value);
    }
    else throw new Asn1MissingRequiredException(buffer, decodedStrings[5]);
    // If the [0] header declared 10 bytes but Attributes read only 8, len is 8 and the length
    // exception is thrown.
    len = buffer.getByteCount () - tlvByteCount;
    // -9999 marks an indefinite length
    if ((len != lenHolder.value) && (lenHolder.value != -9999))

      throw new Asn1InvalidLengthException ();

    // When the SEQUENCE bytes are used up there is nothing further to check.
    if(context.expired() == true)
      return;
    // A leftover element carrying one of the three component tags means a component was repeated
    // or misplaced, so it raises a sequence-order error; a leftover element with any other tag is
    // left unread without an error.
    Asn1Tag nextTag = buffer.peekTag();
    if(nextTag.equals((short)0, (short)0, 2)
       || nextTag.equals((short)0, (short)32, 16)
       || nextTag.equals((short)128, (short)32, 0))
      throw new Asn1SeqOrderException();

  }

  /**
   * Components are written last to first and the SEQUENCE header is written only after its content
   * length is known, which matches a buffer that builds the output from its end toward its start;
   * the return value counts every byte this call added.
   */
  public int encode
    (Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception
  {

    int total_len = 0;

    try
    {
      int componentLen;

      if (attributes != null)
      {
	// Attributes are encoded without their own tag and then wrapped in [0]; for an empty
	// attributes value componentLen is 0 and the [0] header adds 2 bytes (A0 00), so total_len
	// becomes 2.
	componentLen = attributes.encode (buffer, false);
	total_len += componentLen + buffer.encodeTagAndLength ((short) 128, (short) 32, 0, componentLen);
      } else throw new Asn1MissingRequiredException (decodedStrings[1]);

      if (subjectPKInfo != null)
      {
	// SubjectPublicKeyInfo and Name each write their own SEQUENCE tag because they are encoded
	// with explicit true.
	total_len += subjectPKInfo.encode (buffer, true);
      } else throw new Asn1MissingRequiredException (decodedStrings[0]);

      if (subject != null)
      {
	total_len += subject.encode (buffer, true);
      } else throw new Asn1MissingRequiredException (decodedStrings[3]);

      if (version != null)
      {
	total_len += version.encode (buffer, true);
      } else throw new Asn1MissingRequiredException (decodedStrings[2]);

      // With explicit false the caller must add the outer tag and length itself, using the
      // returned total_len as the length.
      if (explicit == true)
	total_len += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, total_len);
    } catch (Asn1Exception ex)
    {
      throw (ex);
    }
    return total_len;
  }

  /**
   * Prints varName and a label at the given level, then each non-null component one level deeper,
   * and closes with an indented empty line; unlike encode, null components are skipped instead of
   * rejected.
   */
  @Override
  public void print (PrintStream out, String varName, int level)
  {
    try
    {
      indent (out, level);
      out.println (varName + decodedStrings[11]);
      if (version != null)
      {
	version.print (out, decodedStrings[12], level + 1);
      }
    } catch (Asn1MissingRequiredException ex)
    {
      throw ex;
    }
    try
    {
      if (subject != null)
      {
	subject.print (out, decodedStrings[8], level + 1);
      }
    } catch (Asn1MissingRequiredException ex)
    {
      throw ex;
    }
    try
    {
      if (subjectPKInfo != null)
      {
	subjectPKInfo.print (out, decodedStrings[9], level + 1);
      }
    } catch (Asn1MissingRequiredException ex)
    {
      throw ex;
    }
    try
    {
      if (attributes != null)
      {
	attributes.print (out, decodedStrings[10], level + 1);
      }
    } catch (Asn1MissingRequiredException ex)
    {
      throw ex;
    }
    indent (out, level);
    out.println ("");
  }

  private static final long serialVersionUID = 55;

  /**
   * Messages and labels for this class: entries 0 to 3 name the missing component in encode,
   * entries 4 to 7 in decode, and entries 8 to 12 are the print labels.
   */
  private static final String decodedStrings[] = new String[13];

  /**
   * Fills each of the 13 entries by combining every character of its source string with one of
   * five fixed values chosen by the character's position modulo 5, then interning the result.
   */
  static
  {
    StringBuilder temp;
    char[] toDecrypt;
    String base;

    base = "";
    temp = new StringBuilder();
    toDecrypt = base.toCharArray();
    for(int i = 0; i < toDecrypt.length; i++){
      char c = toDecrypt[i];
      switch (i % 5){
        case 0: c ^= (char)125; break;
        case 1: c ^= (char)65; break;
        case 2: c ^= (char)113; break;
        case 3: c ^= (char)65; break;
        default: c ^= (char)62; break;
      }
      temp.append(c);
    }
    decodedStrings[0] = temp.toString().intern();

    base = "";
    temp = new StringBuilder();
    toDecrypt = base.toCharArray();
    for(int i = 0; i < toDecrypt.length; i++){
      char c = toDecrypt[i];
      switch (i % 5){
        case 0: c ^= (char)125; break;
        case 1: c ^= (char)65; break;
        case 2: c ^= (char)113; break;
        case 3: c ^= (char)65; break;
        default: c ^= (char)62; break;
      }
      temp.append(c);
    }
    decodedStrings[1] = temp.toString().intern();

    base = "";
    temp = new StringBuilder();
    toDecrypt = base.toCharArray();
    for(int i = 0; i < toDecrypt.length; i++){
      char c = toDecrypt[i];
      switch (i % 5){
        case 0: c ^= (char)125; break;
        case 1: c ^= (char)65; break;
        case 2: c ^= (char)113; break;
        case 3: c ^= (char)65; break;
        default: c ^= (char)62; break;
      }
      temp.append(c);
    }
    decodedStrings[2] = temp.toString().intern();

    base = "";
    temp = new StringBuilder();
    toDecrypt = base.toCharArray();
    for(int i = 0; i < toDecrypt.length; i++){
      char c = toDecrypt[i];
      switch (i % 5){
        case 0: c ^= (char)125; break;
        case 1: c ^= (char)65; break;
        case 2: c ^= (char)113; break;
        case 3: c ^= (char)65; break;
        default: c ^= (char)62; break;
      }
      temp.append(c);
    }
    decodedStrings[3] = temp.toString().intern();

    base = "";
    temp = new StringBuilder();
    toDecrypt = base.toCharArray();
    for(int i = 0; i < toDecrypt.length; i++){
      char c = toDecrypt[i];
      switch (i % 5){
        case 0: c ^= (char)125; break;
        case 1: c ^= (char)65; break;
        case 2: c ^= (char)113; break;
        case 3: c ^= (char)65; break;
        default: c ^= (char)62; break;
      }
      temp.append(c);
    }
    decodedStrings[4] = temp.toString().intern();

    base = "";
    temp = new StringBuilder();
    toDecrypt = base.toCharArray();
    for(int i = 0; i < toDecrypt.length; i++){
      char c = toDecrypt[i];
      switch (i % 5){
        case 0: c ^= (char)125; break;
        case 1: c ^= (char)65; break;
        case 2: c ^= (char)113; break;
        case 3: c ^= (char)65; break;
        default: c ^= (char)62; break;
      }
      temp.append(c);
    }
    decodedStrings[5] = temp.toString().intern();

    base = "";
    temp = new StringBuilder();
    toDecrypt = base.toCharArray();
    for(int i = 0; i < toDecrypt.length; i++){
      char c = toDecrypt[i];
      switch (i % 5){
        case 0: c ^= (char)125; break;
        case 1: c ^= (char)65; break;
        case 2: c ^= (char)113; break;
        case 3: c ^= (char)65; break;
        default: c ^= (char)62; break;
      }
      temp.append(c);
    }
    decodedStrings[6] = temp.toString().intern();

    base = "";
    temp = new StringBuilder();
    toDecrypt = base.toCharArray();
    for(int i = 0; i < toDecrypt.length; i++){
      char c = toDecrypt[i];
      switch (i % 5){
        case 0: c ^= (char)125; break;
        case 1: c ^= (char)65; break;
        case 2: c ^= (char)113; break;
        case 3: c ^= (char)65; break;
        default: c ^= (char)62; break;
      }
      temp.append(c);
    }
    decodedStrings[7] = temp.toString().intern();

    base = "";
    temp = new StringBuilder();
    toDecrypt = base.toCharArray();
    for(int i = 0; i < toDecrypt.length; i++){
      char c = toDecrypt[i];
      switch (i % 5){
        case 0: c ^= (char)125; break;
        case 1: c ^= (char)65; break;
        case 2: c ^= (char)113; break;
        case 3: c ^= (char)65; break;
        default: c ^= (char)62; break;
      }
      temp.append(c);
    }
    decodedStrings[8] = temp.toString().intern();

    base = "";
    temp = new StringBuilder();
    toDecrypt = base.toCharArray();
    for(int i = 0; i < toDecrypt.length; i++){
      char c = toDecrypt[i];
      switch (i % 5){
        case 0: c ^= (char)125; break;
        case 1: c ^= (char)65; break;
        case 2: c ^= (char)113; break;
        case 3: c ^= (char)65; break;
        default: c ^= (char)62; break;
      }
      temp.append(c);
    }
    decodedStrings[9] = temp.toString().intern();

    base = "";
    temp = new StringBuilder();
    toDecrypt = base.toCharArray();
    for(int i = 0; i < toDecrypt.length; i++){
      char c = toDecrypt[i];
      switch (i % 5){
        case 0: c ^= (char)125; break;
        case 1: c ^= (char)65; break;
        case 2: c ^= (char)113; break;
        case 3: c ^= (char)65; break;
        default: c ^= (char)62; break;
      }
      temp.append(c);
    }
    decodedStrings[10] = temp.toString().intern();

    base = "";
    temp = new StringBuilder();
    toDecrypt = base.toCharArray();
    for(int i = 0; i < toDecrypt.length; i++){
      char c = toDecrypt[i];
      switch (i % 5){
        case 0: c ^= (char)125; break;
        case 1: c ^= (char)65; break;
        case 2: c ^= (char)113; break;
        case 3: c ^= (char)65; break;
        default: c ^= (char)62; break;
      }
      temp.append(c);
    }
    decodedStrings[11] = temp.toString().intern();

    base = "";
    temp = new StringBuilder();
    toDecrypt = base.toCharArray();
    for(int i = 0; i < toDecrypt.length; i++){
      char c = toDecrypt[i];
      switch (i % 5){
        case 0: c ^= (char)125; break;
        case 1: c ^= (char)65; break;
        case 2: c ^= (char)113; break;
        case 3: c ^= (char)65; break;
        default: c ^= (char)62; break;
      }
      temp.append(c);
    }
    decodedStrings[12] = temp.toString().intern();

    setKey(KeyHolder.CvcKeyConstants);
  }
}
