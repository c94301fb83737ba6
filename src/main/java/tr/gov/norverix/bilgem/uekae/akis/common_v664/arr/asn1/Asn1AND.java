package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

/**
 * Sequence of Asn1SCDO under context tag [15] in constructed form: all of its conditions must hold. elements may hold any number of
 * entries, including none.
 */
public
    class Asn1AND extends Asn1Type {


        
        public Asn1SCDO[] elements;


        /**
         * Requires elements to be set, because the no-argument constructor leaves it null.
         */
        public
                int getLength() {
            return elements.length;
        }

        
        private static final long serialVersionUID = 55;
        public static final Asn1Tag TAG = new Asn1Tag(
            (short)128, 
            (short)32, 
            15
        );

        static {
            setKey(_asn1Rtkey._rtkey);
        }

        public Asn1AND() {
            elements = null;
        }

        public Asn1AND(int numRecords) {
            elements = new Asn1SCDO[numRecords];
        }

        public Asn1AND(Asn1SCDO[] elements_) {
            elements = elements_;
        }

        public void decode(
            Asn1BerDecodeBuffer buffer, 
            boolean explicit, 
            int implicitLength) 
            throws Asn1Exception, IOException { 
            int llen = explicit ? matchTag(buffer, TAG) : implicitLength;

          LinkedList<Asn1SCDO> llist = new LinkedList<Asn1SCDO>();
          //////////
          // Start decoding sequence fields
          //////////
          Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, llen);
          int elemLen = 0;

          // Reads alternatives until the declared content is used up. Empty content gives a
          // zero-length array.
          while (!_context.expired()) {
            Asn1SCDO element = new Asn1SCDO();
            // Zero is passed because Asn1SCDO reads its own tag and length.
            element.decode(buffer, true, elemLen);
            llist.add(element);
          }
          elements = new Asn1SCDO[llist.size()];
          llist.toArray(elements);

          // -9999 marks an indefinite length
          if (explicit && llen == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
          }
        }

        public int encode(
            Asn1BerEncodeBuffer buffer, 
            boolean explicit)
            throws Asn1Exception { 
            // Elements are written last to first because each content goes in before its own tag
            // and length. This puts them in index order in the output.
            int _aal = 0;

          //////////
          // Start encoding sequence fields
          //////////
          for (int i = elements.length -1; i >= 0; i--) {
            // Encode field element[i]
            int len = elements[i].encode(buffer, true);
            _aal += len;
          }

          if (explicit) {
            _aal += buffer.encodeTagAndLength(TAG, _aal);
          }
          return _aal;
        }

        public void print(PrintStream _out,
                                  String _varName,
                                  int _level) {
            if (elements != null) {
                for (int i = 0; i < elements.length; i++) {
                    String name = _varName + "[" + i + "]";
                    elements[i].print(_out, name, _level);
                }
            }
        }

      }
