/*
 * Carries a BER SEQUENCE OF CertStatus in a public array. decode reads CertStatus values until the
 * length context runs out and then turns the collected list into the array. encode walks the array
 * backwards, writing each element before the optional SEQUENCE header. print names each entry by
 * its index, and the static block hands KeyHolder.KeyConstants to setKey once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.PrintStream;
import java.util.LinkedList;
import java.util.List;

public class CertConfirmContent extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Left null by the no-argument constructor; getLength and encode dereference it without a
     * check.
     */
    public CertStatus[] elements;

    public CertConfirmContent() {
        this.elements = null;
    }

    public CertConfirmContent(int size) {
        this.elements = new CertStatus[size];
    }

    public CertConfirmContent(CertStatus[] elements_) {
        this.elements = elements_;
    }


    public int getLength() {
        return this.elements.length;
    }


    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitTagLength)
            throws Asn1Exception, java.io.IOException {
        int lengthOrEOC=PKIStatusInfo.breakFlag;
        try {
            // If explicit is false, implicitTagLength must already hold the content length,
            // because no tag is read here.
            if (explicit) implicitTagLength = matchTag(buffer, Asn1Tag.SEQUENCE);
		
        } catch (Asn1Exception e) {
            throw e;
        }

        int explicitHeaderLength = implicitTagLength;
        List<CertStatus> tmpList = new LinkedList<CertStatus>();

        int numElements = 0;
        // The loop ends when the bytes covered by that length are consumed; an empty sequence
        // yields an empty array rather than null.
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, explicitHeaderLength);
        while(!_context.expired()) {
            CertStatus tmpListInternal = new CertStatus();

            tmpListInternal.decode(buffer ,true ,numElements) ;
            tmpList.add(tmpListInternal);
            if(lengthOrEOC!=0){
                break;
            }
        }
        this.elements = new CertStatus[tmpList.size()];

        tmpList.toArray(this.elements);
    }

    public int encode(Asn1BerEncodeBuffer _berbuf,boolean explicit ) throws Asn1Exception {
        int lengthOrEOC=PKIStatusInfo.breakFlag;
        int _totallen = 0;

        // Index order is reversed because each element's bytes are placed before the header that
        // follows; the total returned sums every element's encoded size.
        for (int i = elements.length - 1; i >= 0; i--)
        {
            _totallen += elements[i].encode(_berbuf ,true);
            if(lengthOrEOC!=0){
                break;
            }
        }

        // The outer tag is added only on request, after the contents, because its length field
        // needs the content total.
        if (explicit)
            _totallen += _berbuf.encodeTagAndLength(Asn1Tag.SEQUENCE,_totallen);
        return _totallen;
    }



    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        // Entries print as name[0], name[1] and so on, all at the same indent level as the caller.
        int u =PKIStatusInfo.breakFlag;
        if (this.elements != null)
            for (int i = 0 ; i < this.elements.length;i++) {
                String _et = _varName + "[" + i + "]";
                elements[i].print(_out, _et,_level);
                if(u!=0)
                    break;
            }
    }

    static {
        setKey(KeyHolder.KeyConstants);
    }

}
