/*
 * Holds an ASN.1 SEQUENCE of an optional hash algorithm identifier followed by three required
 * index components, and converts it to and from BER through the asn1j runtime. decode reads the
 * elements in declaration order, encode writes them last to first, and print dumps them as an
 * indented tree. All three use a static label table built once at class load for field names in
 * printed output and in missing-field exceptions.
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

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ATSHashIndex extends Asn1Type {


  private static final long serialVersionUID = 0x37L;

public AlgorithmIdentifier hashIndAlgorithm;

/**
 * This and the next two fields are required: decode throws when one is absent, and encode throws
 * when one is null.
 */
public ATSHashIndex_certificatesHashIndex certificatesHashIndex;

public ATSHashIndex_crlsHashIndex crlsHashIndex;

public ATSHashIndex_unsignedAttrsHashIndex unsignedAttrsHashIndex;

  public ATSHashIndex() {
    super();
    init();
  }

  
  public ATSHashIndex(
    AlgorithmIdentifier hashIndAlgorithm,
    ATSHashIndex_certificatesHashIndex certificatesHashIndex,
    ATSHashIndex_crlsHashIndex crlsHashIndex,
    ATSHashIndex_unsignedAttrsHashIndex unsignedAttrsHashIndex)
  {
    super();
    this.hashIndAlgorithm = hashIndAlgorithm;
    this.certificatesHashIndex = certificatesHashIndex;
    this.crlsHashIndex = crlsHashIndex;
    this.unsignedAttrsHashIndex = unsignedAttrsHashIndex;
  }

  
  /**
   * Leaves hashIndAlgorithm null, so encoding this instance emits only the three required
   * elements.
   */
  public ATSHashIndex(
    ATSHashIndex_certificatesHashIndex certificatesHashIndex,
    ATSHashIndex_crlsHashIndex crlsHashIndex,
    ATSHashIndex_unsignedAttrsHashIndex unsignedAttrsHashIndex)
  {
    super();
    this.certificatesHashIndex = certificatesHashIndex;
    this.crlsHashIndex = crlsHashIndex;
    this.unsignedAttrsHashIndex = unsignedAttrsHashIndex;
  }

  /**
   * Runs in the no-argument constructor and at the start of every decode, so a reused instance
   * keeps no fields from an earlier decode.
   */
  public void init() {
    hashIndAlgorithm = null;
    certificatesHashIndex = null;
    crlsHashIndex = null;
    unsignedAttrsHashIndex = null;
  }

  
  public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implLen)
    throws Asn1Exception, IOException {
int len = implLen;
    


    // With an explicit tag the SEQUENCE header is read here and its length replaces implLen;
    // otherwise the caller has already consumed the header.
    if (explicit) {
      len = matchTag(buf, Asn1Tag.SEQUENCE);
    }
    int implicitLength = len;

    init();
    Asn1BerDecodeContext subCtxt = new Asn1BerDecodeContext(buf, implicitLength);
    IntHolder lenHolder = new IntHolder();
    
    // Begin Field Contexts decoding
    try {
      // Each element is matched as universal, constructed, tag number 16 in declaration order; the
      // optional first element is decoded only when such a tag comes next.
      if (subCtxt.matchElemTag((short)0, (short)0x20, 16, lenHolder, false)) {
        hashIndAlgorithm = new tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier();
        hashIndAlgorithm.decode(buf,true, lenHolder.value);
      }
    }
    
    catch (Asn1Exception ex) {
      throw ex;
    }
    try {
      if (subCtxt.matchElemTag((short)0, (short)0x20, 16, lenHolder, false)) {
        certificatesHashIndex = new ATSHashIndex_certificatesHashIndex();
        certificatesHashIndex.decode(buf,true, lenHolder.value);
      }
      else {
        // A required element whose tag does not match ends decoding, naming it with labels[5];
        // labels 6 and 7 serve the next two elements the same way.
        throw new Asn1MissingRequiredException(buf, labels[5]);
      }
    }
    
    catch (Asn1Exception ex) {
      throw ex;
    }
    try {
      if (subCtxt.matchElemTag((short)0, (short)0x20, 16, lenHolder, false)) {
        crlsHashIndex = new ATSHashIndex_crlsHashIndex();
        crlsHashIndex.decode(buf,true, lenHolder.value);
      }
      else {
        throw new Asn1MissingRequiredException(buf, labels[6]);
      }
    }
    
    catch (Asn1Exception ex) {
      throw ex;
    }
    try {
      if (subCtxt.matchElemTag((short)0, (short)0x20, 16, lenHolder, false)) {
        unsignedAttrsHashIndex = new ATSHashIndex_unsignedAttrsHashIndex();
        unsignedAttrsHashIndex.decode(buf,true, lenHolder.value);
      }
      else {
        throw new Asn1MissingRequiredException(buf, labels[7]);
      }
    }
    
    catch (Asn1Exception ex) {
      throw ex;
    }
    // End Field Contexts decoding

    if (!subCtxt.expired()) {
      Asn1Tag tag = buf.peekTag();
      try {
        if (tag.equals((short)0, (short)0x20, 16)) {
          throw new Asn1SeqOrderException();
        }
      }
      catch (Asn1Exception ex) {
        throw ex;
      }
    }
  }

  
  public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
    throws Asn1Exception {
    int size = 0;
    
    // Elements go last to first because the encode buffer fills toward its front, which leaves
    // them in declaration order; size sums the encoded lengths.
    if (unsignedAttrsHashIndex != null) {
      size += unsignedAttrsHashIndex.encode(buf, true);
    }
    else {
      throw new Asn1MissingRequiredException(labels[8]);
    }
    
    if (crlsHashIndex != null) {
      size += crlsHashIndex.encode(buf, true);
    }
    else {
      throw new Asn1MissingRequiredException(labels[9]);
    }
    
    if (certificatesHashIndex != null) {
      size += certificatesHashIndex.encode(buf, true);
    }
    else {
      throw new Asn1MissingRequiredException(labels[10]);
    }
    
    if (hashIndAlgorithm != null) {
      size += hashIndAlgorithm.encode(buf, true);
    }
    
    // Element lengths 10, 20, 30 and 15 give size 75; below 128 the length fits in one byte, so
    // the tag and length add 2 and 77 is returned.
    if (explicit) {
      size += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
    }
    return size;
  }

  
  @Override
  public void print(PrintStream _out, String _varName, int _level)  {
    try {
      indent(_out, _level);
      // labels[0] follows the variable name on the header line; each present field prints one
      // level deeper, and absent fields print nothing.
      _out.println(_varName + labels[0]);
      if (hashIndAlgorithm != null) hashIndAlgorithm.print(_out,
          labels[1],
          _level + 1);
    }
    
    catch (Asn1MissingRequiredException ex) {
      throw ex;
    }
    try {
      if (certificatesHashIndex != null) certificatesHashIndex.print(_out,
          labels[2],
          _level + 1);
    }
    
    catch (Asn1MissingRequiredException ex) {
      throw ex;
    }
    try {
      if (crlsHashIndex != null) crlsHashIndex.print(_out,
          labels[3],
          _level + 1);
    }
    
    catch (Asn1MissingRequiredException ex) {
      throw ex;
    }
    try {
      if (unsignedAttrsHashIndex != null) unsignedAttrsHashIndex.print(_out,
          labels[4],
          _level + 1);
    }
    
    catch (Asn1MissingRequiredException ex) {
      throw ex;
    }
    indent(_out, _level);
    _out.println("");
  }

  /**
   * Index 0 heads printed output, 1 to 4 name fields in print, 5 to 7 name missing elements in
   * decode, and 8 to 10 do the same in encode.
   */
  private static final String[] labels = new String[11];
  static {
      String[] encoded = {
          "", "", "", "", "", "", "", "", "", "", ""
      };
      for (int i = 0; i < encoded.length; i++) {
          labels[i] = unmask(encoded[i]);
      }

      // Runs once at class load, after the labels are built, passing a key constant from another
      // class of this package to setKey.
      setKey(tr.gov.norverix.uekae.esya.asn.cms.CertIdKeyConstants.key);
  }

  // Reverses the cyclic XOR masking applied to the label strings.
  private static String unmask(String value) {
      char[] charArray = value.toCharArray();
      for (int index = 0; index < charArray.length; index++) {
          int key;
          // The key depends only on position modulo five: index 6 gives 6 % 5 = 1 and key 7, and
          // index 10 gives key 60 again.
          switch (index % 5) {
              case 0:
                  key = 60;
                  break;
              case 1:
                  key = 7;
                  break;
              case 2:
                  key = 28;
                  break;
              case 3:
                  key = 14;
                  break;
              default:
                  key = 70;
                  break;
          }
          charArray[index] = (char) (charArray[index] ^ key);
      }
      // Empty input yields an empty string, and interning makes equal labels share one String
      // instance.
      return new String(charArray).intern();
  }
}
