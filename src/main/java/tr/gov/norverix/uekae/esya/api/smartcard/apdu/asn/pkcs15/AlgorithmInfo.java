/*
 * Holds one PKCS #15 AlgorithmInfo record and converts it to and from BER. decode reads the four
 * required fields in schema order, then the two optional ones, and rejects any content left over.
 * encode writes the same fields last-first and adds a SEQUENCE header when explicit is true. print
 * dumps the fields that are set, with nested indentation. All three work on the six public fields,
 * and decode resets them to null before filling them, so a decode that fails partway can leave
 * some fields set and others null.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * PKCS #15 (v1.1) type AlgorithmInfo: an algorithm the card supports (parameters are kept encoded).
 * <pre>
 * AlgorithmInfo ::= SEQUENCE { reference Reference, algorithm PKCS15-ALGORITHM.&amp;id,
 *   parameters PKCS15-ALGORITHM.&amp;Parameters, supportedOperations PKCS15-ALGORITHM.&amp;Operations,
 *   algId OBJECT IDENTIFIER OPTIONAL, algRef Reference OPTIONAL }
 * </pre>
 */
public class AlgorithmInfo extends Asn1Type {

  private static final long serialVersionUID = 55L;

  /**
   * Required, and matched as the first universal primitive tag 2 (INTEGER) in the sequence.
   */
  public Asn1Integer reference;
  public Asn1Integer algorithm;
  /**
   * Required and kept as an open type, so whatever element follows algorithm is stored here
   * whatever its tag.
   */
  public Asn1OpenType parameters;
  public Asn1BitString supportedOperations;
  /**
   * The optional fields stay null when absent, and encode and print then skip them.
   */
  public Asn1ObjectIdentifier algId;  // optional
  public Asn1Integer algRef;  // optional

  static {
    setKey(KeyHolder.key);
  }

  public AlgorithmInfo() {
    init();
  }

  public void init() {
    reference = null;
    algorithm = null;
    parameters = null;
    supportedOperations = null;
    algId = null;
    algRef = null;
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    // Clearing the fields matters when an instance is decoded twice: a field absent from the
    // second input must not keep its value from the first.
    init();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, llen);
    IntHolder elemLen = new IntHolder();

    if (_context.matchElemTag((short)0, (short)0, 2, elemLen, false)) {
      reference = new Asn1Integer();
      reference.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "reference");
    }

    // reference and algorithm share the INTEGER tag, so only their position tells them apart; a
    // record with just one INTEGER before parameters fails here.
    if (_context.matchElemTag((short)0, (short)0, 2, elemLen, false)) {
      algorithm = new Asn1Integer();
      algorithm.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "algorithm");
    }

    // parameters has no fixed tag: any element left after algorithm is accepted, and it counts as
    // missing only when the sequence is exhausted.
    if (!_context.expired()) {
      parameters = new Asn1OpenType();
      parameters.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "parameters");
    }

    if (_context.matchElemTag((short)0, (short)0, 3, elemLen, false)) {
      supportedOperations = new Asn1BitString();
      supportedOperations.decode(buffer, true, elemLen.value);
    }
    else {
      throw new Asn1MissingRequiredException(buffer, "supportedOperations");
    }

    if (_context.matchElemTag((short)0, (short)0, 6, elemLen, false)) {
      algId = new Asn1ObjectIdentifier();
      algId.decode(buffer, true, elemLen.value);
    }

    // algRef also uses the INTEGER tag, so when algId is absent an INTEGER in this slot still
    // lands in algRef.
    if (_context.matchElemTag((short)0, (short)0, 2, elemLen, false)) {
      algRef = new Asn1Integer();
      algRef.decode(buffer, true, elemLen.value);
    }

    // Anything left after algRef is an error, so this sequence accepts no unknown trailing
    // elements.
    if (!_context.expired()) {
      throw new Asn1SeqOrderException();
    }

    // -9999 marks an indefinite length
    if (explicit && llen == -9999) {
      matchTag(buffer, Asn1Tag.EOC);
    }
  }

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int _aal = 0;
    int len;

    // Fields are encoded last-first because the buffer fills from its end backward; _aal sums each
    // part so the SEQUENCE header can carry the content length. Example: reference of 3 bytes,
    // algorithm 3, parameters 2 and supportedOperations 4 give _aal = 12; with explicit true the
    // header adds 2 bytes and 14 is returned.
    if (algRef != null) {
      len = algRef.encode(buffer, true);
      _aal += len;
    }
    if (algId != null) {
      len = algId.encode(buffer, true);
      _aal += len;
    }
    if (supportedOperations != null) {
      len = supportedOperations.encode(buffer, true);
      _aal += len;
    }
    else {
      // A missing required field stops encoding with an exception, and the parts encoded before it
      // are already in the buffer.
      throw new Asn1MissingRequiredException("supportedOperations");
    }
    if (parameters != null) {
      len = parameters.encode(buffer, true);
      _aal += len;
    }
    else {
      throw new Asn1MissingRequiredException("parameters");
    }
    if (algorithm != null) {
      len = algorithm.encode(buffer, true);
      _aal += len;
    }
    else {
      throw new Asn1MissingRequiredException("algorithm");
    }
    if (reference != null) {
      len = reference.encode(buffer, true);
      _aal += len;
    }
    else {
      throw new Asn1MissingRequiredException("reference");
    }

    // With explicit false the SEQUENCE header is left out, so an enclosing type can supply its own
    // tag.
    if (explicit) {
      _aal += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _aal);
    }
    return _aal;
  }

  /**
   * Walks the fields in schema order, prints each one level deeper than the braces, and omits null
   * fields.
   */
  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " {");
    if (reference != null) {
      reference.print(_out, "reference", _level + 1);
    }
    if (algorithm != null) {
      algorithm.print(_out, "algorithm", _level + 1);
    }
    if (parameters != null) {
      parameters.print(_out, "parameters", _level + 1);
    }
    if (supportedOperations != null) {
      supportedOperations.print(_out, "supportedOperations", _level + 1);
    }
    if (algId != null) {
      algId.print(_out, "algId", _level + 1);
    }
    if (algRef != null) {
      algRef.print(_out, "algRef", _level + 1);
    }
    indent(_out, _level);
    _out.println("}");
  }
}
