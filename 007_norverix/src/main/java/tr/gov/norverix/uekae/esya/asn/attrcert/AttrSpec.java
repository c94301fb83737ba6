/*
 * Holds an array of object identifiers and converts it to and from a BER SEQUENCE with the ASN.1
 * runtime. decode fills elements, encode writes them and print dumps them. All three read
 * IssuerSerial.validationFlag, and when it is nonzero each loop stops after one element.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

public class AttrSpec extends com.objsys.asn1j.runtime.Asn1Type
{
    private final static long serialVersionUID = 0x37;
    public com.objsys.asn1j.runtime.Asn1ObjectIdentifier[] elements;

    public AttrSpec() {
        elements = null;
    }

    /**
     * Slots start null and must be filled before encode or print.
     */
    public AttrSpec(int n) {
        elements = new com.objsys.asn1j.runtime.Asn1ObjectIdentifier[n];
    }

    public AttrSpec(
        com.objsys.asn1j.runtime.Asn1ObjectIdentifier[] elements_)
    {
        elements = elements_;
    }

    /**
     * Needs elements to be non-null, which the no-argument constructor does not ensure.
     */
    public int getLength()
    {
        return elements.length;
    }


    public void decode(
        com.objsys.asn1j.runtime.Asn1BerDecodeBuffer _b,
        boolean _explicit,
        int tagLen)
        throws com.objsys.asn1j.runtime.Asn1Exception,
            java.io.IOException
    {
        int _valFlag = tr.gov.norverix.uekae.esya.asn.attrcert.IssuerSerial.validationFlag;
        int _len;

        try {
            // With explicit tagging the SEQUENCE tag is read here. Otherwise the caller has
            // already read it and passes the content length in tagLen.
            if (_explicit) {
                _len = matchTag(_b, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
            } else {
                _len = tagLen;
            }
        } catch (com.objsys.asn1j.runtime.Asn1Exception asn1ex) {
            throw asn1ex;
        }

        java.util.LinkedList _xa = new java.util.LinkedList();
        com.objsys.asn1j.runtime.Asn1BerDecodeContext _bc = new com.objsys.asn1j.runtime.Asn1BerDecodeContext(_b, _len);
        // The context expires after _len bytes, so an empty SEQUENCE gives a zero-length array.
        while (!_bc.expired())
        {
            com.objsys.asn1j.runtime.Asn1ObjectIdentifier _s = new com.objsys.asn1j.runtime.Asn1ObjectIdentifier();
            _s.decode(_b, true, 0);
            _xa.add(_s);
            if (_valFlag != 0) break;
        } //endwhile
        elements = new com.objsys.asn1j.runtime.Asn1ObjectIdentifier[_xa.size()];
        _xa.toArray(elements);
    }


    public int encode(
        com.objsys.asn1j.runtime.Asn1BerEncodeBuffer _b,
        boolean _explicit)
        throws com.objsys.asn1j.runtime.Asn1Exception
    {
        int _valFlag = tr.gov.norverix.uekae.esya.asn.attrcert.IssuerSerial.validationFlag;
        int _ebytes; int _bytes = 0;
        int _slen = elements.length;
        // Elements are written last to first, and the header is added afterwards from the summed
        // count. For example, OIDs of 5 and 7 bytes make _bytes 12 before the SEQUENCE tag and
        // length.
        for (int _i = _slen-1; _i >= 0; _i--) {
            _ebytes = elements[_i].encode(_b, true);
            _bytes += _ebytes;
            if (_valFlag != 0) break;
        } //endfor
        if (_explicit)
            _bytes += _b.encodeTagAndLength(com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, _bytes);

        return _bytes;
    }


    @Override
    public void print(
        java.io.PrintStream _out,
        java.lang.String _varName,
        int _level)
    {
        int _valFlag = tr.gov.norverix.uekae.esya.asn.attrcert.IssuerSerial.validationFlag;
        java.lang.String _s;
        // Unlike encode, a null array prints nothing instead of failing.
        if (elements != null)
        for (int _i = 0; _i < elements.length; _i++)
        {
            _s = _varName + "[" + _i + "]";
            elements[_i].print(_out, _s, _level);
            if (_valFlag != 0) break;
        }
    }

    static {
        setKey(KeyHolder.KeyConstants);
    } //end static


}
