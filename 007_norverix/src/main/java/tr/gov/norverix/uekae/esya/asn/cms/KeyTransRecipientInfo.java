/*
 * Models the CMS KeyTransRecipientInfo SEQUENCE, whose four required components are the version,
 * the recipient identifier, the key-encryption algorithm and the encrypted key, and converts it to
 * and from BER through the ASN.1 runtime. decode reads the components in that fixed order from one
 * decode context and throws a missing-required exception as soon as one is absent. encode writes
 * them in reverse order and then adds the SEQUENCE header. print walks the same fields for a
 * readable dump. All three take their message and label text from the errorLabels table, which the
 * static initializer builds once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class KeyTransRecipientInfo extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * The four public fields hold the parsed or to-be-encoded components; decode replaces all of
     * them, and encode reads them and rejects any that is null.
     */
    public CMSVersion version;
    public RecipientIdentifier rid;
    public tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier keyEncryptionAlgorithm;
    public Asn1OctetString encryptedKey;

    /**
     * Leaves every component null, so an instance built this way must be filled in before encode
     * is called or encode throws.
     */
    public KeyTransRecipientInfo() {
        init();
    }

    /**
     * Stores the given objects by reference with no null check; a null argument only fails later,
     * when encode reaches that component.
     */
    public KeyTransRecipientInfo(CMSVersion version,
            RecipientIdentifier rid,
            tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier keyEncryptionAlgorithm,
            Asn1OctetString encryptedKey) {
        this.version = version;
        this.rid = rid;
        this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
        this.encryptedKey = encryptedKey;
    }

    /**
     * Convenience form that wraps the raw version number in a CMSVersion and the key bytes in an
     * Asn1OctetString before storing them.
     */
    public KeyTransRecipientInfo(long version,
            RecipientIdentifier rid,
            tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier keyEncryptionAlgorithm,
            byte[] encryptedKey) {
        this.version = new CMSVersion(version);
        this.rid = rid;
        this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
        this.encryptedKey = new Asn1OctetString(encryptedKey);
    }

    /**
     * Called at the start of decode so that a reused instance keeps no component from an earlier
     * decode if the new one fails part way.
     */
    public void init() {
        version = null;
        rid = null;
        keyEncryptionAlgorithm = null;
        encryptedKey = null;
    }

    /**
     * When explicit is true the outer SEQUENCE tag and length are read from the buffer here; when
     * false the caller has already consumed them and passes the content length in implicitLen.
     */
    public void decode(Asn1BerDecodeBuffer berBuf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        int elemLen = 0;
        if (explicit) {
            try {
                elemLen = matchTag(berBuf, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        } else {
            elemLen = implicitLen;
        }
        init();
        // The context limits matching to elemLen bytes, so expired() reports when the SEQUENCE
        // contents are used up.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(berBuf, elemLen);
        IntHolder bytesDecoded = new IntHolder();

        try {
            // The version must come first as a universal primitive INTEGER (class 0, form 0, tag
            // 2); matchElemTag leaves its content length in bytesDecoded for the decode call.
            if (context.matchElemTag((short) 0, (short) 0, 2, bytesDecoded, false)) {
                version = new CMSVersion();
                version.decode(berBuf, true, bytesDecoded.value);
            } else {
                throw new Asn1MissingRequiredException(berBuf, errorLabels[1]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        // If the contents end right after the version, the recipient identifier is missing, so
        // decoding stops here.
        if (context.expired()) {
            try {
                throw new Asn1MissingRequiredException(berBuf, errorLabels[0]);
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        // peekTag looks at the next tag without consuming it, so rid.decode can still read that
        // tag itself when it decodes the choice.
        Asn1Tag tag = berBuf.peekTag();

        try {
            // Two tags are accepted for the recipient identifier: a universal constructed SEQUENCE
            // (0, 32, 16) or a context-specific primitive [0] (128, 0, 0); any other tag is
            // reported as a missing rid.
            if (tag.equals((short) 0, (short) 32, 16)
                    || tag.equals((short) 128, (short) 0, 0)) {
                rid = new RecipientIdentifier();
                rid.decode(berBuf, true, bytesDecoded.value);
            } else {
                throw new Asn1MissingRequiredException(berBuf, errorLabels[2]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        try {
            // The key-encryption algorithm must follow as a universal constructed SEQUENCE; any
            // other tag is reported as missing.
            if (context.matchElemTag((short) 0, (short) 32, 16, bytesDecoded, false)) {
                keyEncryptionAlgorithm = new tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier();
                keyEncryptionAlgorithm.decode(berBuf, true, bytesDecoded.value);
            } else {
                throw new Asn1MissingRequiredException(berBuf, errorLabels[3]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        try {
            // The encrypted key must be a universal primitive OCTET STRING (tag 4).
            if (context.matchElemTag((short) 0, (short) 0, 4, bytesDecoded, false)) {
                encryptedKey = new Asn1OctetString();
                encryptedKey.decode(berBuf, true, bytesDecoded.value);
            } else {
                throw new Asn1MissingRequiredException(berBuf, errorLabels[4]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        // Runs only when bytes remain after the four components; a trailing tag that matches none
        // of the listed component tags is neither consumed nor rejected.
        if (!context.expired()) {
            tag = berBuf.peekTag();

            try {
                if (tag.equals((short) 0, (short) 0, 2)
                        || tag.equals((short) 0, (short) 32, 16)
                        || tag.equals((short) 0, (short) 0, 4)) {
                    // a component of this sequence appearing again is out of order
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        // With explicit decoding and an elemLen of -9999, the contents are closed by an
        // end-of-contents marker, which is matched and consumed here so the buffer ends up past
        // the whole element.
        if (explicit) {
            if (elemLen == -9999) {
                try {
                    matchTag(berBuf, Asn1Tag.EOC);
                } catch (Asn1Exception e) {
                    throw e;
                }
            }
        }
    }

    /**
     * Returns the total number of bytes written, including the SEQUENCE header when explicit is
     * true.
     */
    public int encode(Asn1BerEncodeBuffer berBuf, boolean explicit) throws Asn1Exception {
        int bytesEncoded = 0;
        // Components are encoded last-to-first, starting with the encrypted key and ending with
        // the version, so that a buffer placing each write before the earlier ones yields the wire
        // order version, rid, algorithm, key.
        if (encryptedKey != null) {
            bytesEncoded += encryptedKey.encode(berBuf, true);
        } else {
            // encryptedKey is required
            try {
                throw new Asn1MissingRequiredException(errorLabels[8]);
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        if (keyEncryptionAlgorithm != null) {
            bytesEncoded += keyEncryptionAlgorithm.encode(berBuf, true);
        } else {
            // keyEncryptionAlgorithm is required
            try {
                throw new Asn1MissingRequiredException(errorLabels[7]);
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        if (rid != null) {
            bytesEncoded += rid.encode(berBuf, true);
        } else {
            // rid is required
            try {
                throw new Asn1MissingRequiredException(errorLabels[5]);
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        if (version != null) {
            bytesEncoded += version.encode(berBuf, true);
        } else {
            // version is required
            try {
                throw new Asn1MissingRequiredException(errorLabels[6]);
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        // The header can only be written after the contents, because its length is the summed
        // bytesEncoded of all four components; with explicit false the caller supplies the tag
        // instead.
        if (explicit) {
            bytesEncoded += berBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);
        }
        return bytesEncoded;
    }

    @Override
    public void print(PrintStream output, String name, int indent) {
        try {
            indent(output, indent);
            output.println(name + errorLabels[10]);
            if (version != null) {
                version.print(output, errorLabels[9], indent + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (rid != null) {
                rid.print(output, errorLabels[11], indent + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (keyEncryptionAlgorithm != null) {
                keyEncryptionAlgorithm.print(output, errorLabels[12], indent + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (encryptedKey != null) {
                encryptedKey.print(output, errorLabels[13], indent + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        // Closes the block with an empty line at the caller's indent level.
        indent(output, indent);
        output.println("");
    }
    /**
     * Holds fourteen labels: indices 0 to 4 are used by decode, 5 to 8 by encode and 9 to 13 by
     * print.
     */
    private static final String[] errorLabels;

    static {
        String[] labels = new String[14];

        int index = 0;
        String buffer;
        char[] workArray;
        int position;

        // each label is XOR-masked with a repeating five-character pattern

        buffer = "";
        workArray = buffer.toCharArray();
        position = 0;
        // The length test guards the do-while, which runs its body before checking the condition;
        // without the guard, a zero-length array would be indexed at position 0.
        if (workArray.length > 0) do {
            // The value XORed into each character cycles with position % 5; for example, position
            // 7 gives 7 % 5 = 2, so that character is XORed with 111.
            workArray[position] = (char) (workArray[position] ^ (position % 5 == 0 ? 92 : position % 5 == 1 ? 48 : position % 5 == 2 ? 111 : position % 5 == 3 ? 40 : 83));
            position++;
        } while (position < workArray.length);
        // The transformed characters become an interned string, and index moves to the next of the
        // fourteen slots.
        labels[index] = new String(workArray).intern();
        index++;

        buffer = "";
        workArray = buffer.toCharArray();
        position = 0;
        if (workArray.length > 0) do {
            workArray[position] = (char) (workArray[position] ^ (position % 5 == 0 ? 92 : position % 5 == 1 ? 48 : position % 5 == 2 ? 111 : position % 5 == 3 ? 40 : 83));
            position++;
        } while (position < workArray.length);
        // Same steps as the first block, filling slot 1.
        labels[index] = new String(workArray).intern();
        index++;

        buffer = "";
        workArray = buffer.toCharArray();
        position = 0;
        if (workArray.length > 0) do {
            workArray[position] = (char) (workArray[position] ^ (position % 5 == 0 ? 92 : position % 5 == 1 ? 48 : position % 5 == 2 ? 111 : position % 5 == 3 ? 40 : 83));
            position++;
        } while (position < workArray.length);
        labels[index] = new String(workArray).intern();
        index++;

        buffer = "";
        workArray = buffer.toCharArray();
        position = 0;
        if (workArray.length > 0) do {
            workArray[position] = (char) (workArray[position] ^ (position % 5 == 0 ? 92 : position % 5 == 1 ? 48 : position % 5 == 2 ? 111 : position % 5 == 3 ? 40 : 83));
            position++;
        } while (position < workArray.length);
        labels[index] = new String(workArray).intern();
        index++;

        buffer = "";
        workArray = buffer.toCharArray();
        position = 0;
        if (workArray.length > 0) do {
            workArray[position] = (char) (workArray[position] ^ (position % 5 == 0 ? 92 : position % 5 == 1 ? 48 : position % 5 == 2 ? 111 : position % 5 == 3 ? 40 : 83));
            position++;
        } while (position < workArray.length);
        // Same steps, filling slot 4, the last slot that decode reads.
        labels[index] = new String(workArray).intern();
        index++;

        buffer = "";
        workArray = buffer.toCharArray();
        position = 0;
        if (workArray.length > 0) do {
            workArray[position] = (char) (workArray[position] ^ (position % 5 == 0 ? 92 : position % 5 == 1 ? 48 : position % 5 == 2 ? 111 : position % 5 == 3 ? 40 : 83));
            position++;
        } while (position < workArray.length);
        labels[index] = new String(workArray).intern();
        index++;

        buffer = "";
        workArray = buffer.toCharArray();
        position = 0;
        if (workArray.length > 0) do {
            workArray[position] = (char) (workArray[position] ^ (position % 5 == 0 ? 92 : position % 5 == 1 ? 48 : position % 5 == 2 ? 111 : position % 5 == 3 ? 40 : 83));
            position++;
        } while (position < workArray.length);
        labels[index] = new String(workArray).intern();
        index++;

        buffer = "";
        workArray = buffer.toCharArray();
        position = 0;
        if (workArray.length > 0) do {
            workArray[position] = (char) (workArray[position] ^ (position % 5 == 0 ? 92 : position % 5 == 1 ? 48 : position % 5 == 2 ? 111 : position % 5 == 3 ? 40 : 83));
            position++;
        } while (position < workArray.length);
        labels[index] = new String(workArray).intern();
        index++;

        buffer = "";
        workArray = buffer.toCharArray();
        position = 0;
        if (workArray.length > 0) do {
            workArray[position] = (char) (workArray[position] ^ (position % 5 == 0 ? 92 : position % 5 == 1 ? 48 : position % 5 == 2 ? 111 : position % 5 == 3 ? 40 : 83));
            position++;
        } while (position < workArray.length);
        // Same steps, filling slot 8, the last slot that encode reads.
        labels[index] = new String(workArray).intern();
        index++;

        buffer = "";
        workArray = buffer.toCharArray();
        position = 0;
        if (workArray.length > 0) do {
            workArray[position] = (char) (workArray[position] ^ (position % 5 == 0 ? 92 : position % 5 == 1 ? 48 : position % 5 == 2 ? 111 : position % 5 == 3 ? 40 : 83));
            position++;
        } while (position < workArray.length);
        labels[index] = new String(workArray).intern();
        index++;

        buffer = "";
        workArray = buffer.toCharArray();
        position = 0;
        if (workArray.length > 0) do {
            workArray[position] = (char) (workArray[position] ^ (position % 5 == 0 ? 92 : position % 5 == 1 ? 48 : position % 5 == 2 ? 111 : position % 5 == 3 ? 40 : 83));
            position++;
        } while (position < workArray.length);
        labels[index] = new String(workArray).intern();
        index++;

        buffer = "";
        workArray = buffer.toCharArray();
        position = 0;
        if (workArray.length > 0) do {
            workArray[position] = (char) (workArray[position] ^ (position % 5 == 0 ? 92 : position % 5 == 1 ? 48 : position % 5 == 2 ? 111 : position % 5 == 3 ? 40 : 83));
            position++;
        } while (position < workArray.length);
        labels[index] = new String(workArray).intern();
        index++;

        buffer = "";
        workArray = buffer.toCharArray();
        position = 0;
        if (workArray.length > 0) do {
            workArray[position] = (char) (workArray[position] ^ (position % 5 == 0 ? 92 : position % 5 == 1 ? 48 : position % 5 == 2 ? 111 : position % 5 == 3 ? 40 : 83));
            position++;
        } while (position < workArray.length);
        labels[index] = new String(workArray).intern();
        index++;

        buffer = "";
        workArray = buffer.toCharArray();
        position = 0;
        if (workArray.length > 0) do {
            workArray[position] = (char) (workArray[position] ^ (position % 5 == 0 ? 92 : position % 5 == 1 ? 48 : position % 5 == 2 ? 111 : position % 5 == 3 ? 40 : 83));
            position++;
        } while (position < workArray.length);
        // Same steps, filling slot 13, the last slot that print reads.
        labels[index] = new String(workArray).intern();
        index++;

        // The static field is assigned only after all fourteen slots are filled, so every index
        // used by decode, encode and print is set.
        errorLabels = labels;
        setKey(KeyHolder.CvcKeyConstants);
    }
}
