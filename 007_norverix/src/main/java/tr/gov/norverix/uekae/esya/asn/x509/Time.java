/*
 * Holds a choice between a UTC time and a generalized time: choiceID records which alternative is
 * chosen and the value is kept as the choice element. decode looks at the next tag to pick the
 * alternative and lets that type decode itself, while encode dispatches on choiceID. getElemName
 * and print label the chosen alternative with entries of messages. An element must be set, by
 * constructor, setter or decode, before encode can succeed.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;

import java.io.PrintStream;

public class Time extends com.objsys.asn1j.runtime.Asn1Choice
{
  
  private static final long serialVersionUID = 55;

  public static final byte _UTCTIME = 1;
  public static final byte _GENERALTIME = 2;

  public Time() {
  }
  
  public Time(byte type, com.objsys.asn1j.runtime.Asn1Type val) { 
    setElement (type, val);
  }

  /**
   * Returns messages[1] for the UTC alternative, messages[3] for the generalized one and
   * messages[2] when no alternative is selected.
   */
  public String getElemName() {
    switch(choiceID)
    {
      case _UTCTIME: return messages[1];
      case _GENERALTIME: return messages[3];
      default: 
        return messages[2];
    }
  }

  public void set_utcTime(com.objsys.asn1j.runtime.Asn1UTCTime val) {
    setElement (_UTCTIME, val);
  }

  public void set_generalTime(com.objsys.asn1j.runtime.Asn1GeneralizedTime val) {
    setElement (_GENERALTIME, val);
  }

  /**
   * _expl and _implLen are not read, because this untagged choice identifies its alternative from
   * that alternative's own universal tag.
   */
  public void decode (Asn1BerDecodeBuffer _buf, boolean _expl, int _implLen) 
    throws Asn1Exception, java.io.IOException {
    Asn1Tag _tmpTag = new Asn1Tag();
    int _explRealLen;
    int _explReadLen;
    // The mark lets the tag and length just read be rewound, so the chosen element can decode them
    // again itself.
    _buf.mark (8);
    _explRealLen = _buf.decodeTagAndLength (_tmpTag);
    _explReadLen = _buf.getByteCount();
    // Universal class, primitive form, number 0x17 (23) is UTCTime, and 0x18 (24) below is
    // GeneralizedTime; any other tag throws.
    if (_tmpTag.equals ((short)0, (short)0, 0x17)) {
      _buf.reset();
      com.objsys.asn1j.runtime.Asn1UTCTime _t_utcTime = new com.objsys.asn1j.runtime.Asn1UTCTime (true);
      _t_utcTime.decode (_buf, true, _explRealLen);
      setElement (_UTCTIME, _t_utcTime);
    }
    else if (_tmpTag.equals ((short)0, (short)0, 0x18)) {
      _buf.reset();
      com.objsys.asn1j.runtime.Asn1GeneralizedTime _t_generalTime = new com.objsys.asn1j.runtime.Asn1GeneralizedTime (true);
      _t_generalTime.decode (_buf, true, _explRealLen);
      setElement (_GENERALTIME, _t_generalTime);
    }
    else
    {
      throw new com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException (_buf, _tmpTag);
    }
    // Takes the difference in the buffer's byte count across the element decode, to compare it
    // with the length taken from the header.
    _explReadLen = _buf.getByteCount() - _explReadLen;
    // -9999 marks an indefinite length
    if ((_explRealLen != -9999) &&
        (_explRealLen != _explReadLen))
      throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException();
  }

  public int encode (Asn1BerEncodeBuffer _buf, boolean _expl) 
    throws Asn1Exception {
    int _len = 0;
    // Each alternative writes its own universal tag (true); if no element has been chosen,
    // choiceID matches neither case and the default throws.
    switch (choiceID)
    {
      case _UTCTIME:
        _len = ((com.objsys.asn1j.runtime.Asn1UTCTime)getElement()).encode (_buf, true); 
        break;
      case _GENERALTIME:
        _len = ((com.objsys.asn1j.runtime.Asn1GeneralizedTime)getElement()).encode (_buf, true); 
        break;
      default: 
        throw new com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException ();
    }
    return _len;
  }

  private static final String[] messages;
  // Decodes the XOR-masked message strings.
  static {
	  // Four passes through state -1, 0, 1 and 2 fill strs slots 0 to 3; the last pass publishes
	  // messages and calls setKey before the loop ends.
	  int state = -1, index = 0;
	  String tmp = "";
	  String[] strs = new String[4];
	  for (;;) {
		String s = tmp;
		char[] c = s.toCharArray();
		for (int i = 0, length = c.length; length > i; i++) {
			int factor = 0;
			switch (i % 5) {
			case 0:
				factor = 0x54;
				break;
			case 1:
				factor = 0x26;
				break;
			case 2:
				factor = 0x6c;
				break;
			case 3:
				factor = 0x5f;
				break;
			default:
				factor = 0x7e;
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
    // Prints the name line, then the chosen element one level deeper under its getElemName label
    // (skipped when unset), then a closing blank line.
    _out.println (_varName + messages[0]);
    if (element != null)
      element.print (_out, getElemName(), _level + 1);
    indent (_out, _level);
    _out.println ("");
  }
}
