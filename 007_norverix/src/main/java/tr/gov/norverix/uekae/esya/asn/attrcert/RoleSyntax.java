/*
 * Represents a BER SEQUENCE with an optional roleAuthority under context tag [0] and a required
 * roleName under context tag [1], both constructed. decode clears both fields, reads the tagged
 * components in order, checks each against its declared length, and rejects a trailing [0] or [1]
 * as out of order. encode writes the components last to first and adds a SEQUENCE header when
 * asked. Both paths finish normally only while IssuerSerial.decodeGuard is 0; otherwise they end
 * in Asn1MissingRequiredException.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class RoleSyntax extends Asn1Type {
   private static final long serialVersionUID = 55L;
   public GeneralNames roleAuthority;
   public GeneralName roleName;
   private static final String[] roleSyntaxLabels;

   public RoleSyntax() {
      this.init();
   }

   public RoleSyntax(GeneralNames roleAuthority_, GeneralName roleName_) {
      this.roleAuthority = roleAuthority_;
      this.roleName = roleName_;
   }

   /**
    * roleAuthority stays null here, so encode leaves out the [0] element.
    */
   public RoleSyntax(GeneralName roleName_) {
      this.roleName = roleName_;
   }

   public void init() {
      this.roleAuthority = null;
      this.roleName = null;
   }

   public void decode(Asn1BerDecodeBuffer _buf, boolean _tagAndLen, int _expTags) throws Asn1Exception, IOException {
      if(_tagAndLen) {
         // With _tagAndLen true, the outer SEQUENCE header is consumed and its content length
         // becomes the limit for the decode context; with false, the caller's _expTags serves as
         // that limit.
         int _seqLen = this.matchTag(_buf, Asn1Tag.SEQUENCE);
         _expTags = _seqLen;
      }

      // Clearing first stops values from an earlier decode on the same object from surviving when
      // [0] is absent.
      this.init();
      Asn1BerDecodeContext context = new Asn1BerDecodeContext(_buf, _expTags);
      IntHolder lenHolder = new IntHolder();
      int startOffset;
      if(context.matchElemTag((short)128, (short)32, 0, lenHolder, true)) {
         startOffset = _buf.getByteCount();
         this.roleAuthority = new GeneralNames();
         this.roleAuthority.decode(_buf, false, lenHolder.value);
         // The bytes GeneralNames consumed must equal the [0] header length: a header of 20 with
         // only 18 bytes read throws Asn1InvalidLengthException. A length of -9999 skips this
         // check.
         if(_buf.getByteCount() - startOffset != lenHolder.value && lenHolder.value != -9999) {
            throw new Asn1InvalidLengthException();
         }
      }

      if(context.matchElemTag((short)128, (short)32, 1, lenHolder, true)) {
         startOffset = _buf.getByteCount();
         this.roleName = new GeneralName();
         this.roleName.decode(_buf, false, lenHolder.value);
         if(_buf.getByteCount() - startOffset != lenHolder.value && lenHolder.value != -9999) {
            throw new Asn1InvalidLengthException();
         }

         if(IssuerSerial.decodeGuard == 0) {
            if(!context.expired()) {
               Asn1Tag _peekTag = _buf.peekTag();
               // A [0] or [1] still left inside the sequence after roleName means a repeated or
               // misplaced component and is rejected.
               if(_peekTag.equals((short)128, (short)32, 0) || _peekTag.equals((short)128, (short)32, 1)) {
                  throw new Asn1SeqOrderException();
               }
            }

            return;
         }
      }

      // Reached when no [1] element is found, so a missing roleName is reported with label 1.
      throw new Asn1MissingRequiredException(_buf, roleSyntaxLabels[1]);
   }

   public int encode(Asn1BerEncodeBuffer _buf, boolean _tagAndLen) throws Asn1Exception {
      int _bytesEncoded = 0;
      // Components go in last-first: roleName with its [1] header, then roleAuthority with its [0]
      // header, then the SEQUENCE header over their summed length. A 10-byte roleName and a
      // 20-byte roleAuthority with two-byte headers give 12 + 22 = 34, and a two-byte SEQUENCE
      // header makes 36.
      if(this.roleName != null) {
         int valueLen = this.roleName.encode(_buf, false);
         _bytesEncoded += valueLen;
         _bytesEncoded += _buf.encodeTagAndLength((short)128, (short)32, 1, valueLen);
         if(IssuerSerial.decodeGuard == 0) {
            if(this.roleAuthority != null) {
               valueLen = this.roleAuthority.encode(_buf, false);
               _bytesEncoded += valueLen;
               _bytesEncoded += _buf.encodeTagAndLength((short)128, (short)32, 0, valueLen);
            }

            if(_tagAndLen) {
               _bytesEncoded += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytesEncoded);
            }

            return _bytesEncoded;
         }
      }

      // A null roleName cannot be encoded and fails with label 0.
      throw new Asn1MissingRequiredException(roleSyntaxLabels[0]);
   }

   @Override
   public void print(PrintStream _out, String _varName, int _level) {
      indent(_out, _level);
      _out.println(_varName + roleSyntaxLabels[3]);
      if(this.roleAuthority != null) {
         // Children print one level deeper, and an absent field is left out.
         this.roleAuthority.print(_out, roleSyntaxLabels[4], _level + 1);
      }

      if(this.roleName != null) {
         this.roleName.print(_out, roleSyntaxLabels[2], _level + 1);
      }

      indent(_out, _level);
      _out.println("}");
   }

   static {
      // Labels are stored obfuscated and decoded with a repeating five-value XOR mask.
      String[] encoded = new String[]{"CEP\u001b/PGY", "CEP\u001b/PGY", "CEP\u001b/PGY", "", ""};
      String[] labels = new String[encoded.length];
      for(int i = 0; i < encoded.length; ++i) {
         char[] chars = encoded[i].toCharArray();
         for(int j = 0; j < chars.length; ++j) {
            int mask;
            switch(j % 5) {
            case 0:
               mask = 49;
               break;
            case 1:
               mask = 42;
               break;
            case 2:
               mask = 60;
               break;
            case 3:
               mask = 126;
               break;
            default:
               mask = 97;
               break;
            }
            chars[j] = (char)(chars[j] ^ mask);
         }
         labels[i] = (new String(chars)).intern();
      }
      roleSyntaxLabels = labels;
      setKey(KeyHolder.CvcKeyConstants);
   }
}
