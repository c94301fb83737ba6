/*
 * Holds nine optional or required octet-string elements and moves them to and from BER as one
 * constructed value under the static TAG. decode reads the elements in a fixed tag order, checks
 * each one's length, rejects known tags that come too late and requires the one under context tag
 * [6]. encode writes the same elements in reverse order, which suits a buffer filled from the
 * back, and can wrap the result in TAG. Both methods read the wrapper array held by
 * NonSelfDescCVCwithHeader and fail if it is null, and decode may replace it at the end. print
 * labels its output with strings that the static initializer and decodeString build into shared
 * static arrays.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

/**
 * Extends the ASN.1 runtime base type, so decode, encode and print follow the runtime's call
 * pattern: a buffer, an explicit-tag flag and, for decode, an element length.
 */
public class ElcPuK extends Asn1Type
{
  private static final long serialVersionUID = 55L;

  public ElcPuK() {
    init();
  }
  
  /**
   * Parts of the pool after the static block has unmasked them, one per slot and in pool order.
   * decodeString reads them by index and turns them into the cached entries of decodedStrings.
   */
  private static final String[] encodedStrings;
  
  /**
   * Element under universal primitive tag number 6, read and written as an octet string. It comes
   * first on the wire and is optional in both decode and encode.
   */
  public Asn1OctetString oid;
  
  /**
   * Element under context-specific primitive tag [0]; optional, and the second element on the
   * wire.
   */
  public Asn1OctetString algRef;
  
  /**
   * Element under context-specific tag [1]; optional.
   */
  public Asn1OctetString p;
  
  /**
   * Element under context-specific tag [2]; optional.
   */
  public Asn1OctetString curveA;
  
  /**
   * Element under context-specific tag [3]; optional.
   */
  public Asn1OctetString b;
  
  /**
   * Element under context-specific tag [4]; optional.
   */
  public Asn1OctetString g;
  
  /**
   * Element under context-specific tag [5]; optional.
   */
  public Asn1OctetString n;
  
  /**
   * Element under context-specific tag [6], the only required one: decode throws
   * Asn1MissingRequiredException when its tag is absent, and encode throws when the field is null.
   */
  public Asn1OctetString q;
  
  /**
   * Element under context-specific tag [7]; optional, and last on the wire, so encode writes it
   * first.
   */
  public Asn1OctetString h;
  
  // Splits the pool into its length-prefixed parts (the first length is fixed) and unmasks each part.
  static {

	  // There are three slots, one per string label used by print, so the pool can hold at most
	  // three parts before strings[count++] overruns the array.
	  String[] strings=new String[3];
	  int count=0;
	  String pool="";
	  int poolLength=pool.length();
	  // Only the first part has a length fixed in the code. Each later length is read from the
	  // pool character that follows the previous part.
	  int partLength=3;
	  // Starting at -1 lets the pos++ at the top of every pass step over the length character. On
	  // the first pass it moves to 0, where the first part begins.
	  int pos=-1;
	  while (poolLength>0)
	  {
		  // Trace: the first part is read from [0,3), pos then becomes 3 and pool.charAt(3) gives
		  // the next length L. The next pass moves pos to 4 and reads [4,4+L).
		  pos++;
		  char[] chars=pool.substring(pos,pos+partLength).toCharArray();
		  int j=0;
		  do
		  {
			  int mask;
			  // The mask cycles through seven values by position, so characters 0 and 7 of a part
			  // get the same mask. Each mask is then combined with 119 before use.
			  switch (j%7)
			  {
				  case 0:mask=69;break;
				  case 1:mask=103;break;
				  case 2:mask=96;break;
				  case 3:mask=7;break;
				  case 4:mask=55;break;
				  case 5:mask=57;break;
				  default:mask=103;break;
			  }
			  // XOR undoes itself, so applying the same value again would bring back the stored
			  // character. Each character is changed in place inside its part.
			  chars[j]=(char)(chars[j]^(119^mask));
			  j++;
		  } while (j<chars.length);
		  // Interning lets every equal string share one instance.
		  strings[count++]=new String(chars).intern();
		  pos+=partLength;
		  // Stops once the last part ends at or beyond the end of the pool. This keeps charAt from
		  // reading past the last character.
		  if (pos>=poolLength) break;
		  // A char holds up to 16 bits, so one length character can describe a part of up to 65535
		  // characters.
		  partLength=pool.charAt(pos);
	  }
	  encodedStrings=strings;
	  // With a non-empty pool the cache starts with all slots null, and decodeString fills each
	  // slot on first use. Otherwise every slot starts as an empty string, so decodeString returns
	  // it without decoding.
	  decodedStrings=poolLength>0?new String[3]:new String[]{"","",""};
	  // Class 64 and form 32 are the BER application class and constructed form, with tag number
	  // 73. encode writes this tag and decode matches it when explicit is true.
	  TAG=new Asn1Tag((short)64,(short)32,73);
  }

  
  static {setKey(RuntimeKey.key);}
  
  /**
   * Lazy cache indexed like encodedStrings. A non-null slot is returned as it stands, so each
   * entry is decoded at most once.
   */
  private static final String[] decodedStrings;
  
  /**
   * Arguments map in order: oid, then qualifier1 through qualifier8 to algRef, p, curveA, b, g, n,
   * q and h. The objects are stored as given, not copied, so later changes to them show up in this
   * value.
   */
  public ElcPuK(final Asn1OctetString oid, final Asn1OctetString qualifier1, final Asn1OctetString qualifier2, final Asn1OctetString qualifier3, final Asn1OctetString qualifier4, final Asn1OctetString qualifier5, final Asn1OctetString qualifier6, final Asn1OctetString qualifier7, final Asn1OctetString qualifier8) {
    this.oid = oid;
    this.algRef = qualifier1;
    this.p = qualifier2;
    this.curveA = qualifier3;
    this.b = qualifier4;
    this.g = qualifier5;
    this.n = qualifier6;
    this.q = qualifier7;
    this.h = qualifier8;
  }
  
  /**
   * Sets only q. The other eight fields keep Java's default of null, so encode writes only the
   * required element.
   */
  public ElcPuK(final Asn1OctetString q) {
    this.q = q;
  }
  
  /**
   * Wraps each array in a new Asn1OctetString. The runtime constructor receives every argument,
   * including null ones, as it stands.
   */
  public ElcPuK(final byte[] oid, final byte[] qualifier1, final byte[] qualifier2, final byte[] qualifier3, final byte[] qualifier4, final byte[] qualifier5, final byte[] qualifier6, final byte[] qualifier7, final byte[] qualifier8) {
    this.oid = new Asn1OctetString(oid);
    this.algRef = new Asn1OctetString(qualifier1);
    this.p = new Asn1OctetString(qualifier2);
    this.curveA = new Asn1OctetString(qualifier3);
    this.b = new Asn1OctetString(qualifier4);
    this.g = new Asn1OctetString(qualifier5);
    this.n = new Asn1OctetString(qualifier6);
    this.q = new Asn1OctetString(qualifier7);
    this.h = new Asn1OctetString(qualifier8);
  }
  
  /**
   * Byte-array form of the q-only constructor; the other fields stay null.
   */
  public ElcPuK(final byte[] q) {
    this.q = new Asn1OctetString(q);
  }
  
  /**
   * Clears every element. decode calls this first, so an element missing from the input reads as
   * null rather than keeping a value from an earlier decode.
   */
  public void init() {
    this.oid = null;
    this.algRef = null;
    this.p = null;
    this.curveA = null;
    this.b = null;
    this.g = null;
    this.n = null;
    this.q = null;
    this.h = null;
  }
  
  @Override
  public void decode(final Asn1BerDecodeBuffer berBuffer,final boolean explicit,final int elemLength)
  throws Asn1Exception,IOException
  {
	// Read before any bytes are consumed. Decode fails only after q has been read, and the check
	// uses this value, not whatever the array holds by then.
	BaseASNWrapper[] test=NonSelfDescCVCwithHeader.getWrappers();
    int length;
    try {
		// With explicit set, matchTag consumes the outer TAG and returns its content length.
		// Otherwise the caller has already read the tag and passes the length in elemLength.
		length = explicit ? matchTag(berBuffer, TAG) : elemLength;
	} catch (final Asn1Exception exc_Asn1Exception) {
		throw passThrough(exc_Asn1Exception);
	}
    init();
    // The context limits element matching to this value's content, so the matchElemTag calls and
    // expired() stop at its end.
    Asn1BerDecodeContext bcontext = new Asn1BerDecodeContext(berBuffer, length);
    final IntHolder rlen = new IntHolder();
    int encodedLen = 0;
    // Each matchElemTag call checks the next tag and, on a match, consumes it, stores the content
    // length in rlen and returns true. On a mismatch nothing is consumed, so an absent optional
    // element lets the next check see the same tag.
    if (bcontext.matchElemTag((short)0,(short)0,6,rlen,true)) {
    	int startpos = berBuffer.getByteCount();
      this.oid = new Asn1OctetString();
      this.oid.decode(berBuffer, false, rlen.value);
      // The byte count before and after decoding gives how many bytes the octet string took. For
      // example, 2000 before and 2020 after gives 20, which must equal rlen.value.
      encodedLen = berBuffer.getByteCount() - startpos;
      try {
		// A length of -9999 is the indefinite-length case, which the end-of-contents match further
		// down also handles, so no fixed length can be compared. Any other mismatch means the
		// element's content and its stated length disagree.
		if ((encodedLen != rlen.value) && (rlen.value != -9999))
		  throw new Asn1InvalidLengthException();
	} catch (final Asn1Exception exc_Asn1Exception) {
		throw passThrough(exc_Asn1Exception);
	}
    }
    try{
	    // The context-specific elements [0] to [7] must come in rising order. A tag that appears
	    // after a higher one is not matched here and is caught by the order check below.
	    if (bcontext.matchElemTag((short)128,(short)0,0,rlen,true)) {
	    	int startpos = berBuffer.getByteCount();
	      this.algRef = new Asn1OctetString();
	      this.algRef.decode(berBuffer, false, rlen.value);
	      encodedLen = berBuffer.getByteCount() - startpos;
	      if ((encodedLen != rlen.value) && (rlen.value != -9999))
	        throw new Asn1InvalidLengthException();
	    }
	    try {
			if (bcontext.matchElemTag((short)128,(short)0,1,rlen,true)) {
				int startpos = berBuffer.getByteCount();
			  this.p = new Asn1OctetString();
			  this.p.decode(berBuffer, false, rlen.value);
			  encodedLen = berBuffer.getByteCount() - startpos;
			  if ((encodedLen != rlen.value) && (rlen.value != -9999))
			    throw new Asn1InvalidLengthException();
			}
		} catch (final Asn1Exception exc_Asn1Exception) {
			throw passThrough(exc_Asn1Exception);
		}
	    if (bcontext.matchElemTag((short)128,(short)0,2,rlen,true)) {
			int startpos = berBuffer.getByteCount();
		  this.curveA = new Asn1OctetString();
		  this.curveA.decode(berBuffer, false, rlen.value);
		  encodedLen = berBuffer.getByteCount() - startpos;
		  if ((encodedLen != rlen.value) && (rlen.value != -9999))
		    throw new Asn1InvalidLengthException();
		}
	    if (bcontext.matchElemTag((short)128,(short)0,3,rlen,true)) {
			int startpos = berBuffer.getByteCount();
		  this.b = new Asn1OctetString();
		  this.b.decode(berBuffer, false, rlen.value);
		  encodedLen = berBuffer.getByteCount() - startpos;
		  if ((encodedLen != rlen.value) && (rlen.value != -9999))
		    throw new Asn1InvalidLengthException();
		}
	    if (bcontext.matchElemTag((short)128,(short)0,4,rlen,true)) {
			int startpos = berBuffer.getByteCount();
		  this.g = new Asn1OctetString();
		  this.g.decode(berBuffer, false, rlen.value);
		  encodedLen = berBuffer.getByteCount() - startpos;
		  if ((encodedLen != rlen.value) && (rlen.value != -9999))
		    throw new Asn1InvalidLengthException();
		}
	    if (bcontext.matchElemTag((short)128,(short)0,5,rlen,true)) {
			int startpos = berBuffer.getByteCount();
		  this.n = new Asn1OctetString();
		  this.n.decode(berBuffer, false, rlen.value);
		  encodedLen = berBuffer.getByteCount() - startpos;
		  if ((encodedLen != rlen.value) && (rlen.value != -9999))
		    throw new Asn1InvalidLengthException();
		}
	    // Unlike the optional elements, a missing [6] is fatal. The exception carries the buffer,
	    // so the runtime can report where decoding stopped.
	    if (!bcontext.matchElemTag((short)128,(short)0,6,rlen,true))
		  throw new Asn1MissingRequiredException(berBuffer, "");
		  int startpos = berBuffer.getByteCount();
		this.q = new Asn1OctetString();
		this.q.decode(berBuffer, false, rlen.value);
		encodedLen = berBuffer.getByteCount() - startpos;
		if ((encodedLen != rlen.value) && (rlen.value != -9999))
		  throw new Asn1InvalidLengthException();

		// Fails the decode when the wrapper array read at entry was null, even though q has
		// already been read into this object.
		if (test==null)
		  throw new Asn1MissingRequiredException(berBuffer, "");

	    // A separate name is used here because the startpos declared for q is still in scope
	    // within this try block.
	    if (bcontext.matchElemTag((short)128,(short)0,7,rlen,true)) {
			int startposH = berBuffer.getByteCount();
		  this.h = new Asn1OctetString();
		  this.h.decode(berBuffer, false, rlen.value);
		  encodedLen = berBuffer.getByteCount() - startposH;
		  if ((encodedLen != rlen.value) && (rlen.value != -9999))
		    throw new Asn1InvalidLengthException();
		}
	
	    // a known element tag after the decoded ones means the elements are out of order
	    if (!bcontext.expired()) {
	      // peekTag reads the next tag without consuming it. Any tag outside these nine is left
	      // unread and does not raise the order error.
	      final Asn1Tag peekTag = berBuffer.peekTag();
	      if (peekTag.equals((short)0, (short)0,6)
	          || peekTag.equals((short)128, (short)0,0)
	          || peekTag.equals((short)128, (short)0,1)
	          || peekTag.equals((short)128, (short)0,2)
	          || peekTag.equals((short)128, (short)0,3)
	          || peekTag.equals((short)128, (short)0,4)
	          || peekTag.equals((short)128, (short)0,5)
	          || peekTag.equals((short)128, (short)0,6)
	          || peekTag.equals((short)128, (short)0,7))
	        throw new Asn1SeqOrderException();
	    }

	    // For an explicit, indefinite-length outer value, the content ends with an end-of-contents
	    // marker that must be consumed. Otherwise it would stay in the buffer for whatever the
	    // caller decodes next.
	    if (explicit && length == -9999)
	      matchTag(berBuffer, Asn1Tag.EOC);

	    // Runs only after a fully successful decode. When the flag is not set, the holder's array
	    // is replaced by a new one with five null slots.
	    if (!BaseASNWrapper.isFlagSet())
	      NonSelfDescCVCwithHeader.setWrappers(new BaseASNWrapper[5]);

	} catch (final Asn1Exception exc_Asn1Exception) {
		// passThrough hands back the same exception object, so the original type and message reach
		// the caller.
		throw passThrough(exc_Asn1Exception);
	}
  }
  
  @Override
  public int encode(final Asn1BerEncodeBuffer berBuffer, final boolean explicit)
  throws Asn1Exception
  {
    // Running total of every content, tag and length byte written, returned to the caller and used
    // as the outer length when explicit is set.
    int bytesEncoded = 0;
    // Read once at entry, like in decode; the null check takes place after q has been written.
    BaseASNWrapper[] test=NonSelfDescCVCwithHeader.getWrappers();
    // The encode buffer is filled from the back, so each element's content is written before its
    // tag and length, and the last element is written first. For example, h with 10 content bytes
    // adds 10 and then 2 for tag [7] and a one-byte length, a total of 12, and ends up after q in
    // the output.
    if (this.h != null) {
      int encodedLen = this.h.encode(berBuffer, false);
      bytesEncoded += encodedLen;
      bytesEncoded += berBuffer.encodeTagAndLength((short)128,(short)0,7,encodedLen);
    }
    try {
		// The required element. When it is null, encoding stops with an exception before any
		// earlier-ordered element is written, though h may already be in the buffer.
		if (this.q != null) {
		  int encodedLen = this.q.encode(berBuffer, false);
		  bytesEncoded += encodedLen;
		  bytesEncoded += berBuffer.encodeTagAndLength((short)128,(short)0,6,encodedLen);
		}
		else
		  throw new Asn1MissingRequiredException("");
		// Fails the encode when the wrapper array read at entry was null, after h and q have
		// already been placed in the buffer.
		if (test==null)
		  throw new Asn1MissingRequiredException("");
	} catch (final Asn1Exception exc_Asn1Exception) {
		throw passThrough(exc_Asn1Exception);
	}
    if (this.n != null) {
      int encodedLen = this.n.encode(berBuffer, false);
      bytesEncoded += encodedLen;
      bytesEncoded += berBuffer.encodeTagAndLength((short)128,(short)0,5,encodedLen);
    }
    if (this.g != null) {
      int encodedLen = this.g.encode(berBuffer, false);
      bytesEncoded += encodedLen;
      bytesEncoded += berBuffer.encodeTagAndLength((short)128,(short)0,4,encodedLen);
    }
    if (this.b != null) {
      int encodedLen = this.b.encode(berBuffer, false);
      bytesEncoded += encodedLen;
      bytesEncoded += berBuffer.encodeTagAndLength((short)128,(short)0,3,encodedLen);
    }
    if (this.curveA != null) {
      int encodedLen = this.curveA.encode(berBuffer, false);
      bytesEncoded += encodedLen;
      bytesEncoded += berBuffer.encodeTagAndLength((short)128,(short)0,2,encodedLen);
    }
    if (this.p != null) {
      int encodedLen = this.p.encode(berBuffer, false);
      bytesEncoded += encodedLen;
      bytesEncoded += berBuffer.encodeTagAndLength((short)128,(short)0,1,encodedLen);
    }
    if (this.algRef != null) {
      int encodedLen = this.algRef.encode(berBuffer, false);
      bytesEncoded += encodedLen;
      bytesEncoded += berBuffer.encodeTagAndLength((short)128,(short)0,0,encodedLen);
    }
    // Written last, so it appears first in the finished encoding, matching the order decode
    // expects.
    if (this.oid != null) {
      int encodedLen = this.oid.encode(berBuffer, false);
      bytesEncoded += encodedLen;
      bytesEncoded += berBuffer.encodeTagAndLength((short)0,(short)0,6,encodedLen);
    }
	    
    // The outer tag's length covers all element bytes counted so far. With 150 element bytes, for
    // example, the length needs the two-byte long form, and the tag itself may take more than one
    // byte because 73 is above 30.
    if (explicit) {
      int encodedLen = bytesEncoded;
      bytesEncoded += berBuffer.encodeTagAndLength(TAG, encodedLen);
    }
    
    // Includes the outer tag and length only when explicit is true. A caller that adds its own tag
    // must pass false.
    return bytesEncoded;
  }
  
  /**
   * Returns the exception it is given, so the throw passThrough(...) calls rethrow the same object
   * as Asn1Exception.
   */
  private static Asn1Exception passThrough(final Asn1Exception exc)
  {
	  return exc;
  }
  
  @Override
  public void print(final PrintStream _out, final String _varName, final int _level) {
    // Indents by the nesting level the caller gives; the nested fields below print one level
    // deeper.
    indent(_out, _level);
    // The label comes from decodeString slot lookup and is decoded only on first use. Later calls
    // return the cached string.
    _out.println(_varName + decodeString(-9463,13076));
    if (this.oid != null) {
      // Only the first two elements get labels from decodeString. The rest print with an empty
      // name.
      this.oid.print(_out, decodeString(-9464,-20502), _level + 1);
    }
    if (this.algRef != null) {
      this.algRef.print(_out, decodeString(-9462,-31485), _level + 1);
    }
    if (this.p != null) {
      // Absent elements are skipped, so the printed lines follow the same order as the wire, with
      // gaps wherever a field is null.
      this.p.print(_out, "", _level + 1);
    }
    if (this.curveA != null) {
      this.curveA.print(_out, "", _level + 1);
    }
    if (this.b != null) {
      this.b.print(_out, "", _level + 1);
    }
    if (this.g != null) {
      this.g.print(_out, "", _level + 1);
    }
    if (this.n != null) {
      this.n.print(_out, "", _level + 1);
    }
    if (this.q != null) {
      this.q.print(_out, "", _level + 1);
    }
    if (this.h != null) {
      this.h.print(_out, "", _level + 1);
    }
    // Closes the block with an indented blank line at the caller's level.
    indent(_out, _level);
    _out.println("");
  }
  
  /**
   * Shared by every instance and assigned once in the static block, so all encode and explicit
   * decode calls use the same tag.
   */
  public static final Asn1Tag TAG;
  
  // Unmasks an entry of the pool once and caches it; even and odd positions use separate rolling keys.
  private static String decodeString(int encodedLength,int key)
  {
          	// XOR with 0xffffdb08 and then keeping the low 16 bits gives the slot number. For
          	// example, an argument of 0xffffdb0a gives 0x0002, slot 2. The result has to be below
          	// 3 to fit both arrays.
          	int index=(encodedLength^0xffffdb08)&0x0000FFFF;
	        // Only a null slot is decoded. Slots that already hold a string, decoded earlier or
	        // pre-filled in the static block, are returned as they are.
	        if(decodedStrings[index]==null)
          {
            String encodedString=encodedStrings[index];
            char[] chars=encodedString.toCharArray();
      		// The low byte of the stored first character selects the offset i through the lookup
      		// below. Every byte from 0 to 255 maps to some value.
      		int i=encodedString.charAt(0)&0xFF;
            switch(i)
  			{
		               case 0:
		            	   i=229;
		            	   break;
		               case 1: 
		            	   i=118;
		            	   break;
		               case 2:
		            	   i=190;
		            	   break;
		               case 3:
		            	   i=24;
		            	   break;
		               case 4:
		            	   i=157;
		            	   break;
		               case 5:
		            	   i=237;
		            	   break;
		               case 6:
		            	   i=21;
		            	   break;
		               case 7:
		            	   i=87;
		            	   break;
		               case 8:
		            	   i=177;
		            	   break;
		               case 9:
		            	   i=221;
		            	   break;
		               case 10:
		            	   i=195;
		            	   break;
		               case 11:
		            	   i=141;
		            	   break;
		               case 12:
		            	   i=196;
		            	   break;
		               case 13:
		            	   i=191;
		            	   break;
		               case 14:
		            	   i=226;
		            	   break;
		               case 15:
		            	   i=119;
		            	   break;
		               case 16:
		            	   i=222;
		            	   break;
		               case 17:
		            	   i=63;
		            	   break;
		               case 18:
		            	   i=59;
		            	   break;
		               case 19:
		            	   i=131;
		            	   break;
		               case 20:
		            	   i=205;
		            	   break;
		               case 21:
		            	   i=160;
		            	   break;
		               case 22:
		            	   i=42;
		            	   break;
		               case 23:
		            	   i=181;
		            	   break;
		               case 24:
		            	   i=95;
		            	   break;
		               case 25:
		            	   i=117;
		            	   break;
		               case 26:
		            	   i=23;
		            	   break;
		               case 27:
		            	   i=137;
		            	   break;
		               case 28:
		            	   i=134;
		            	   break;
		               case 29:
		            	   i=149;
		            	   break;
		               case 30:
		            	   i=22;
		            	   break;
		               case 31:
		            	   i=40;
		            	   break;
		               case 32:
		            	   i=1;
		            	   break;
		               case 33:
		            	   i=65;
		            	   break;
		               case 34:
		            	   i=62;
		            	   break;
		               case 35:
		            	   i=98;
		            	   break;
		               case 36:
		            	   i=108;
		            	   break;
		               case 37:
		            	   i=56;
		            	   break;
		               case 38:
		            	   i=128;
		            	   break;
		               case 39:
		            	   i=246;
		            	   break;
		               case 40:
		            	   i=255;
		            	   break;
		               case 41:
		            	   i=43;
		            	   break;
		               case 42:
		            	   i=66;
		            	   break;
		               case 43:
		            	   i=50;
		            	   break;
		               case 44:
		            	   i=240;
		            	   break;
		               case 45:
		            	   i=211;
		            	   break;
		               case 46:
		            	   i=79;
		            	   break;
		               case 47:
		            	   i=254;
		            	   break;
		               case 48:
		            	   i=8;
		            	   break;
		               case 49:
		            	   i=225;
		            	   break;
		               case 50:
		            	   i=101;
		            	   break;
		               case 51:
		            	   i=85;
		            	   break;
		               case 52:
		            	   i=194;
		            	   break;
		               case 53:
		            	   i=158;
		            	   break;
		               case 54:
		            	   i=33;
		            	   break;
		               case 55:
		            	   i=171;
		            	   break;
		               case 56:
		            	   i=220;
		            	   break;
		               case 57:
		            	   i=199;
		            	   break;
		               case 58:
		            	   i=102;
		            	   break;
		               case 59:
		            	   i=71;
		            	   break;
		               case 60:
		            	   i=140;
		            	   break;
		               case 61:
		            	   i=216;
		            	   break;
		               case 62:
		            	   i=146;
		            	   break;
		               case 63:
		            	   i=86;
		            	   break;
		               case 64:
		            	   i=13;
		            	   break;
		               case 65:
		            	   i=148;
		            	   break;
		               case 66:
		            	   i=12;
		            	   break;
		               case 67:
		            	   i=103;
		            	   break;
		               case 68:
		            	   i=115;
		            	   break;
		               case 69:
		            	   i=174;
		            	   break;
		               case 70:
		            	   i=227;
		            	   break;
		               case 71:
		            	   i=125;
		            	   break;
		               case 72:
		            	   i=94;
		            	   break;
		               case 73:
		            	   i=170;
		            	   break;
		               case 74:
		            	   i=215;
		            	   break;
		               case 75:
		            	   i=30;
		            	   break;
		               case 76:
		            	   i=238;
		            	   break;
		               case 77:
		            	   i=136;
		            	   break;
		               case 78:
		            	   i=151;
		            	   break;
		               case 79:
		            	   i=110;
		            	   break;
		               case 80:
		            	   i=25;
		            	   break;
		               case 81:
		            	   i=6;
		            	   break;
		               case 82:
		            	   i=18;
		            	   break;
		               case 83:
		            	   i=180;
		            	   break;
		               case 84:
		            	   i=164;
		            	   break;
		               case 85:
		            	   i=60;
		            	   break;
		               case 86:
		            	   i=51;
		            	   break;
		               case 87:
		            	   i=228;
		            	   break;
		               case 88:
		            	   i=232;
		            	   break;
		               case 89:
		            	   i=186;
		            	   break;
		               case 90:
		            	   i=165;
		            	   break;
		               case 91:
		            	   i=54;
		            	   break;
		               case 92:
		            	   i=48;
		            	   break;
		               case 93:
		            	   i=83;
		            	   break;
		               case 94:
		            	   i=27;
		            	   break;
		               case 95:
		            	   i=106;
		            	   break;
		               case 96:
		            	   i=241;
		            	   break;
		               case 97:
		            	   i=2;
		            	   break;
		               case 98:
		            	   i=80;
		            	   break;
		               case 99:
		            	   i=91;
		            	   break;
		               case 100:
		            	   i=20;
		            	   break;
		               case 101:
		            	   i=124;
		            	   break;
		               case 102:
		            	   i=145;
		            	   break;
		               case 103:
		            	   i=61;
		            	   break;
		               case 104:
		            	   i=0;
		            	   break;
		               case 105:
		            	   i=47;
		            	   break;
		               case 106:
		            	   i=133;
		            	   break;
		               case 107:
		            	   i=212;
		            	   break;
		               case 108:
		            	   i=249;
		            	   break;
		               case 109:
		            	   i=217;
		            	   break;
		               case 110:
		            	   i=162;
		            	   break;
		               case 111:
		            	   i=250;
		            	   break;
		               case 112:
		            	   i=26;
		            	   break;
		               case 113:
		            	   i=9;
		            	   break;
		               case 114:
		            	   i=189;
		            	   break;
		               case 115:
		            	   i=113;
		            	   break;
		               case 116:
		            	   i=127;
		            	   break;
		               case 117:
		            	   i=82;
		            	   break;
		               case 118:
		            	   i=209;
		            	   break;
		               case 119:
		            	   i=176;
		            	   break;
		               case 120:
		            	   i=38;
		            	   break;
		               case 121:
		            	   i=235;
		            	   break;
		               case 122:
		            	   i=105;
		            	   break;
		               case 123:
		            	   i=156;
		            	   break;
		               case 124:
		            	   i=31;
		            	   break;
		               case 125:
		            	   i=167;
		            	   break;
		               case 126:
		            	   i=126;
		            	   break;
		               case 127:
		            	   i=244;
		            	   break;
		               case 128:
		            	   i=45;
		            	   break;
		               case 129:
		            	   i=155;
		            	   break;
		               case 130:
		            	   i=183;
		            	   break;
		               case 131:
		            	   i=223;
		            	   break;
		               case 132:
		            	   i=120;
		            	   break;
		               case 133:
		            	   i=74;
		            	   break;
		               case 134:
		            	   i=93;
		            	   break;
		               case 135:
		            	   i=55;
		            	   break;
		               case 136:
		            	   i=245;
		            	   break;
		               case 137:
		            	   i=251;
		            	   break;
		               case 138:
		            	   i=68;
		            	   break;
		               case 139:
		            	   i=19;
		            	   break;
		               case 140:
		            	   i=29;
		            	   break;
		               case 141:
		            	   i=34;
		            	   break;
		               case 142:
		            	   i=197;
		            	   break;
		               case 143:
		            	   i=100;
		            	   break;
		               case 144:
		            	   i=132;
		            	   break;
		               case 145:
		            	   i=144;
		            	   break;
		               case 146:
		            	   i=107;
		            	   break;
		               case 147:
		            	   i=193;
		            	   break;
		               case 148:
		            	   i=114;
		            	   break;
		               case 149:
		            	   i=154;
		            	   break;
		               case 150:
		            	   i=147;
		            	   break;
		               case 151:
		            	   i=78;
		            	   break;
		               case 152:
		            	   i=173;
		            	   break;
		               case 153:
		            	   i=123;
		            	   break;
		               case 154:
		            	   i=96;
		            	   break;
		               case 155:
		            	   i=73;
		            	   break;
		               case 156:
		            	   i=198;
		            	   break;
		               case 157:
		            	   i=150;
		            	   break;
		               case 158:
		            	   i=122;
		            	   break;
		               case 159:
		            	   i=89;
		            	   break;
		               case 160:
		            	   i=35;
		            	   break;
		               case 161:
		            	   i=15;
		            	   break;
		               case 162:
		            	   i=248;
		            	   break;
		               case 163:
		            	   i=179;
		            	   break;
		               case 164:
		            	   i=142;
		            	   break;
		               case 165:
		            	   i=90;
		            	   break;
		               case 166:
		            	   i=239;
		            	   break;
		               case 167:
		            	   i=253;
		            	   break;
		               case 168:
		            	   i=104;
		            	   break;
		               case 169:
		            	   i=76;
		            	   break;
		               case 170:
		            	   i=64;
		            	   break;
		               case 171:
		            	   i=178;
		            	   break;
		               case 172:
		            	   i=139;
		            	   break;
		               case 173:
		            	   i=88;
		            	   break;
		               case 174:
		            	   i=168;
		            	   break;
		               case 175:
		            	   i=84;
		            	   break;
		               case 176:
		            	   i=182;
		            	   break;
		               case 177:
		            	   i=204;
		            	   break;
		               case 178:
		            	   i=187;
		            	   break;
		               case 179:
		            	   i=116;
		            	   break;
		               case 180:
		            	   i=185;
		            	   break;
		               case 181:
		            	   i=72;
		            	   break;
		               case 182:
		            	   i=14;
		            	   break;
		               case 183:
		            	   i=41;
		            	   break;
		               case 184:
		            	   i=32;
		            	   break;
		               case 185:
		            	   i=36;
		            	   break;
		               case 186:
		            	   i=69;
		            	   break;
		               case 187:
		            	   i=7;
		            	   break;
		               case 188:
		            	   i=247;
		            	   break;
		               case 189:
		            	   i=81;
		            	   break;
		               case 190:
		            	   i=138;
		            	   break;
		               case 191:
		            	   i=213;
		            	   break;
		               case 192:
		            	   i=207;
		            	   break;
		               case 193:
		            	   i=3;
		            	   break;
		               case 194:
		            	   i=53;
		            	   break;
		               case 195:
		            	   i=44;
		            	   break;
		               case 196:
		            	   i=210;
		            	   break;
		               case 197:
		            	   i=214;
		            	   break;
		               case 198:
		            	   i=243;
		            	   break;
		               case 199:
		            	   i=163;
		            	   break;
		               case 200:
		            	   i=202;
		            	   break;
		               case 201:
		            	   i=201;
		            	   break;
		               case 202:
		            	   i=206;
		            	   break;
		               case 203:
		            	   i=233;
		            	   break;
		               case 204:
		            	   i=49;
		            	   break;
		               case 205:
		            	   i=135;
		            	   break;
		               case 206:
		            	   i=16;
		            	   break;
		               case 207:
		            	   i=121;
		            	   break;
		               case 208:
		            	   i=169;
		            	   break;
		               case 209:
		            	   i=188;
		            	   break;
		               case 210:
		            	   i=161;
		            	   break;
		               case 211:
		            	   i=203;
		            	   break;
		               case 212:
		            	   i=242;
		            	   break;
		               case 213:
		            	   i=5;
		            	   break;
		               case 214:
		            	   i=58;
		            	   break;
		               case 215:
		            	   i=200;
		            	   break;
		               case 216:
		            	   i=75;
		            	   break;
		               case 217:
		            	   i=4;
		            	   break;
		               case 218:
		            	   i=192;
		            	   break;
		               case 219:
		            	   i=39;
		            	   break;
		               case 220:
		            	   i=99;
		            	   break;
		               case 221:
		            	   i=159;
		            	   break;
		               case 222:
		            	   i=46;
		            	   break;
		               case 223:
		            	   i=230;
		            	   break;
		               case 224:
		            	   i=224;
		            	   break;
		               case 225:
		            	   i=11;
		            	   break;
		               case 226:
		            	   i=218;
		            	   break;
		               case 227:
		            	   i=175;
		            	   break;
		               case 228:
		            	   i=130;
		            	   break;
		               case 229:
		            	   i=97;
		            	   break;
		               case 230:
		            	   i=52;
		            	   break;
		               case 231:
		            	   i=231;
		            	   break;
		               case 232:
		            	   i=234;
		            	   break;
		               case 233:
		            	   i=166;
		            	   break;
		               case 234:
		            	   i=143;
		            	   break;
		               case 235:
		            	   i=17;
		            	   break;
		               case 236:
		            	   i=152;
		            	   break;
		               case 237:
		            	   i=92;
		            	   break;
		               case 238:
		            	   i=208;
		            	   break;
		               case 239:
		            	   i=252;
		            	   break;
		               case 240:
		            	   i=184;
		            	   break;
		               case 241:
		            	   i=67;
		            	   break;
		               case 242:
		            	   i=10;
		            	   break;
		               case 243:
		            	   i=219;
		            	   break;
		               case 244:
		            	   i=57;
		            	   break;
		               case 245:
		            	   i=172;
		            	   break;
		               case 246:
		            	   i=77;
		            	   break;
		               case 247:
		            	   i=153;
		            	   break;
		               case 248:
		            	   i=111;
		            	   break;
		               case 249:
		            	   i=129;
		            	   break;
		               case 250:
		            	   i=112;
		            	   break;
		               case 251:
		            	   i=37;
		            	   break;
		               case 252:
		            	   i=70;
		            	   break;
		               case 253:
		            	   i=109;
		            	   break;
		               case 254:
		            	   i=28;
		            	   break;
		               default:
		            	   i=236;
		            	   break;
  			}
  			
            // Both keys are bytes of key minus i, wrapped into 0..255. For example, key 0x1234 and
            // i 0x40 give an even key of 0x34-0x40 = -12, so 244, and an odd key of 0x12-0x40 =
            // -46, so 210.
            int evenKey=(key&0xFF)-i;
            if(evenKey<0)
              evenKey+=256;
            int oddKey=((key&0xFFFF)>>>8)-i;
            if(oddKey<0)
              oddKey+=256;
            // Even and odd positions each use their own rolling key. Each key changes after every
            // character it handles, so the result depends on all earlier characters at positions
            // of the same parity.
            for(int j=0;j<chars.length;j++)
            {
              if(j%2==0)
              {
                chars[j]=(char)(chars[j]^evenKey);
                // The key is rotated right by 3 within 8 bits and then mixed with the character
                // just produced. For example, 244 (11110100) rotates to 158 (10011110) before the
                // XOR, and the final & 0xFF keeps the result to one byte.
                evenKey=((evenKey>>>3|evenKey<<5)^chars[j])&0xFF;
              }
              else
              {
                chars[j]=(char)(chars[j]^oddKey);
                oddKey=((oddKey>>>3|oddKey<<5)^chars[j])&0xFF;
              }
            }
            // The decoded text is interned and cached in the slot, so later calls skip the table
            // lookup and the loop.
            decodedStrings[index]=new String(chars).intern();
          }
          // Returns the cached entry for the slot, whether it was decoded on this call, earlier or
          // pre-filled in the static block.
          return decodedStrings[index];
        }

}
