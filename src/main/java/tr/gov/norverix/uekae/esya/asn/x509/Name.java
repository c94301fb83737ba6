/*
 * Models a CHOICE with a single alternative, rdnSequence, on top of the runtime's Asn1Choice,
 * which keeps the chosen id in choiceID and the value in element. decode looks at the next tag and
 * accepts only a constructed universal SEQUENCE, handing it to RDNSequence. encode dispatches on
 * choiceID and fails when no alternative is set. Name writes no tag of its own, so the explicit
 * flag is never consulted in either direction.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

/**
 * <pre>
 * Name ::= CHOICE { rdnSequence RDNSequence }
 * </pre>
 */
public class Name extends Asn1Choice {

  private static final long serialVersionUID = 55L;

  /**
   * Id of the only alternative. getElemName and encode both switch on this value.
   */
  public static final byte _RDNSEQUENCE = 1;

  static {
    setKey(KeyHolder.CvcKeyConstants);
  }

  public Name() {
  }

  public Name(byte choiceId_, Asn1Type element_) {
    setElement(choiceId_, element_);
  }

  @Override
  public String getElemName() {
    switch (choiceID) {
      case _RDNSEQUENCE: return "rdnSequence";
      default: return "UNDEFINED";
    }
  }

  public void set_rdnSequence(RDNSequence value) {
    setElement(_RDNSEQUENCE, value);
  }

  @Override
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    Asn1Tag tag = new Asn1Tag();
    // Marks the buffer position so the tag and length read for the check below can be rewound and
    // read again by RDNSequence.
    buffer.mark(8);
    int len = buffer.decodeTagAndLength(tag);

    // Class 0 (universal), form 32 (constructed) and number 16 make up the SEQUENCE tag.
    if (tag.equals((short) 0, (short) 32, 16)) {
      // Rewinds to before the tag, so RDNSequence, decoding with explicit true, matches the
      // SEQUENCE tag itself.
      buffer.reset();
      RDNSequence v_rdnSequence = new RDNSequence();
      v_rdnSequence.decode(buffer, true, len);
      setElement(_RDNSEQUENCE, v_rdnSequence);
    }
    else {
      // Any other tag is not a valid alternative for this CHOICE.
      throw new Asn1InvalidChoiceOptionException(buffer, tag);
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len;
    switch (choiceID) {
      case _RDNSEQUENCE:
        // RDNSequence writes its own SEQUENCE tag, and Name adds nothing around it.
        len = ((RDNSequence) getElement()).encode(buffer, true);
        break;
      default:
        // Reached when choiceID was never set or holds an unknown id.
        throw new Asn1InvalidChoiceOptionException();
    }
    return len;
  }

  @Override
  public void print(PrintStream out, String varName, int level) {
    indent(out, level);
    out.println(varName + " {");
    if (element != null) {
      element.print(out, getElemName(), level + 1);
    }
    indent(out, level);
    out.println("}");
  }
}
