/*
 * Represents a BER SEQUENCE that pairs an object identifier, under implicit primitive context tag
 * [0], with an open-type value under constructed context tag [1]; both fields are required. decode
 * takes one snapshot of IssuerSerial.decodeGuard and clears the fields. It then reads the
 * identifier with a length check, reads the open type with its own inner tag, and rejects a
 * trailing [0]. encode writes the value first and the identifier second, then optionally the
 * SEQUENCE header, and reports whichever required field is missing.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SecurityCategory extends Asn1Type {
   private static final long serialVersionUID = 55L;
   public Asn1ObjectIdentifier type;
   public Asn1OpenType value;
   private static final String[] securityCategoryLabels;

   public SecurityCategory() {
      this.init();
   }

   public SecurityCategory(Asn1ObjectIdentifier type_, Asn1OpenType value_) {
      this.type = type_;
      this.value = value_;
   }

   /**
    * The int array holds the identifier's arcs and is wrapped in a new Asn1ObjectIdentifier.
    */
   public SecurityCategory(int[] type_, Asn1OpenType value_) {
      this.type = new Asn1ObjectIdentifier(type_);
      this.value = value_;
   }

   public void init() {
      this.type = null;
      this.value = null;
   }

   public void decode(Asn1BerDecodeBuffer _buf, boolean _tagAndLen, int _expTags) throws Asn1Exception, IOException {
      // Copied to a local once, so every later check in this call sees the value it had at entry.
      boolean decodeGuard = IssuerSerial.decodeGuard != 0;
      if(_tagAndLen) {
         int _seqLen = this.matchTag(_buf, Asn1Tag.SEQUENCE);
         _expTags = _seqLen;
      }

      this.init();
      Asn1BerDecodeContext context = new Asn1BerDecodeContext(_buf, _expTags);
      IntHolder lenHolder = new IntHolder();
      int startOffset;
      if(context.matchElemTag((short)128, (short)0, 0, lenHolder, true)) {
         startOffset = _buf.getByteCount();
         this.type = new Asn1ObjectIdentifier();
         this.type.decode(_buf, false, lenHolder.value);
         // This is the count of bytes the identifier consumed, compared with the [0] header
         // length; a length of -9999 exempts the check.
         int sizeOfLenEncoding = _buf.getByteCount() - startOffset;
         if(sizeOfLenEncoding != lenHolder.value && lenHolder.value != -9999) {
            throw new Asn1InvalidLengthException();
         }

         if(!decodeGuard) {
            if(context.matchElemTag((short)128, (short)32, 1, lenHolder, true)) {
               this.value = new Asn1OpenType();
               // Passing true makes the open type read its own inner tag and length inside the [1]
               // wrapper, so no separate length check follows.
               this.value.decode(_buf, true, 0);
               if(!decodeGuard) {
                  if(!context.expired()) {
                     Asn1Tag _peekTag = _buf.peekTag();
                     // Only a repeated [0] after the value is rejected as out of order.
                     if(_peekTag.equals((short)128, (short)0, 0)) {
                        throw new Asn1SeqOrderException();
                     }
                  }

                  return;
               }
            }

            // An identifier present without a [1] value fails here with no label; a missing
            // identifier falls through to the labelled exception below.
            throw new Asn1MissingRequiredException(_buf);
         }
      }

      throw new Asn1MissingRequiredException(_buf, securityCategoryLabels[0]);
   }

   public int encode(Asn1BerEncodeBuffer _buf, boolean _tagAndLen) throws Asn1Exception {
      boolean encodeGuard = IssuerSerial.decodeGuard != 0;
      int _bytesEncoded = 0;
      if(this.value != null) {
         // The value is encoded with its own tag and then wrapped in the constructed [1] header;
         // the identifier follows untagged inside a primitive [0] header. A 7-byte open type and a
         // 3-byte identifier with two-byte headers give 9 + 5 = 14, and a two-byte SEQUENCE header
         // makes 16.
         int valueLen = this.value.encode(_buf, true);
         _bytesEncoded += valueLen;
         _bytesEncoded += _buf.encodeTagAndLength((short)128, (short)32, 1, valueLen);
         if(!encodeGuard) {
            if(this.type != null) {
               valueLen = this.type.encode(_buf, false);
               _bytesEncoded += valueLen;
               _bytesEncoded += _buf.encodeTagAndLength((short)128, (short)0, 0, valueLen);
               if(!encodeGuard) {
                  if(_tagAndLen) {
                     _bytesEncoded += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytesEncoded);
                  }

                  return _bytesEncoded;
               }
            }

            // A set value with a null type reports label 1, while a null value reports label 2
            // below.
            throw new Asn1MissingRequiredException(securityCategoryLabels[1]);
         }
      }

      throw new Asn1MissingRequiredException(securityCategoryLabels[2]);
   }

   @Override
   public void print(PrintStream _out, String _varName, int _level) {
      indent(_out, _level);
      _out.println(_varName + securityCategoryLabels[3]);
      if(this.type != null) {
         this.type.print(_out, securityCategoryLabels[4], _level + 1);
      }

      if(this.value != null) {
         this.value.print(_out, securityCategoryLabels[5], _level + 1);
      }

      indent(_out, _level);
      // Ends the printout with an empty line at the caller's indent level.
      _out.println("");
   }

   static {
      // Labels are stored obfuscated and decoded with a repeating five-value XOR mask.
      String[] encoded = new String[]{"", "", "", "", "", ""};
      String[] labels = new String[encoded.length];
      for(int i = 0; i < encoded.length; ++i) {
         char[] chars = encoded[i].toCharArray();
         for(int j = 0; j < chars.length; ++j) {
            int mask;
            switch(j % 5) {
            case 0:
               mask = 55;
               break;
            case 1:
               mask = 74;
               break;
            case 2:
               mask = 80;
               break;
            case 3:
               mask = 42;
               break;
            default:
               mask = 98;
               break;
            }
            // Uses the same position-modulo-5 scheme as the other classes here, but with this
            // class's own five masks.
            chars[j] = (char)(chars[j] ^ mask);
         }
         labels[i] = (new String(chars)).intern();
      }
      securityCategoryLabels = labels;
      setKey(KeyHolder.CvcKeyConstants);
   }
}
