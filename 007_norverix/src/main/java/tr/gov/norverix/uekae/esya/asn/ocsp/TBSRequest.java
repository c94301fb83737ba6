/*
 * Holds the to-be-signed part of an OCSP request as a BER-coded ASN.1 SEQUENCE: an optional
 * version under context tag [0], an optional requestor name under [1], a required request list,
 * and optional extensions under [2]. decode resets every field through init, then reads the
 * elements in sequence order, checking that each tagged element used exactly the length its
 * wrapper declared. encode writes the same elements last to first, putting each content ahead of
 * its tag and length, and returns the byte total. print dumps the non-null members using labels
 * from the static table.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Extensions;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class TBSRequest extends Asn1Type {

    
    /**
     * Starts as 0 from init or the list-only constructor, and encode leaves it out whenever it
     * equals 0.
     */
    public Version version;

    
    public GeneralName requestorName;

    
    /**
     * The one required member: encode throws when it is null, and decode throws when its SEQUENCE
     * tag is absent.
     */
    public _SeqOfRequest requestList;

    
    public Extensions requestExtensions;

    
    public TBSRequest () {
        init ();
    }

    
    /**
     * Stores the arguments unchanged, so a null version here is skipped by both encode and print.
     */
    public TBSRequest
        (Version version,
         GeneralName requestorName,
         _SeqOfRequest requestList,
         Extensions requestExtensions) {
        this.version = version;
        this.requestorName = requestorName;
        this.requestList = requestList;
        this.requestExtensions = requestExtensions;
    }

    
    /**
     * Only version and the list are set; the other two fields keep Java's default null.
     */
    public TBSRequest (_SeqOfRequest requestList) {
        this.version = new Version (0);
        this.requestList = requestList;
    }

    
    public TBSRequest
        (long version,
         GeneralName requestorName,
         _SeqOfRequest requestList,
         Extensions requestExtensions) {
        this.version = new Version (version);
        this.requestorName = requestorName;
        this.requestList = requestList;
        this.requestExtensions = requestExtensions;
    }

    
    /**
     * decode calls this before reading, so no value from an earlier decode of the same object can
     * outlive a message that omits that element.
     */
    public void
        init () {
        version = new Version (0);
        requestorName = null;
        requestList = null;
        requestExtensions = null;
    }

    
    /**
     * With _explicit true the outer SEQUENCE tag and length are read from the buffer, otherwise
     * implLength is taken as the content length.
     */
    public void
        decode (Asn1BerDecodeBuffer _b,
            boolean _explicit, int implLength)
        throws Asn1Exception, IOException {
        int _bytesDecoded = 0;
        int _len = 0;
        IntHolder _lenHolder = new IntHolder();
        Asn1BerDecodeContext _c;

        if (_explicit) {
            try {
                _len = matchTag (_b, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception _e) {
                throw (_e);
            }
        } else _len = implLength;

        init ();
        // The context limits element matching to _len bytes, so expired() can later tell whether
        // any sequence content is left.
        _c = new Asn1BerDecodeContext (_b, _len);

        
        // Matches context-specific class 128, constructed form 32, tag number 0; on a match
        // _lenHolder holds the length of the [0] wrapper.
        if (_c.matchElemTag ((short)128,
                    (short)32,
                    0,
                    _lenHolder,
                    true)) {
            _bytesDecoded = _b.getByteCount ();
            version = new Version ();
            version.decode (_b, true, _lenHolder.value);

            // Byte counts before and after the inner decode give the bytes it used: if the wrapper
            // declares 3 and Version used 3 this passes, but 2 throws Asn1InvalidLengthException
            // unless the holder value is -9999.
            _bytesDecoded = _b.getByteCount () - _bytesDecoded;
            try {
                if (_bytesDecoded != _lenHolder.value) {
                    if (_lenHolder.value != -9999)
                        throw new Asn1InvalidLengthException ();
                }
            } catch (Asn1Exception _e) {
                try {
                    throw (_e);
                } catch (Asn1Exception _e2) {
                    throw (_e);
                }
            }

        }

        
        if (_c.matchElemTag ((short)128,
                    (short)32,
                    1,
                    _lenHolder,
                    true)) {
            _bytesDecoded = _b.getByteCount ();
            requestorName = new GeneralName ();
            requestorName.decode (_b, true, _lenHolder.value);

            _bytesDecoded = _b.getByteCount () - _bytesDecoded;
            try {
                if (_bytesDecoded != _lenHolder.value) {
                    if (_lenHolder.value != -9999)
                        throw new Asn1InvalidLengthException ();
                }
            } catch (Asn1Exception _e) {
                try {
                    throw (_e);
                } catch (Asn1Exception _e2) {
                    throw (_e);
                }
            }

        }

        
        try {
            // Class 0 (universal), constructed, number 16 is the SEQUENCE tag; there is no context
            // tag here, so the list follows directly.
            if (_c.matchElemTag ((short)0,
                    (short)32,
                    16,
                    _lenHolder,
                    false)) {
                requestList = new _SeqOfRequest ();
                requestList.decode (_b, true, _lenHolder.value);
                if (_ocspValues.flowFlag != 0) throw new Asn1MissingRequiredException (_b, _decStr [0]);
            }
            else throw new Asn1MissingRequiredException (_b, _decStr [0]);
        } catch (Asn1Exception _e) {
            try {
                throw (_e);
            } catch (Asn1Exception _e2) {
                throw (_e);
            }
        }

        
        if (_c.matchElemTag ((short)128,
                    (short)32,
                    2,
                    _lenHolder,
                    true)) {
            _bytesDecoded = _b.getByteCount ();
            requestExtensions = new Extensions ();
            requestExtensions.decode (_b, true, _lenHolder.value);

            _bytesDecoded = _b.getByteCount () - _bytesDecoded;
            try {
                if (_bytesDecoded != _lenHolder.value) {
                    if (_lenHolder.value != -9999)
                        throw new Asn1InvalidLengthException ();
                }
            } catch (Asn1Exception _e) {
                try {
                    throw (_e);
                } catch (Asn1Exception _e2) {
                    throw (_e);
                }
            }

        }

        // A known element appearing after its place in the sequence is an ordering error
        if (!_c.expired ()) {
            // peekTag does not consume the tag; any tag not listed here stays unread and raises no
            // error.
            Asn1Tag tag = _b.peekTag ();
            try {
                if (tag.equals ((short)128,
                            (short)32,
                            0)
                        || tag.equals ((short)128,
                                (short)32,
                                1)
                        || tag.equals ((short)0,
                                (short)32,
                                16)
                        || tag.equals ((short)128,
                                (short)32,
                                2))
                    throw new Asn1SeqOrderException ();
            } catch (Asn1Exception _e) {
                try {
                    throw (_e);
                } catch (Asn1Exception _e2) {
                    throw (_e);
                }
            }
        }

    }

    
    /**
     * Runs backward: for example, 20 bytes of extensions plus a 2-byte [2] header (0xA2, 0x14) add
     * 22 to the total before the list is written.
     */
    public int encode
        (Asn1BerEncodeBuffer _b, boolean _explicit)
        throws Asn1Exception {
        int _bytesEncoded = 0;
        int _totalBytes = 0;
        try {
            try {
                if (requestExtensions != null) {
                    _bytesEncoded = requestExtensions.encode (_b, true);
                    _totalBytes += _bytesEncoded;
                    _bytesEncoded = _b.encodeTagAndLength (
                        (short)128,
                        (short)32,
                        2,
                        _bytesEncoded);
                    _totalBytes += _bytesEncoded;

                }
                if (requestList == null) throw new Asn1MissingRequiredException (_decStr[6]);
                _bytesEncoded = requestList.encode (_b, true);
                _totalBytes += _bytesEncoded;
                if (_ocspValues.flowFlag != 0) throw new Asn1MissingRequiredException (_decStr[6]);

                if (requestorName != null) {
                    _bytesEncoded = requestorName.encode (_b, true);
                    _totalBytes += _bytesEncoded;
                    _bytesEncoded = _b.encodeTagAndLength (
                        (short)128,
                        (short)32,
                        1,
                        _bytesEncoded);
                    _totalBytes += _bytesEncoded;

                }
                // An absent version decodes to init's 0, so dropping 0 here keeps a decode of the
                // output equal to the source.
                if (version != null && !version.equals (0)) {
                    _bytesEncoded = version.encode (_b, true);
                    _totalBytes += _bytesEncoded;
                    _bytesEncoded = _b.encodeTagAndLength (
                        (short)128,
                        (short)32,
                        0,
                        _bytesEncoded);
                    _totalBytes += _bytesEncoded;

                }
            } catch (Asn1Exception _e) {
                try {
                    throw (_e);
                } catch (Asn1Exception _e2) {
                    throw (_e);
                }
            }
            // The outer SEQUENCE header goes last because it must precede all member bytes, and
            // its length is the member total summed so far.
            if (_explicit) {
                _bytesEncoded = _totalBytes;
                _bytesEncoded += _b.encodeTagAndLength (
                    Asn1Tag.SEQUENCE,
                    _bytesEncoded);
                _totalBytes = _bytesEncoded;
            }
        } catch (Asn1Exception _e) {
            throw (_e);
        }
        return _totalBytes;
    }

    
    /**
     * Each non-null member prints one level deeper than the header line, and a blank indented line
     * closes the block.
     */
    public void print
        (PrintStream _out, String _varName, int _level) {
        try {
            indent (_out, _level);
            _out.println (_varName + _decStr [4]);
            if (version != null) {
                version.print (_out, _decStr [5], _level + 1);
            }
        } catch (Asn1InvalidLengthException _e) {
            throw (_e);
        }
        try {
            if (requestorName != null) {
                requestorName.print (_out, _decStr [3], _level + 1);
            }
        } catch (Asn1InvalidLengthException _e) {
            throw (_e);
        }
        try {
            if (requestList != null) {
                requestList.print (_out, _decStr [2], _level + 1);
            }
        } catch (Asn1InvalidLengthException _e) {
            throw (_e);
        }
        try {
            if (requestExtensions != null) {
                requestExtensions.print (_out, _decStr [1], _level + 1);
            }
        } catch (Asn1InvalidLengthException _e) {
            throw (_e);
        }
        indent (_out, _level);
        _out.println ("");
    }

    
    private static final long serialVersionUID = 55L;

    /**
     * Labels shared by print (indexes 1 to 5) and by the missing-required exception messages
     * (indexes 0 and 6).
     */
    private static final String _decStr [] = new String [7];

    static {
        String _codedStr [] = { "", "", "", "", "", "", "" };
        int _tbsCoder [] = { 114, 77, 10, 27, 67 };

        // Each stored string is XOR-decoded with a repeating five-value key
        for (int _i = 0; _i < 7; _i++) {
            char _chars [] = _codedStr [_i].toCharArray ();
            for (int _j = 0; _j < _chars.length; _j++) {
                _chars [_j] = (char)(_chars [_j] ^ _tbsCoder [_j % 5]);
            }
            // Interning makes equal decoded labels share one String instance.
            _decStr [_i] = new String (_chars).intern ();
        }
        setKey (KeyHolder.KeyConstants);
    }
}
