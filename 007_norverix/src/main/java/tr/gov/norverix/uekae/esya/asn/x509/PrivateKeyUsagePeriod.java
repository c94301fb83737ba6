/*
 * Holds the two optional GeneralizedTime bounds of a private key usage period and converts them to
 * and from a BER SEQUENCE, with notBefore under context tag [0] and notAfter under [1], both
 * implicitly tagged. decode clears both fields through init and then fills only those present,
 * while encode skips null fields, so null means absent in both directions. equals and hashCode
 * treat null as its own value. print writes the fields nested under a header, using labels built
 * at class load.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PrivateKeyUsagePeriod extends Asn1Type{
	private static final long serialVersionUID = 55L;
	public Asn1GeneralizedTime notBefore;
	public Asn1GeneralizedTime notAfter;
    private static final String[] displayStrings;
    static
    {
        // The slots are fixed: 1 is the print header, 2 labels notBefore and 0 labels notAfter.
        String[] data = new String[3];
        String[] keys = { "", "", "" };
        for (int index = 0; index < keys.length; index++) {
            char tmpKey[] = keys[index].toCharArray();
            int length = tmpKey.length;
            int pos = 0;
            // each character is XOR-ed with a five-value rolling key
            while (pos < length) {
                char keyChar;
                switch(pos % 5) {
                    case 0:
                        keyChar = 113;
                        break;
                    case 1:
                        keyChar = 124;
                        break;
                    case 2:
                        keyChar = 127;
                        break;
                    case 3:
                        keyChar = 13;
                        break;
                    default:
                        keyChar = 115;
                        break;
                }
                tmpKey[pos] = ((char) (tmpKey[pos] ^ keyChar));
                pos++;
            }
            data[index] = new String(tmpKey).intern();
        }
        displayStrings = data;
        setKey(KeyConstantsB.value);
    }
    public PrivateKeyUsagePeriod() {
        init();
    }
    /**
     * Unlike the no-argument constructor, these skip init and assign both fields directly.
     */
    public PrivateKeyUsagePeriod(Asn1GeneralizedTime notBefore_, Asn1GeneralizedTime notAfter_) {
        notBefore = notBefore_;
        notAfter = notAfter_;
    }
    public PrivateKeyUsagePeriod(String notBefore_, String notAfter_) {
        notBefore = new Asn1GeneralizedTime(notBefore_);
        notAfter = new Asn1GeneralizedTime(notAfter_);
    }
    public void init() {
        notBefore = null;
        notAfter = null;
    }
    @Override
    public boolean equals(Object other) {
        try {
            if (this == other) {
                return true;
            }
        } catch(Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (!(other instanceof PrivateKeyUsagePeriod)) {
                return false;
            }
        } catch(Asn1InvalidLengthException e) {
            throw e;
        }
        PrivateKeyUsagePeriod period = ((PrivateKeyUsagePeriod)other);
        try {
            if (this.notBefore == null) {
                if (period.notBefore != null) {
                    return false;
                }
            } else if (!this.notBefore.equals(period.notBefore)) {
                return false;
            }
        } catch(Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            // notBefore has already matched here, so a null notAfter settles the result: it is
            // true only when the other notAfter is also null.
            if (this.notAfter == null) {
                if (period.notAfter != null) {
                    return false;
                }

                return true;
            }
        } catch(Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (!this.notAfter.equals(period.notAfter)) {
                return false;
            }
        } catch(Asn1InvalidLengthException e) {
            throw e;
        }
        return true;
    }
    @Override
    public int hashCode() {
        // Null fields are skipped rather than hashed as 0, so {h, null} and {null, h} both give 31
        // + h. Equal objects still get equal hashes because equals requires the same fields to be
        // null.
        int result = 1;
        if (this.notBefore != null) {
            result = (31*result + this.notBefore.hashCode());
        }
        if (this.notAfter != null) {
            result = (31*result + this.notAfter.hashCode());
        }
        return result;
    }
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        int len;
        // When explicit is false, the caller has already consumed the SEQUENCE header and passes
        // its content length.
        if(!explicit) {
            len = implicitLength;
        } else  {
            try {
                len = matchTag(buffer, Asn1Tag.SEQUENCE);
            } catch(Asn1Exception e) {
                throw e;
            }
        }
        // Clearing first keeps a field that is absent from the input from holding a value left by
        // an earlier decode.
        init();
        Asn1BerDecodeContext bc = new Asn1BerDecodeContext(buffer, len);
        IntHolder llen = new IntHolder();
        // A non-matching tag just skips the optional field, and the context limits matching to the
        // len bytes. The consumed byte count must equal the [0] header's length unless that length
        // is -9999.
        if (bc.matchElemTag((short)128, ((short)0), 0, llen, true)) {
            int cl = buffer.getByteCount();
            notBefore = new Asn1GeneralizedTime(true);
            notBefore.decode(buffer, false, llen.value);
            cl = buffer.getByteCount() - cl;
            try {
                if(cl != llen.value) {
                    if(llen.value != -9999) {
                        throw new Asn1InvalidLengthException();
                    }
                }
            } catch(Asn1Exception e) {
                throw e;
            }
        }
        if(bc.matchElemTag((short)128, ((short)0), 1, llen, true)) {
            int cl = buffer.getByteCount();
            notAfter = new Asn1GeneralizedTime(true);
            notAfter.decode(buffer, false, llen.value);
            cl = buffer.getByteCount() - cl;
            try {
                if(cl != llen.value) {
                    if(llen.value != -9999) {
                        throw new Asn1InvalidLengthException();
                    }
                }
            } catch(Asn1Exception e) {
                throw e;
            }
        }
        // For input [1] then [0], the [0] probe fails, [1] is decoded as notAfter, and the
        // leftover [0] then raises Asn1SeqOrderException.
        if(!bc.expired()) {
            Asn1Tag tag = buffer.peekTag();
            try {
                if(tag.equals((short)128, ((short)0), 0) || tag.equals((short)128, ((short)0), 1)) {
                    throw new Asn1SeqOrderException();
                }
            } catch(Asn1Exception e) {
                throw e;
            }
        }
    }
    /**
     * The buffer fills back to front, so notAfter is written first to come out last. The SEQUENCE
     * header follows with the total size; an empty period gives length 0.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int size = 0;
        int tmpLen;
        if (notAfter != null) {
            tmpLen = notAfter.encode(buffer, false);
            size += tmpLen;
            size += buffer.encodeTagAndLength((short)128, ((short)0), 1, tmpLen);
        }
        if (notBefore != null) {
            tmpLen = notBefore.encode(buffer, false);
            size += tmpLen;
            size += buffer.encodeTagAndLength((short)128, ((short)0), 0, tmpLen);
        }
        if(explicit) {
            size += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
        }
        return size;
    }
    @Override
    public void print(PrintStream _out, String _varName, int _level){
        try {
            indent(_out, _level);
            // Each present field prints one level deeper under its label.
            _out.println(_varName+displayStrings[1]);
            if (notBefore != null) {
                notBefore.print(_out, displayStrings[2], _level+1);
            }
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (notAfter != null) {
                notAfter.print(_out, displayStrings[0], _level+1);
            }
        } catch (Asn1InvalidLengthException e) {
            throw e;
        }
        indent(_out, _level);
        _out.println("");
    }
}
