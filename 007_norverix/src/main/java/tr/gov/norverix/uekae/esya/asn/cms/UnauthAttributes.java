package tr.gov.norverix.uekae.esya.asn.cms;

import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

/**
 * ASN.1 SET OF definition.
 */
public class UnauthAttributes extends com.objsys.asn1j.runtime.Asn1Type {

    private static final long serialVersionUID = 55L;


    public Attribute elements[];


    public UnauthAttributes () {
    }

    
    public UnauthAttributes (int size) {
        elements = new Attribute[size];
    }

    
    public UnauthAttributes (Attribute[] v) {
        elements = v;
    }

    
    /*
     * BER Encode
     */
    public int encode(com.objsys.asn1j.runtime.Asn1BerEncodeBuffer _bbuf, boolean explicit) 
                throws com.objsys.asn1j.runtime.Asn1Exception {
        int _total_size = 0;

        try {
            if (elements.length < 1) {
                throw new com.objsys.asn1j.runtime.Asn1ConsVioException (
                   errorMessages[0], elements.length);
            }
        }
        catch (com.objsys.asn1j.runtime.Asn1Exception e) {
            // re-throw to next layer
            throw e;
        }

        for (int _i0 = elements.length - 1; _i0 >= 0; _i0--) {
            _total_size += elements[_i0].encode (_bbuf, true);
        }

        if (explicit) {
            _total_size += _bbuf.encodeTagAndLength (
              com.objsys.asn1j.runtime.Asn1Tag.SET, _total_size);
        }
        return _total_size;
    }


    /*
     * BER Decode
     */
    public void decode(com.objsys.asn1j.runtime.Asn1BerDecodeBuffer _bbuf, boolean explicit, int implicitLen) 
                throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException {
        int len = 0;

        if (explicit) {
            try {
                len = matchTag (_bbuf, com.objsys.asn1j.runtime.Asn1Tag.SET);
            }
            catch (com.objsys.asn1j.runtime.Asn1Exception e) {
                // re-throw to next layer
                throw  e;
            }
        } else
            len = implicitLen;

        java.util.LinkedList _list0 = new java.util.LinkedList();
        com.objsys.asn1j.runtime.Asn1BerDecodeContext _lcontext = 
          new com.objsys.asn1j.runtime.Asn1BerDecodeContext(_bbuf, len);
    
        for (int _i0 = 0; !_lcontext.expired(); _i0++) {
            Attribute _val = new Attribute();
            _val.decode (_bbuf, true, 0);
            _list0.add(_val);
        }

        try {
          elements = new Attribute[_list0.size()];
          _list0.toArray(elements);
          if (elements.length < 1) {
            throw new com.objsys.asn1j.runtime.Asn1ConsVioException (
               errorMessages[1], elements.length);
          }
        }
        catch (com.objsys.asn1j.runtime.Asn1Exception e) {
            // re-throw to next layer
            throw e;
        }

        // -9999 marks an indefinite length, closed by an end-of-contents tag
        if (explicit && len == -9999) {
            try {
                matchTag (_bbuf, com.objsys.asn1j.runtime.Asn1Tag.EOC);
            }
            catch (com.objsys.asn1j.runtime.Asn1Exception e) {
                throw e;
            }
        }
    }


    @Override
    public void print( java.io.PrintStream _out, String _fieldName, int _level) {
        if (elements != null) {
            for (int _i0 = 0; _i0 < elements.length; _i0++) {
                String _fn0 = _fieldName + "" + _i0 + "";
                elements[_i0].print (_out, _fn0, _level);
            }
        }
    }
    private static final String errorMessages[];
    static {
        String cipheredErrMessages[];
        cipheredErrMessages = new String[2];
        String temp_encodedStr = "";
        char[] temp_encodedChars = null;

        temp_encodedChars = "".toCharArray();
        for (int temp_char = 0; temp_char < temp_encodedChars.length; temp_char++) {
            temp_encodedChars[temp_char] ^= "\u0060\u0020\u000E\u007E\u005B".charAt(temp_char % 5);
        }
        temp_encodedStr = new String(temp_encodedChars);
        cipheredErrMessages[0] = temp_encodedStr.intern();
        temp_encodedChars = "".toCharArray();
        for (int temp_char = 0; temp_char < temp_encodedChars.length; temp_char++) {
            temp_encodedChars[temp_char] ^= "\u0060\u0020\u000E\u007E\u005B".charAt(temp_char % 5);
        }
        temp_encodedStr = new String(temp_encodedChars);
        cipheredErrMessages[1] = temp_encodedStr.intern();
        errorMessages = cipheredErrMessages;
        setKey(KeyHolder.KEY);
    }
}
