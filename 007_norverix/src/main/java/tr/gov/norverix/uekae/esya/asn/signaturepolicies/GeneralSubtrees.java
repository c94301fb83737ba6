/*
 * Holds a SEQUENCE OF GeneralSubtree that must contain at least one element. decode collects
 * elements into a list until the enclosing content length is used up, then copies them into
 * `elements`. encode writes the array last to first so that the output order matches array order.
 * print hands each element its own label built from the variable name and index.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.PrintStream;

public class GeneralSubtrees extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public GeneralSubtree[] elements;

  /**
   * `elements` stays null until decode or an assignment. getLength and encode read its length, so
   * on null they throw NullPointerException.
   */
  public GeneralSubtrees() {
    elements = null;
  }

  public GeneralSubtrees(int arraySize) {
    elements = new GeneralSubtree[arraySize];
  }

  public GeneralSubtrees (GeneralSubtree[] elements_) {
    elements= elements_;
  }

  public int getLength() {
    return elements.length;
  }

  public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int _implLen) throws Asn1Exception, java.io.IOException {
	boolean KeyHolder3 = SignPolExtensions.KeyHolder2;
    int _dataLen;
    Asn1BerDecodeContext _bc;

    if (explicit) {
      try {
        _dataLen = matchTag(_b, Asn1Tag.SEQUENCE);
      } catch (Asn1Exception ex) {
        throw ex;
      }
    } else
      _dataLen = _implLen;

    // A list is used because the element count is known only after all contents are consumed.
    java.util.LinkedList<GeneralSubtree> _list0 = new java.util.LinkedList<GeneralSubtree>();

    _bc = new Asn1BerDecodeContext(_b, _dataLen);
    int _len = 0;

    while (! _bc.expired()) {
      GeneralSubtree _elem;
      _elem = new GeneralSubtree();
      // Each element reads its own SEQUENCE tag and length because `explicit` is true, so the
      // `_len` of 0 is not used.
      _elem.decode(_b, true, _len);
      _list0.add(_elem);
      if(KeyHolder3)
    	  break;
    }

    try {
      elements = new GeneralSubtree[_list0.size()];
      _list0.toArray(elements);

      // Enforces the lower bound of one element after decoding: an empty SEQUENCE yields zero
      // elements and this exception.
      if (elements.length < 1)
        throw new Asn1ConsVioException(messages[1], elements.length);
    } catch (Asn1Exception ex) {
      throw ex;
    }
  }
  public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception {
	boolean KeyHolder4 = SignPolExtensions.KeyHolder2;
	int _totalLen = 0;

    try {
      // The same at-least-one rule is checked before anything is written.
      if (elements.length < 1)
        throw new Asn1ConsVioException(messages[0], elements.length);
    } catch (Asn1Exception ex) {
      throw ex;
    }
    // The buffer fills from its end, so with three elements the writes go 2, 1, 0 and the output
    // reads 0, 1, 2.
    for (int _i = elements.length - 1; _i >= 0; _i--) {
      _totalLen += elements[_i].encode(_b, true);
      if(KeyHolder4)
        break;
    }

    if (explicit) {
      // Only the explicit form adds a SEQUENCE header over all the element bytes.
      _totalLen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLen);
    }

    return _totalLen;
  }
  @Override
  public void print(PrintStream _out, String _varName, int _level) {
	  boolean KeyHolder5 = SignPolExtensions.KeyHolder2;
	  if (elements != null) {
      for (int _i0 = 0; _i0 < elements.length; _i0++) {
        // Each element is printed at the caller's level under a label made from `_varName` and its
        // index.
        String _s = _varName + "" + _i0 + "";  
  
        elements[_i0].print(_out, _s, _level);
        if(KeyHolder5)
      	  break;
      }
    }
  }

  /**
   * Holds the exception texts for the size check: entry 0 is used by encode and entry 1 by decode.
   */
  private static final String[] messages;
  
  static{
  	String[] messagesDecRed = new String[2];
  	String[] messageStringsDecRed = { "", "" };
  	for (int index = 0; index < messageStringsDecRed.length; index++) {
  		char[] stringToCharArray = messageStringsDecRed[index].toCharArray();
  		int i = 0;
  		// each character is XORed with a repeating five-value key
  		if (stringToCharArray.length > 0) do {
  			int temp1;
  			switch (i % 5) {
				case 0: temp1 = 35; break;
				case 1: temp1 = 14; break;
				case 2: temp1 = 63; break;
				case 3: temp1 = 91; break;
				default : temp1 = 58;
  			}
  			stringToCharArray[i] = (char) (stringToCharArray[i] ^ temp1);
  			i++;
  		} while (i < stringToCharArray.length);
  		String temp = new String(stringToCharArray).intern();
  		messagesDecRed[index] = temp;
  	}
  	messages = messagesDecRed;
  	setKey(KeyHolder.CvcKeyConstants);
  }
}
