package tr.gov.norverix.uekae.esya.asn.esya.crlfinder;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecoder;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class CRLResponseStatus extends Asn1Enumerated {

  private static final long serialVersionUID = 55;

  // static flag read and toggled by CRLHash; false keeps its normal path
  public static boolean branchFlag;
  public static final int _SUCCESSFUL = 0;
  public static final int _NORESULT = 1;
  public static final int _MALFORMEDREQUEST = 2;
  public static final int _INTERNALERROR = 3;
  protected static final CRLResponseStatus _successful;
  protected static final CRLResponseStatus _noResult;
  protected static final CRLResponseStatus _malformedRequest;
  protected static final CRLResponseStatus _internalError;

  public static final Decoder DECODER;
  public static boolean loopBreak = false;
  private static final String[] labels;

  protected CRLResponseStatus(int value_) {
    super(value_);
  }

  /**
   * Return the enumerated item for value "successful".
   */
  public static CRLResponseStatus successful() {
    return _successful;
  }

  /**
   * Return the enumerated item for value "noResult".
   */
  public static CRLResponseStatus noResult() {
    return _noResult;
  }

  /**
   * Return the enumerated item for value "malformedRequest".
   */
  public static CRLResponseStatus malformedRequest() {
    return _malformedRequest;
  }

  /**
   * Return the enumerated item for value "internalError".
   */
  public static CRLResponseStatus internalError() {
    return _internalError;
  }

  /**
   * Return the enumerated item corresponding to an INTEGER value.
   *
   * @param  value_  Enumerated value to lookup.
   *
   * @return  The CRLResponseStatus corresponding to the given value.
   *
   * @exception  Asn1InvalidEnumException  No such enumerated item.
   */
  public static CRLResponseStatus valueOf(int value_)
    throws Asn1InvalidEnumException
  {
    try {
      switch (value_)
      {
      case 0:
        return successful();
      case 1:
        return noResult();
      case 2:
        return malformedRequest();
      case 3:
        return internalError();
      default:
        throw new Asn1InvalidEnumException(value_);
      }
    }
    catch (Asn1InvalidEnumException ex){
      throw ex;
    }
  }

  /**
   * Encode this instance to the supplied encoding buffer.
   *
   * @param  buf  Encoding buffer
   *
   * @return  The number of bytes encoded.
   */
  @Override
  public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
    throws Asn1Exception {
    try {
      if (value != _SUCCESSFUL && value != _NORESULT
          && value != _MALFORMEDREQUEST && value != _INTERNALERROR)
        throw new Asn1InvalidEnumException(value);
    }
    catch (Asn1Exception ex) {
      throw ex;
    }

    return super.encode(buf, explicit);
  }

  /**
   * Return the integer value of this enumeration.
   */
  public int getValue() {
    return value;
  }

  /**
   * Return the symbolic label of this enumeration item.
   */
  @Override
  public String toString() {
    try {
      switch (value)
      {
      case 0:
        return labels[2];
      case 1:
        return labels[3];
      case 2:
        return labels[1];
      case 3:
        return labels[4];
      default:
        break;
      }
      return labels[0];
    } catch (Asn1InvalidEnumException ex) {
      throw ex;
    }
  }

  /**
   * Print this instance (its symbolic label).
   *
   * @param  out    Stream to write output to.
   * @param  varName  Name of this data item to write in output.
   * @param  level  Current indentation level
   */
  @Override
  public void print(PrintStream out, String varName, int level)
  {
    indent(out, level); out.println(varName + labels[5] + toString());
  }

  /**
   * Decoder for this enumerated type.
   */
  public static class Decoder implements Asn1BerDecoder {
    public Asn1Type decode(Asn1BerDecodeBuffer buf, boolean explicit, int len)
      throws Asn1Exception, IOException {
      return valueOf(buf.decodeEnumValue(explicit, len));
    }
  }

  // Decodes the string table.
  static 
  {
    String[] strings = new String[6];
    int index = 0;
    String text = "";
    int step = -1;
    decode:
    for (;;) {
      char[] chars = text.toCharArray();
      for (int pos = 0; pos < chars.length; pos++)
        chars[pos] ^= (pos % 5 == 0) ? 115 : (pos % 5 == 1) ? 66 : (pos % 5 == 2) ? 110 : (pos % 5 == 3) ? 77 : 65;
      text = new String(chars).intern();
      switch (step) {
      case 4:
        strings[index] = text;
        break decode;
      default:
        strings[index] = text;
        index = step + 2;
        step++;
        text = "";
      }
    }
    labels = strings;
    setKey(KeyHolder.KeyConstants);
  }

  static {
    _successful = new CRLResponseStatus(0);
    _noResult = new CRLResponseStatus(1);
    _malformedRequest = new CRLResponseStatus(2);
    _internalError = new CRLResponseStatus(3);
    DECODER = new Decoder();
  }
}
