package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.PrintStream;

public class ExtendedNetworkAddress_e163_4_address extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public ExtendedNetworkAddress_e163_4_address(){
    init();
  }

  public ExtendedNetworkAddress_e163_4_address(Asn1NumericString number_,Asn1NumericString sub_address_){

    number=number_;

    sub_address=sub_address_;

  }

  public ExtendedNetworkAddress_e163_4_address(Asn1NumericString number_){

    number=number_;

  }

  public ExtendedNetworkAddress_e163_4_address(String number_,String sub_address_){

    number=new Asn1NumericString(number_);

    sub_address=new Asn1NumericString(sub_address_);

  }

  public ExtendedNetworkAddress_e163_4_address(String number_){

    number=new Asn1NumericString(number_);

  }

  public void init(){

    number=null;

    sub_address=null;

  }

  public boolean equals( Object obj) {

    if (this == obj)

      return true;

    if (!(obj instanceof ExtendedNetworkAddress_e163_4_address))

      return false;

    ExtendedNetworkAddress_e163_4_address value =

    (ExtendedNetworkAddress_e163_4_address)obj;

    if (number == null) {

      if (value.number != null)

        return false;

    }

    else if (! number.equals(value.number))

      return false;

    if (sub_address == null) {

      if (value.sub_address != null)

        return false;

    }

    else if (! sub_address.equals(value.sub_address))

      return false;

    return true;

  }

  public int hashCode() {

    int _hashCode = 1;

    if (number != null) {

      _hashCode = 31*_hashCode + number.hashCode();

    }

    if (sub_address != null) {

      _hashCode = 31*_hashCode + sub_address.hashCode();

    }

    return _hashCode;

  }

  public  void decode(Asn1BerDecodeBuffer _b,boolean explicit,int implicitLen)

  throws Asn1Exception, java.io.IOException {

    int val_;

    if (explicit) {

      val_ = matchTag(_b, Asn1Tag.SEQUENCE);

    }

    else {

      val_ = implicitLen;

    }

    init();

    Asn1BerDecodeContext _dc = new Asn1BerDecodeContext(_b, val_);

    IntHolder val_holder__ = new IntHolder();

    if (_dc.matchElemTag((short)0x80, (short)0, 0, val_holder__, true)) {

      int _saveLen = _b.getByteCount();

      number = new Asn1NumericString();

      number.decode(_b,false, val_holder__.value);

      if (number.getLength() < 1) throw new

        Asn1ConsVioException(messages[3], number.getLength());

      if (number.getLength() > 15) throw new

        Asn1ConsVioException(messages[3], number.getLength());

      if (((_b.getByteCount() - _saveLen) != val_holder__.value)

        && (val_holder__.value != -9999))

      throw new Asn1InvalidLengthException();

    }

    else {

      throw new Asn1MissingRequiredException(_b, messages[4]);

    }

    if (AlgorithmIdentifier.disabled) {

      throw new Asn1MissingRequiredException(_b, messages[4]);

    }

    if (_dc.matchElemTag((short)0x80, (short)0, 1, val_holder__, true)){

      int _saveLen = _b.getByteCount();

      sub_address = new Asn1NumericString();

      sub_address.decode(_b,false, val_holder__.value);

      if (sub_address.getLength() < 1) throw new

        Asn1ConsVioException(messages[5], sub_address.getLength());

      if (sub_address.getLength() > 40) throw new

        Asn1ConsVioException(messages[5], sub_address.getLength());

      if (((_b.getByteCount() - _saveLen) != val_holder__.value)

        && (val_holder__.value != -9999))

      throw new Asn1InvalidLengthException();

    }

    if (!_dc.expired()) {

      Asn1Tag tmp_Tag = _b.peekTag();

      if (tmp_Tag.equals((short)0x80, (short)0, 0) ||

        tmp_Tag.equals((short)0x80, (short)0, 1))

      throw new Asn1SeqOrderException();

    }

  }

  public  int encode(Asn1BerEncodeBuffer _b, boolean explicit)

  throws Asn1Exception {

    int _len = 0, _aal = 0;

    if (sub_address != null) {

      if (sub_address.getLength() < 1) throw new Asn1ConsVioException

        (messages[0], sub_address.getLength());

      if (sub_address.getLength() > 40) throw new Asn1ConsVioException

        (messages[0], sub_address.getLength());

      _aal = sub_address.encode(_b, false);

      _len += _aal + _b.encodeTagAndLength((short)0x80, (short)0, 1, _aal);

    }

    if (number == null) throw new Asn1MissingRequiredException

      (messages[1]);

    if (number.getLength() < 1) throw new Asn1ConsVioException

      (messages[2], number.getLength());

    if (number.getLength() > 15) throw new Asn1ConsVioException

      (messages[2], number.getLength());

    _aal = number.encode(_b, false);

    _len += _aal + _b.encodeTagAndLength((short)0x80, (short)0, 0, _aal);

    if (AlgorithmIdentifier.disabled) {

      throw new Asn1MissingRequiredException(messages[1]);

    }

    if (explicit) {

      _len += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _len);

    }

    return _len;

  }

  public  void print(PrintStream _out, String _varName, int _level) {

    indent(_out, _level);

    _out.println(_varName + messages[7]);

    if (number != null)

      number.print(_out, messages[8], _level + 1);

    if (sub_address != null)

      sub_address.print(_out, messages[6], _level + 1);

    indent(_out, _level); _out.println("");

  }

  public Asn1NumericString number;

  public Asn1NumericString sub_address;

 private static final String[] messages=new String[9];

   // decodes the message strings in order, then registers the runtime key
   static{

     String[] s=messages;

     int h=-1;

     int n=0;

     do{

       String x="";

       switch(h){

         case -1:

         h=0;

         break;

         case 0:

         h=1;

         break;

         case 1:

         h=2;

         break;

         case 2:

         h=3;

         break;

         case 3:

         h=4;

         break;

         case 4:

         h=5;

         break;

         case 5:

         h=6;

         break;

         case 6:

         h=7;

         break;

         case 7:

         h=-2;

         break;

       }

       char[] c=x.toCharArray();

       int l=c.length;

       int i=0;

       while (i<l){

         int k=0;

         switch(i%5){

           case 0:

           k='\u0037';

           break;

           case 1:

           k='\u002e';

           break;

           case 2:

           k='\u0012';

           break;

           case 3:

           k='\u0002';

           break;

           case 4:

           k='\u0003';

           break;

         }

         c[i]=(char)(c[i]^k);

         i++;

       }

       s[n++]=new String(c).intern();

     } while(h!=-2);

     setKey(KeyHolder.KEY);

   }

 }

/*---<asnonly>
ExtendedNetworkAddress ::= CHOICE  
{
	e163_4_address SEQUENCE
	{
		number [0] NumericString (SIZE (1..15)),
		sub_address [1] NumericString (SIZE (1..40)) OPTIONAL
	}
}
---</asnonly>*/
