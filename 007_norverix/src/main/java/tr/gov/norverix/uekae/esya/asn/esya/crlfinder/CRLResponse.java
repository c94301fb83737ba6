package tr.gov.norverix.uekae.esya.asn.esya.crlfinder;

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

public class CRLResponse extends Asn1Type {

  private static final long serialVersionUID = 55;
  public CRLResponseStatus responseStatus = null;
  public CRLResponse_responseBytes responseBytes;
  private static final String[] messages;
  

  /**
   * 
   * Initial Constructors
   * 
   *
   */
  public CRLResponse () {
    init();
  }
 
  public CRLResponse (CRLResponseStatus responseStatus_, CRLResponse_responseBytes responseBytes_) {
    responseStatus = responseStatus_;

    responseBytes = responseBytes_;
  }
  public CRLResponse (CRLResponseStatus responseStatus_) {
    responseStatus = responseStatus_;
  }
  /**
   * Initialize.

   * @.option null      responseStatus
   * @.option null      responseBytes
   */
  public void init () {
    responseStatus = null;
    responseBytes = null;
  }
  /**
   * Decode this message.

   * @param buf    Decode buffer to read from.
   * @param explicit Whether the SEQUENCE tag is present in the buffer.
   * @param passedLen Length to use when the tag is not present.
   * @exception  Asn1Exception 
   * @exception  IOException
   */
  public void decode (Asn1BerDecodeBuffer buf, boolean explicit, int passedLen  ) throws Asn1Exception, IOException {
    boolean con = CRLResponseStatus.loopBreak;
    Asn1BerDecodeContext s1Context = null;
    int len;
    if (explicit) {
      try {
        len = matchTag (buf, Asn1Tag.SEQUENCE);
      } catch (Asn1Exception ex) {
        throw ex;
      }
    }
    else len = passedLen;

    init ();
    s1Context = new Asn1BerDecodeContext (buf, len);
    IntHolder s1Len = new IntHolder ();

    if (s1Context.matchElemTag ((short)0, (short)0, 10, s1Len, false)) {
    
      int enumval = buf.decodeEnumValue (CRLResponseStatus.TAG, true, s1Len.value);
    try {
      responseStatus = CRLResponseStatus.valueOf (enumval);
      if (con) throw new Asn1MissingRequiredException (buf, messages[0]);
    } catch (Asn1Exception ex) {
      throw ex;
    }
    } else throw new Asn1MissingRequiredException (buf, messages[0]);

    try {
      if (s1Context.matchElemTag ((short)0, (short)32, 16, s1Len, false)) {
          responseBytes = new CRLResponse_responseBytes  ();
          responseBytes.decode (buf, true, s1Len.value);
      }
    } catch (Asn1Exception ex) {
      throw ex;
    }
      
    if (!s1Context.expired ()) {
      Asn1Tag s3Tag = buf.peekTag ();
      
      try {
      // Remaining data that matches a known element means the elements are out of order.
      if (s3Tag.equals ((short)0, (short)0, 10)  || s3Tag.equals ((short)0, (short)32, 16) ) {
        throw new Asn1SeqOrderException ();
      }
      }
      catch (Asn1Exception ex) {
        throw ex;
      }
    }
    
    
  }
  /**
   * Encode this message.

   * @param buf    Encode buffer to write to.
   * @param explicit Whether to write the SEQUENCE tag and length.
   * @exception  Asn1Exception 
   */
  public int encode (Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
    int dataLen = 0;
    if (responseBytes != null) {

      dataLen += responseBytes.encode  (buf, true);
    }
    if (responseStatus != null) {

      dataLen += responseStatus.encode (buf, true);
      if (CRLResponseStatus.loopBreak) throw new Asn1MissingRequiredException (messages[4]);
    }
    else {
      throw new Asn1MissingRequiredException (messages[4]);
    }

    if (explicit)
    {
      dataLen += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, dataLen);
    }
    return dataLen;
  }
  /**
   * Print this message to the specified output with the indicated
   * indent level.
   *
   * @param  out    Output stream to write to.
   * @param  varName name for this object.
   * @param  level   Indentation level.
   */
  @Override
  public void print (PrintStream out, String varName, int level) {
    indent (out, level); out.println (varName + messages[1]);

    try {
    if (responseStatus != null) {
        responseStatus.print (out, messages[2], level+1);
    }
    } catch (Asn1MissingRequiredException ex) {
      throw ex;
    }
    try {
      if (responseBytes != null) {
        responseBytes.print (out, messages[3], level+1);
      }
    } catch (Asn1MissingRequiredException ex) {
      throw ex;
    }


    indent (out, level); out.println ("");
  }

  
  
  // Decodes the string table.
  static 
  {
    String[] strings = new String[5];
    int index = 0;
    String text = "";
    int step = -1;
    decode:
    for (;;) {
      char[] chars = text.toCharArray();
      for (int pos = 0; pos < chars.length; pos++)
        chars[pos] ^= (pos % 5 == 0) ? 89 : (pos % 5 == 1) ? 28 : (pos % 5 == 2) ? 26 : (pos % 5 == 3) ? 62 : 13;
      text = new String(chars).intern();
      switch (step) {
      case 3:
        strings[index] = text;
        break decode;
      default:
        strings[index] = text;
        index = step + 2;
        step++;
        text = "";
      }
    }
    messages = strings;
    setKey(KeyHolder.KeyConstants);
  }
}
