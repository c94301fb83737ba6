package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1;

import com.objsys.asn1j.runtime.Asn1Tag;

/**
 * Authentication template (AT) for a symmetric key.
 * Its fields and coding are those of {@link Asn1CrtTemplate}, under context tag [5].
 */
public
    class Asn1CrtATSymmetric extends Asn1CrtTemplate {

        private static final long serialVersionUID = 55;
        public static final Asn1Tag TAG = new Asn1Tag(
            (short)128, 
            (short)32, 
            5
        );

        static {
            setKey(_asn1Rtkey._rtkey);
        }

        public Asn1CrtATSymmetric() {
          super ();
        }

        protected Asn1Tag getTag() {
          return TAG;
        }
      }
