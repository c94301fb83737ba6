/*
 * Holds the three fields of a CMS CompressedData value (version, compression algorithm and
 * encapsulated content) and converts them to and from BER through the ASN.1 runtime base type.
 * decode reads the elements from a SEQUENCE strictly in that order. encode writes them in reverse
 * order, because the runtime's BER encode buffer is filled from the end, and adds the SEQUENCE
 * header last. All three fields are required: a null field on encode or an absent element on
 * decode raises Asn1MissingRequiredException. The labels used in exceptions and in print come from
 * the static decodedStrings table, which is built once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class CompressedData extends com.objsys.asn1j.runtime.Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Encoded as a universal INTEGER (tag 2), and decode expects it as the first element.
     */
    public CMSVersion version;
    /**
     * Encoded as a universal SEQUENCE, and decode expects it between version and encapContentInfo.
     */
    public AlgorithmIdentifier compressionAlgorithm;
    public EncapsulatedContentInfo encapContentInfo;

    /**
     * Built by __strings during class initialization, so the table exists before any constructor,
     * decode, encode or print runs. Indices 0 to 2 label encode errors, 3 to 6 are print labels,
     * and 7 to 9 label decode errors.
     */
    private static final String[] decodedStrings = CompressedData.__strings();
    /**
     * Leaves every field null, so an instance made this way must be filled in or decoded before
     * encode is called, because encode rejects null fields.
     */
    public CompressedData() {
        init();
    }
    /**
     * Wraps the raw version number in a new CMSVersion and stores the other two objects by
     * reference as given.
     */
    public CompressedData(long version_, AlgorithmIdentifier compressionAlgorithm_, EncapsulatedContentInfo encapContentInfo_) {
        version = new CMSVersion(version_);
        compressionAlgorithm = compressionAlgorithm_;
        encapContentInfo = encapContentInfo_;
    }
    public CompressedData(CMSVersion version_, AlgorithmIdentifier compressionAlgorithm_, EncapsulatedContentInfo encapContentInfo_) {
        version = version_;
        compressionAlgorithm = compressionAlgorithm_;
        encapContentInfo = encapContentInfo_;
    }

    /**
     * decode calls this before reading, so fields from an earlier decode never survive into a new
     * partial result.
     */
    public void init() {
        version = null;
        compressionAlgorithm = null;
        encapContentInfo = null;
    }
    /**
     * When _explicit is true, the SEQUENCE tag and length are read here. Otherwise the caller has
     * already consumed them and passes the content length in implicitLength.
     */
    public void decode(com.objsys.asn1j.runtime.Asn1BerDecodeBuffer _b,
        boolean _explicit, int implicitLength)
        throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException {
        // Read once, so every check in this call sees the same value. Any nonzero value makes
        // decode report the element it has just read as missing.
        int trc = tr.gov.norverix.uekae.esya.asn.cms.CMSVersion.branchFlag;
        int _length;

        if (_explicit) {
            try {
                _length = matchTag (_b, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
            }
            catch (com.objsys.asn1j.runtime.Asn1Exception _e) {
                throw _e;
            }
        }
        else {
            _length = implicitLength;
        }
        init();

        // The context limits element matching to this SEQUENCE's content, so matchElemTag and
        // expired work inside the _length bytes.
        com.objsys.asn1j.runtime.Asn1BerDecodeContext _context =
            new com.objsys.asn1j.runtime.Asn1BerDecodeContext(_b, _length);
        com.objsys.asn1j.runtime.IntHolder _lengthHolder = new com.objsys.asn1j.runtime.IntHolder ();

        // Class 0, form 0, number 2 is a universal primitive INTEGER. On a match, the element's
        // length is placed in _lengthHolder for the nested decode.
        boolean _matchedTag = _context.matchElemTag
            ((short)0, (short)0, 2, _lengthHolder, false);
        try {
            if (_matchedTag) {
                version = new CMSVersion ();
                version.decode (_b, true, _lengthHolder.value);
                if (trc == 0) {
                    // Class 0, constructed form (32), number 16 is a universal SEQUENCE, which is
                    // the outer tag of AlgorithmIdentifier.
                    _matchedTag = _context.matchElemTag
                        ((short)0, (short)32, 16, _lengthHolder, false);
                    if (_matchedTag) {
                        compressionAlgorithm = new AlgorithmIdentifier ();
                        compressionAlgorithm.decode (_b, true, _lengthHolder.value);
                        if (trc == 0) {
                            // EncapsulatedContentInfo is also a SEQUENCE, so the same tag test is
                            // used.
                            _matchedTag = _context.matchElemTag
                                ((short)0, (short)32, 16, _lengthHolder, false);
                            if (_matchedTag) {
                                encapContentInfo = new EncapsulatedContentInfo ();
                                encapContentInfo.decode (_b, true, _lengthHolder.value);
                                if (trc == 0) {
                                    // If bytes remain in this SEQUENCE and the next tag is another
                                    // INTEGER or SEQUENCE, an element is out of order or repeated,
                                    // and decode rejects it. Any other trailing tag is left
                                    // unread.
                                    if (!_context.expired()) {
                                        com.objsys.asn1j.runtime.Asn1Tag _nextTag = _b.peekTag ();
                                        if (_nextTag.equals ((short)0, (short)0, 2) ||
                                            _nextTag.equals ((short)0, (short)32, 16)) {
                                            throw new com.objsys.asn1j.runtime.
                                                Asn1SeqOrderException ();
                                        }
                                    }
                                    // an indefinite-length encoding ends with end-of-contents octets
                                    if (_explicit && _length == -9999) {
                                        matchTag (_b, com.objsys.asn1j.runtime.Asn1Tag.EOC);
                                    }
                                }   else
                                    throw new com.objsys.asn1j.runtime.
                                        Asn1MissingRequiredException (_b, decodedStrings[8]);
                            }
                            else {
                                // Reached when the element after the algorithm is not a SEQUENCE,
                                // including when the content ends right after the algorithm.
                                throw new com.objsys.asn1j.runtime.
                                    Asn1MissingRequiredException (_b, decodedStrings[8]);
                            }
                        } else
                            throw new com.objsys.asn1j.runtime.
                                Asn1MissingRequiredException (_b, decodedStrings[7]);
                    }
                    else {
                        throw new com.objsys.asn1j.runtime.
                            Asn1MissingRequiredException (_b, decodedStrings[7]);
                    }
                } else
                    throw new com.objsys.asn1j.runtime.
                        Asn1MissingRequiredException (_b, decodedStrings[9]);
            }
            else {
                // A first element that is not an INTEGER fails here before any field is set, so
                // all three fields stay null after init.
                throw new com.objsys.asn1j.runtime.
                    Asn1MissingRequiredException (_b, decodedStrings[9]);
            }
        }
        catch (com.objsys.asn1j.runtime.Asn1Exception _e) {
            throw _e;
        }
    }
    /**
     * Returns the number of bytes written, and counts the SEQUENCE header only when _explicit is
     * true. For example, contents of 40 + 15 + 3 = 58 bytes get a 2-byte header (tag, then length
     * 58 in short form), so the call returns 60.
     */
    public int encode
        (com.objsys.asn1j.runtime.Asn1BerEncodeBuffer _b, boolean _explicit)
        throws com.objsys.asn1j.runtime.Asn1Exception {
        int trc = tr.gov.norverix.uekae.esya.asn.cms.CMSVersion.branchFlag;
        int _length = 0;

        // The checks start from the last field. A null encapContentInfo fails before anything is
        // written. A null version is found only after the other two fields are already in the
        // buffer, so that failure leaves their bytes behind.
        if (encapContentInfo != null) {
            _length += encapContentInfo.encode (_b, true);
            if (trc != 0) {
                throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException
                    (decodedStrings[0]);
            }

            if (compressionAlgorithm != null) {
                _length += compressionAlgorithm.encode (_b, true);
                if (trc != 0) {
                    throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException
                        (decodedStrings[1]);
                }
                if (version != null) {
                    _length += version.encode (_b, true);
                    if (trc != 0) {
                        throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException
                            (decodedStrings[2]);
                    }
                    // The header length is the sum of the three field encodings gathered above, so
                    // this must come after all of them.
                    if (_explicit) {
                        _length += _b.encodeTagAndLength
                            (com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, _length);
                    }
                }
                else {
                    throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException
                        (decodedStrings[2]);
                }
            }
            else {
                throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException
                    (decodedStrings[1]);
            }
        }
        else {
            throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException
                (decodedStrings[0]);
        }

        return _length;
    }
    /**
     * Prints a header line with _varName, then each non-null field one level deeper, then an
     * indented empty line. Null fields are skipped silently.
     */
    @Override
    public void print (java.io.PrintStream _out, String _varName, int _level) {
        try {
            indent (_out, _level);
            _out.println (_varName + decodedStrings[5]);

            if (version != null)
                version.print (_out, decodedStrings[3], _level + 1);
        } catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (compressionAlgorithm != null)
                compressionAlgorithm.print (_out, decodedStrings[4], _level + 1);
        } catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (encapContentInfo != null)
                encapContentInfo.print (_out, decodedStrings[6], _level + 1);
        } catch (com.objsys.asn1j.runtime.Asn1MissingRequiredException e) {
            throw e;
        }

        indent (_out, _level);
        _out.println ("");
    }

    /**
     * Fills the ten-slot table with a state machine. Each pass XORs the characters of tmp with
     * keys chosen by position, stores the result at index, and then advances index and state by
     * one step.
     */
    private static String[] __strings() {
        String[] result = new String[10];
        int index = 0;
        int state = -1;
        String tmp = "";
        while(true) {
            char[] decodedChars = tmp.toCharArray();
            int charsLength = decodedChars.length;
            int charsOffset = 0;

            if (decodedChars.length > 0) do {
                char charOffset = decodedChars[charsOffset];
                // The key repeats every 5 positions: positions 0, 5, 10 and so on share one key,
                // positions 1, 6, 11 and so on share the next, and so on for each offset.
                int modulo = charsOffset % 5;

                int key = modulo != 3 ?
                    modulo != 0 ?
                        modulo != 1 ?
                            modulo != 2 ?
                                53 : 119 : 68 : 17 : 17;
                decodedChars[charsOffset] = (char)((int)charOffset ^ key);
                ++charsOffset;
            } while (charsOffset < charsLength);
            tmp = new String(decodedChars).intern();
            // The starting state -1 takes the default branch and writes slot 0. States 0 to 7
            // write slots 1 to 8, and state 8 writes slot 9 and returns, so each slot is written
            // exactly once.
            switch(state) {
                case 0:
                    result[index] = tmp;
                    index = 2;
                    state = 1;
                    tmp =  "";
                    break;
                case 1:
                    result[index] = tmp;
                    index = 3;
                    state = 2;
                    tmp =  "";
                    break;
                case 2:
                    result[index] = tmp;
                    index = 4;
                    state = 3;
                    tmp =  "";
                    break;
                case 3:
                    result[index] = tmp;
                    index = 5;
                    state = 4;
                    tmp =  "";
                    break;
                case 4:
                    result[index] = tmp;
                    index = 6;
                    state = 5;
                    tmp =  "";
                    break;
                case 5:
                    result[index] = tmp;
                    index = 7;
                    state = 6;
                    tmp =  "";
                    break;
                case 6:
                    result[index] = tmp;
                    index = 8;
                    state = 7;
                    tmp =  "";
                    break;
                case 7:
                    result[index] = tmp;
                    index = 9;
                    state = 8;
                    tmp =  "";
                    break;
                case 8:
                    result[index] = tmp;
                    setKey(CipherKeys.key);
                    return result;
                default:
                    result[index] = tmp;
                    index = 1;
                    state = 0;
                    tmp =  "";
            }
        }
    }
}
