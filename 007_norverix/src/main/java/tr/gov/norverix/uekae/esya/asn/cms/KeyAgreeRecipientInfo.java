/*
 * Converts a CMS KeyAgreeRecipientInfo SEQUENCE between its public fields and BER bytes, and
 * prints it as an indented tree. decode reads five components in a fixed order: version as a
 * universal INTEGER, originator inside a constructed context tag [0], an optional ukm inside [1],
 * then two universal SEQUENCEs that only their position tells apart. encode walks the same fields
 * last-to-first and writes each tag after its content, so the buffer is filled from the end
 * backwards. A missing mandatory field raises Asn1MissingRequiredException in both directions,
 * with a name looked up in the static elementNames table.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class KeyAgreeRecipientInfo extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * The five components in wire order; a null ukm means the optional element is absent and is
     * skipped by encode.
     */
    public CMSVersion version;
    public OriginatorIdentifierOrKey originator;
    public Asn1OctetString ukm;
    public AlgorithmIdentifier keyEncryptionAlgorithm;
    public RecipientEncryptedKeys recipientEncryptedKeys;

    /**
     * Builds an empty value meant to be filled by decode or by assigning the fields afterwards.
     */
    public KeyAgreeRecipientInfo() {
        init();
    }

    public KeyAgreeRecipientInfo(CMSVersion version_, OriginatorIdentifierOrKey originator_, Asn1OctetString ukm_, AlgorithmIdentifier keyEncryptionAlgorithm_, RecipientEncryptedKeys recipientEncryptedKeys_) {
        version = version_;
        originator = originator_;
        ukm = ukm_;
        keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
        recipientEncryptedKeys = recipientEncryptedKeys_;
    }

    /**
     * Leaves ukm null, so encode omits the [1] element.
     */
    public KeyAgreeRecipientInfo(CMSVersion version_, OriginatorIdentifierOrKey originator_, AlgorithmIdentifier keyEncryptionAlgorithm_, RecipientEncryptedKeys recipientEncryptedKeys_) {
        version = version_;
        originator = originator_;
        keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
        recipientEncryptedKeys = recipientEncryptedKeys_;
    }

    /**
     * Wraps the raw version number and ukm bytes in their ASN.1 types.
     */
    public KeyAgreeRecipientInfo(long version_, OriginatorIdentifierOrKey originator_, byte[] ukm_, AlgorithmIdentifier keyEncryptionAlgorithm_, RecipientEncryptedKeys recipientEncryptedKeys_) {
        version = new CMSVersion(version_);
        originator = originator_;
        ukm = new Asn1OctetString(ukm_);
        keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
        recipientEncryptedKeys = recipientEncryptedKeys_;
    }

    public KeyAgreeRecipientInfo(long version_, OriginatorIdentifierOrKey originator_, AlgorithmIdentifier keyEncryptionAlgorithm_, RecipientEncryptedKeys recipientEncryptedKeys_) {
        version = new CMSVersion(version_);
        originator = originator_;
        keyEncryptionAlgorithm = keyEncryptionAlgorithm_;
        recipientEncryptedKeys = recipientEncryptedKeys_;
    }

    /**
     * Resets every field so that a reused instance keeps no component from an earlier decode.
     */
    public void init() {
        version = null;
        originator = null;
        ukm = null;
        keyEncryptionAlgorithm = null;
        recipientEncryptedKeys = null;
    }

    /**
     * Holds the names passed to the missing-required exceptions and used as labels by print; the
     * index differs between decode, encode and print for the same field.
     */
    private static final String[] elementNames;

    static {
        // element names are stored XOR-encoded with a repeating five-value key
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        int[] key = {37, 76, 82, 48, 37};
        elementNames = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ key[j % 5]);
            }
            elementNames[n] = new String(chars).intern();
        }
        setKey(KeyHolder.KEY);
    }

    /**
     * When _explicit is false the caller has already consumed the outer SEQUENCE tag and passes
     * its length in _explen.
     */
    public void decode(Asn1BerDecodeBuffer _berbuf, boolean _explicit, int _explen) throws Asn1Exception, IOException {
        int _bytesDecoded = 0;
        Asn1BerDecodeContext _context;
        int _len;
        int _seqlen;
        IntHolder _lenHolder = new IntHolder();
        if (_explicit) {
            try {
                _len = matchTag(_berbuf, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception _ex) {
                throw _ex;
            }
        } else {
            _len = _explen;
        }
        _seqlen = _len;
        init();
        // The context bounds the element tags matched below to the _len bytes of this SEQUENCE.
        _context = new Asn1BerDecodeContext(_berbuf, _len);
        try {
            // Tag class 0, form 0, id 2 is a universal primitive INTEGER; version must come first.
            if (_context.matchElemTag((short) 0, (short) 0, 2, _lenHolder, false)) {
                version = new CMSVersion();

                version.decode(_berbuf, true, _lenHolder.value);
            } else {
                throw new Asn1MissingRequiredException(_berbuf, elementNames[11]);
            }
            // Class 128 with form 32 is a constructed context tag, here [0]; originator is decoded
            // explicitly inside it.
            if (_context.matchElemTag((short) 128, (short) 32, 0, _lenHolder, true)) {
                _bytesDecoded = _berbuf.getByteCount();
                originator = new OriginatorIdentifierOrKey();

                originator.decode(_berbuf, true, _lenHolder.value);
                // Comparing the bytes consumed with the wrapper length catches content that
                // overruns or underfills [0].
                _bytesDecoded = _berbuf.getByteCount() - _bytesDecoded;

                // -9999 marks an indefinite length
                if ((_bytesDecoded != _lenHolder.value) && (_lenHolder.value != -9999)) {
                    throw new Asn1InvalidLengthException();
                }

                if (_lenHolder.value == -9999) {
                    matchTag(_berbuf, Asn1Tag.EOC);
                }
            } else {
                throw new Asn1MissingRequiredException(_berbuf, elementNames[12]);
            }
            // A missing [1] is allowed, so no exception is thrown and ukm stays null from init.
            if (_context.matchElemTag((short) 128, (short) 32, 1, _lenHolder, true)) {
                ukm = new Asn1OctetString();

                ukm.decode(_berbuf, true, _lenHolder.value);

                if (_lenHolder.value == -9999) {
                    matchTag(_berbuf, Asn1Tag.EOC);
                }
            }
            // keyEncryptionAlgorithm and recipientEncryptedKeys share the universal SEQUENCE tag,
            // so the first match is always taken as the algorithm and the second as the keys.
            if (_context.matchElemTag((short) 0, (short) 32, 16, _lenHolder, false)) {
                keyEncryptionAlgorithm = new AlgorithmIdentifier();

                keyEncryptionAlgorithm.decode(_berbuf, true, _lenHolder.value);
            } else {
                throw new Asn1MissingRequiredException(_berbuf, elementNames[10]);
            }
            if (_context.matchElemTag((short) 0, (short) 32, 16, _lenHolder, false)) {
                recipientEncryptedKeys = new RecipientEncryptedKeys();

                recipientEncryptedKeys.decode(_berbuf, true, _lenHolder.value);
            } else {
                throw new Asn1MissingRequiredException(_berbuf, elementNames[13]);
            }
            // Bytes left in the SEQUENCE that start with any tag of this type mean a repeated or
            // misordered component; any other tag passes unchecked.
            if (!_context.expired()) {
                Asn1Tag _tag = _berbuf.peekTag();
                if (_tag.equals((short) 0, (short) 0, 2) || _tag.equals((short) 128, (short) 32, 0) || _tag.equals((short) 128, (short) 32, 1) || _tag.equals((short) 0, (short) 32, 16)) {
                    throw new Asn1SeqOrderException();
                }
            }
            // The closing end-of-contents octets are only read when this method matched the
            // SEQUENCE tag itself.
            if ((_explicit) && (_seqlen == -9999)) {
                matchTag(_berbuf, Asn1Tag.EOC);
            }
            return;
        } catch (Asn1Exception _ex) {
            throw _ex;
        }
    }

    /**
     * Returns the total number of bytes written, including the outer SEQUENCE header when
     * _explicit is true.
     */
    public int encode(Asn1BerEncodeBuffer _berbuf, boolean _explicit) throws Asn1Exception {
        int _bytesEncoded = 0;
        if (recipientEncryptedKeys != null) {
            _bytesEncoded += recipientEncryptedKeys.encode(_berbuf, true);
        } else {
            throw new Asn1MissingRequiredException(elementNames[6]);
        }
        if (keyEncryptionAlgorithm != null) {
            _bytesEncoded += keyEncryptionAlgorithm.encode(_berbuf, true);
        } else {
            throw new Asn1MissingRequiredException(elementNames[8]);
        }
        // The [1] header is added after the content because its length must be known first; for a
        // 10-byte ukm encoding the header is 0xA1 0x0A, giving 12 bytes.
        if (ukm != null) {
            int _iLen = ukm.encode(_berbuf, true);
            _bytesEncoded += _iLen;

            _bytesEncoded += _berbuf.encodeTagAndLength((short) 128, (short) 32, (int) 1, _iLen);
        }
        // originator gets the same treatment with tag [0], header byte 0xA0.
        if (originator != null) {
            int _iLen = originator.encode(_berbuf, true);
            _bytesEncoded += _iLen;

            _bytesEncoded += _berbuf.encodeTagAndLength((short) 128, (short) 32, (int) 0, _iLen);
        } else {
            throw new Asn1MissingRequiredException(elementNames[7]);
        }
        // version is written last so that it ends up first in the finished encoding.
        if (version != null) {
            _bytesEncoded += version.encode(_berbuf, true);
        } else {
            throw new Asn1MissingRequiredException(elementNames[9]);
        }
        if (_explicit) {
            // The outer SEQUENCE length is the sum of all component bytes counted so far.
            _bytesEncoded += _berbuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _bytesEncoded);
        }
        return _bytesEncoded;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            _out.println(_varName + elementNames[4]);
            if (version != null) {
                version.print(_out, elementNames[1], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (originator != null) {
                originator.print(_out, elementNames[2], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (ukm != null) {
                ukm.print(_out, elementNames[0], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (keyEncryptionAlgorithm != null) {
                keyEncryptionAlgorithm.print(_out, elementNames[5], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (recipientEncryptedKeys != null) {
                recipientEncryptedKeys.print(_out, elementNames[3], _level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        // Closes the block with an indented empty line at the caller's level.
        indent(_out, _level);
        _out.println("");
    }

}
