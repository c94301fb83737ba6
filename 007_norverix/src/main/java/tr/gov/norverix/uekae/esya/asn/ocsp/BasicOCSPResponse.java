/*
 * Holds one BasicOCSPResponse in public fields and converts it to and from BER. decode clears the
 * fields, reads the three required elements in their set order, then the optional [0] certificate
 * list, and rejects missing or repeated elements. encode writes the same elements in reverse, last
 * field first, and fails if any required field is null. The static table supplies the element
 * names for the missing-element exceptions and the labels used by print.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * BasicOCSPResponse
 * 
 * <p><b>Definition:</b></p>
 * <pre><code>
 * BasicOCSPResponse ::= SEQUENCE
 * {
 * &nbsp;&nbsp;&nbsp;&nbsp;tbsResponseData ResponseData,
 * &nbsp;&nbsp;&nbsp;&nbsp;signatureAlgorithm AlgorithmIdentifier,
 * &nbsp;&nbsp;&nbsp;&nbsp;signature BIT STRING,
 * &nbsp;&nbsp;&nbsp;&nbsp;certs [0] SEQUENCE OF Certificate OPTIONAL,
 * }
 * </code></pre>
 */
public class BasicOCSPResponse extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public ResponseData tbsResponseData;
    public AlgorithmIdentifier signatureAlgorithm;
    public Asn1BitString signature;
    /**
     * Optional [0] element. Null means it is absent: encode writes nothing for it, and decode
     * leaves it null when the tag is not present.
     */
    public _SeqOfCertificate certs;


    /**
     * Indices 0–2 serve decode, 3–5 serve encode and 6–10 serve print. It is filled once, when the
     * class loads.
     */
    private static final String[] decodedStrings;
    // XOR-decodes the string table with a five-byte repeating key
    static {
        // Eleven entries, one for each index 0–10 used below.
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                // The key depends only on the character's position modulo 5. For example,
                // character 7 gives 7 % 5 = 2 and uses the third case.
                switch (i % 5) {
                    case 0:
                        key = 42;
                        break;
                    case 1:
                        key = 50;
                        break;
                    case 2:
                        key = 92;
                        break;
                    case 3:
                        key = 78;
                        break;
                    default:
                        key = 22;
                        break;
                }
                // XOR with the same key twice gives back the original character.
                chars[i] = (char) (chars[i] ^ key);
            }
            // intern makes equal results share one String instance.
            strings[index] = new String(chars).intern();
        }
        decodedStrings = strings;
        setKey(OcspRuntimeKey.KEY);
    }


    /**
     * Leaves every field null, ready for decode to fill.
     */
    public BasicOCSPResponse () {
        init();
    }

    /**
     * The fields refer to the objects passed in, so later changes to those objects show up in what
     * encode writes.
     */
    public BasicOCSPResponse (ResponseData tbsResponseData, AlgorithmIdentifier signatureAlgorithm, Asn1BitString signature, _SeqOfCertificate certs) {
        this.tbsResponseData = tbsResponseData;
        this.signatureAlgorithm = signatureAlgorithm;
        this.signature = signature;
        this.certs = certs;
    }

    /**
     * Leaves certs null, so the optional [0] element is not encoded.
     */
    public BasicOCSPResponse (ResponseData tbsResponseData, AlgorithmIdentifier signatureAlgorithm, Asn1BitString signature) {
        this.tbsResponseData = tbsResponseData;
        this.signatureAlgorithm = signatureAlgorithm;
        this.signature = signature;
    }

    /**
     * decode calls this first, so a reused object does not keep certs from an earlier input that
     * lacked them.
     */
    public void init() {
        tbsResponseData = null;
        signatureAlgorithm = null;
        signature = null;
        certs = null;
    }

    /**
     * With explicit true, reads and checks the outer SEQUENCE tag and length. With false, the
     * caller has already consumed the tag and passes the content length in implicitLength.
     */
    public void decode (
       Asn1BerDecodeBuffer buf, 
       boolean explicit, 
       int implicitLength) throws Asn1Exception, IOException {
        // a non-zero flag rejects the element just decoded as missing
        int flowFlag = _ocspValues.controlFlag;
        int len;
        try {
            if (explicit) {
                len = matchTag (buf, Asn1Tag.SEQUENCE);
            }
            else len = implicitLength;
            init();
            // Limits matching to len bytes, so element lookups stop at the end of this SEQUENCE.
            // expired() reports when those bytes are used up.
            Asn1BerDecodeContext subContext = new Asn1BerDecodeContext (buf, len);
            IntHolder elemLen = new IntHolder();

            // Tag class 0, form 32 and number 16 is the universal constructed SEQUENCE tag that
            // ResponseData uses.
            if (subContext.matchElemTag ((short) 0, (short) 32, 16, elemLen, false)) {
                tbsResponseData = new ResponseData();
                tbsResponseData.decode (buf, true, elemLen.value);

                if (flowFlag != 0) throw new Asn1MissingRequiredException (buf, decodedStrings[0]);

                if (subContext.matchElemTag ((short) 0, (short) 32, 16, elemLen, false)) {
                    signatureAlgorithm = new AlgorithmIdentifier();
                    signatureAlgorithm.decode (buf, true, elemLen.value);

                    if (flowFlag != 0) throw new Asn1MissingRequiredException (buf, decodedStrings[1]);

                    // Class 0, primitive form, number 3 is the universal BIT STRING tag.
                    if (subContext.matchElemTag ((short) 0, (short) 0, 3, elemLen, false)) {
                        signature = new Asn1BitString();
                        signature.decode (buf, true, elemLen.value);

                        if (flowFlag != 0) throw new Asn1MissingRequiredException (buf, decodedStrings[2]);

                        // Class 128, constructed form, number 0 is the context-specific [0] tag
                        // that wraps the certificate list.
                        if (subContext.matchElemTag ((short) 128, (short) 32, 0, elemLen, true)) {
                            // Counts the bytes consumed to check them against the declared length.
                            // For example, a declared 300 with only 290 consumed raises
                            // Asn1InvalidLengthException, except when elemLen holds -9999.
                            int startLen = buf.getByteCount();
                            certs = new _SeqOfCertificate();
                            certs.decode (buf, true, elemLen.value);
                            int bytesDecoded = buf.getByteCount() - startLen;
                            if (elemLen.value != bytesDecoded && elemLen.value != -9999) {
                                throw new Asn1InvalidLengthException ();
                            }
                        }
                        // If bytes remain and the next tag matches one of this type's element
                        // tags, an element is repeated or out of order. Any other tag is not
                        // rejected here.
                        if (! subContext.expired()) {
                            Asn1Tag tagVal = buf.peekTag();
                            if (tagVal.equals ((short) 0, (short) 32, 16) ||
                                tagVal.equals ((short) 0, (short) 0, 3) ||
                                tagVal.equals ((short) 128, (short) 32, 0)) {
                                throw new Asn1SeqOrderException();
                            }
                        }
                    }
                    else throw new Asn1MissingRequiredException (buf, decodedStrings[2]);
                }
                else throw new Asn1MissingRequiredException (buf, decodedStrings[1]);
            }
            else throw new Asn1MissingRequiredException (buf, decodedStrings[0]);
        }
        catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * Returns the number of bytes written. The buffer fills backwards, so fields go from last to
     * first, and each tag and length goes after its contents, once their size is known.
     */
    public int encode (
       Asn1BerEncodeBuffer buf, 
       boolean explicit) throws Asn1Exception {
        // a non-zero flag rejects the element just encoded as missing
        int flowFlag = _ocspValues.controlFlag;
        int totalLen = 0;
        int valueLen = 0;
    
        if (certs != null) {
            valueLen = certs.encode (buf, true);
            totalLen += valueLen;
            // Adds the [0] header's own byte count. For example, 500 bytes of certs need a 1-byte
            // tag and a 3-byte length, for a total of 504.
            totalLen += buf.encodeTagAndLength((short) 128, (short) 32, 0, valueLen);
        }

        if (signature != null) {
            valueLen = signature.encode (buf, true);
            totalLen += valueLen;

            if (flowFlag != 0) throw new Asn1MissingRequiredException (decodedStrings[5]);

            if (signatureAlgorithm != null) {
                valueLen = signatureAlgorithm.encode (buf, true);
                totalLen += valueLen;

                if (flowFlag != 0) throw new Asn1MissingRequiredException (decodedStrings[4]);

                if (tbsResponseData != null) {
                    valueLen = tbsResponseData.encode (buf, true);
                    totalLen += valueLen;

                    if (flowFlag != 0) throw new Asn1MissingRequiredException (decodedStrings[3]);

                    // Without explicit, only the content is written, and the caller supplies the
                    // outer tag.
                    if (explicit) totalLen += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, totalLen);
                }
                else throw new Asn1MissingRequiredException (decodedStrings[3]);
            }
            else throw new Asn1MissingRequiredException (decodedStrings[4]);
        }
        else throw new Asn1MissingRequiredException (decodedStrings[5]);
        // With explicit, the total includes the SEQUENCE header.
        return totalLen;
    }

    /**
     * Prints the header line, then each non-null field one level deeper in ASN.1 order, then a
     * closing line at the starting level. Null fields are skipped without notice.
     */
    @Override
    public void print (PrintStream ps, String varName, int level) {
        try {
            indent (ps, level);
            ps.println (varName + decodedStrings[6]);
            if (tbsResponseData != null) {
                tbsResponseData.print (ps, decodedStrings[7], level + 1);
            }
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (signatureAlgorithm != null) {
                signatureAlgorithm.print (ps, decodedStrings[9], level + 1);
            }
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (signature != null) {
                signature.print (ps, decodedStrings[10], level + 1);
            }
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (certs != null) {
                certs.print (ps, decodedStrings[8], level + 1);
            }
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        indent (ps, level);
        ps.println ("");
    }
}
