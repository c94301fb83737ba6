/*
 * Holds a base GeneralName with an integer minimum and an optional maximum, and converts the value
 * to and from BER. decode resets the fields with init, reads the base, then reads an optional
 * implicitly tagged [0] minimum and [1] maximum, rejecting negative values and out-of-order tags.
 * encode writes the same members in reverse order, so the SEQUENCE header can carry the length
 * summed so far. Both paths read the static AlgorithmIdentifier.abortFlag and throw a
 * missing-required exception when it is set. Print labels and exception messages index into a
 * static string table that is filled once, when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

public class GeneralSubtree extends Asn1Type {

  private static final long serialVersionUID = 55L;
  
  /**
   * Lower bound; decode and encode both reject a negative value, and encode leaves out a value of
   * zero.
   */
  public com.objsys.asn1j.runtime.Asn1Integer minimum;
  /**
   * Optional upper bound; null means no [1] element is written, and a decoded value must be zero
   * or more.
   */
  public com.objsys.asn1j.runtime.Asn1Integer maximum;
  /**
   * Required member: encode throws when it is null, and decode throws when the first element is
   * not one of the GeneralName tags.
   */
  public tr.gov.norverix.uekae.esya.asn.x509.GeneralName base;

   /**
    * Leaves base null, minimum 0 and maximum null, the same state decode starts from.
    */
   public GeneralSubtree() {
    init();
  }
  
  /**
   * Stores the arguments as given, so minimum may be null here; encode then writes no [0] element.
   */
  public GeneralSubtree(tr.gov.norverix.uekae.esya.asn.x509.GeneralName base, com.objsys.asn1j.runtime.Asn1Integer minimum, com.objsys.asn1j.runtime.Asn1Integer maximum) {
    this.minimum = minimum;
    this.maximum = maximum;
    this.base = base;
  }

   /**
    * Sets minimum to 0 and leaves maximum null, which encodes to the base alone.
    */
   public GeneralSubtree(tr.gov.norverix.uekae.esya.asn.x509.GeneralName base) {
    this.base = base;
    this.minimum = new com.objsys.asn1j.runtime.Asn1Integer(0);
  }

  public GeneralSubtree(tr.gov.norverix.uekae.esya.asn.x509.GeneralName base, long min, long max) {
    this.base = base;
    this.minimum = new com.objsys.asn1j.runtime.Asn1Integer(min);
    this.maximum = new com.objsys.asn1j.runtime.Asn1Integer(max);
  }

  /**
   * Shared reset used by the no-argument constructor and by decode, so a reused instance keeps
   * nothing from an earlier decode.
   */
  public void init() {
    base = null;
    minimum = new com.objsys.asn1j.runtime.Asn1Integer(0);
    maximum = null;
  }

  /**
   * Compares all three fields in a null-safe way: two null fields match, and a null field never
   * matches a non-null one.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof GeneralSubtree)) return false;

    GeneralSubtree cmp = (GeneralSubtree) obj;

    if(base == null) {
      if(cmp.base != null)
        return false;
    }
    else {
      if(!base.equals(cmp.base))
        return false;
    }
    if(minimum == null) {
      if(cmp.minimum != null)
        return false;
    }
    else {
      if(!minimum.equals(cmp.minimum))
        return false;
    }
    if(maximum == null) {
      if(cmp.maximum != null)
        return false;
    }
    else {
      if(!maximum.equals(cmp.maximum))
        return false;
    }
    return true;
  }

  /**
   * Folds in only non-null fields, so two instances that are equal under equals, with the same
   * nulls and equal values, get the same hash.
   */
  @Override
  public int hashCode() {
    int hash = 1;
    if (base != null) hash = 31 * hash + base.hashCode();
    if (minimum != null) hash = 31 * hash + minimum.hashCode();
    if (maximum != null) hash = 31 * hash + maximum.hashCode();
    return hash;
  }

  /**
   * With explicit true the SEQUENCE tag is matched here; otherwise tlvByteCnt gives the content
   * length already read by the caller.
   */
  public void decode (Asn1BerDecodeBuffer    __b,
                      boolean         explicit,
                      int             tlvByteCnt)
    throws Asn1Exception, java.io.IOException {
    // The flag is read once, before any member is decoded, and tested only after the base has been
    // read.
    boolean skip = AlgorithmIdentifier.abortFlag;
    int decodeLength = 0;

    if (explicit) try {
      decodeLength = matchTag (__b, Asn1Tag.SEQUENCE);
    }
    catch (Asn1Exception __e) { throw __e; }
    else
      decodeLength = tlvByteCnt;

    init();
    // Bounds the member reads to decodeLength, so expired() reports when the SEQUENCE content is
    // used up.
    Asn1BerDecodeContext __c = new Asn1BerDecodeContext (__b, decodeLength);
    IntHolder __h = new IntHolder();

    if (!__c.expired ()) try {
      Asn1Tag __t = __b.peekTag();

      // any alternative of the GeneralName choice starts the base
      if((__t.equals ((short) 128, (short) 32, 0)) || 
         (__t.equals ((short) 128, (short) 0, 1)) || 
         (__t.equals ((short) 128, (short) 0, 2)) || 
         (__t.equals ((short) 128, (short) 32, 3)) || 
         (__t.equals ((short) 128, (short) 32, 4)) || 
         (__t.equals ((short) 128, (short) 32, 5)) || 
         (__t.equals ((short) 128, (short) 0, 6)) || 
         (__t.equals ((short) 128, (short) 0, 7)) || 
         (__t.equals ((short) 128, (short) 0, 8)))

      {
        base = new GeneralName();
        // Decoded with its own tag, because the peeked tag belongs to the chosen GeneralName
        // alternative.
        base.decode (__b, true, __h.value);

        if (skip)
          throw new Asn1MissingRequiredException (__b, EXCEPTION_STRINGS [7]);

        // matchElemTag consumes [0] only if it is next, so a missing minimum keeps the 0 set by
        // init.
        if (__c.matchElemTag ((short) 128, (short) 0, 0, __h, true)) {
          minimum = new com.objsys.asn1j.runtime.Asn1Integer();
          minimum.decode (__b, false, __h.value);
          // Any negative value, for example -1, fails here even though BER can encode it.
          if (!(minimum.value >= 0))
            throw new Asn1ConsVioException (EXCEPTION_STRINGS [10], minimum.value);
        }

        if (__c.matchElemTag ((short) 128, (short) 0, 1, __h, true)) {
          maximum = new com.objsys.asn1j.runtime.Asn1Integer();
          maximum.decode (__b, false, __h.value);
          if (!(maximum.value >= 0))
            throw new Asn1ConsVioException (EXCEPTION_STRINGS [8], maximum.value);
        }

        // Rejects content left over that is a bound tag. For example, with input base, [1] 5, [0]
        // 2, the minimum match fails, maximum becomes 5, and the [0] still waiting triggers
        // Asn1SeqOrderException.
        if (!__c.expired ()) {
          __t = __b.peekTag();
          if ((__t.equals ((short) 128, (short) 0, 0)) || 
              (__t.equals ((short) 128, (short) 0, 1)))

            throw new Asn1SeqOrderException();
        }
      }
      else {
        // Reached when the first element has none of the nine GeneralName tags.
        throw new Asn1MissingRequiredException (__b, EXCEPTION_STRINGS [7]);
      }
    }
    catch (Asn1Exception __e) { throw __e; }
    else throw new Asn1MissingRequiredException (__b, EXCEPTION_STRINGS [9]);
  }

  /**
   * Returns the number of bytes written, including the SEQUENCE header only when explicit is true.
   */
  public int encode (Asn1BerEncodeBuffer __b, boolean explicit)
    throws Asn1Exception {
    int totalEncodedLength = 0;

    try {
      // Encoded first because members go out last to first and the header comes after its content.
      if (maximum != null) {
        if(maximum.value >= 0) {
          int maximumLength = 0;
          maximumLength = maximum.encode (__b, false);
          totalEncodedLength += maximumLength +
                              __b.encodeTagAndLength ((short) 128, (short) 0, 1, maximumLength);
        }
        else
          throw new Asn1ConsVioException (EXCEPTION_STRINGS [6], maximum.value);
      }
    }
    catch (Asn1Exception __e) { throw __e; }

    try {
      // A zero minimum is left out, so decoding the output gets 0 back from init and equals still
      // holds.
      if ((minimum != null) && (!minimum.equals (0))) {
        if(minimum.value >= 0) {
          int minimumLength = 0;
          minimumLength = minimum.encode (__b, false);
          totalEncodedLength += minimumLength +
                              __b.encodeTagAndLength ((short) 128, (short) 0, 0, minimumLength);
        }
        else
          throw new Asn1ConsVioException (EXCEPTION_STRINGS [5], minimum.value);
      }
    }
    catch (Asn1Exception __e) { throw __e; }

    try {
      // base is written last among the members; a null base, or the abort flag set after writing
      // it, throws before any header is added.
      if (base != null) {
        totalEncodedLength += base.encode (__b, true);
        if(AlgorithmIdentifier.abortFlag)
          throw new Asn1MissingRequiredException (EXCEPTION_STRINGS [4]);
        // The header length is the sum of the three member lengths counted above.
        if(explicit)
          totalEncodedLength += __b.encodeTagAndLength (Asn1Tag.SEQUENCE, totalEncodedLength);
        }
        else
          throw new Asn1MissingRequiredException (EXCEPTION_STRINGS [4]);
      }
    catch (Asn1Exception __e) { throw __e; }

    return totalEncodedLength;
  }

  /**
   * Prints a header line with label, then each non-null member one level deeper, then a blank
   * indented line.
   */
  @Override
  public void print (java.io.PrintStream _ps, String label, int indent) {
    try {
      indent (_ps, indent);
      _ps.println (label + EXCEPTION_STRINGS [0]);
      if (base != null)
        base.print (_ps, EXCEPTION_STRINGS [1], indent + 1);
    }
    catch (Asn1MissingRequiredException e) { throw e; }

    try {
      if (minimum != null)
        minimum.print (_ps, EXCEPTION_STRINGS [2], indent + 1);
    }
    catch (Asn1MissingRequiredException e) { throw e; }

    try {
      if (maximum != null)
        maximum.print (_ps, EXCEPTION_STRINGS [3], indent + 1);
    }
    catch (Asn1MissingRequiredException e) { throw e; }

    indent (_ps, indent);
    _ps.println ("");
  }


  // print labels and exception messages
  private static final String[] EXCEPTION_STRINGS;

  // decodes the string table
  static {
    // Eleven slots, indexed 0 to 10 by print and by the exception constructors above.
    String[] strings = new String[11];
    char[] key = {3, 85, 32, 24, 5};
    String currentString = "";
    // The state starts at -1, so the first pass takes the default branch and fills slot 0.
    int currentState = -1;
    int lastState = 0;
    int currentIndex = 0;
    
    char[] block;
    do {
      
      lastState = currentState;
      block = currentString.toCharArray();
      // XOR every character with the rotating key
      for(currentIndex = 0; currentIndex < block.length; currentIndex++) {
        block[currentIndex] ^= key[currentIndex % 5];
      }
      
      currentString = new String(block).intern();
      // State k stores into slot k+1 and moves to state k+1. For example, -1 fills slot 0, 0 fills
      // slot 1, and so on until state 9 fills slot 10 and sets currentIndex to -1, which ends the
      // loop. The XOR loop always leaves currentIndex at zero or more, so only that case stops it.
      switch(lastState) {
                        case 0:
                                       strings[1] = currentString;
                                        currentState = 1;
                                       currentString = "";
                                       break;
                        case 1:
                                       strings[2] = currentString;
                                        currentState = 2;
                                       currentString = "";
                                       break;
                        case 2:
                                       strings[3] = currentString;
                                        currentState = 3;
                                       currentString = "";
                                       break;
                        case 3:
                                       strings[4] = currentString;
                                        currentState = 4;
                                       currentString = "";
                                       break;
                        case 4:
                                       strings[5] = currentString;
                                        currentState = 5;
                                       currentString = "";
                                       break;
                        case 5:
                                       strings[6] = currentString;
                                        currentState = 6;
                                       currentString = "";
                                       break;
                        case 6:
                                       strings[7] = currentString;
                                        currentState = 7;
                                       currentString = "";
                                       break;
                        case 7:
                                       strings[8] = currentString;
                                        currentState = 8;
                                       currentString = "";
                                       break;
                        case 8:
                                       strings[9] = currentString;
                                        currentState = 9;
                                       currentString = "";
                                       break;
                        case 9:
                                       strings[10] = currentString;
                                        currentIndex = -1;
      break;
                        default:
                                       strings[0] = currentString;
                                        currentState = 0;
                                       currentString = "";
                                       break;
      }
    } while(currentIndex > -1);

    // Published only after all eleven slots are set, inside the class initializer.
    EXCEPTION_STRINGS = strings; 
    setKey(CryptoKeyHolder.key);
  }
}
