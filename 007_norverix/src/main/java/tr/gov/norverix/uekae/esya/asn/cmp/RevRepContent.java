/*
 * Encodes, decodes and prints the CMP revocation response with the ASN.1 BER runtime, as the
 * three-field SEQUENCE given in the class comment. Decoding reads the mandatory status list and
 * then the optional [0] revCerts and [1] crls lists, in that order, each handled by its own list
 * class. Encoding writes the same fields back to front and then puts the SEQUENCE header in front
 * of them. Both directions consult the shared static flag PKIStatusInfo.checkFlag and refuse to
 * finish when it is nonzero.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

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

/**
 * *****************************************************************
 *
 * RevRepContent ::= SEQUENCE {
 * status                SEQUENCE SIZE (1..MAX) OF PKIStatusInfo,
 * revCerts          [0] SEQUENCE SIZE (1..MAX) OF CertId    OPTIONAL,
 * crls              [1] SEQUENCE SIZE (1..MAX) OF CertificateList OPTIONAL }
 *
 *
 * ****************************************************************
 */
public class RevRepContent extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Mandatory field: a successful decode always sets it, and encode throws
     * Asn1MissingRequiredException while it is null.
     */
    public RevRepContent_status status;
    /**
     * Optional fields: null means absent, so encode and print skip them.
     */
    public RevRepContent_revCerts revCerts;
    public RevRepContent_crls crls;

    /**
     * Texts prepared once by the static block: index 5 is used for decode errors, index 4 for
     * encode errors, and indices 0 to 3 as print labels.
     */
    private static final String[] decodedStrings;

    /**
     * Leaves every field null, so status must be assigned before encode.
     */
    public RevRepContent() {
        init();
    }

    public RevRepContent(RevRepContent_status status, RevRepContent_revCerts revCerts, RevRepContent_crls crls) {
        this.status = status;
        this.revCerts = revCerts;
        this.crls = crls;
    }

    /**
     * Sets only the mandatory field and leaves both optional lists absent.
     */
    public RevRepContent(RevRepContent_status status) {
        this.status = status;
    }

    @Override
    public void init() {

        status = null;
        revCerts = null;
        crls = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer inBuf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        int decodedLen = 0;
        try {
            // When explicit, the universal SEQUENCE tag is matched here and its length used;
            // otherwise the caller has already consumed the tag and passes the content length.
            decodedLen = explicit ? matchTag(inBuf, Asn1Tag.SEQUENCE) : implicitLen;
        } catch (Asn1Exception e) {
            throw e;
        }

        //startSequence
        Asn1BerDecodeContext sequenceContext = null;
        init();
        // Bounds all following element matching to decodedLen bytes, so the optional-field checks
        // stop at the end of this sequence.
        sequenceContext = new Asn1BerDecodeContext(inBuf,decodedLen);
        IntHolder elemSize = new IntHolder();

        try {
            // Class 0 (universal), form 32 (constructed), number 0x10 (SEQUENCE): status must be
            // the first element, and anything else is reported as missing.
            if (!sequenceContext.matchElemTag((short) 0, (short) 32, 0x10, elemSize, false)) {
                throw new Asn1MissingRequiredException(inBuf, decodedStrings[5]);
            }
            status = new RevRepContent_status();
            // explicit is true, so the list matches its own SEQUENCE tag and length.
            status.decode(inBuf, true, elemSize.value);
            // Optional fields are read only while the shared flag is zero; any other value rejects
            // the input as missing even though status has already decoded.
            if (PKIStatusInfo.checkFlag == 0) {
                // Class 128 (context-specific), constructed, number 0: the optional revCerts list,
                // which is skipped when the next tag differs.
                if (sequenceContext.matchElemTag((short) 128, (short) 32, 0, elemSize, false)) {
                    revCerts = new RevRepContent_revCerts();
                    revCerts.decode(inBuf, true, elemSize.value);
                }
                // [1] is checked only after [0], so input carrying crls before revCerts leaves the
                // [0] element unread for the order check below.
                if (sequenceContext.matchElemTag((short) 128, (short) 32, 1, elemSize, false)) {
                    crls = new RevRepContent_crls();
                    crls.decode(inBuf, true, elemSize.value);
                }

                //  endSequence
                if (!sequenceContext.expired()) {
                    Asn1Tag lastTag = inBuf.peekTag();

                    if ((lastTag.equals((short) 0, (short) 32, 0x10))
                            || (lastTag.equals((short) 128, (short) 32, 0))
                            || (lastTag.equals((short) 128, (short) 32, 1))) {
                        throw new Asn1SeqOrderException();
                    }
                }
            } else {
                throw new Asn1MissingRequiredException(inBuf, decodedStrings[5]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer outBuf, boolean explicit) throws Asn1Exception {
        // Fields are written last to first, so the bytes end up in the order status, revCerts,
        // crls, and the total content length is known when the header is added.
        int bytesEncoded = 0;
        if (crls != null) {
            bytesEncoded += crls.encode(outBuf, true);
        }
        if (revCerts != null) {
            bytesEncoded += revCerts.encode(outBuf, true);
        }
        if (status != null) {
            bytesEncoded += status.encode(outBuf, true);
        } else {
            throw new Asn1MissingRequiredException(decodedStrings[4]);
        }
        // A nonzero shared flag makes encode fail after the fields have already been written to
        // outBuf.
        if (PKIStatusInfo.checkFlag != 0) {
            throw new Asn1MissingRequiredException(decodedStrings[4]);
        }
        if (explicit) {
            // Example: 40 content bytes get tag 0x30 and a one-byte length, so the method returns
            // 42.
            bytesEncoded += outBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);
        }
        return bytesEncoded;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            // Prints the name line with a label, then each present field one level deeper under
            // its own label, then a closing line at this level.
            indent(_out, _level);
            _out.println(_varName + decodedStrings[0]);
            if (status != null) {
                status.print(_out, decodedStrings[2], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (revCerts != null) {
                revCerts.print(_out, decodedStrings[3], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (crls != null) {
                crls.print(_out, decodedStrings[1], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        indent(_out, _level);
        _out.println("");
    }

    // Decodes the message strings and registers the runtime key.
    static {
        // Each of the six entries is XORed character by character with a five-value mask chosen by
        // position modulo 5, then interned.
        String[] s = new String[6];
        char[] c;
        int v;
        int i;
        s[1] = "";
        s[3] = "";
        s[2] = "";
        s[5] = "";
        s[4] = "";
        s[0] = "";
        int i1 = -1;

        loop:
        while (true) {
            int i2 = i1;
            // i2 starts one past i1, so the first pass handles index 0.
            c = s[++i2].toCharArray();
            i = 0;
            for (v = c.length; v > i; ++i) {
                switch (i % 5) {
                    case 0:
                        c[i] ^= 100;
                        break;
                    case 1:
                        c[i] ^= 61;
                        break;
                    case 2:
                        c[i] ^= 63;
                        break;
                    case 3:
                        c[i] ^= 98;
                        break;
                    default:
                        c[i] ^= 113;
                        break;
                }
            }
            s[i2] = new String(c).intern();
            // Each case records the index just handled, so the next pass takes the following one,
            // and after index 5 the default case leaves the loop.
            switch (i2) {
                case 0:
                    i1 = 0;
                    continue;
                case 1:
                    i1 = 1;
                    continue;
                case 2:
                    i1 = 2;
                    continue;
                case 3:
                    i1 = 3;
                    continue;
                case 4:
                    i1 = 4;
                    continue;
                default:
                    break loop;
            }
        }
        decodedStrings = s;
        // Registers RuntimeKey.KEY with the runtime as the last step of class initialisation.
        setKey(RuntimeKey.KEY);
    }

}
