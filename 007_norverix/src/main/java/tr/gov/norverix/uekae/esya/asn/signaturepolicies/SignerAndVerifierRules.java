/*
 * Holds an ASN.1 SEQUENCE of two required members, signer rules and then verifier rules, and
 * converts it to and from BER. Decoding optionally reads the outer SEQUENCE tag and then reads
 * each member in order, failing if either member is absent. Encoding writes the members in reverse
 * order and adds the outer tag when explicit is set. Decoding, encoding and printing all take
 * their error and print text from the shared messages table, which the static block fills once.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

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

public class SignerAndVerifierRules extends Asn1Type {
	private static final long serialVersionUID = 55L;
    public SignerRules signerRules;
    public VerifierRules verifierRules;
    
    public SignerAndVerifierRules () {
        init();
    }
    
    public SignerAndVerifierRules (
            SignerRules signerRules_,
            VerifierRules verifierRules_
            ) {
        
        signerRules = signerRules_;
        verifierRules = verifierRules_;
    }
    
    /**
     * Clears both members. decode calls this first so that its null checks catch a member that was
     * not read, rather than one left over from an earlier use of the object.
     */
    public void init () {
        signerRules = null;
        verifierRules = null;
    }
    
    public void decode (
            Asn1BerDecodeBuffer _dBuf,
            boolean explicit,
            int implicitLength)

            throws Asn1Exception, IOException {
        int length;
        // With explicit set, the universal SEQUENCE tag is read here and its content length is
        // returned. Otherwise the caller has already consumed the tag and passes the length in.
        if (explicit) {
            try {
                length = matchTag(_dBuf, Asn1Tag.SEQUENCE);
            }
            catch (Asn1Exception ae) {
                throw ae;
            }
        }
        else {
            length = implicitLength;
        }
        
        init();
        
        // The context limits element reads to length bytes, so expired() can tell when the
        // sequence content ends.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(_dBuf, length);
        IntHolder lengthHolder = new IntHolder();
        
        try {
            // The arguments select universal class (0), constructed form (32) and tag number 16,
            // which is a SEQUENCE. On a match, lengthHolder receives the content length, and the
            // member decode then uses it.
            boolean cond = context.matchElemTag ((short) 0, (short) 32, 16, lengthHolder, false);
            
            if (cond) {
                signerRules = new SignerRules();
                signerRules.decode(_dBuf, true, lengthHolder.value);
            }
        }
        catch (Asn1Exception ae) {
            throw ae;
        }
        
        // signerRules is still null here when the next element was not a SEQUENCE, so the required
        // member is reported as missing.
        if (signerRules == null) {
            throw new Asn1MissingRequiredException (_dBuf, messages[5]);
        }
        
        try {
            boolean cond = context.matchElemTag ((short) 0, (short) 32, 16, lengthHolder, false);
            
            if (cond) {
                verifierRules = new VerifierRules();
                verifierRules.decode(_dBuf, true, lengthHolder.value);
            }
        }
        catch (Asn1Exception ae) {
            throw ae;
        }
        
        if (verifierRules == null) {
            throw new Asn1MissingRequiredException (_dBuf, messages[6]);
        }
        
        // Leftover content that starts with another SEQUENCE means an extra or repeated member,
        // which is reported as an order error. Any other trailing tag is left unread.
        if (!context.expired()) {
            Asn1Tag tag = _dBuf.peekTag();
            
            try {
                if (tag.equals ((short) 0, (short) 32, 16))
                    throw new Asn1SeqOrderException();
            }
            catch (Asn1Exception ae) {
                throw ae;
            }
        }
    }

    public int encode (Asn1BerEncodeBuffer _bBuf, boolean explicit)
            throws Asn1Exception {
        int size = 0;
        
        // Members are encoded last to first because the BER encode buffer fills backward, so
        // signerRules ends up ahead of verifierRules in the output. Each encode returns its byte
        // count, which is added to size.
        if (verifierRules != null) {
            size += verifierRules.encode(_bBuf, true);
        }
        else {
            try {
                throw new Asn1MissingRequiredException (messages[1]);
            }
            catch (Asn1Exception ae) {
                throw ae;
            }
        }
        
        if (signerRules != null) {
            size += signerRules.encode(_bBuf, true);
        }
        else {
            try {
                throw new Asn1MissingRequiredException (messages[0]);
            }
            catch (Asn1Exception ae) {
                throw ae;
            }
        }
        
        // At this point size covers both members, so the SEQUENCE header gets the full content
        // length. The header's own bytes are then added to the returned total.
        if (explicit) {
            size += _bBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
        }
        return size;
    }

    @Override
    public void print (
            PrintStream _out,
            String _varName,
            int _level) {
        // Prints the name line at the current level, then each present member one level deeper,
        // then an indented blank line. Null members are skipped rather than reported.
        indent(_out, _level);
        _out.println (_varName + messages[2]);

        if (signerRules != null) {
            signerRules.print(_out, messages[3], _level + 1);
        }
        if (verifierRules != null) {
            verifierRules.print(_out, messages[4], _level + 1);
        }
        indent(_out, _level);
        _out.println ("");
    }

    private static final String[] messages;

    static {
        // Runs once when the class loads, so the table is ready before decode, encode or print
        // looks up an entry by index.
        messages = decrypt (new String[]{"", "", "", "", "", "", ""});
        setKey(RuntimeKey.key);
    }

    // Each character is XOR-masked with a five-value key chosen by its position
    private static final String[] decrypt(String[] encrypted) {
        String[] newCode = new String[encrypted.length];
        for (int index = 0; index < encrypted.length; index++) {
            char[] ch = encrypted[index].toCharArray();
            for (int i = 0; i < ch.length; i++) {
                int mask;
                // The masks repeat every five characters: for example, index 7 gives 7 % 5 = 2 and
                // mask 92. Applying the same XOR a second time restores the input.
                switch (i % 5) {
                    case 0:
                        mask = 127;
                        break;
                    case 1:
                        mask = 115;
                        break;
                    case 2:
                        mask = 92;
                        break;
                    case 3:
                        mask = 40;
                        break;
                    default:
                        mask = 38;
                        break;
                }
                ch[i] = (char) (ch[i] ^ mask);
            }
            // Each result is interned, so equal strings share one instance.
            newCode[index] = new String(ch).intern();
        }
        return newCode;
    }
}
