/*
 * Holds a SET with two optional members, where null means absent: a printable_address structure
 * and a T61 teletex_string limited to 1 to 180 characters. decode clears both fields through init
 * and then fills them in whatever order they arrive, rejecting repeats and unknown tags. encode
 * writes whichever members are present under a SET header. equals and hashCode compare the two
 * fields with null treated as a value, and print labels them with entries of messages.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1NotInSetException;
import com.objsys.asn1j.runtime.Asn1SetDuplicateException;
import com.objsys.asn1j.runtime.Asn1Tag;

import java.io.PrintStream;

public class UnformattedPostalAddress extends com.objsys.asn1j.runtime.Asn1Type
{
  
  private static final long serialVersionUID = 55;

  public UnformattedPostalAddress() {
    init();
  }

  /**
   * Unlike the no-argument constructor, this one does not call init; both fields are set directly,
   * and passing null leaves a member absent.
   */
  public UnformattedPostalAddress(UnformattedPostalAddress_printable_address printable_address_, com.objsys.asn1j.runtime.Asn1T61String teletex_string_) {
    printable_address = printable_address_;
    teletex_string = teletex_string_;
  }

  /**
   * The String is wrapped in a new Asn1T61String, and its length is not checked until encode.
   */
  public UnformattedPostalAddress(UnformattedPostalAddress_printable_address printable_address_, String teletex_string_) {
    printable_address = printable_address_;
    teletex_string = new com.objsys.asn1j.runtime.Asn1T61String(teletex_string_);
  }

  public UnformattedPostalAddress_printable_address printable_address;
  public com.objsys.asn1j.runtime.Asn1T61String teletex_string;

  public void init() {
    printable_address = null;
    teletex_string = null;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) { return true; }
    if (!(o instanceof UnformattedPostalAddress)) { return false; }
    UnformattedPostalAddress obj = (UnformattedPostalAddress)o;
    if (printable_address == null) {
      if (obj.printable_address != null) { return false; }
    } else {
      if (!printable_address.equals(obj.printable_address)) { return false; }
    }
    if (teletex_string == null) {
      if (obj.teletex_string != null) { return false; }
    } else {
      if (!teletex_string.equals(obj.teletex_string)) { return false; }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Null fields are skipped, so an instance with both members absent hashes to 1, and one with
    // only printable_address hashes to 31 plus that field's hash.
    int ret = 1;
    if (printable_address != null) { ret = 31*ret + printable_address.hashCode(); }
    if (teletex_string != null) { ret = 31*ret + teletex_string.hashCode(); }
    return ret;
  }

  public void decode (Asn1BerDecodeBuffer _buf, boolean _expl, int _implLen) 
    throws Asn1Exception, java.io.IOException {
    Asn1Tag _tmpTag = new Asn1Tag();
    int _len, _elemLen;
    // With _expl the SET tag must come next and its length bounds the members; otherwise the
    // caller supplies the content length.
    if (_expl) { _len = matchTag (_buf, Asn1Tag.SET); }
    else { _len = _implLen; }
    // Clearing first means a member missing from the input ends up null instead of keeping a value
    // from an earlier decode.
    init();
    // The context ends the loop once _len bytes have been read and records each member tag it has
    // seen, which is how a second copy of a member is caught.
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext (_buf, _len);
    while (!_context.expired()) {
      _buf.mark (8);
      _elemLen = _buf.decodeTagAndLength (_tmpTag);
      // Universal class, constructed form, number 16 is a SEQUENCE, taken here as
      // printable_address; number 20 below is T61String.
      if (_tmpTag.equals((short)0, (short)32, 16)) {
        if (_context.hasDecoded (_tmpTag)) { throw new Asn1SetDuplicateException (_buf, _tmpTag); }
        _context.addTag (_tmpTag);
        // Rewinding lets the member's decode read its own tag and length again.
        _buf.reset();
        printable_address = new UnformattedPostalAddress_printable_address();
        printable_address.decode (_buf, true, _elemLen);
      }
      else if (_tmpTag.equals((short)0, (short)0, 20)) {
        if (_context.hasDecoded (_tmpTag)) { throw new Asn1SetDuplicateException (_buf, _tmpTag); }
        _context.addTag (_tmpTag);
        _buf.reset();
        teletex_string = new com.objsys.asn1j.runtime.Asn1T61String();
        teletex_string.decode (_buf, true, _elemLen);
        // The size limit is checked after decoding, so a 181-character string is read in full
        // before the constraint violation is thrown.
        if ((teletex_string.getLength() < 1) ||
            (teletex_string.getLength() > 180))
          throw new com.objsys.asn1j.runtime.Asn1ConsVioException
            (messages[4], teletex_string.getLength());
      }
      else { throw new Asn1NotInSetException (_buf, _tmpTag); }
    }
  }

  public int encode (Asn1BerEncodeBuffer _buf, boolean _expl) 
    throws Asn1Exception {
    int _len = 0;
    // teletex_string is written before printable_address. The SET header is written only after
    // both, because its length is the sum _len of the member byte counts.
    if (teletex_string != null) {
      if ((teletex_string.getLength() < 1) ||
          (teletex_string.getLength() > 180))
        throw new com.objsys.asn1j.runtime.Asn1ConsVioException
          (messages[3], teletex_string.getLength());
      _len += teletex_string.encode (_buf, true); 
    }
    if (printable_address != null) { _len += printable_address.encode (_buf, true); }
    // With both members null and _expl set, only a SET header of length 0 is written.
    if (_expl) { _len += _buf.encodeTagAndLength (Asn1Tag.SET, _len); }
    return _len;
  }

  private static final String[] messages;
  // Decodes the XOR-masked message strings.
  static {
	  // Five passes through state -1 to 3 fill strs slots 0 to 4 in order; the last pass publishes
	  // messages and calls setKey.
	  int state = -1, index = 0;
	  String tmp = "";
	  String[] strs = new String[5];
	  for (;;) {
		String s = tmp;
		char[] c = s.toCharArray();
		for (int i = 0, length = c.length; length > i; i++) {
			int factor = 0;
			switch (i % 5) {
			case 0:
				factor = 0x30;
				break;
			case 1:
				factor = 0x8;
				break;
			case 2:
				factor = 0x1e;
				break;
			case 3:
				factor = 0x42;
				break;
			default:
				factor = 0x66;
				break;
			}
			c[i] = (char) (c[i] ^ factor);
		}
		s = new String(c);
		s = s.intern();
		switch (state) {
		case 0:
			strs[index] = s;
			state = 1;
			index = 2;
			tmp = "";
			continue;
		case 1:
			strs[index] = s;
			state = 2;
			index = 3;
			tmp = "";
			continue;
		case 2:
			strs[index] = s;
			state = 3;
			index = 4;
			tmp = "";
			continue;
		case 3:
			strs[index] = s;
			messages = strs;
			setKey(KeyHolder.CvcKeyConstants);
			break;
		default:
			strs[index] = s;
			state = 0;
			index = 1;
			tmp = "";
			continue;
		}
		break;
	  }
  }

  @Override
  public void print(PrintStream _out, String _varName, int _level) {
    indent (_out, _level);
    // messages[2] follows the variable name, and messages[0] and messages[1] label the two
    // members, each printed one level deeper only when non-null.
    _out.println (_varName + messages[2]);
    if (printable_address != null) { printable_address.print (_out, messages[0], _level + 1); }
    if (teletex_string != null) { teletex_string.print (_out, messages[1], _level + 1); }
    indent (_out, _level);
    _out.println ("");
  }
}
