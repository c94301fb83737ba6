/*
 * Holds a BER SEQUENCE of a required object identifier, a required OtherHashAlgAndValue and an
 * optional qualifiers list. Decoding reads the SEQUENCE header unless the caller supplies the
 * content length, clears all fields, and then matches each field's tag in order within that
 * length. The hash and the qualifiers both carry the SEQUENCE tag, so only position tells them
 * apart: the first SEQUENCE is always taken as the hash. Encoding writes the fields last to first,
 * requires the two mandatory fields, and omits the qualifiers when they are null.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SignaturePolicyId extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Matched on universal tag 6, the ASN.1 OBJECT IDENTIFIER type.
     */
    public Asn1ObjectIdentifier sigPolicyId;
    public OtherHashAlgAndValue sigPolicyHash;
    public SignaturePolicyId_sigPolicyQualifiers sigPolicyQualifiers;

    public SignaturePolicyId() {
        init();
    }

    public SignaturePolicyId(
        Asn1ObjectIdentifier sigPolicyId_
        ,OtherHashAlgAndValue sigPolicyHash_
        ,SignaturePolicyId_sigPolicyQualifiers sigPolicyQualifiers_
    ) {
        sigPolicyId = sigPolicyId_;
        sigPolicyHash = sigPolicyHash_;
        sigPolicyQualifiers = sigPolicyQualifiers_;
    }

    /**
     * Leaves sigPolicyQualifiers null, so encode omits that element.
     */
    public SignaturePolicyId(
        Asn1ObjectIdentifier sigPolicyId_
        ,OtherHashAlgAndValue sigPolicyHash_
    ) {
        sigPolicyId = sigPolicyId_;
        sigPolicyHash = sigPolicyHash_;
    }

    /**
     * Builds the identifier from its arcs; for example, {1, 2, 3} gives the OID 1.2.3.
     */
    public SignaturePolicyId(
        int sigPolicyId_[]
        ,OtherHashAlgAndValue sigPolicyHash_
        ,SignaturePolicyId_sigPolicyQualifiers sigPolicyQualifiers_
    ) {
        sigPolicyId = new Asn1ObjectIdentifier(sigPolicyId_);
        sigPolicyHash = sigPolicyHash_;
        sigPolicyQualifiers = sigPolicyQualifiers_;
    }

    public SignaturePolicyId(
        int sigPolicyId_[]
        ,OtherHashAlgAndValue sigPolicyHash_
    ) {
        sigPolicyId = new Asn1ObjectIdentifier(sigPolicyId_);
        sigPolicyHash = sigPolicyHash_;
    }

    /**
     * Decode calls this first, so a reused instance keeps no qualifiers from an earlier decode
     * when the new input has none.
     */
    public void init() {
        sigPolicyId = null;
        sigPolicyHash = null;
        sigPolicyQualifiers = null;
    }

    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean berElement_, int explicitLength_)
        throws Asn1Exception, IOException
    {
        int _sequenceInfoLength;
        // With berElement_ true, the SEQUENCE tag must come next and its length bounds the
        // content. Otherwise the caller has already consumed the header and passes the content
        // length in explicitLength_.
        if (berElement_ == true)
        {
            try {
                _sequenceInfoLength = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
            }
            catch (Asn1Exception _willBeCaught){
                throw _willBeCaught;
            }
        } else {
            _sequenceInfoLength = explicitLength_;
        }

        init();

        Asn1BerDecodeContext _decodeContext =
            new Asn1BerDecodeContext(decodeBuffer, _sequenceInfoLength);

        IntHolder _optionalLength = new IntHolder();

        try {
        // The identifier must come first; any other tag here throws Asn1MissingRequiredException.
        if (_decodeContext.matchElemTag((short)0, (short)0, 6, _optionalLength, false))
        {
            sigPolicyId = new Asn1ObjectIdentifier();
            sigPolicyId.decode(decodeBuffer, true, _optionalLength.value);

        }
        else
        {
            throw new Asn1MissingRequiredException(decodeBuffer, labels[1]);
        }
        } catch(Asn1Exception _exception){
            throw _exception;
        }

        try {
        if (_decodeContext.matchElemTag((short)0, (short)32, 16, _optionalLength, false))
        {
            sigPolicyHash = new OtherHashAlgAndValue();
            sigPolicyHash.decode(decodeBuffer, true, _optionalLength.value);

        }
        else
        {
            throw new Asn1MissingRequiredException(decodeBuffer, labels[0]);
        }
        } catch(Asn1Exception _exception){
            throw _exception;
        }

        try {
        // A further element with the SEQUENCE tag becomes the qualifiers; without one, the field
        // stays null from init.
        if (_decodeContext.matchElemTag((short)0, (short)32, 16, _optionalLength, false))
        {
            sigPolicyQualifiers = new SignaturePolicyId_sigPolicyQualifiers();
            sigPolicyQualifiers.decode(decodeBuffer, true, _optionalLength.value);

        }
        } catch(Asn1Exception _exception){
            throw _exception;
        }

        // If content remains and the next tag is an OBJECT IDENTIFIER or a SEQUENCE, the fields
        // are out of order or repeated, so Asn1SeqOrderException is thrown. Any other tag is left
        // unread.
        if (_decodeContext.expired() != true)
        {
            Asn1Tag _nT = decodeBuffer.peekTag();
            try {
            if (_nT.equals((short)0, (short)0, 6) ||
                _nT.equals((short)0, (short)32, 16)
            ) {
                throw new Asn1SeqOrderException();
            }
            } catch(Asn1Exception _exception){
                throw _exception;
            }
        }
    }

    public int encode(Asn1BerEncodeBuffer reverseOS_, boolean berElement_)
        throws Asn1Exception {
        int sequenceSize = 0;

        // The fields are encoded in reverse of decode order, with the header written after the
        // contents, because the encode buffer fills back to front. The wire order then matches the
        // order decode expects.
        if (sigPolicyQualifiers != null) {
            sequenceSize += sigPolicyQualifiers.encode(reverseOS_, true);
        }

        // The hash is checked before the identifier, so when both are null the hash is the one
        // reported missing.
        if (sigPolicyHash != null) {
            sequenceSize += sigPolicyHash.encode(reverseOS_, true);
        } else {
            throw new Asn1MissingRequiredException(labels[6]);
        }

        if (sigPolicyId != null) {
            sequenceSize += sigPolicyId.encode(reverseOS_, true);
        } else {
            throw new Asn1MissingRequiredException(labels[7]);
        }

        // For example, an identifier of 5 bytes plus a hash of 20 gives sequenceSize 25. A
        // one-byte tag and a one-byte short-form length then make the return value 27.
        if (berElement_ == true)
        {
            sequenceSize = sequenceSize + reverseOS_.encodeTagAndLength(

            Asn1Tag.SEQUENCE, sequenceSize);
        }
        return sequenceSize;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Prints a header line, then each non-null field one level deeper under its own label;
        // null fields are skipped.
        indent(_out, _level);
        _out.println(_varName + labels[3]);
        try {
        if (sigPolicyId != null)
            sigPolicyId.print(_out, labels[4], _level + 1);
        } catch(Asn1MissingRequiredException _exception){
            throw _exception;
        }
        try {
        if (sigPolicyHash != null)
            sigPolicyHash.print(_out, labels[2], _level + 1);
        } catch(Asn1MissingRequiredException _exception){
            throw _exception;
        }
        try {
        if (sigPolicyQualifiers != null)
            sigPolicyQualifiers.print(_out, labels[5], _level + 1);
        } catch(Asn1MissingRequiredException _exception){
            throw _exception;
        }
        indent(_out, _level);
        _out.println("");
    }

    private static final String labels[];

    static {
        // Label texts are stored XOR-scrambled with a rolling five-value key.
        String[] data = { "", "", "", "", "", "", "", "" };
        String[] decoded = new String[data.length];
        for (int index = 0; index < data.length; index++) {
            char[] chars = data[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int code_i;
                switch (pos % 5) {
                    case 0:
                        code_i = 0x7d;
                        break;
                    case 1:
                        code_i = 0x08;
                        break;
                    case 2:
                        code_i = 0x7f;
                        break;
                    case 3:
                        code_i = 0x32;
                        break;
                    default:
                        code_i = 0x38;
                }
                chars[pos] = (char)(chars[pos] ^ code_i);
            }
            decoded[index] = new String(chars).intern();
        }

        // All eight entries are indexed by decode, encode and print, so data must keep that count.
        labels = decoded;
        setKey(RuntimeKey.key);
    }
}
