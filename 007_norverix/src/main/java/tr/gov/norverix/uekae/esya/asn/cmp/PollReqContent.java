/*
 * Holds a CMP poll request as an array of PollReqContent_element values, BER-decoded from and
 * encoded to an ASN.1 SEQUENCE. decode rebuilds the array from a buffer, encode writes it back,
 * and print dumps each element under an indexed name.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class PollReqContent
  extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  /**
   * Stays null after the no-argument constructor, so getLength and encode throw
   * NullPointerException until it is set; print checks for null.
   */
  public PollReqContent_element[] elements;

  /**
   Constructs a PollReqContent without an element array.
  */
  public PollReqContent ()
  {
    elements = null;
  }

  /**
   Constructs an uninitialized array of PollReqContent of the
   specified number of elements.
  */
  public PollReqContent ( int numElements )
  {
    elements = new PollReqContent_element[numElements];
  }

  /**
   Creates an initialized PollReqContent with the specified elements.
  */
  public PollReqContent( PollReqContent_element[] elements_ )
  {
    elements = elements_;
  }

  public int getLength()
  {
    return elements.length;
  }

  public void decode( Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen )
         throws Asn1Exception, IOException
  {
    int i = PKIStatusInfo.breakFlag;
    // When explicit, matchTag consumes the SEQUENCE tag and yields its content length; otherwise
    // the caller supplies that length.
    int length = explicit ? matchTag( buffer, Asn1Tag.SEQUENCE ) : implicitLen;
    LinkedList list = new LinkedList();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext( buffer, length );
    // Each element is decoded with explicit true, so it reads its own tag and length and this zero
    // is not used as a length.
    int lenHolder = 0;
    while( ! context.expired() )
    {
      PollReqContent_element element = new PollReqContent_element();
      element.decode( buffer, true, lenHolder );
      list.add( element );
      // A nonzero breakFlag, read once at entry, stops after one element.
      if(i != 0) break;
    }
    elements = new PollReqContent_element[list.size()];
    list.toArray( elements );
  }

  public int encode( Asn1BerEncodeBuffer buffer, boolean explicit )
         throws Asn1Exception
  {
    int i = PKIStatusInfo.breakFlag;
    int len = 0;
    // Encodes from last to first and adds the tag and length after the content, so the buffer ends
    // up holding the elements in order.
    for( int j = elements.length-1; j >= 0; j-- )
    {
      len += elements[j].encode( buffer, true );
      if(i != 0) break;
    }

    if (explicit)
      len += buffer.encodeTagAndLength( com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, len );

    return len;
  }

  @Override
  public void print(PrintStream out, String varName, int l)
  {
    int i = PKIStatusInfo.breakFlag;
    if( elements != null )
    {
      for( int j = 0; j < elements.length; j++ )
      {
        // For example, varName "req" and j 2 give "req[2]".
        String vt = varName + "[" + j + "]";
        elements[j].print(out,vt,l);
        if(i != 0) return;
      }
    }
  }

  static
  {
    // Runs once, when the class loads.
    setKey( KeyHolder.KeyConstants );
  }

}
