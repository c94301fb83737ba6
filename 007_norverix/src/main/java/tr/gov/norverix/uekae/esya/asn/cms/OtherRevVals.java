/*
 * Reads and writes a BER SEQUENCE of two required elements: an object identifier, then an
 * OtherRevVals_otherRevVals value. decode clears the fields and matches the identifier and then
 * the nested sequence within the outer content length, rejecting a repeat of either one. encode
 * emits the two elements back to front and adds the SEQUENCE tag and length when asked. Both
 * methods check CMSVersion.controlFlag, and every printed label and exception message comes from a
 * table that the static initializer fills.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;

public class OtherRevVals extends Asn1Type {
	private static final long serialVersionUID = 55L;

/**
 * First element, found by universal primitive tag 6 (OBJECT IDENTIFIER); a decode that ends with
 * it null throws.
 */
public Asn1ObjectIdentifier otherRevValType;

  /**
   * Second element, found by universal constructed tag 16 (SEQUENCE); encode throws before writing
   * anything if it is null.
   */
  public OtherRevVals_otherRevVals otherRevVals;

  public OtherRevVals () {
    init();
  }

  public OtherRevVals (Asn1ObjectIdentifier param_otherRevValType,
        OtherRevVals_otherRevVals param_otherRevVals) {
    
            otherRevValType = param_otherRevValType;
            otherRevVals = param_otherRevVals;
        }

  /**
   * Converts the arc array into an identifier; for example {2, 5, 4} yields 2.5.4.
   */
  public OtherRevVals (int[] param_otherRevValType,
        OtherRevVals_otherRevVals param_otherRevVals) {
    
            otherRevValType = new Asn1ObjectIdentifier (param_otherRevValType);
            otherRevVals = param_otherRevVals;
        }

  public void init () {
    
            otherRevValType = null;
            otherRevVals = null;
        }

  public void decode (Asn1BerDecodeBuffer _b, boolean _explicit, int _el)
             throws Asn1Exception, IOException {
    
		    // a non-zero flag makes every element count as missing
		    int _flag = CMSVersion.controlFlag;
    
		    int _bytes;
    
		    // With explicit set, the SEQUENCE header is consumed here and its length drives the
		    // loop context. Without it, _el must already hold the content length.
		    if (_explicit) 
        {
          try {
            _bytes = matchTag (_b, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
          }
          catch (Asn1Exception e) {
            throw e;
          }
        }
      else
        _bytes = _el;

    
            // The reset matters because the null checks below are the only test for whether an
            // element was decoded.
            init ();

    
            Asn1BerDecodeContext _c = new Asn1BerDecodeContext (_b, _bytes);
            IntHolder _lh = new IntHolder ();

    
              // The tag is matched without consuming it, so the child's explicit decode reads the
              // header again and gets its length through _lh.
              if (_c.matchElemTag ((short)0, (short)0, 6, _lh, false)) 
        {
                otherRevValType = new Asn1ObjectIdentifier ();
                otherRevValType.decode (_b, true, _lh.value);
              }

            if (otherRevValType == null || _flag != 0)
              throw new Asn1MissingRequiredException (_b, errorMessages[6]);
            
              if (_c.matchElemTag ((short)0, (short)32, 16, _lh, false)) 
        {
                otherRevVals = new OtherRevVals_otherRevVals ();
                otherRevVals.decode (_b, true, _lh.value);
              }

            if (otherRevVals == null || _flag != 0)
              throw new Asn1MissingRequiredException (_b, errorMessages[5]);

    
            // A fully consumed content length is the normal end.
            if (_c.expired ())
              return;

    
            // Leftover content that starts with either expected tag is a duplicate or reordered
            // element and raises a sequence-order error. Other tags are left in place.
            Asn1Tag _t = _b.peekTag ();

    
            try {
              if (_t.equals ((short)0, (short)0, 6) ||
                _t.equals ((short) 0, (short)32, 16))
                throw new Asn1SeqOrderException ();
            }
            catch (Asn1Exception e) {
              throw e;
            }
          }

  public int encode (Asn1BerEncodeBuffer _b, boolean _len)
             throws Asn1Exception {
    
		    int _bytes = 0;
    
		    // a non-zero flag makes every element count as missing
		    int _flag = CMSVersion.controlFlag;
    
              // The elements are written in reverse because the buffer grows backward; encoding
              // otherRevVals first leaves otherRevValType at the front.
              if (otherRevVals == null)
                throw new Asn1MissingRequiredException (errorMessages[0]);

                _bytes += otherRevVals.encode (_b, true);

                if (_flag != 0)
                  throw new Asn1MissingRequiredException (errorMessages[0]);

    
              if (otherRevValType == null)
                throw new Asn1MissingRequiredException (errorMessages[1]);

                _bytes += otherRevValType.encode (_b, true);

                if (_flag != 0)
                  throw new Asn1MissingRequiredException (errorMessages[1]);

            // The header wraps only the content counted so far. For example, 4 + 20 = 24 content
            // bytes, plus tag 0x30 and length 0x18, returns 26.
            if (_len)
              _bytes += _b.encodeTagAndLength (com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, _bytes);

    
            return (_bytes);
          }

  @Override
  public void print (java.io.PrintStream _out, String _vn, int _level) {
    
            // Children are printed one level deeper, only when non-null, and the block ends with
            // an indented blank line.
            indent (_out, _level);
            _out.println (_vn + errorMessages[2]);

    
              if (otherRevValType != null) 
                otherRevValType.print (_out, errorMessages[4], _level+1);

              if (otherRevVals != null)
                otherRevVals.print (_out, errorMessages[3], _level+1);

            indent (_out, _level);
            _out.println ("");
          }

  private static final String[] errorMessages;
  static {
    // string table, each entry masked with a five-character XOR key
    String[] _encoded = { "", "", "", "", "", "", "" };
    String[] _descFields = new String[7];
    // Every one of the seven entries is XORed per character with a mask that repeats every five
    // positions, then interned before errorMessages is assigned.
    for (int _strIndex = 0; _strIndex < _descFields.length; _strIndex++) {
      char[] _pw = _encoded[_strIndex].toCharArray();
      for (int _pwInd = 0; _pwInd < _pw.length; _pwInd++) {
        int _mask;
        switch (_pwInd % 5) {
          case 0: _mask = 82; break;
          case 1: _mask = 11; break;
          case 2: _mask = 99; break;
          case 3: _mask = 66; break;
          default: _mask = 54; break;
        }
        _pw[_pwInd] = (char) (_pw[_pwInd] ^ _mask);
      }
      _descFields[_strIndex] = new String (_pw).intern ();
    }
    errorMessages = _descFields;
    setKey (RuntimeKey.KEY);
  }
}
