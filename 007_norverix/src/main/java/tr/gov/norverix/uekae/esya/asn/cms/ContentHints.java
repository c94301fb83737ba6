/*
 * Holds a CMS ContentHints value, which is an optional UTF8String description followed by a
 * required object identifier for the content type, and converts it to and from BER through the
 * ASN.1 runtime base type. decode reads the description only if its tag comes first, then requires
 * the identifier. encode works backward: it writes the identifier, then the description, then the
 * SEQUENCE header, so the bytes come out in the order decode reads. On both paths, a description
 * that is present must have a length of at least 1, or Asn1ConsVioException is raised.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

public class ContentHints extends com.objsys.asn1j.runtime.Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Optional: null means the element is absent, and encode then leaves it out.
     */
    public com.objsys.asn1j.runtime.Asn1UTF8String contentDescription;
    /**
     * Required by both encode and decode.
     */
    public com.objsys.asn1j.runtime.Asn1ObjectIdentifier contentType;

    /**
     * Built when the class loads. Indices 0 and 1 label encode errors, 2 to 4 are print labels,
     * and 5 and 6 label decode errors.
     */
    private static final String[] decodedStrings = ContentHints.__strings();
    public ContentHints() {
        init();
    }
    /**
     * Leaves contentDescription null, so the encoded value carries only the identifier.
     */
    public ContentHints(com.objsys.asn1j.runtime.Asn1ObjectIdentifier contentType_) {
        contentType = contentType_;
    }
    /**
     * The int array holds the identifier's arcs and is passed straight to the Asn1ObjectIdentifier
     * constructor.
     */
    public ContentHints(int[] contentType_) {
        contentType = new com.objsys.asn1j.runtime.Asn1ObjectIdentifier(contentType_);
    }
    public ContentHints(String contentDescription_, int[] contentType_) {
        contentDescription = new com.objsys.asn1j.runtime.Asn1UTF8String(contentDescription_);
        contentType = new com.objsys.asn1j.runtime.Asn1ObjectIdentifier(contentType_);
    }
    public ContentHints(com.objsys.asn1j.runtime.Asn1UTF8String contentDescription_, com.objsys.asn1j.runtime.Asn1ObjectIdentifier contentType_) {
        contentDescription = contentDescription_;
        contentType = contentType_;
    }

    public void init() {
        contentDescription = null;
        contentType = null;
    }
    /**
     * When _explicit is true, the SEQUENCE tag and length are read here. Otherwise implicitLength
     * gives the content length, and init clears both fields before reading.
     */
    public void decode(com.objsys.asn1j.runtime.Asn1BerDecodeBuffer _b,
        boolean _explicit, int implicitLength)
        throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException {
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

        com.objsys.asn1j.runtime.Asn1BerDecodeContext _context =
            new com.objsys.asn1j.runtime.Asn1BerDecodeContext(_b, _length);
        com.objsys.asn1j.runtime.IntHolder _lengthHolder = new com.objsys.asn1j.runtime.IntHolder ();

        // Universal primitive tag 12 is UTF8String. If the first element has any other tag, the
        // description stays null after init.
        boolean _matchedTag = _context.matchElemTag
            ((short)0, (short)0, 12, _lengthHolder, false);
        try {
            // contentDescription is optional, but must not be empty when present
            if (_matchedTag) {
                contentDescription = new com.objsys.asn1j.runtime.Asn1UTF8String ();
                contentDescription.decode (_b, true, _lengthHolder.value);
                if (contentDescription.getLength() < 1)
                    throw new com.objsys.asn1j.runtime.Asn1ConsVioException(decodedStrings[6],contentDescription.getLength());
            }

            // Tag 6 is OBJECT IDENTIFIER. The identifier must follow whether or not a description
            // was read, so a value that holds only a description fails as missing.
            _matchedTag = _context.matchElemTag
                ((short)0, (short)0, 6, _lengthHolder, false);
            if (_matchedTag) {
                contentType = new com.objsys.asn1j.runtime.Asn1ObjectIdentifier ();
                contentType.decode (_b, true, _lengthHolder.value);
                if (tr.gov.norverix.uekae.esya.asn.cms.CMSVersion.branchFlag == 0) {
                    // If bytes remain and the next tag is another UTF8String or OBJECT IDENTIFIER,
                    // an element is out of order or repeated, and decode rejects it.
                    if (!_context.expired()) {
                        com.objsys.asn1j.runtime.Asn1Tag _nextTag = _b.peekTag ();
                        if (_nextTag.equals ((short)0, (short)0, 12) ||
                            _nextTag.equals ((short)0, (short)0, 6)) {
                            throw new com.objsys.asn1j.runtime.
                                Asn1SeqOrderException ();
                        }
                    }
                } else
                    throw new com.objsys.asn1j.runtime.
                        Asn1MissingRequiredException (_b, decodedStrings[5]);
            }
            else {
                throw new com.objsys.asn1j.runtime.
                    Asn1MissingRequiredException (_b, decodedStrings[5]);
            }
        }
        catch (com.objsys.asn1j.runtime.Asn1Exception _e) {
            throw _e;
        }
    }
    /**
     * Returns the number of bytes written. For example, a 9-byte identifier encoding plus a 7-byte
     * description gives 16, and with _explicit a 2-byte SEQUENCE header makes 18.
     */
    public int encode
        (com.objsys.asn1j.runtime.Asn1BerEncodeBuffer _b, boolean _explicit)
        throws com.objsys.asn1j.runtime.Asn1Exception {
        int _length = 0;

        // A null contentType fails before anything is written. The description length check runs
        // only after the identifier is already in the buffer.
        if (contentType != null) {
            _length += contentType.encode (_b, true);
            if (tr.gov.norverix.uekae.esya.asn.cms.CMSVersion.branchFlag != 0) {
                throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException
                    (decodedStrings[0]);
            }

            if (contentDescription != null) {
                // An empty description is refused rather than encoded, which matches the length
                // check in decode.
                if (contentDescription.getLength() >= 1) {
                    _length += contentDescription.encode (_b, true);
                }
                else {
                    throw new com.objsys.asn1j.runtime.Asn1ConsVioException
                        (decodedStrings[1],contentDescription.getLength());
                }
            }

            if (_explicit) {
                _length += _b.encodeTagAndLength
                    (com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, _length);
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
     * indented empty line.
     */
    @Override
    public void print (java.io.PrintStream _out, String _varName, int _level) {
        try {
            indent (_out, _level);
            _out.println (_varName + decodedStrings[4]);

            if (contentDescription != null)
                contentDescription.print (_out, decodedStrings[3], _level + 1);
        } catch (com.objsys.asn1j.runtime.Asn1ConsVioException e) {
            throw e;
        }

        try {
            if (contentType != null)
                contentType.print (_out, decodedStrings[2], _level + 1);
        } catch (com.objsys.asn1j.runtime.Asn1ConsVioException e) {
            throw e;
        }

        indent (_out, _level);
        _out.println ("");
    }

    /**
     * Uses the same table-building scheme as CompressedData.__strings, but with its own keys for
     * each position and seven slots. The default branch writes slot 0, states 0 to 4 write slots 1
     * to 5, and state 5 writes slot 6 and returns.
     */
    private static String[] __strings() {
        String[] result = new String[7];
        int index = 0;
        int state = -1;
        String tmp = "";
        while(true) {
            char[] decodedChars = tmp.toCharArray();
            int charsLength = decodedChars.length;
            int charsOffset = 0;

            if (decodedChars.length > 0) do {
                char charOffset = decodedChars[charsOffset];
                int modulo = charsOffset % 5;

                int key = modulo != 3 ?
                    modulo != 0 ?
                        modulo != 1 ?
                            modulo != 2 ?
                                45 : 12 : 70 : 93 : 96;
                decodedChars[charsOffset] = (char)((int)charOffset ^ key);
                ++charsOffset;
            } while (charsOffset < charsLength);
            tmp = new String(decodedChars).intern();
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
                    setKey(CertIdKeyConstants.key);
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
