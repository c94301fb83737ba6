/*
 * A NULL value carried under the context-specific primitive tag [23], which is the same encoding
 * Asn1SCDO uses for its never option.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Null;
import com.objsys.asn1j.runtime.Asn1Tag;

import java.io.IOException;

public
    class Asn1SCDONev extends Asn1Null {


    private static final long serialVersionUID = 55;
    public static final Asn1Tag TAG = new Asn1Tag(
        (short)128, 
        (short)0, 
        23
    );

    static {
        setKey(_asn1Rtkey._rtkey);
    }

    public void decode(
        Asn1BerDecodeBuffer buffer, 
        boolean explicit,
        int implicitLength) 
        throws Asn1Exception, IOException { 
      // Always matches the [23] header, even when explicit is false, and ignores implicitLength.
      int llen = matchTag(buffer, (short)128,(short)0, 23);

        super.decode(buffer, false, llen);
    }

    public int encode(
        Asn1BerEncodeBuffer buffer, 
        boolean explicit) 
        throws Asn1Exception { 
        int len;
        // Writes the content first and then the header, because the buffer fills from the end. The
        // [23] header is written whatever explicit says.
        len = super.encode(buffer, false);
    len +=
      buffer.encodeTagAndLength(
        (short)128,(short)0, 23, 
        len);
        return len;
    }
}
