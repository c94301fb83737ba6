/*
 * Holds one signature-policy information record as an ASN.1 SEQUENCE of six components and
 * converts it to and from BER with the ASN1J runtime. decode reads the components front to back
 * from a decode buffer, encode writes them back to front into an encode buffer, and print dumps
 * the non-null ones as an indented tree. All three take their field labels from a table built once
 * in the static initializer. Both decode and encode read a shared flag from SignPolExtensions once
 * at the start of each call.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.DirectoryString;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class SignPolicyInfo extends Asn1Type {
   private static final long serialVersionUID = 55L;
   public Asn1ObjectIdentifier signPolicyIdentifier;
   public Asn1GeneralizedTime dateOfIssue;
   public GeneralNames policyIssuerName;
   public DirectoryString fieldOfApplication;
   public SignatureValidationPolicy signatureValidationPolicy;
   public SignPolExtensions signPolExtensions;
   /**
    * Table of 18 labels: decode uses indexes 0 to 5, encode uses 6 to 10 and print uses 11 to 17.
    */
   private static final String[] labels;

   /**
    * Leaves every component null, so encode throws until the five required components are set.
    */
   public SignPolicyInfo() {
      this.init();
   }

   public SignPolicyInfo(Asn1ObjectIdentifier signPolicyIdentifier_, Asn1GeneralizedTime dateOfIssue_, GeneralNames policyIssuerName_, DirectoryString fieldOfApplication_, SignatureValidationPolicy signatureValidationPolicy_, SignPolExtensions signPolExtensions_) {
      this.signPolicyIdentifier = signPolicyIdentifier_;
      this.dateOfIssue = dateOfIssue_;
      this.policyIssuerName = policyIssuerName_;
      this.fieldOfApplication = fieldOfApplication_;
      this.signatureValidationPolicy = signatureValidationPolicy_;
      this.signPolExtensions = signPolExtensions_;
   }

   /**
    * The extensions stay null here, so encode omits them and the sequence ends after the
    * validation policy.
    */
   public SignPolicyInfo(Asn1ObjectIdentifier signPolicyIdentifier_, Asn1GeneralizedTime dateOfIssue_, GeneralNames policyIssuerName_, DirectoryString fieldOfApplication_, SignatureValidationPolicy signatureValidationPolicy_) {
      this.signPolicyIdentifier = signPolicyIdentifier_;
      this.dateOfIssue = dateOfIssue_;
      this.policyIssuerName = policyIssuerName_;
      this.fieldOfApplication = fieldOfApplication_;
      this.signatureValidationPolicy = signatureValidationPolicy_;
   }

   /**
    * Builds the runtime objects from raw object-identifier arcs and a time string instead of
    * taking prepared ones.
    */
   public SignPolicyInfo(int[] signPolicyIdentifier_, String dateOfIssue_, GeneralNames policyIssuerName_, DirectoryString fieldOfApplication_, SignatureValidationPolicy signatureValidationPolicy_, SignPolExtensions signPolExtensions_) {
      this.signPolicyIdentifier = new Asn1ObjectIdentifier(signPolicyIdentifier_);
      this.dateOfIssue = new Asn1GeneralizedTime(dateOfIssue_);
      this.policyIssuerName = policyIssuerName_;
      this.fieldOfApplication = fieldOfApplication_;
      this.signatureValidationPolicy = signatureValidationPolicy_;
      this.signPolExtensions = signPolExtensions_;
   }

   public SignPolicyInfo(int[] signPolicyIdentifier_, String dateOfIssue_, GeneralNames policyIssuerName_, DirectoryString fieldOfApplication_, SignatureValidationPolicy signatureValidationPolicy_) {
      this.signPolicyIdentifier = new Asn1ObjectIdentifier(signPolicyIdentifier_);
      this.dateOfIssue = new Asn1GeneralizedTime(dateOfIssue_);
      this.policyIssuerName = policyIssuerName_;
      this.fieldOfApplication = fieldOfApplication_;
      this.signatureValidationPolicy = signatureValidationPolicy_;
   }

   /**
    * decode calls this before reading, so a reused instance cannot keep values, such as
    * extensions, from an earlier decode.
    */
   public void init() {
      this.signPolicyIdentifier = null;
      this.dateOfIssue = null;
      this.policyIssuerName = null;
      this.fieldOfApplication = null;
      this.signatureValidationPolicy = null;
      this.signPolExtensions = null;
   }

   public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
      boolean controlFlag = SignPolExtensions.controlFlag;
      // When explicit, matchTag consumes the SEQUENCE tag and returns its content length;
      // otherwise the caller has already read the tag and supplies the length.
      int length = explicit ? this.matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

      this.init();
      // The context limits element matching to the length content bytes, which lets expired() tell
      // when the sequence is used up.
      Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
      IntHolder elemLength = new IntHolder();

      // signPolicyIdentifier: universal OBJECT IDENTIFIER (6)
      if (!context.matchElemTag((short)0, (short)0, 6, elemLength, false)) {
         // Reached when the next element is not a universal primitive tag 6 (object identifier),
         // the first required component.
         throw new Asn1MissingRequiredException(buffer, labels[5]);
      }
      this.signPolicyIdentifier = new Asn1ObjectIdentifier();
      this.signPolicyIdentifier.decode(buffer, true, elemLength.value);
      // When the shared flag is set, decode stops here with a missing-required exception and
      // increments the shared counter, so later components are never read; the following checks
      // end the same way without touching the counter.
      if (controlFlag) {
         BaseASNWrapper.counter++;
         throw new Asn1MissingRequiredException(buffer, labels[5]);
      }

      // dateOfIssue: universal GeneralizedTime (24)
      if (!context.matchElemTag((short)0, (short)0, 24, elemLength, false)) {
         throw new Asn1MissingRequiredException(buffer, labels[2]);
      }
      this.dateOfIssue = new Asn1GeneralizedTime(true);
      this.dateOfIssue.decode(buffer, true, elemLength.value);
      if (controlFlag) {
         throw new Asn1MissingRequiredException(buffer, labels[2]);
      }

      // policyIssuerName: constructed SEQUENCE (16)
      if (!context.matchElemTag((short)0, (short)32, 16, elemLength, false)) {
         // The issuer names must arrive as a universal constructed SEQUENCE: class 0, form 32, id
         // 16.
         throw new Asn1MissingRequiredException(buffer, labels[1]);
      }
      this.policyIssuerName = new GeneralNames();
      this.policyIssuerName.decode(buffer, true, elemLength.value);
      if (controlFlag) {
         throw new Asn1MissingRequiredException(buffer, labels[1]);
      }

      // Running out of content after three components means the two remaining required ones are
      // absent.
      if (context.expired()) {
         throw new Asn1MissingRequiredException(buffer, labels[4]);
      }

      // fieldOfApplication: DirectoryString choice (UTF8, Printable, T61, Universal or BMP string)
      Asn1Tag tag = buffer.peekTag();
      // peekTag only looks at the next tag and does not consume it, so DirectoryString decodes its
      // own tag; any tag besides the five universal string types 12, 19, 20, 28 and 30 is
      // rejected.
      if (!tag.equals((short)0, (short)0, 12)
            && !tag.equals((short)0, (short)0, 19)
            && !tag.equals((short)0, (short)0, 20)
            && !tag.equals((short)0, (short)0, 28)
            && !tag.equals((short)0, (short)0, 30)) {
         throw new Asn1MissingRequiredException(buffer, labels[3]);
      }
      this.fieldOfApplication = new DirectoryString();
      this.fieldOfApplication.decode(buffer, true, elemLength.value);
      if (controlFlag) {
         throw new Asn1MissingRequiredException(buffer, labels[3]);
      }

      // signatureValidationPolicy: constructed SEQUENCE (16)
      if (!context.matchElemTag((short)0, (short)32, 16, elemLength, false)) {
         // The validation policy is the last required component and is also a constructed
         // SEQUENCE.
         throw new Asn1MissingRequiredException(buffer, labels[0]);
      }
      this.signatureValidationPolicy = new SignatureValidationPolicy();
      this.signatureValidationPolicy.decode(buffer, true, elemLength.value);
      if (controlFlag) {
         throw new Asn1MissingRequiredException(buffer, labels[0]);
      }

      // signPolExtensions is optional
      if (context.matchElemTag((short)0, (short)32, 16, elemLength, false)) {
         // Extensions are optional; if the next element is not a constructed SEQUENCE, the field
         // stays null from init.
         this.signPolExtensions = new SignPolExtensions();
         this.signPolExtensions.decode(buffer, true, elemLength.value);
      }

      // If bytes remain and the next tag matches one of the component tags, the order exception is
      // thrown; any other leftover tag is not checked here and is left unread.
      if (!context.expired()) {
         Asn1Tag nextTag = buffer.peekTag();
         if (nextTag.equals((short)0, (short)0, 6)
               || nextTag.equals((short)0, (short)0, 24)
               || nextTag.equals((short)0, (short)32, 16)) {
            throw new Asn1SeqOrderException();
         }
      }
   }

   public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
      boolean controlFlag = SignPolExtensions.controlFlag;
      // Accumulates the byte count of everything this call writes, which is the method's return
      // value.
      int length = 0;
      // Components are written last to first because this encode buffer is filled from its end, so
      // the finished bytes read in sequence order.
      if (this.signPolExtensions != null) {
         length += this.signPolExtensions.encode(buffer, true);
      }

      // Each required component is checked just before it is written, so a null one throws after
      // any later components have already gone into the buffer.
      if (this.signatureValidationPolicy == null) {
         throw new Asn1MissingRequiredException(labels[6]);
      }
      length += this.signatureValidationPolicy.encode(buffer, true);
      if (controlFlag) {
         throw new Asn1MissingRequiredException(labels[6]);
      }

      if (this.fieldOfApplication == null) {
         throw new Asn1MissingRequiredException(labels[10]);
      }
      length += this.fieldOfApplication.encode(buffer, true);
      if (controlFlag) {
         throw new Asn1MissingRequiredException(labels[10]);
      }

      if (this.policyIssuerName == null) {
         throw new Asn1MissingRequiredException(labels[9]);
      }
      length += this.policyIssuerName.encode(buffer, true);
      if (controlFlag) {
         throw new Asn1MissingRequiredException(labels[9]);
      }

      if (this.dateOfIssue == null) {
         throw new Asn1MissingRequiredException(labels[7]);
      }
      length += this.dateOfIssue.encode(buffer, true);
      if (controlFlag) {
         throw new Asn1MissingRequiredException(labels[7]);
      }

      if (this.signPolicyIdentifier == null) {
         throw new Asn1MissingRequiredException(labels[8]);
      }
      length += this.signPolicyIdentifier.encode(buffer, true);
      if (controlFlag) {
         throw new Asn1MissingRequiredException(labels[8]);
      }

      // The SEQUENCE header wraps the summed content. For example, 40 content bytes get a tag byte
      // and a one-byte length because 40 is under 128, so the method returns 42.
      if (explicit) {
         length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
      }

      return length;
   }

   @Override
   public void print(PrintStream _out, String _varName, int _level) {
      // Prints the header line and then each non-null component one level deeper, in sequence
      // order; null components are silently skipped.
      try {
         this.indent(_out, _level);
         _out.println(_varName + labels[15]);
         if (this.signPolicyIdentifier != null) {
            this.signPolicyIdentifier.print(_out, labels[17], _level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         // Missing-required exceptions are thrown again unchanged, so a component's print failure
         // ends the whole dump.
         throw e;
      }

      try {
         if (this.dateOfIssue != null) {
            this.dateOfIssue.print(_out, labels[16], _level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if (this.policyIssuerName != null) {
            this.policyIssuerName.print(_out, labels[13], _level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if (this.fieldOfApplication != null) {
            this.fieldOfApplication.print(_out, labels[11], _level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if (this.signatureValidationPolicy != null) {
            this.signatureValidationPolicy.print(_out, labels[14], _level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      try {
         if (this.signPolExtensions != null) {
            this.signPolExtensions.print(_out, labels[12], _level + 1);
         }
      } catch (Asn1MissingRequiredException e) {
         throw e;
      }

      // A blank line at the original level closes this record's block.
      this.indent(_out, _level);
      _out.println("");
   }

   static {
      // Labels are stored XOR-encoded with a five-byte repeating key and decoded once at class load.
      String[] encoded = new String[] {
         "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", ""
      };
      // Decoded labels fill a new array of the same length, so indexes in the encoded table carry
      // over unchanged.
      String[] decoded = new String[encoded.length];

      for (int index = 0; index < encoded.length; index++) {
         char[] chars = encoded[index].toCharArray();
         for (int position = 0; position < chars.length; position++) {
            int key;
            // The key repeats every five characters as 118, 66, 57, 1, 56. For example, position 7
            // gives 7 % 5 = 2 and key 57, and position 9 falls to the default and uses 56.
            switch (position % 5) {
            case 0:
               key = 118;
               break;
            case 1:
               key = 66;
               break;
            case 2:
               key = 57;
               break;
            case 3:
               key = 1;
               break;
            default:
               key = 56;
            }

            // XOR with the same key reverses itself, so each character gets back its stored value
            // in one pass.
            chars[position] = (char)(chars[position] ^ key);
         }

         // Interning makes each label share the JVM's canonical string instance for that text.
         decoded[index] = new String(chars).intern();
      }

      // labels is assigned only after every entry is decoded, so the methods never see a partly
      // built table.
      labels = decoded;
      setKey(KeyHolder.CvcKeyConstants);
   }
}
