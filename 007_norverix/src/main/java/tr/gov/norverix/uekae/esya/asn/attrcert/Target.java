/*
 * Represents a BER choice among three alternatives: a target name, a target group (both
 * GeneralName), or a TargetCert. The chosen one is kept in the inherited choiceID and element.
 * decode reads one context-specific constructed tag numbered 0, 1 or 2 to pick the alternative,
 * lets that type decode its contents, then checks the bytes consumed against the stated length.
 * encode writes the element and then its matching tag. Both read the static
 * IssuerSerial.decodeGuard at entry, and a nonzero value changes their outcome as noted below,
 * while print and getElemName take labels from the choiceLabels table built in the static block.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class Target
    extends Asn1Choice {
    private static final long serialVersionUID = 55L;

    /**
     * Alternative choice identifiers for <code>Target</code>.
     */
    public static final byte _TARGETNAME = 1;
    public static final byte _TARGETGROUP = 2;
    public static final byte _TARGETCERT = 3;

    /**
     * Labels for <code>Target</code>'s choice alternatives.
     */
    private static final String[] choiceLabels;
    static {
        // Each of the five slots is unmasked in place and interned, so the table is complete
        // before setKey(Asn1Key.BER) runs and before any instance is printed.
        String[] labels = new String[] { "", "", "", "", "" };
        // labels are stored XOR-masked with a cycling five-value key
        int[] mask = { 123, 110, 70, 67, 18 };
        for (int n = 0; n < labels.length; n++) {
            char[] chars = labels[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                // k % 5 cycles the key, so the sixth character of a label reuses mask[0].
                chars[k] = (char) (chars[k] ^ mask[k % 5]);
            }
            labels[n] = new String(chars).intern();
        }
        choiceLabels = labels;
        setKey(Asn1Key.BER);
    }

    public Target ()
    {
    } // Target

    /**
     * choiceId_ should be one of the three identifiers above, since encode throws for any other
     * value and getElemName falls back to slot 1.
     */
    public Target  (byte choiceId_, Asn1Type element_)
    {
        setElement (choiceId_, element_);
    } // Target

    public String getElemName ()
    {
        // Labels are not in identifier order: name uses slot 2, group slot 0, cert slot 3, and any
        // other ID slot 1, while slot 4 is kept for the header line in print.
        switch (choiceID)
        {
            case _TARGETNAME :
                return choiceLabels[2];

            case _TARGETGROUP :
                return choiceLabels[0];

            case _TARGETCERT :
                return choiceLabels[3];

            default :
                return choiceLabels[1];

        } // switch
    } // getElemName

    /**
     * Set field targetName.
     * @param targetName_ reference to field value.
     */
    public void set_targetName
        (tr.gov.norverix.uekae.esya.asn.x509.GeneralName targetName_)
    {
        setElement (_TARGETNAME, targetName_);
    } // set_targetName

    /**
     * Set field targetGroup.
     * @param targetGroup_ reference to field value.
     */
    public void set_targetGroup
        (tr.gov.norverix.uekae.esya.asn.x509.GeneralName targetGroup_)
    {
        setElement (_TARGETGROUP, targetGroup_);
    } // set_targetGroup

    /**
     * Set field targetCert.
     * @param targetCert_ reference to field value.
     */
    public void set_targetCert
        (TargetCert targetCert_)
    {
        setElement (_TARGETCERT, targetCert_);
    } // set_targetCert

    /**
     * Decode choice alternative.
     * @param _bd Stream to decode value.
     */
    public void decode (Asn1BerDecodeBuffer _bd,boolean explicit, int implLen) throws Asn1Exception, IOException{
        // The guard is sampled once, before decoding, so a change made while the element decodes
        // does not affect the check further down.
        int guard = IssuerSerial.decodeGuard;
        Asn1Tag _tag;
        int _len, elemLen, bytesDecoded;

        _tag = new Asn1Tag();

        _bd.mark(8);
        elemLen = _bd.decodeTagAndLength( _tag);
        // Byte count just after the tag and length, used below to measure how many content bytes
        // the chosen alternative consumed.
        bytesDecoded = _bd.getByteCount();

        // get choice identifier
        if (_tag.equals((short) 128, (short) 32, 0)) {
            tr.gov.norverix.uekae.esya.asn.x509.GeneralName targetName_ = new
                tr.gov.norverix.uekae.esya.asn.x509.GeneralName ();
            try {
                targetName_.decode (_bd, false, elemLen);
                setElement (_TARGETNAME, targetName_);
            }
            catch (Asn1Exception _ex) {
                throw _ex;
            }
        }
        else if (_tag.equals((short) 128, (short) 32, 1)) {
            tr.gov.norverix.uekae.esya.asn.x509.GeneralName targetGroup_ = new
                tr.gov.norverix.uekae.esya.asn.x509.GeneralName ();
            try {
                targetGroup_.decode (_bd, false, elemLen);
                setElement (_TARGETGROUP, targetGroup_);
            }
            catch (Asn1Exception _ex) {
                throw _ex;
            }
        }
        else if (_tag.equals((short) 128, (short) 32, 2)) {
            TargetCert targetCert_ = new
                TargetCert ();
            try {
                targetCert_.decode (_bd, false, elemLen);
                setElement (_TARGETCERT, targetCert_);
            }
            catch (Asn1Exception _ex) {
                throw _ex;
            }
        }
        else {
            // Any other tag is not a Target alternative.
            throw new Asn1InvalidChoiceOptionException (_bd, _tag);
        }

        // a set decode guard rejects every alternative
        if (guard != 0) {
            // This runs after setElement, so the object already holds the decoded alternative when
            // the exception leaves.
            throw new Asn1InvalidChoiceOptionException (_bd, _tag);
        }

        // Example: a [0] with length 12 must leave the count 12 bytes past bytesDecoded; 11 or 13
        // raises Asn1InvalidLengthException.
        _len = _bd.getByteCount() - bytesDecoded;

        // -9999 marks an indefinite length
        if (elemLen != -9999 && elemLen != _len) {
            throw new Asn1InvalidLengthException ();
        }
    } // decode

    /**
     * Encode value.
     * @param _b Stream to encode value.
     */
    public int encode  (Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception {
        int guard = IssuerSerial.decodeGuard;
        int _len, elemLen;
        _len = 0;

        // with the decode guard set, each alternative falls through to the next
        switch (choiceID)
        {
            case _TARGETNAME :
                // The content is encoded first and then the tag and length built from elemLen,
                // since the BER encode buffer is filled from the end; _len sums both parts.
                elemLen =
                    ((tr.gov.norverix.uekae.esya.asn.x509.GeneralName)getElement()).encode(_b, false);
                _len += elemLen + _b.encodeTagAndLength ((short) 128, (short) 32, 0, elemLen);
                // With the guard nonzero, the next case also runs, casting the same element to
                // that case's type, and the last case falls into default, which throws.
                if (guard == 0)
                    return _len;

            case _TARGETGROUP :
                elemLen =
                    ((tr.gov.norverix.uekae.esya.asn.x509.GeneralName)getElement()).encode(_b, false);
                _len += elemLen + _b.encodeTagAndLength ((short) 128, (short) 32, 1, elemLen);
                if (guard == 0)
                    return _len;

            case _TARGETCERT :
                elemLen =
                    ((TargetCert)getElement()).encode(_b, false);
                _len += elemLen + _b.encodeTagAndLength ((short) 128, (short) 32, 2, elemLen);
                if (guard == 0)
                    return _len;

            default :
                // Reached for an unknown choiceID, or after falling through every case with the
                // guard set.
                throw new Asn1InvalidChoiceOptionException ();

        } // switch
    } // encode

    @Override
    public void print (PrintStream _out, String _varName, int _level)
    {
        indent (_out, _level);
        // The header line is the variable name followed by label slot 4; the element is printed
        // one level deeper under its own label, and nothing is printed for it when element is
        // null.
        _out.println (_varName + choiceLabels[4]);

        if (element != null) {
            element.print (_out, getElemName(), _level + 1);
        }
        indent (_out, _level);
        _out.println ("");
    } // print
} // class Target
