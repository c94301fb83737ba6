/*
 * Reads and writes a BER SEQUENCE with one required member, crls, which is a sequence of CRL
 * validated IDs. decode takes its length from the outer SEQUENCE tag when explicit is true and
 * from the caller otherwise. It then requires the member's SEQUENCE tag and rejects a second
 * SEQUENCE found inside the same length. encode writes crls and then, only when explicit, the
 * outer tag and length, returning the total byte count. print and the missing-member errors take
 * their names from the static labels table.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

public class CRLListID extends Asn1Type {
    private static final long serialVersionUID = 55L;
    public _SeqOfCrlValidatedID crls;

    public CRLListID () {
        init();
    }

    public CRLListID (_SeqOfCrlValidatedID crls_) {
        crls = crls_;
    }

    public void init () {
        crls = null;
    }

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen) throws Asn1Exception, java.io.IOException {
        int len = 0;

        if (explicit) {
            try {
                len = matchTag (buf, Asn1Tag.SEQUENCE);
            }
            catch (Asn1Exception ex) {
                throw ex;
            }
        } else {
            len = implicitLen;
        }

        // Clearing crls first means an object reused for several decodes does not keep the
        // previous member.
        init ();

        // The context limits matching to len bytes from here, so expired() turns true once the
        // SEQUENCE contents are used up.
        Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext (buf, len);
        IntHolder lenHolder = new IntHolder();

        try {
            // Class 0 (universal), form 32 (constructed) and id 16 make the SEQUENCE tag; the
            // length found in lenHolder is handed to the nested decode.
            if (ctxt.matchElemTag ((short) 0, (short) 32, 16, lenHolder, false)) {
                crls = new _SeqOfCrlValidatedID();
                crls.decode (buf, true, lenHolder.value);
            }            else {
                throw new Asn1MissingRequiredException(buf, labels[3]);
            }

            // If bytes remain and the next tag is another SEQUENCE, it would be a second copy of
            // the single member, so it is reported as a sequence-order error; other trailing tags
            // are left unread here.
            if (!ctxt.expired()) {
                Asn1Tag peekTag_ = buf.peekTag();
                try {
                    if (peekTag_.equals ((short) 0, (short) 32, 16)) {
                        throw new Asn1SeqOrderException();
                    }
                }
                catch (Asn1Exception ex) {
                    throw ex;
                }
            }
        }
        catch (Asn1Exception ex) {
            throw ex;
        }
    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
        int explicitLen = 0;

        // crls is required: when it is null, encode throws before writing anything.
        if (crls != null) {
            explicitLen += crls.encode(buf, true);
        }
        else {
            try {
                throw new Asn1MissingRequiredException(labels[2]);
            }
            catch (Asn1Exception ex) {
                throw ex;
            }
        }

        // With explicit false the caller adds its own tag, so only the content length is returned.
        if (explicit) {
            explicitLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, explicitLen);
        }

        return explicitLen;
    }

    /**
     * Prints the name line, then crls one level deeper, then an indented blank line.
     */
    public void print (java.io.PrintStream _out, String _varName, int _level) {
        try {
            indent (_out, _level); _out.println(_varName + labels[1]);
            if (crls != null) {
                crls.print (_out, labels[0], _level + 1);
            }
        }
        catch (Asn1MissingRequiredException ex) {
            throw ex;
        }

        indent (_out, _level); _out.println ("");
    }

    /**
     * Names used by print and by the missing-member errors, built once when the class loads.
     */
    private static final String[] labels;
    static {
        // each label is stored XOR-encoded with a five-character repeating key
        String[] encoded = { "", "", "", "" };
        String[] temp = new String[4];
        for (int i = 0; i < encoded.length; i++) {
            char[] ca = encoded[i].toCharArray();
            int v = 0;
            // Each char is XORed with a key value chosen by its position mod 5, so the key repeats
            // every five chars; a zero-length entry skips the loop.
            if (ca.length > 0) do {
                int m;
                switch (v % 5) {
                    case 0: m = 0x2e; break;
                    case 1: m = 0x26; break;
                    case 2: m = 0x1a; break;
                    case 3: m = 0x70; break;
                    default: m = 0x65;
                }
                ca[v] ^= m;
                v ++;
            } while (v < ca.length);
            temp[i] = new String(ca).intern();
        }
        labels = temp;
        setKey(CertIdKeyConstants.KEY);
    }
}
