package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

// -----------------------------------------------------------------------------
//
// PKIStatusInfo ::= SEQUENCE {
//         status        PKIStatus,
//         statusString  PKIFreeText     OPTIONAL,
//         failInfo      PKIFailureInfo  OPTIONAL
// }
//

public class PKIStatusInfo extends Asn1Type {

/**
 * Public constructor for initializing a decoded instance.
 * See Asn1Type for details on decoding.
 *
 */
public PKIStatusInfo ()
  {
    init ();
  }




/**
 * Public constructor for initializing an encodeable instance.
 * See Asn1Type for details on encoding.
 *
 * @param	status_ used to set the value of a 'status' field.
 * @param	statusString_ used to set the value of a 'statusString' field.  Set this value to null if
                    the field is not to be encoded.
 * @param	failInfo_ used to set the value of a 'failInfo' field.  Set this value to null if the
                    field is not to be encoded.
 */
public PKIStatusInfo (
		PKIStatus status_,
		PKIFreeText statusString_,
		PKIFailureInfo failInfo_)
  {
    status = status_;
    statusString = statusString_;
    failInfo = failInfo_;
  }


/**
 * Public constructor for initializing an encodeable instance.
 * See Asn1Type for details on encoding.
 *
 * @param	status_ used to set the value of a 'status' field.
 */
public PKIStatusInfo (
		PKIStatus status_)
  {
    status = status_;
  }

/**
 * Public constructor for initializing an encodeable instance.
 * See Asn1Type for details on encoding.
 *
 * @param	status_ used to set the value of a 'status' field.
 * @param	statusString_ used to set the value of a 'statusString' field.  Set this value to null if
                    the field is not to be encoded.
 * @param	failInfo_ used to set the value of a 'failInfo' field.  Set this value to null if the
                    field is not to be encoded.
 */
public PKIStatusInfo (
		long status_,
		PKIFreeText statusString_,
		PKIFailureInfo failInfo_)
  {
    status = new PKIStatus (status_);
    statusString = statusString_;
    failInfo = failInfo_;
  }


/**
 * Public constructor for initializing an encodeable instance.
 * See Asn1Type for details on encoding.
 *
 * @param	status_ used to set the value of a 'status' field.
 */
public PKIStatusInfo (
		long status_)
  {
    status = new PKIStatus (status_);
  }

public void init ()
  {
    status = null;
    statusString = null;
    failInfo = null;
  }

public void decode (Asn1BerDecodeBuffer _pBuffer, boolean explicitTag, int implicitLen)
throws Asn1Exception, java.io.IOException
  {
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
      status = new PKIStatus();
      status.decode (_pBuffer, true, len.value);
      if (checkFlag != 0)
        throw new Asn1MissingRequiredException(_pBuffer, stringTable[4]);
    }
    else
      throw new Asn1MissingRequiredException(_pBuffer, stringTable[4]);

    if (lctx.matchElemTag ((short)0, (short)32, 16, len, false)) {
      statusString = new PKIFreeText();
      statusString.decode (_pBuffer, true, len.value);
    }

    if (lctx.matchElemTag ((short)0, (short)0, 3, len, false)) {
      failInfo = new PKIFailureInfo();
      failInfo.decode (_pBuffer, true, len.value);
    }

    if (!lctx.expired ()) {
      Asn1Tag tag = _pBuffer.peekTag ();
      if (tag.equals ((short)0, (short)0, 2) || tag.equals ((short)0, (short)32, 16) || tag.equals ((short)0, (short)0, 3)) throw new Asn1SeqOrderException ();
    }
  }

public int encode (Asn1BerEncodeBuffer _pBuffer, boolean explicitTag)
throws Asn1Exception
  {
    int ll = 0, totLen = 0, itemLen;

    if (failInfo != null) {
      itemLen = failInfo.encode (_pBuffer, true);
      totLen += itemLen;
    }
    if (statusString != null) {
      itemLen = statusString.encode (_pBuffer, true);
      totLen += itemLen;
    }
    if (status != null) {
      itemLen = status.encode (_pBuffer, true);
      totLen += itemLen;
      if (checkFlag != 0)
        throw new Asn1MissingRequiredException(stringTable[5]);
      if (explicitTag) {
        ll = _pBuffer.encodeTagAndLength (Asn1Tag.SEQUENCE, totLen);
        totLen += ll;
      }
    }
    else
      throw new Asn1MissingRequiredException(stringTable[5]);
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
      _out.println (_varName + stringTable[2]);
      if (status != null) {
        status.print (_out, stringTable[0], _level + 1);
      }
    }
    catch (Asn1MissingRequiredException _e) {
      throw _e;
    }
    try {
      if (statusString != null) {
        statusString.print (_out, stringTable[3], _level + 1);
      }
    }
    catch (Asn1MissingRequiredException _e) {
      throw _e;
    }
    try {
      if (failInfo != null) {
        failInfo.print (_out, stringTable[1], _level + 1);
      }
    }
    catch (Asn1MissingRequiredException _e) {
      throw _e;
    }
    indent (_out, _level);
    _out.println ("");
  }

  public PKIStatus status;
  public PKIFreeText statusString;
  public PKIFailureInfo failInfo;
  public static int checkFlag;

  private static final long serialVersionUID = 55;

  // static flags read by the cmp classes; 0 keeps their normal path
  public static int breakFlag;
  public static int controlFlag;
  private static final String stringTable[];

  static {
    String decodeStrings[] = {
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
            factor = 75; 
            break;
          case 1: 
            factor = 5; 
            break;
          case 2: 
            factor = 11; 
            break;
          case 3: 
            factor = 78; 
            break;
          default: 
            factor = 123;
        }
        tempArray[counter] = (char)(((int)tempArray[counter]) ^ factor);
      }
      decodeStrings[i] = new String(tempArray).intern();
    }
    stringTable = decodeStrings;
    setKey (CmpKeyHolder.CvcKeyConstants);
  }
}
