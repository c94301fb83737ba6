/*
 * Encodes and decodes, in BER, a SEQUENCE of a required signature AlgorithmIdentifier and an
 * optional certificate AlgorithmIdentifier, held in two public fields. decode fills the fields in
 * order from the buffer, and encode writes them back in reverse order so the SEQUENCE header can
 * be prepended last. Both paths check `_ocspValues.controlFlag` and raise a missing-required error
 * when it is nonzero. print writes the same two fields as an indented tree. The static initializer
 * builds the element names used by the exceptions and by print.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class PreferredSignatureAlgorithm extends Asn1Type {

	/**
	 * Names indexed by position and used in exception messages and print output; assigned once, at
	 * class load, by the static block.
	 */
	private static final String[] elementNames;
    private static final long serialVersionUID = 55L;
    public AlgorithmIdentifier sigIdentifier;
    public AlgorithmIdentifier certIdentifier;

    public PreferredSignatureAlgorithm() {
        init();
    }

    public PreferredSignatureAlgorithm(AlgorithmIdentifier sigIdentifier, AlgorithmIdentifier certIdentifier) {
        this.sigIdentifier = sigIdentifier;
        this.certIdentifier = certIdentifier;
    }

    /**
     * certIdentifier stays null here, so encode writes only the signature element.
     */
    public PreferredSignatureAlgorithm(AlgorithmIdentifier sigIdentifier) {
        this.sigIdentifier = sigIdentifier;
    }

    public void init() {
        this.sigIdentifier = null;
        this.certIdentifier = null;
    }

    /**
     * When explicit is true the outer SEQUENCE tag is read and gives the content length; otherwise
     * the caller has already read the tag and passes the content length in implicitLength.
     */
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        IntHolder implicitLength_h = new IntHolder();
        int len = 0;

        try {
            if (explicit) {
                len = this.matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
            } else {
                len = implicitLength;
            }
        } catch (Exception exception) {
            throw exception;
        }
        // Fields are cleared first so that a reused object does not keep an earlier certIdentifier
        // when the optional element is absent.
        this.init();
        // The context limits matching to len content bytes, so expired() reports when the SEQUENCE
        // content is used up.
        Asn1BerDecodeContext decoder = new Asn1BerDecodeContext(asn1BerDecodeBuffer, len);
        try {
            // (0, 32, 16) is the universal, constructed tag 16, a SEQUENCE, which every
            // AlgorithmIdentifier begins with; if it is not found, decoding fails as a missing
            // required element.
            if (decoder.matchElemTag((short) 0, (short) 32, (int) 16, implicitLength_h, false)) {
                this.sigIdentifier = new AlgorithmIdentifier();
                this.sigIdentifier.decode(asn1BerDecodeBuffer, true, implicitLength_h.value);
                if (_ocspValues.controlFlag != 0) {
                    throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, elementNames[1]);
                }
            } else {
                throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, elementNames[1]);
            }
        } catch (Exception exception) {
            throw exception;
        }
        try {
            // The tag is the same as before, but sigIdentifier has already been consumed, so a
            // second SEQUENCE here is taken as certIdentifier; if it is absent, the field stays
            // null.
            if (decoder.matchElemTag((short) 0, (short) 32, (int) 16, implicitLength_h, false)) {
                this.certIdentifier = new AlgorithmIdentifier();
                this.certIdentifier.decode(asn1BerDecodeBuffer, true, implicitLength_h.value);
            }
        } catch (Exception exception1) {
            throw exception1;
        }
        // Any further SEQUENCE left inside the content cannot belong to this type, so it is
        // reported as a sequence-order error rather than skipped.
        if (decoder.expired() == false) {
            Asn1Tag tmpTag = asn1BerDecodeBuffer.peekTag();
            try {

                if (tmpTag.equals((short) 0, (short) 32, (int) 16)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Exception exception3) {
                throw exception3;
            }
        }

    }

    /**
     * The BER encode buffer grows toward the front, so fields are written last-to-first; for
     * example, a 13-byte certIdentifier plus a 15-byte sigIdentifier gives 28, and the two-byte
     * SEQUENCE header brings the return value to 30.
     */
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        int sigIdentifierLen = 0;
        int certIdentifierLen = 0;
        int totalBytes = 0;
        if (certIdentifier != null) {
            certIdentifierLen = certIdentifier.encode(asn1BerEncodeBuffer, true);

            totalBytes += certIdentifierLen;
        }

        if (sigIdentifier != null) {

            sigIdentifierLen = sigIdentifier.encode(asn1BerEncodeBuffer, true);

            totalBytes += sigIdentifierLen;

            if (_ocspValues.controlFlag != 0) {
                throw new Asn1MissingRequiredException(elementNames[0]);
            }

        } else {
            // sigIdentifier is required; a null value stops encoding after certIdentifier has
            // already been written into the buffer.
            throw new Asn1MissingRequiredException(elementNames[0]);
        }

        // With explicit false, only the content length is returned, and the caller writes its own
        // tag.
        if (explicit == true) {

            totalBytes += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalBytes);
        }

        return totalBytes;

    }

    /**
     * Prints a header line, then each non-null field one level deeper, then an empty closing line
     * at the original indent.
     */
    @Override
    public void print(PrintStream out, String varName, int level) {
        try {
            this.indent(out, level);
            out.println(varName + elementNames[2]);
            if (sigIdentifier != null) {
                sigIdentifier.print(out, elementNames[3], level + 1);
            }

        } catch (Exception exception) {
            throw exception;
        }
        try {
            if (certIdentifier != null) {
                certIdentifier.print(out, elementNames[4], level + 1);
            }
        } catch (Exception exception1) {
            throw exception1;
        }
        this.indent(out, level);
        out.println("");

    }

	static {
		String[] names = new String[5];
        for (int val = 0; val < names.length; val++) {
            String str = "";
            char[] ac = str.toCharArray();
            int i1 = 0;
            // each character is XORed with a repeating five-value key
            if (ac.length > 0) do {
                char c = ac[i1];
                int i;
                switch (i1 % 5) {
                case 0:
                	i = 71;
                    break;

                case 1:
                	i = 119;
                    break;

                case 2:
                	i = 87;
                    break;

                case 3:
                	i = 68;
                    break;
                default:
                	i = 15;
                    break;
                }

                ac[i1] = (char) (c ^ i);
                i1++;
            } while (i1 < ac.length);

            // Interning lets equal names share one String instance.
            names[val] = new String(ac).intern();
        }
        elementNames = names;
        setKey(KeyHolder.CvcKeyConstants);
	}
}
