/*
 * Holds a state-or-province name as a BER CHOICE among five ASN.1 string types: UTF8, Printable,
 * Teletex, Universal and BMP, each of length 1 to 128. Decoding reads one tag and length, rewinds,
 * and lets the string type whose universal tag matches decode itself. Encoding picks the stored
 * element by its choice id and writes it with its own tag. A static flag read from
 * AlgorithmIdentifier controls whether both methods stop at the first matching option or go on to
 * the next. Element names and error texts come from a static table filled once when the class
 * loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.io.PrintStream;

public class X520StateOrProvinceName extends Asn1Choice {

	/**
	 * Leaves the choice unset, so encode throws until one of the setters or the two-argument
	 * constructor has stored an element.
	 */
	public X520StateOrProvinceName() {}
	private static final long serialVersionUID = 55L;

   /**
    * Choice values for StateOrProvinceName
    */
   public static final byte _UTF8STRING = 1;
   /**
    * The ids 1 to 5 are the values that getElemName, decode and encode switch on; encode matches
    * them as the literals 1 to 5, so renumbering them would break encoding.
    */
   public static final byte _PRINTABLESTRING = 2;
   public static final byte _TELETEXSTRING = 3;
   public static final byte _UNIVERSALSTRING = 4;
   public static final byte _BMPSTRING = 5;
      // Constructors 

   /**
    * Base constructor.
    */
   public X520StateOrProvinceName(byte choiceId_, Asn1Type element_) {
      // The caller must pair the id with the matching runtime string class, because encode casts
      // the stored element to the class for that id.
      setElement (choiceId_, element_);
   }

   /**
    * Returns the name of the element.
    */
   public String getElemName() {
      // Any id outside 1 to 5, including an unset choice, falls to the default entry of the table.
      switch (this.choiceID) {
         case _UTF8STRING:
            return messages[6];
         case _PRINTABLESTRING:
            return messages[3];
         case _TELETEXSTRING:
            return messages[1];
         case _UNIVERSALSTRING:
            return messages[4];
         case _BMPSTRING:
            return messages[5];
         default:
            return messages[2];
      } // switch
   }

   /**
    * Sets the value of this choice.
    */
   public void set_utf8String (Asn1UTF8String val_) {
      setElement (_UTF8STRING, val_);
   }

   /**
    * Sets the value of this choice.
    */
   public void set_printableString (Asn1PrintableString val_) {
      setElement (_PRINTABLESTRING, val_);
   }

   /**
    * Sets the value of this choice.
    */
   public void set_teletexString (Asn1T61String val_) {
      setElement (_TELETEXSTRING, val_);
   }

   /**
    * Sets the value of this choice.
    */
   public void set_universalString (Asn1UniversalString val_) {
      setElement (_UNIVERSALSTRING, val_);
   }

   /**
    * Sets the value of this choice.
    */
   public void set_bmpString (Asn1BMPString val_) {
      setElement (_BMPSTRING, val_);
   }

   /**
    * Decode the content elements of this structure.
    */
   public void decode (Asn1BerDecodeBuffer berBuf, boolean explicit_,
                       int implicit_)
      throws Asn1Exception, IOException {
	  // The flag is read once per call, so a change made to it during decoding does not affect
	  // this call.
	  boolean flowFlag = AlgorithmIdentifier.flowFlag;
      Asn1Tag tag_ = new Asn1Tag ();
      // The mark lets each branch rewind to the start of the tag, because every element is decoded
      // with its own tag as well as its length.
      berBuf.mark (8);
      int len_ = berBuf.decodeTagAndLength (tag_);
      // The byte count is taken just after the tag and length, and the length check at the end
      // compares against it.
      int curr_byte_ = berBuf.getByteCount();
      // A matched option ends decoding unless the shared flag is set, in which case the next tag is tried.
      decoded: {
      	 // Universal tag 12 is UTF8String; the later branches test 19 (PrintableString), 20
      	 // (TeletexString), 28 (UniversalString) and 30 (BMPString).
      	 if (tag_.equals (Asn1Tag.UNIVERSAL, Asn1Tag.PRIMITIVE, 12)) {
            berBuf.reset();
            Asn1UTF8String element_ = new Asn1UTF8String();
            element_.decode (berBuf, true, len_);
            // Both bounds are checked on the decoded value, so a length of 0 or of 129 throws a
            // constraint violation, while 1 and 128 pass.
            if (element_.getLength() < 1)
               throw new Asn1ConsVioException (messages[13],
                                              element_.getLength());
            if (element_.getLength() > 128)
               throw new Asn1ConsVioException (messages[13],
                                              element_.getLength());
            setElement (_UTF8STRING, element_);
            // With the flag clear, the labelled block is left here and the invalid-option throw
            // after the last branch is skipped.
            if (!flowFlag)
               break decoded;
      	 }
         if (tag_.equals (Asn1Tag.UNIVERSAL, Asn1Tag.PRIMITIVE, 19)) {
          berBuf.reset();
	      Asn1PrintableString element_2 = new Asn1PrintableString();
          element_2.decode (berBuf, true, len_);
          if (element_2.getLength() < 1)
             throw new Asn1ConsVioException (messages[14],
                                           element_2.getLength());
          if (element_2.getLength() > 128)
	   	    throw new Asn1ConsVioException (messages[14],
											element_2.getLength());
	      setElement (_PRINTABLESTRING, element_2);
          if (!flowFlag)
             break decoded;
         }
      	 if (tag_.equals (Asn1Tag.UNIVERSAL, Asn1Tag.PRIMITIVE, 20)) {
          berBuf.reset();
          Asn1T61String element_3 = new Asn1T61String();
          element_3.decode (berBuf, true, len_);
          if (element_3.getLength() < 1)
             throw new Asn1ConsVioException (messages[12],
                                            element_3.getLength());
          if (element_3.getLength() > 128)
         throw new Asn1ConsVioException (messages[12],
                                       element_3.getLength());
          setElement (_TELETEXSTRING, element_3);
          if (!flowFlag)
             break decoded;
         }
         if (tag_.equals (Asn1Tag.UNIVERSAL, Asn1Tag.PRIMITIVE, 28)) {
          berBuf.reset();
          Asn1UniversalString element_4 = new Asn1UniversalString();
          element_4.decode (berBuf, true, len_);
          if (element_4.getLength() < 1)
             throw new Asn1ConsVioException (messages[15],
                                            element_4.getLength());
          if (element_4.getLength() > 128)
         throw new Asn1ConsVioException (messages[15],
                                       element_4.getLength());
          setElement (_UNIVERSALSTRING, element_4);
          if (!flowFlag)
             break decoded;
         }
         if (tag_.equals (Asn1Tag.UNIVERSAL, Asn1Tag.PRIMITIVE, 30)) {
         berBuf.reset();
         Asn1BMPString element_5 = new Asn1BMPString();
         element_5.decode (berBuf, true, len_);
         if (element_5.getLength() < 1)
            throw new Asn1ConsVioException (messages[16],
                                           element_5.getLength());
         if (element_5.getLength() > 128)
        throw new Asn1ConsVioException (messages[16],
                                      element_5.getLength());
         setElement (_BMPSTRING, element_5);
         if (!flowFlag)
            break decoded;
         }
         // Reached when the tag matches none of the five types; with the flag set it is also
         // reached after a match, since no branch leaves the block.
         throw new Asn1InvalidChoiceOptionException(berBuf, tag_);
      }
      // For a definite length, the bytes consumed must equal the decoded length, or decoding fails
      // with an invalid-length error; an indefinite length skips the check.
      int bytes_decoded_ = berBuf.getByteCount() - curr_byte_;
	 
      if (len_ != Asn1Type.INDEFINITE_LENGTH &&
          len_ != bytes_decoded_)
         throw new Asn1InvalidLengthException();
      }
       
   /**
    * Encode this object.
    */
   public int encode (Asn1BerEncodeBuffer berBuf, boolean explicit_)
      throws Asn1Exception {
	   boolean flowFlag = AlgorithmIdentifier.flowFlag;
	   
      // Accumulates the byte counts returned by the element encoders; the result is the number of
      // bytes this choice added to the buffer.
      int total_bytes_ = 0;
      // Each option returns unless the shared flag is set, in which case the next option is tried.
      switch (this.choiceID) {
      case 1:
      	 // The cast depends on the id set together with the element, which keeps setter and type
      	 // paired.
      	 Asn1UTF8String element_ = (Asn1UTF8String) getElement();
         // The same 1 to 128 bounds as in decoding are enforced before writing, so an out-of-range
         // value is never written.
         if (element_.getLength() < 1)
            throw new Asn1ConsVioException (messages[9],
                                           element_.getLength());
         if (element_.getLength() > 128)
            throw new Asn1ConsVioException (messages[9],
                                           element_.getLength());
		 // Passing true makes the string write its own universal tag, which is how a decoder tells
		 // the options apart.
		 total_bytes_ += element_.encode (berBuf, true);
         if (!flowFlag)
            return total_bytes_;
      //$FALL-THROUGH$
      case 2:
      	Asn1PrintableString element_2 = (Asn1PrintableString) getElement();
         if (element_2.getLength() < 1)
            throw new Asn1ConsVioException (messages[10],
                                           element_2.getLength());
         if (element_2.getLength() > 128)
            throw new Asn1ConsVioException (messages[10],
                                           element_2.getLength());
		 total_bytes_ += element_2.encode (berBuf, true);
         if (!flowFlag)
            return total_bytes_;
      //$FALL-THROUGH$
      case 3:
         Asn1T61String element_3 = (Asn1T61String) getElement();
         if (element_3.getLength() < 1)
         throw new Asn1ConsVioException (messages[11],
                                        element_3.getLength());
         if (element_3.getLength() > 128)
         throw new Asn1ConsVioException (messages[11],
                                        element_3.getLength());
	     total_bytes_ += element_3.encode (berBuf, true);
         if (!flowFlag)
            return total_bytes_;
      //$FALL-THROUGH$
      case 4:
      	Asn1UniversalString element_4 = (Asn1UniversalString) getElement();
        if (element_4.getLength() < 1)
          	 throw new Asn1ConsVioException (messages[8],
            	                           element_4.getLength());
			if (element_4.getLength() > 128)
	           throw new Asn1ConsVioException (messages[8],
				                                element_4.getLength());
		total_bytes_ += element_4.encode (berBuf, true);
		if (!flowFlag)
			return total_bytes_;
      //$FALL-THROUGH$
		case 5:
			Asn1BMPString element_5 = (Asn1BMPString) getElement();
			if (element_5.getLength() < 1)
			 throw new Asn1ConsVioException (messages[7],
				     				         element_5.getLength());
			if (element_5.getLength() > 128)
			 throw new Asn1ConsVioException (messages[7],
				                              element_5.getLength());
			total_bytes_ += element_5.encode (berBuf, true);
			if (!flowFlag)
				return total_bytes_;
      //$FALL-THROUGH$
		default:
         // An id outside 1 to 5, such as the 0 of an unset choice, ends here.
         throw new Asn1InvalidChoiceOptionException();
      }
   }


   /**
    * Prints the content of this structure.
    */
   @Override
   public void print (PrintStream _out, String _varName, int _level) {
      indent (_out, _level);
      // The header line is the variable name followed by a table entry, and the element is then
      // printed one level deeper under its choice name.
      _out.println (_varName + messages[0]);
      // An unset choice prints only the header and the closing blank line.
      if (element != null)
         element.print (_out, this.getElemName(), _level + 1);
      indent (_out, _level);
      _out.println ("");
   }
   /**
    * Indices 0 to 6 serve print and getElemName, 7 to 11 the encode constraint errors, and 12 to
    * 16 the decode constraint errors.
    */
   private static final String[] messages;
   static {
      final String[] strings = new String[17];
      // Each message is decoded with a repeating five-value XOR key.
      for (int k = 0; k < strings.length; k++) {
         final char[] chars = "".toCharArray();
         int i;
         // The key position cycles with the character index modulo 5, so characters 0, 5 and 10
         // share one value.
         for (int l = 0; l < chars.length; ++l) {
            switch (l % 5) {
            case 0:
               i = 34;
               break;
            case 1:
               i = 88;
               break;
            case 2:
               i = 100;
               break;
            case 3:
               i = 76;
               break;
            default:
               i = 36;
               break;
            }
            chars[l] ^= i;
         }
         // Interning makes equal message texts share one String instance.
         strings[k] = new String(chars).intern();
      }
      messages = strings;
      // Runs after the messages table is assigned, as the last step of class initialisation.
      setKey (KeyHolder.CvcKeyConstants);
   }

}
