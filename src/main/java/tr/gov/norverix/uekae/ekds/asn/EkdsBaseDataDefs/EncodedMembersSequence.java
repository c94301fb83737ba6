package tr.gov.norverix.uekae.ekds.asn.EkdsBaseDataDefs;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

/**
 * SEQUENCE whose member definitions are not in the tree: the members are kept as their encoded elements, in order,
 * and written back unchanged. The base of the EKDS types known only by name.
 */
public abstract class EncodedMembersSequence extends Asn1Type {

  private static final long serialVersionUID = 55L;

  public Asn1OpenType[] elements;

  protected EncodedMembersSequence() {
    elements = null;
  }

  protected EncodedMembersSequence(Asn1OpenType[] elements_) {
    elements = elements_;
  }

  public int getLength() {
    return elements == null ? 0 : elements.length;
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    int llen = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;

    LinkedList<Asn1OpenType> list = new LinkedList<Asn1OpenType>();
    Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, llen);
    while (!_context.expired()) {
      Asn1OpenType element = new Asn1OpenType();
      element.decode(buffer, true, 0);
      list.add(element);
    }
    elements = list.toArray(new Asn1OpenType[list.size()]);

    // -9999 marks an indefinite length
    if (explicit && llen == -9999) {
      matchTag(buffer, Asn1Tag.EOC);
    }
  }

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int _aal = 0;
    // last first: the buffer fills from the end
    for (int i = elements.length - 1; i >= 0; i--) {
      _aal += elements[i].encode(buffer, true);
    }
    if (explicit) {
      _aal += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _aal);
    }
    return _aal;
  }

  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " {");
    if (elements != null) {
      for (int i = 0; i < elements.length; i++) {
        elements[i].print(_out, "element" + i, _level + 1);
      }
    }
    indent(_out, _level);
    _out.println("}");
  }
}
