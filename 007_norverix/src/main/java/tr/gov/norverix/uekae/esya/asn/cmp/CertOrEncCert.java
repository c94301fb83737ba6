/*
 * Models a CHOICE whose value is either a CMPCertificate under context tag [0] or an
 * EncryptedValue under context tag [1], both in constructed form. decode reads the outer tag and
 * length, selects the alternative from the tag number, decodes the inner value with its own tag,
 * stores it through setElement and finally checks that the bytes consumed match the declared
 * length. encode switches on choiceID, writes the chosen value and then its context tag. print and
 * getElemName use the labels table that the static block builds.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.crmf.EncryptedValue;

public class CertOrEncCert extends Asn1Choice {
    private static final long serialVersionUID = 55L;

    /**
     * Filled once in the static block; index 0 is printed after the variable name, and indexes 1
     * to 3 are returned by getElemName.
     */
    private static final String[] labels;

    public CertOrEncCert() {
    }

    public CertOrEncCert(byte _choiceID, Asn1Type element) {
        setElement(_choiceID, element);
    }

    /**
     * Maps choiceID 1 to labels[1], 2 to labels[2], and any other value to labels[3].
     */
    public String getElemName() {
        try {
            switch (this.choiceID) {
                case 1:
                    return this.labels[1];
                case 2:
                    return this.labels[2];
                default:
                    return this.labels[3];
            }
        } catch (Asn1InvalidChoiceOptionException e) {
            throw e;
        }
    }

    /**
     * Selects alternative _CERTIFICATE (1); encode then wraps the value in context tag [0].
     */
    public void set_certificate(CMPCertificate obj) {
        setElement(_CERTIFICATE, obj);
    }


    /**
     * Selects alternative _ENCRYPTEDCERT (2); encode then wraps the value in context tag [1].
     */
    public void set_encryptedCert(EncryptedValue obj) {
        setElement(_ENCRYPTEDCERT, obj);
    }


    public void decode(Asn1BerDecodeBuffer _buffer,boolean explicit, int implicitTagLength)
            throws Asn1Exception, java.io.IOException {
        int lengthOrEOC=PKIStatusInfo.breakFlag;
        Asn1Tag _tmpTag = new Asn1Tag();
        _buffer.mark(8);
        // Reads the outer tag and its length; the end-of-method check compares this length with
        // the bytes actually consumed.
        int _innerLen = _buffer.decodeTagAndLength(_tmpTag);
        int peekOneMoreLength = _innerLen;
        // Taken after the tag and length header, so the difference computed after decoding counts
        // content bytes only.
        int savedByteCount = _buffer.getByteCount();
        try {
            // In BER, class 128 is context-specific and 32 is the constructed flag, so this branch
            // matches [0] and the next one matches [1].
            if (_tmpTag.equals((short) 128, (short) 32, 0)) {
                CMPCertificate tmpNextTypeCertificate = new CMPCertificate();
                try {
                    tmpNextTypeCertificate.decode(_buffer ,true ,peekOneMoreLength) ;
                    setElement(_CERTIFICATE, tmpNextTypeCertificate);
                    if(lengthOrEOC!=0){
                        throw new Asn1InvalidChoiceOptionException(_buffer, _tmpTag);
                    }
                } catch (Asn1Exception e) {
                    try {
                        throw e;
                    } catch (Asn1Exception e0) {
                        e = e0;
                        throw e;
                    }
                }

            }
            else if (_tmpTag.equals((short) 128, (short) 32, 1)) {
                EncryptedValue tmpNextTypeEncryptedValue = new EncryptedValue();
                try {
                    tmpNextTypeEncryptedValue.decode(_buffer ,true ,peekOneMoreLength) ;
                    setElement(_ENCRYPTEDCERT, tmpNextTypeEncryptedValue);
                    if(lengthOrEOC!=0){
                        throw new Asn1InvalidChoiceOptionException(_buffer, _tmpTag);
                    }
                } catch (Asn1Exception e) {
                    try {
                        throw e;
                    } catch (Asn1Exception e0) {
                        e = e0;
                        throw e;
                    }
                }

            }
            else {
                // Any other outer tag, a universal SEQUENCE for example, is not an alternative of
                // this choice and ends decoding with an exception.
                try {
                    throw new Asn1InvalidChoiceOptionException(_buffer, _tmpTag);
                } catch (Asn1Exception e) {
                    try {
                        throw e;
                    } catch (Asn1Exception e0) {
                        e = e0;
                        throw e;
                    }
                }

            }
        } catch (Asn1Exception e) {
            throw e;
        }

        // With a declared length of 300, consuming exactly 300 bytes passes, while consuming 298
        // throws Asn1InvalidLengthException.
        int decodedLen = _buffer.getByteCount() - savedByteCount;

        // -9999 stands for an indefinite length
        try {
            if ((peekOneMoreLength != -9999) && (peekOneMoreLength != decodedLen)) throw new Asn1InvalidLengthException();
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    public int encode(Asn1BerEncodeBuffer _berbuf,boolean explicit ) throws Asn1Exception {
        int lengthOrEOC=PKIStatusInfo.breakFlag;
        int _totallen = 0;

        try {
            // Each branch writes the element before its context tag, because the tag's length
            // field needs the element size; the total returned adds both parts.
            switch (this.choiceID) {
                case _CERTIFICATE:
                    int _tmpElemLen1 = ((CMPCertificate) getElement()).encode(_berbuf ,true);
                    _totallen += _tmpElemLen1 + _berbuf.encodeTagAndLength((short) 128, (short) 32, 0, _tmpElemLen1);
                    if(lengthOrEOC==0){
                        return _totallen;
                    }
                case _ENCRYPTEDCERT:
                    int _tmpElemLen2 = ((EncryptedValue) getElement()).encode(_berbuf ,true);
                    _totallen += _tmpElemLen2 + _berbuf.encodeTagAndLength((short) 128, (short) 32, 1, _tmpElemLen2);
                    if(lengthOrEOC!=0){
                        break;
                    }
                    return _totallen;
            }
            // Reached when choiceID matches neither case, and reported as an invalid choice.
            try {
                throw new Asn1InvalidChoiceOptionException();
            } catch (Asn1Exception e) {
                try {
                    throw e;
                } catch (Asn1Exception e0) {
                    e = e0;
                    throw e;
                }
            }

        } catch (Asn1Exception e) {
            throw e;
        }
    }


    /**
     * Prints a header line, then the chosen element one level deeper under its label, then an
     * indented blank line; with no element, only the header and the blank line appear.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            indent(_out, _level);
            _out.println(_varName +labels[0]);
            if (this.element != null) {
                this.element.print(_out, getElemName(),_level+1);
            }
        } catch (Asn1InvalidChoiceOptionException e) {
            throw e;
        }
        indent(_out, _level);
        _out.println("");
    }

    /**
     * Choice identifiers shared by setElement, encode and getElemName.
     */
    public static final byte _CERTIFICATE = 1;
    public static final byte _ENCRYPTEDCERT = 2;


    static {
        setKey(KeyHolder.KeyConstants);

        // Four entries are built, one for each index from 0 to 3 used above.
        String[] tmpArr = new String[4];
        tmpArr[0] = decodeLabel("");
        tmpArr[1] = decodeLabel("");
        tmpArr[2] = decodeLabel("");
        tmpArr[3] = decodeLabel("");
        labels = tmpArr;
    }

    // Labels are stored XOR-masked with a repeating five-value key.
    private static String decodeLabel(String masked) {
        // Each character is XORed with the mask picked by its index modulo 5; index 7 gives 7 % 5
        // = 2 and mask 84, and index 10 cycles back to 15. XOR undoes itself, so the same routine
        // both masks and unmasks.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 15;
                    break;
                case 1:
                    mask = 88;
                    break;
                case 2:
                    mask = 84;
                    break;
                case 3:
                    mask = 14;
                    break;
                default:
                    mask = 13;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning makes equal labels share one String instance.
        return new String(chars).intern();
    }
}
