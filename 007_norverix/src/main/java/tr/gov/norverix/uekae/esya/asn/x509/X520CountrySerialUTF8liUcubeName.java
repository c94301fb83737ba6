/*
 * Holds one of five ASN.1 character-string alternatives (UTF8String, PrintableString,
 * TeletexString, UniversalString, BMPString) and reads or writes it in BER. To decode, it looks at
 * the tag ahead, picks the alternative by universal tag number, rewinds, and lets that string type
 * decode its own tag and content. Encode and decode both require a length of 1 to 128. getElemName
 * and print take their labels from the choiceNames table, which the static initializer fills once
 * when the class loads.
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

public class X520CountrySerialUTF8liUcubeName extends Asn1Choice
{
	private static final long serialVersionUID = 55;
	
  /** Class constructor. */
  public X520CountrySerialUTF8liUcubeName () {
  }

  /** Constructs the choice with the given element. */
  public X520CountrySerialUTF8liUcubeName (byte choiceID, Asn1Type element) {
    // The element must be of the class that matches choiceID, because encode casts getElement()
    // according to choiceID.
    setElement (choiceID, element);
  }


  /** Choice ID code for <B>UTF8String</B>. */
  public static final byte _UTF8STRING = 1;
  /** Choice ID code for <B>PrintableString</B>. */
  public static final byte _PRINTABLESTRING = 2;
  /** Choice ID code for <B>TeletexString</B>. */
  public static final byte _TELETEXSTRING = 3;
  /** Choice ID code for <B>UniversalString</B>. */
  public static final byte _UNIVERSALSTRING = 4;
  /** Choice ID code for <B>BMPString</B>. */
  public static final byte _BMPSTRING = 5;


  /** Returns the name of the selected choice element. */
  public String getElemName () {
    try {
      // Each ID maps to a fixed slot of choiceNames, and the slots are not in ID order (1→4, 2→2,
      // 3→0, 4→1, 5→5); any other ID, including an unselected choice, gives slot 3.
      switch (choiceID) {
      case _UTF8STRING:
        return choiceNames[4];
      case _PRINTABLESTRING:
        return choiceNames[2];
      case _TELETEXSTRING:
        return choiceNames[0];
      case _UNIVERSALSTRING:
        return choiceNames[1];
      case _BMPSTRING:
        return choiceNames[5];
      default:
        return choiceNames[3];
      }
    } catch (Asn1ConsVioException cve) {
      throw cve;
    }
  }


  /** Set method for <B>_utf8string</B>. */
  public void set_utf8String (Asn1UTF8String _utf8string) {
    // The setters store the element without the 1 to 128 length check; that bound is enforced only
    // later by encode.
    setElement (_UTF8STRING, _utf8string);
  }

  /** Set method for <B>_printablestring</B>. */
  public void set_printableString (Asn1PrintableString _printablestring) {
    setElement (_PRINTABLESTRING, _printablestring);
  }

  /** Set method for <B>_teletexstring</B>. */
  public void set_teletexString (Asn1T61String _teletexstring) {
    setElement (_TELETEXSTRING, _teletexstring);
  }

  /** Set method for <B>_universalstring</B>. */
  public void set_universalString (Asn1UniversalString _universalstring) {
    setElement (_UNIVERSALSTRING, _universalstring);
  }

  /** Set method for <B>_bmpstring</B>. */
  public void set_bmpString (Asn1BMPString _bmpstring) {
    setElement (_BMPSTRING, _bmpstring);
  }


  /** Decode method. */
  public void decode (Asn1BerDecodeBuffer all,
                      boolean explicit,
                      int elmLen) throws Asn1Exception, IOException {
    Asn1Tag type = new Asn1Tag ();
    int l = 0;
	// The mark lets reset rewind over the tag and length just read, so the chosen string type can
	// decode them itself with explicit set to true.
	all.mark(8);
    // l is the content length from the header, which is then handed to the element's decode.
    l = all.decodeTagAndLength (type);

    int len = 0;

    // This byte count, taken after the header is read, is the base for the consumed-bytes check at
    // the end of decode.
    len = all.getByteCount();

    // Only the universal class in primitive form with tag 12 (UTF8String) matches; a constructed
    // encoding of the same string falls through to the invalid-choice exception.
    if (type.equals((short) 0, (short) 0, 12)) {
	all.reset ();
	com.objsys.asn1j.runtime.Asn1UTF8String element = new com.objsys.asn1j.runtime.Asn1UTF8String ();
	element.decode(all, true, l);
	// Both bounds are inclusive: a length of 0 or 129 throws Asn1ConsVioException carrying the
	// offending length, while lengths from 1 to 128 are accepted.
	if (element.getLength() < 1) {
	throw new Asn1ConsVioException (choiceNames[8], element.getLength());
	}
	if (element.getLength() > 128) {
	throw new Asn1ConsVioException (choiceNames[8], element.getLength());
	}
	setElement(_UTF8STRING, element);
    }
	else if (type.equals((short) 0, (short) 0, 19))
		{
		all.reset ();
		com.objsys.asn1j.runtime.Asn1PrintableString element = new com.objsys.asn1j.runtime.Asn1PrintableString ();
		element.decode(all, true, l);
		if (element.getLength() < 1) {
		throw new Asn1ConsVioException (choiceNames[10], element.getLength());
		}
		if (element.getLength() > 128) {
		throw new Asn1ConsVioException (choiceNames[10], element.getLength());
		}
		setElement(_PRINTABLESTRING, element);
    }
	else if (type.equals((short) 0, (short) 0, 20))
		{
		all.reset ();
		com.objsys.asn1j.runtime.Asn1T61String element = new com.objsys.asn1j.runtime.Asn1T61String ();
		element.decode(all, true, l);
		if (element.getLength() < 1) {
		throw new Asn1ConsVioException (choiceNames[11], element.getLength());
		}
		if (element.getLength() > 128) {
		throw new Asn1ConsVioException (choiceNames[11], element.getLength());
		}
		setElement(_TELETEXSTRING, element);
    }
	else if (type.equals((short) 0, (short) 0, 28))
		{
		all.reset ();
		com.objsys.asn1j.runtime.Asn1UniversalString element = new com.objsys.asn1j.runtime.Asn1UniversalString ();
		element.decode(all, true, l);
		if (element.getLength() < 1) {
		throw new Asn1ConsVioException (choiceNames[7], element.getLength());
		}
		if (element.getLength() > 128) {
		throw new Asn1ConsVioException (choiceNames[7], element.getLength());
		}
		setElement(_UNIVERSALSTRING, element);
    }
	else if (type.equals((short) 0, (short) 0, 30))
		{
		all.reset ();
		com.objsys.asn1j.runtime.Asn1BMPString element = new com.objsys.asn1j.runtime.Asn1BMPString ();
		element.decode(all, true, l);
		if (element.getLength() < 1) {
		throw new Asn1ConsVioException (choiceNames[9], element.getLength());
		}
		if (element.getLength() > 128) {
		throw new Asn1ConsVioException (choiceNames[9], element.getLength());
		}
		setElement(_BMPSTRING, element);
    }
else
throw new Asn1InvalidChoiceOptionException
(all, type);
    // the decoded length must match the bytes consumed, unless it is indefinite (-9999)
    if (l != -9999 && l != (all.getByteCount () - len)) throw new Asn1InvalidLengthException ();

  }

  /** Encode method. */
  public int encode (Asn1BerEncodeBuffer all, boolean explicit) throws Asn1Exception {
    // len adds up the bytes written by the selected string's own encode and is returned as the
    // total.
    int len = 0;
    switch (choiceID) {
    // Each alternative is encoded with its own universal tag (explicit true), whatever the
    // explicit argument says.
    case _UTF8STRING:
	Asn1UTF8String utf8string = (Asn1UTF8String)getElement();
	try {
	// These are the same bounds decode checks, so encode refuses any value that decode would
	// reject.
	if (utf8string.getLength() < 1) {
	throw new Asn1ConsVioException (choiceNames[16], utf8string.getLength());
	}
	if (utf8string.getLength() > 128) {
	throw new Asn1ConsVioException (choiceNames[16], utf8string.getLength());
	}
	len += utf8string.encode (all, true);
	} catch (Asn1Exception e) {
	throw e;
	}
	break;

    case _PRINTABLESTRING:
	Asn1PrintableString printablestring = (Asn1PrintableString)getElement();
	try {
	if (printablestring.getLength() < 1) {
	throw new Asn1ConsVioException (choiceNames[12], printablestring.getLength());
	}
	if (printablestring.getLength() > 128) {
	throw new Asn1ConsVioException (choiceNames[12], printablestring.getLength());
	}
	len += printablestring.encode (all, true);
	} catch (Asn1Exception e) {
	throw e;
	}
	break;

    case _TELETEXSTRING:
	Asn1T61String teletexstring = (Asn1T61String)getElement();
	try {
	if (teletexstring.getLength() < 1) {
	throw new Asn1ConsVioException (choiceNames[13], teletexstring.getLength());
	}
	if (teletexstring.getLength() > 128) {
	throw new Asn1ConsVioException (choiceNames[13], teletexstring.getLength());
	}
	len += teletexstring.encode (all, true);
	} catch (Asn1Exception e) {
	throw e;
	}
	break;

    case _UNIVERSALSTRING:
	Asn1UniversalString universalstring = (Asn1UniversalString)getElement();
	try {
	if (universalstring.getLength() < 1) {
	throw new Asn1ConsVioException (choiceNames[15], universalstring.getLength());
	}
	if (universalstring.getLength() > 128) {
	throw new Asn1ConsVioException (choiceNames[15], universalstring.getLength());
	}
	len += universalstring.encode (all, true);
	} catch (Asn1Exception e) {
	throw e;
	}
	break;

    case _BMPSTRING:
	Asn1BMPString bmpstring = (Asn1BMPString)getElement();
	try {
	if (bmpstring.getLength() < 1) {
	throw new Asn1ConsVioException (choiceNames[14], bmpstring.getLength());
	}
	if (bmpstring.getLength() > 128) {
	throw new Asn1ConsVioException (choiceNames[14], bmpstring.getLength());
	}
	len += bmpstring.encode (all, true);
	} catch (Asn1Exception e) {
	throw e;
	}
	break;
    default:
      // Reached when no element has been selected or choiceID is outside 1 to 5.
      throw new Asn1InvalidChoiceOptionException ();
    }
    return len;
  }


  /**
   * By use, slots 0 to 5 are element names for getElemName, slot 6 is appended to the field name
   * in print, slots 7 to 11 label decode length violations and slots 12 to 16 label encode length
   * violations.
   */
  private static final String[] choiceNames;

  @Override
  public void print (java.io.PrintStream _ps, String fieldName, int indent) {
    try {
      // The element is printed one indent level deeper under its choice name and is skipped when
      // null; a blank indented line follows in every case.
      indent (_ps, indent);
      _ps.println (fieldName + choiceNames[6]);
      if (element != null) {
        element.print (_ps, getElemName (), indent + 1);
      }
    } catch (Asn1ConsVioException cve) {
      throw cve;
    }
    indent (_ps, indent);
    _ps.println ("");
  }

  static {
    // The array has 17 entries, matching the highest index used, 16.
    String[] rawNames = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
    // each entry is XOR-decoded with a repeating five-value key
    for (int i = 0; i < rawNames.length; i++)
    {
        char[] chars = rawNames[i].toCharArray();
        for(int j = 0; j < chars.length; j++){
            // The key value depends only on the character's position modulo 5; for example,
            // position 7 uses case 2 and position 10 wraps back to case 0.
            switch (j % 5)
            {
            case 0: chars[j] = (char) (chars[j] ^ 57); break;
            case 1: chars[j] = (char) (chars[j] ^ 25); break;
            case 2: chars[j] = (char) (chars[j] ^ 4); break;
            case 3: chars[j] = (char) (chars[j] ^ 118); break;
            default: chars[j] = (char) (chars[j] ^ 51); break;
            }
        }
        // Interning makes each result share one String instance with any equal interned string.
        rawNames[i] = new String(chars).intern();
    }
    // The field is assigned only after every entry has been transformed.
    choiceNames = rawNames;
    // This runs once at class initialization, after choiceNames is assigned.
    setKey(KeyHolder.CvcKeyConstants);
  }

}
