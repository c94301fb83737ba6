/*
 * Wraps the access mode byte of an access rule as a BER OCTET STRING with its own context tag.
 * decode and encode deal only with that outer tag and leave the content bytes to the inherited
 * OCTET STRING coding.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;

import java.io.IOException;

/**
 * Access mode data object: an OCTET STRING under context tag [0] in primitive form. value[0] is
 * the access mode byte, one bit per granted mode (see ArrResolver).
 */
public
    class Asn1AMDO extends Asn1OctetString {


    private static final long serialVersionUID = 55;
    public static final Asn1Tag TAG = new Asn1Tag(
        (short)128, 
        (short)0, 
        0
    );

    static {
        setKey(_asn1Rtkey._rtkey);
    }

    public Asn1AMDO() {
        super();
    }

    public Asn1AMDO(byte[] value_) {
        super(value_);
    }

    public void decode(
        Asn1BerDecodeBuffer buffer, 
        boolean explicit,
        int implicitLength) 
        throws Asn1Exception, IOException { 
        // With explicit set, matchTag reads the tag and length and returns the content length.
        // Otherwise the caller has already read them and passes the length in.
        int llen = explicit ? matchTag(buffer, TAG) : implicitLength;

        super.decode(buffer, false, llen);
    }

    public int encode(
        Asn1BerEncodeBuffer buffer, 
        boolean explicit) 
        throws Asn1Exception { 
        // The content goes in first and the tag and length go in front of it. A one-byte value
        // gives 1 + 2 = 3 bytes with explicit set.
        int len = super.encode(buffer, false);
        if (explicit) {
            len += buffer.encodeTagAndLength(TAG, len);
        }
        return len;
    }
}
