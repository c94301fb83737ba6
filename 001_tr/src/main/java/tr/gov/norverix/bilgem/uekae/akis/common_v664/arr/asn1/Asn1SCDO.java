/*
 * Models a choice among twelve options, each identified on the wire by a context-specific tag. The
 * or, not and and options hold Asn1OR, Asn1NOT and Asn1AND, which in turn contain further Asn1SCDO
 * values, so the structure is recursive. decode reads the next tag and length to pick the option,
 * then rewinds and lets the option's own class decode it, tag included; the two null options are
 * the exception and are decoded in place. encode switches on choiceID and writes only the selected
 * element. The choiceID constants are shared by setElement, getElemName and encode, so a new
 * option needs an entry in each.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Null;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public
  class Asn1SCDO extends Asn1Choice {

        
        /**
         * Choice identifiers that setElement stores in choiceID. They are internal numbers, not
         * wire tag numbers: for example, _NOT is 6 but is sent as tag [7].
         */
        public final static byte _OR = 1;
        public final static byte _PINAUTH = 2;
        public final static byte _ROLEAUTH = 3;
        public final static byte _SYMMAUTH = 4;
        public final static byte _ASYMMAUTH = 5;
        public final static byte _NOT = 6;
        public final static byte _AND = 7;
        public final static byte _ALWAYS = 8;
        public final static byte _DST = 9;
        public final static byte _CT = 10;
        public final static byte _CCT = 11;
        public final static byte _NEVER = 12;

        
                                   

        private static final long serialVersionUID = 55;

        static {
            setKey(_asn1Rtkey._rtkey);
        }

        
        /**
         * Leaves no option selected until a set_ method, setElement or decode picks one.
         */
        public Asn1SCDO() {
        }



        // This constructor should be used to create a 
        // choice from a byte and object pair.
        public Asn1SCDO(byte choiceId_,  Asn1Type element_) {
            // The element's class must match the id, because encode casts getElement() to the type
            // tied to that id.
            setElement(choiceId_, element_);
        }

        // This method returns the choice name
        public String getElemName(){
            // Maps choiceID to the label that print uses. Any value outside 1 to 12 gives
            // "UNDEFINED".
            switch (choiceID) {
                case _OR:
                    return "or";
                case _PINAUTH:
                    return "pinAuth";
                case _ROLEAUTH:
                    return "roleAuth";
                case _SYMMAUTH:
                    return "symmAuth";
                case _ASYMMAUTH:
                    return "asymmAuth";
                case _NOT:
                    return "not";
                case _AND:
                    return "and";
                case _ALWAYS:
                    return "always";
                case _DST:
                    return "dst";
                case _CT:
                    return "ct";
                case _CCT:
                    return "cct";
                case _NEVER:
                    return "never";
                default:
                    return "UNDEFINED";
            }
        }

        public void set_or(Asn1OR value) {
            setElement(_OR, value);
        }

        public void set_pinAuth(Asn1CrtATPIN value) {
            setElement(_PINAUTH, value);
        }

        public void set_roleAuth(Asn1CrtATRole value) {
            setElement(_ROLEAUTH, value);
        }

        public void set_symmAuth(Asn1CrtATSymmetric value) {
            setElement(_SYMMAUTH, value);
        }

        public void set_asymmAuth(Asn1CrtATAsymmetric value) {
            setElement(_ASYMMAUTH, value);
        }

        public void set_not(Asn1NOT value) {
            setElement(_NOT, value);
        }

        public void set_and(Asn1AND value) {
            setElement(_AND, value);
        }

        /**
         * always and never carry no content, so the shared Asn1Null.NULL_VALUE is stored instead
         * of a new object.
         */
        public void set_always() {
            setElement(_ALWAYS, Asn1Null.NULL_VALUE);
        }

        public void set_dst(Asn1CrtDST value) {
            setElement(_DST, value);
        }

        public void set_ct(Asn1CrtCT value) {
            setElement(_CT, value);
        }

        public void set_cct(Asn1CrtCCT value) {
            setElement(_CCT, value);
        }

        public void set_never() {
            setElement(_NEVER, Asn1Null.NULL_VALUE);
        }

        public void decode(Asn1BerDecodeBuffer buffer,
                           boolean explicit,
                           int implicitLength) throws
            Asn1Exception, IOException {

            // llen is never read afterwards. The explicit flag and implicitLength are ignored, and
            // the length comes from the header read below.
            int llen = implicitLength;
            int offset;

            Asn1Tag tag = new Asn1Tag();
            // This code is to double check if we can find the
            // matching choice for the tag identifier
            buffer.mark(8);
            int len = buffer.decodeTagAndLength(tag);
            int choiceLen = len;
            // offset is the byte count just after the header and is the starting point for the
            // length check at the end.
            offset = buffer.getByteCount();

            if (tag.equals((short)128, (short)32, 0)) {
      // Rewinds to the tag so that Asn1OR.decode, called with explicit true, can match its own [0]
      // header.
      buffer.reset ();
      Asn1OR or = new Asn1OR ();
      or.decode (buffer, true, len);
      setElement(_OR,  or);
    }
        else if (tag.equals((short)128, (short)32, 4) &&
      len == 9) {
      // pinAuth and roleAuth share tag [4] and are told apart only by content length. Length 9
      // selects Asn1CrtATPIN, 10 selects Asn1CrtATRole, and any other length falls through to the
      // invalid-option error.
      buffer.reset ();
      Asn1CrtATPIN pinAuth = new Asn1CrtATPIN ();
      pinAuth.decode (buffer, true, len);
      setElement(_PINAUTH,  pinAuth);
    }
        else if (tag.equals((short)128, (short)32, 4) &&
      len == 10) {
      buffer.reset ();
      Asn1CrtATRole roleAuth = new Asn1CrtATRole ();
      roleAuth.decode (buffer, true, len);
      setElement(_ROLEAUTH,  roleAuth);
    }
        else if (tag.equals((short)128, (short)32, 5)) {
      buffer.reset ();
      Asn1CrtATSymmetric symmAuth = new Asn1CrtATSymmetric ();
      symmAuth.decode (buffer, true, len);
      setElement(_SYMMAUTH,  symmAuth);
    }
        else if (tag.equals((short)128, (short)32, 6)) {
      buffer.reset ();
      Asn1CrtATAsymmetric asymmAuth = new Asn1CrtATAsymmetric ();
      asymmAuth.decode (buffer, true, len);
      setElement(_ASYMMAUTH,  asymmAuth);
    }
        else if (tag.equals((short)128, (short)32, 7)) {
      buffer.reset ();
      Asn1NOT not = new Asn1NOT ();
      not.decode (buffer, true, len);
      setElement(_NOT,  not);
    }
        else if (tag.equals((short)128, (short)32, 15)) {
      buffer.reset ();
      Asn1AND and = new Asn1AND ();
      and.decode (buffer, true, len);
      setElement(_AND,  and);
    }
        else if (tag.equals((short)128, (short)0, 16)) {
      // The null options are primitive, so there is no reset. The header already read is kept, and
      // only the len content bytes are decoded, with explicit false.
      Asn1Null always = new Asn1Null ();
      always.decode (buffer, false, len);
      setElement(_ALWAYS,  always);
    }
        else if (tag.equals((short)128, (short)32, 17)) {
      buffer.reset ();
      Asn1CrtDST dst = new Asn1CrtDST ();
      dst.decode (buffer, true, len);
      setElement(_DST,  dst);
    }
        else if (tag.equals((short)128, (short)32, 18)) {
      buffer.reset ();
      Asn1CrtCT ct = new Asn1CrtCT ();
      ct.decode (buffer, true, len);
      setElement(_CT,  ct);
    }
        else if (tag.equals((short)128, (short)32, 20)) {
      buffer.reset ();
      Asn1CrtCCT cct = new Asn1CrtCCT ();
      cct.decode (buffer, true, len);
      setElement(_CCT,  cct);
    }
        else if (tag.equals((short)128, (short)0, 23)) {
      Asn1Null never = new Asn1Null ();
      never.decode (buffer, false, len);
      setElement(_NEVER,  never);
    }
        else {
      // Any tag not listed ends decoding with an error, including a constructed [16] or [23].
      throw new Asn1InvalidChoiceOptionException (buffer, tag);
    }

            int declen = buffer.getByteCount() - offset;

            // -9999 marks an indefinite length
            if ((choiceLen != -9999) && 
                (choiceLen != declen)) {
                // A definite length must equal the bytes consumed since offset; a mismatch throws
                // here. An indefinite header (-9999) skips this check.
                throw new Asn1InvalidLengthException ();
            }
        }

        public int encode(Asn1BerEncodeBuffer buffer,
                          boolean explicit) throws
            Asn1Exception {
            int len;
            // The explicit flag is not used, because the choice never adds a header of its own;
            // each option writes its own tag.
            int _aal = 0;
            // Each case casts getElement() to the class for that id, so an element of the wrong
            // class set through the two-argument constructor fails with ClassCastException.
            switch (choiceID) {
            case _OR:
                Asn1OR or = (Asn1OR)getElement();
                len = or.encode (buffer, true);
                _aal += len;
                break;

            case _PINAUTH:
                Asn1CrtATPIN pinAuth = (Asn1CrtATPIN)getElement();
                len = pinAuth.encode (buffer, true);
                _aal += len;
                break;

            case _ROLEAUTH:
                Asn1CrtATRole roleAuth = (Asn1CrtATRole)getElement();
                len = roleAuth.encode (buffer, true);
                _aal += len;
                break;

            case _SYMMAUTH:
                Asn1CrtATSymmetric symmAuth = (Asn1CrtATSymmetric)getElement();
                len = symmAuth.encode (buffer, true);
                _aal += len;
                break;

            case _ASYMMAUTH:
                Asn1CrtATAsymmetric asymmAuth = (Asn1CrtATAsymmetric)getElement();
                len = asymmAuth.encode (buffer, true);
                _aal += len;
                break;

            case _NOT:
                Asn1NOT not = (Asn1NOT)getElement();
                len = not.encode (buffer, true);
                _aal += len;
                break;

            case _AND:
                Asn1AND and = (Asn1AND)getElement();
                len = and.encode (buffer, true);
                _aal += len;
                break;

            case _ALWAYS:
                Asn1Null always = (Asn1Null)getElement();
                len = always.encode (buffer, false);
                // Writes empty content first and then its own primitive [16] header, so decode can
                // recognise the option by tag. The returned length counts both.
                len += buffer.encodeTagAndLength((short)128,(short)0, 16, len);
                _aal += len;
                break;

            case _DST:
                Asn1CrtDST dst = (Asn1CrtDST)getElement();
                len = dst.encode (buffer, true);
                _aal += len;
                break;

            case _CT:
                Asn1CrtCT ct = (Asn1CrtCT)getElement();
                len = ct.encode (buffer, true);
                _aal += len;
                break;

            case _CCT:
                Asn1CrtCCT cct = (Asn1CrtCCT)getElement();
                len = cct.encode (buffer, true);
                _aal += len;
                break;

            case _NEVER:
                Asn1Null never = (Asn1Null)getElement();
                len = never.encode (buffer, false);
                // Same scheme as always, but with the primitive [23] header that decode maps to
                // never.
                len += buffer.encodeTagAndLength((short)128,(short)0, 23, len);
                _aal += len;
                break;

            default:
                // Reached when no option has been selected or when choiceID holds an unknown
                // value.
                throw new Asn1InvalidChoiceOptionException();
            }

            return _aal;
        }

        public void print(PrintStream _out,
                                  String _varName,
                                  int _level) {
            indent(_out, _level);
            _out.println(_varName + " {");
            // Prints the selected element one level deeper, labelled with its option name. With
            // nothing selected, only the braces are printed.
            if (element != null) {
                element.print(_out, getElemName(), _level + 1);
            } 
            indent(_out, _level);
            _out.println("}");
        }
    }
