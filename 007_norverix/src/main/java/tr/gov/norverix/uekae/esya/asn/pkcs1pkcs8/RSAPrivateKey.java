/*
 * Holds an RSA private key as nine ASN.1 fields and converts it to and from BER through the
 * Asn1Type decode, encode and print methods. Decoding matches an outer SEQUENCE, or takes a length
 * supplied by the caller, and then reads nine universal INTEGER elements into the public fields in
 * a fixed order. Encoding walks the same fields from last to first, stops at the first null one,
 * and adds the SEQUENCE header only when asked. A static initializer fills the elementNames table,
 * which supplies the exception and print labels, before any instance method can run.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Version;

/**
 * RSA Private Key Structure asn sinifi
 * <p/>
 * RSAPrivateKey ::= SEQUENCE {
 * version Version,
 * modulus   INTEGER,  -- n
 * publicExponent   INTEGER,  -- e
 * privateExponent   INTEGER,  -- d
 * prime1   INTEGER,  -- p
 * prime2   INTEGER,  -- q
 * exponent1   INTEGER,  --d mod (p-1)
 * exponent2   INTEGER,  --d mod (q-1)
 * coefficient   INTEGER  -- (inv q)mod p
 * }
 */

public class RSAPrivateKey extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Public and mutable; init() sets all nine to null, and encode requires every one to be
     * non-null, so a caller that builds a key by hand must set each field.
     */
    public Version version;
    public Asn1BigInteger modulus;
    public Asn1BigInteger publicExponent;
    public Asn1BigInteger privateExponent;
    public Asn1BigInteger prime1;
    public Asn1BigInteger prime2;
    public Asn1BigInteger exponent1;
    public Asn1BigInteger exponent2;
    public Asn1BigInteger coefficient;

    /**
     * Leaves every field null, ready for decode to fill; encoding such an instance throws
     * Asn1MissingRequiredException at coefficient, the first field encode checks.
     */
    public RSAPrivateKey() {
        init();
    }

    /**
     * Stores each argument by reference with no null check here; a null is only reported later,
     * when encode reaches that field.
     */
    public RSAPrivateKey(
            Version version_,
            Asn1BigInteger modulus_,
            Asn1BigInteger publicExponent_,
            Asn1BigInteger privateExponent_,
            Asn1BigInteger prime1_,
            Asn1BigInteger prime2_,
            Asn1BigInteger exponent1_,
            Asn1BigInteger exponent2_,
            Asn1BigInteger coefficient_) {
        version = version_;
        modulus = modulus_;
        publicExponent = publicExponent_;
        privateExponent = privateExponent_;
        prime1 = prime1_;
        prime2 = prime2_;
        exponent1 = exponent1_;
        exponent2 = exponent2_;
        coefficient = coefficient_;
    }

    public RSAPrivateKey(
            long version_,
            Asn1BigInteger modulus_,
            Asn1BigInteger publicExponent_,
            Asn1BigInteger privateExponent_,
            Asn1BigInteger prime1_,
            Asn1BigInteger prime2_,
            Asn1BigInteger exponent1_,
            Asn1BigInteger exponent2_,
            Asn1BigInteger coefficient_) {
        // Wraps the plain number in a new Version, so a caller can pass a value such as 0 without
        // building the Version object itself.
        version = new Version(version_);
        modulus = modulus_;
        publicExponent = publicExponent_;
        privateExponent = privateExponent_;
        prime1 = prime1_;
        prime2 = prime2_;
        exponent1 = exponent1_;
        exponent2 = exponent2_;
        coefficient = coefficient_;
    }

    /**
     * Initialize RSAPrivateKey elements
     */
    public void init() {
        // decode also calls this before reading, so a decode that throws midway leaves the fields
        // read so far set and the rest null.
        version = null;
        modulus = null;
        publicExponent = null;
        privateExponent = null;
        prime1 = null;
        prime2 = null;
        exponent1 = null;
        exponent2 = null;
        coefficient = null;
    }

    /**
     * decoding the input stream for RSAPrivateKey
     */
    public void decode(Asn1BerDecodeBuffer decBuf,
                       boolean explicit,
                       int implicitLen)
            throws Asn1Exception, IOException {
        int nestedLen;

        // With explicit true, the SEQUENCE tag is consumed here and its length bounds the
        // elements; otherwise the caller has already read the tag and passes its length in
        // implicitLen.
        if (explicit) {
            try {
                nestedLen = matchTag(decBuf, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        } else {
            nestedLen = implicitLen;
        }
        init();
        // The context limits matching to nestedLen bytes, so matchElemTag fails once the sequence
        // content is used up rather than reading past it.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(decBuf, nestedLen);
        IntHolder lenHolder = new IntHolder();
        // Tag (0, 0, 2) is universal class, primitive form, number 2, which is the INTEGER tag.
        // version uses it too, so all nine steps test the same tag and only position decides which
        // field is filled. On a match, lenHolder carries the content length into the element's
        // decode call.
        if (context.matchElemTag((short)0, (short)0, 2, lenHolder, false)) {
            version = new Version();
            version.decode(decBuf, true, lenHolder.value);
        } else
            throw new Asn1MissingRequiredException(decBuf, elementNames[1]);

        if (context.matchElemTag((short)0, (short)0, 2, lenHolder, false)) {
            modulus = new Asn1BigInteger();
            modulus.decode(decBuf, true, lenHolder.value);
        } else
            throw new Asn1MissingRequiredException(decBuf, elementNames[8]);

        if (context.matchElemTag((short)0, (short)0, 2, lenHolder, false)) {
            publicExponent = new Asn1BigInteger();
            publicExponent.decode(decBuf, true, lenHolder.value);
        } else
            throw new Asn1MissingRequiredException(decBuf, elementNames[2]);

        if (context.matchElemTag((short)0, (short)0, 2, lenHolder, false)) {
            privateExponent = new Asn1BigInteger();
            privateExponent.decode(decBuf, true, lenHolder.value);
        } else
            throw new Asn1MissingRequiredException(decBuf, elementNames[3]);

        if (context.matchElemTag((short)0, (short)0, 2, lenHolder, false)) {
            prime1 = new Asn1BigInteger();
            prime1.decode(decBuf, true, lenHolder.value);
        } else
            throw new Asn1MissingRequiredException(decBuf, elementNames[6]);

        if (context.matchElemTag((short)0, (short)0, 2, lenHolder, false)) {
            prime2 = new Asn1BigInteger();
            prime2.decode(decBuf, true, lenHolder.value);
        } else
            throw new Asn1MissingRequiredException(decBuf, elementNames[5]);

        if (context.matchElemTag((short)0, (short)0, 2, lenHolder, false)) {
            exponent1 = new Asn1BigInteger();
            exponent1.decode(decBuf, true, lenHolder.value);
        } else
            throw new Asn1MissingRequiredException(decBuf, elementNames[0]);

        if (context.matchElemTag((short)0, (short)0, 2, lenHolder, false)) {
            exponent2 = new Asn1BigInteger();
            exponent2.decode(decBuf, true, lenHolder.value);
        } else
            throw new Asn1MissingRequiredException(decBuf, elementNames[7]);

        // Example: a sequence holding only eight integers passes the first eight checks and fails
        // here, so Asn1MissingRequiredException is thrown and coefficient stays null.
        if (context.matchElemTag((short)0, (short)0, 2, lenHolder, false)) {
            coefficient = new Asn1BigInteger();
            coefficient.decode(decBuf, true, lenHolder.value);
        } else
            throw new Asn1MissingRequiredException(decBuf, elementNames[4]);


        // Once nine elements are read, leftover content that starts with another INTEGER is
        // rejected as a sequence-order error; leftover content with any other tag is not examined
        // here.
        if (!context.expired()) {
            Asn1Tag elemTag = decBuf.peekTag();
            if (elemTag.equals((short)0, (short)0, 2)) {
                throw new Asn1SeqOrderException();
            }
        }

    }

    /**
     * encoding RSAPrivateKey to the corresponding Ouput Stream
     */
    public int encode(Asn1BerEncodeBuffer encBuf,
                      boolean explicit)
            throws Asn1Exception {
        // Elements go into the buffer from coefficient back to version, the reverse of decode
        // order, and totlen sums the byte counts that the encode calls return.
        int totlen = 0;

        // Each field is checked before it is encoded, and the first null one in this order aborts
        // the whole call with Asn1MissingRequiredException.
        if (coefficient != null) {
            totlen += coefficient.encode(encBuf, true);
        } else
            throw new Asn1MissingRequiredException(elementNames[10]);

        if (exponent2 != null) {
            totlen += exponent2.encode(encBuf, true);
        } else
            throw new Asn1MissingRequiredException(elementNames[13]);

        if (exponent1 != null) {
            totlen += exponent1.encode(encBuf, true);
        } else
            throw new Asn1MissingRequiredException(elementNames[17]);

        if (prime2 != null) {
            totlen += prime2.encode(encBuf, true);
        } else
            throw new Asn1MissingRequiredException(elementNames[9]);

        if (prime1 != null) {
            totlen += prime1.encode(encBuf, true);
        } else
            throw new Asn1MissingRequiredException(elementNames[12]);

        if (privateExponent != null) {
            totlen += privateExponent.encode(encBuf, true);
        } else
            throw new Asn1MissingRequiredException(elementNames[11]);

        if (publicExponent != null) {
            totlen += publicExponent.encode(encBuf, true);
        } else
            throw new Asn1MissingRequiredException(elementNames[14]);

        if (modulus != null) {
            totlen += modulus.encode(encBuf, true);
        } else
            throw new Asn1MissingRequiredException(elementNames[15]);

        if (version != null) {
            totlen += version.encode(encBuf, true);
        } else
            throw new Asn1MissingRequiredException(elementNames[16]);

        // The SEQUENCE header is added last, once totlen holds the full content length; with
        // explicit false, the caller adds its own tag. Example: nine elements totalling 300 bytes
        // get a header whose length says 300, and the method returns 300 plus the size of that
        // header.
        if (explicit) {
            totlen += encBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, totlen);
        }
        return totlen;
    }

    /**
     * Filled once by the static initializer; each index selects a label used by the exceptions in
     * decode and encode or by print.
     */
    private static final String[] elementNames;

    /**
     * printing RSAPrivateKey elements in a formatted way
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Prints the variable name with a suffix from the table, then each set field one level
        // deeper in decode order. Null fields are skipped, so print works on a partly decoded key
        // where encode would throw.
        indent(_out, _level);
        _out.println(_varName + elementNames[25]);

        try {
            if (version != null) {
                version.print(_out, elementNames[26], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (modulus != null) {
                modulus.print(_out, elementNames[18], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (publicExponent != null) {
                publicExponent.print(_out, elementNames[24], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (privateExponent != null) {
                privateExponent.print(_out, elementNames[19], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }


        try {
            if (prime1 != null) {
                prime1.print(_out, elementNames[20], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (prime2 != null) {
                prime2.print(_out, elementNames[21], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (exponent1 != null) {
                exponent1.print(_out, elementNames[27], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (exponent2 != null) {
                exponent2.print(_out, elementNames[23], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (coefficient != null) {
                coefficient.print(_out, elementNames[22], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        // The closing line at the outer indent level ends the printed block.
        indent(_out, _level);
        _out.println("");
    }

    /**
     * XORs every character with a repeating five-value key and interns the result
     */
    private static String decodeElementName(String encoded) {
        // The mask depends only on i % 5, so the sixth character (i = 5) uses the same mask, 82,
        // as the first. Because XOR undoes itself, applying this method twice returns the input,
        // and an empty input gives an empty result.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 82;
                    break;
                case 1:
                    mask = 48;
                    break;
                case 2:
                    mask = 2;
                    break;
                case 3:
                    mask = 34;
                    break;
                default:
                    mask = 27;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning makes equal labels share one String instance.
        return new String(chars).intern();
    }

    static {
        // element names used in error messages and printing are stored encoded
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        // Runs once, when the class is loaded, before any decode, encode or print can read
        // elementNames. The array has 28 slots, the same count as the encoded list, so the loop
        // index stays in range for both arrays.
        String[] decoded = new String[28];
        for (int i = 0; i < decoded.length; i++) {
            decoded[i] = decodeElementName(encoded[i]);
        }
        elementNames = decoded;
        setKey(KeyHolder.key);
    }
}
