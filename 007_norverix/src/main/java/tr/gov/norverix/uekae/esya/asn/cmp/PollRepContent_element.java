package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

// -----------------------------------------------------------------------------
//
// SEQUENCE {
//         certReqId        INTEGER,
//         checkAfter       INTEGER,
//         reason           PKIFreeText OPTIONAL
// }
//

public class PollRepContent_element extends Asn1Type {

/**
 * Public constructor for initializing a decoded instance.
 * See Asn1Type for details on decoding.
 *
 */
public PollRepContent_element ()
  {
    init ();
  }




/**
 * Public constructor for initializing an encodeable instance.
 * See Asn1Type for details on encoding.
 *
 * @param	certReqId_ used to set the value of a 'certReqId' field.
 * @param	checkAfter_ used to set the value of a 'checkAfter' field.
 * @param	reason_ used to set the value of a 'reason' field.  Set this value to null if
                    the field is not to be encoded.
 */
public PollRepContent_element (
		Asn1Integer certReqId_,
		Asn1Integer checkAfter_,
		PKIFreeText reason_)
  {
    certReqId = certReqId_;
    checkAfter = checkAfter_;
    reason = reason_;
  }


/**
 * Public constructor for initializing an encodeable instance.
 * See Asn1Type for details on encoding.
 *
 * @param	certReqId_ used to set the value of a 'certReqId' field.
 * @param	checkAfter_ used to set the value of a 'checkAfter' field.
 */
public PollRepContent_element (
		Asn1Integer certReqId_,
		Asn1Integer checkAfter_)
  {
    certReqId = certReqId_;
    checkAfter = checkAfter_;
  }

/**
 * Public constructor for initializing an encodeable instance.
 * See Asn1Type for details on encoding.
 *
 * @param	certReqId_ used to set the value of a 'certReqId' field.
 * @param	checkAfter_ used to set the value of a 'checkAfter' field.
 * @param	reason_ used to set the value of a 'reason' field.  Set this value to null if
                    the field is not to be encoded.
 */
public PollRepContent_element (
		long certReqId_,
		long checkAfter_,
		PKIFreeText reason_)
  {
    certReqId = new Asn1Integer (certReqId_);
    checkAfter = new Asn1Integer (checkAfter_);
    reason = reason_;
  }


/**
 * Public constructor for initializing an encodeable instance.
 * See Asn1Type for details on encoding.
 *
 * @param	certReqId_ used to set the value of a 'certReqId' field.
 * @param	checkAfter_ used to set the value of a 'checkAfter' field.
 */
public PollRepContent_element (
		long certReqId_,
		long checkAfter_)
  {
    certReqId = new Asn1Integer (certReqId_);
    checkAfter = new Asn1Integer (checkAfter_);
  }

public void init ()
  {
    certReqId = null;
    checkAfter = null;
    reason = null;
  }

public void decode (Asn1BerDecodeBuffer _pBuffer, boolean explicitTag, int implicitLen)
throws Asn1Exception, java.io.IOException
  {
    int checkFlag = PKIStatusInfo.checkFlag;
    int cnt;
    Asn1BerDecodeContext lctx;
    IntHolder len = new IntHolder ();

    try {
      if (explicitTag) cnt = matchTag (_pBuffer, Asn1Tag.SEQUENCE);
      else cnt = implicitLen;

    }
    catch (Asn1Exception e) {
      throw e;
    }

    init ();
    lctx = new Asn1BerDecodeContext (_pBuffer, cnt);

    if (lctx.matchElemTag ((short)0, (short)0, 2, len, false)) {
      certReqId = new Asn1Integer();
      certReqId.decode (_pBuffer, true, len.value);
      if (checkFlag != 0)
        throw new Asn1MissingRequiredException(_pBuffer, stringTable[3]);
    }
    else
      throw new Asn1MissingRequiredException(_pBuffer, stringTable[3]);

    if (lctx.matchElemTag ((short)0, (short)0, 2, len, false)) {
      checkAfter = new Asn1Integer();
      checkAfter.decode (_pBuffer, true, len.value);
      if (checkFlag != 0)
        throw new Asn1MissingRequiredException(_pBuffer, stringTable[2]);
    }
    else
      throw new Asn1MissingRequiredException(_pBuffer, stringTable[2]);

    if (lctx.matchElemTag ((short)0, (short)32, 16, len, false)) {
      reason = new PKIFreeText();
      reason.decode (_pBuffer, true, len.value);
    }

    if (!lctx.expired ()) {
      Asn1Tag tag = _pBuffer.peekTag ();
      if (tag.equals ((short)0, (short)0, 2) || tag.equals ((short)0, (short)32, 16)) throw new Asn1SeqOrderException ();
    }
  }

public int encode (Asn1BerEncodeBuffer _pBuffer, boolean explicitTag)
throws Asn1Exception
  {
    int ll = 0, totLen = 0, itemLen;

    int checkFlag = PKIStatusInfo.checkFlag;
    if (reason != null) {
      itemLen = reason.encode (_pBuffer, true);
      totLen += itemLen;
    }
    if (checkAfter != null) {
      itemLen = checkAfter.encode (_pBuffer, true);
      totLen += itemLen;
      if (checkFlag != 0)
        throw new Asn1MissingRequiredException(stringTable[1]);
      if (certReqId != null) {
        itemLen = certReqId.encode (_pBuffer, true);
        totLen += itemLen;
        if (checkFlag != 0)
          throw new Asn1MissingRequiredException(stringTable[0]);
        if (explicitTag) {
          ll = _pBuffer.encodeTagAndLength (Asn1Tag.SEQUENCE, totLen);
          totLen += ll;
        }
      }
      else
        throw new Asn1MissingRequiredException(stringTable[0]);
    }
    else
      throw new Asn1MissingRequiredException(stringTable[1]);
    return totLen;
  }

/**
 * Prints the value of this ASN1Type to a provided output stream
 * @param _out OutputStream to print the output to
 * @param _varName Name to use for this ASN1Type when printing the constructed value
 * @param _level Number of levels to indent the constructed value
 */
@Override
public void print (java.io.PrintStream _out, String _varName, int _level)
  {
    try {
      indent (_out, _level);
      _out.println (_varName + stringTable[7]);
      if (certReqId != null) {
        certReqId.print (_out, stringTable[4], _level + 1);
      }
    }
    catch (Asn1MissingRequiredException _e) {
      throw _e;
    }
    try {
      if (checkAfter != null) {
        checkAfter.print (_out, stringTable[6], _level + 1);
      }
    }
    catch (Asn1MissingRequiredException _e) {
      throw _e;
    }
    try {
      if (reason != null) {
        reason.print (_out, stringTable[5], _level + 1);
      }
    }
    catch (Asn1MissingRequiredException _e) {
      throw _e;
    }
    indent (_out, _level);
    _out.println ("");
  }

  public Asn1Integer certReqId;
  public Asn1Integer checkAfter;
  public PKIFreeText reason;

  private static final long serialVersionUID = 55;
  private static final String stringTable[];

  static {
    String decodeStrings[] = {
    		"",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"",
    		"" };

    String tmpString;
    char tempArray[];
    int counter, factor;
    for (int i = 0; i != (decodeStrings.length); i++) {
      tmpString = decodeStrings[i];
      tempArray = tmpString.toCharArray();
      for (counter = 0; counter < tempArray.length; counter++) {
        switch (counter % 5) {
          case 0: 
            factor = 114; 
            break;
          case 1: 
            factor = 46; 
            break;
          case 2: 
            factor = 46; 
            break;
          case 3: 
            factor = 19; 
            break;
          default: 
            factor = 86;
        }
        tempArray[counter] = (char)(((int)tempArray[counter]) ^ factor);
      }
      decodeStrings[i] = new String(tempArray).intern();
    }
    stringTable = decodeStrings;
    setKey (CmpKeyHolder.CvcKeyConstants);
  }
}
