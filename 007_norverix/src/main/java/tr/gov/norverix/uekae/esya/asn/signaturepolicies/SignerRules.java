/*
 * Models a signer-rules ASN.1 SEQUENCE and converts it to and from BER with the asn1j runtime.
 * decode first resets every field through init and then reads the elements in declared order, so
 * any optional element that is absent keeps its init value. encode writes the elements last to
 * first and leaves out the two certificate enums when they hold their defaults, which lets a round
 * trip through decode restore them. print and the missing-element errors take their labels from
 * the static elementNames table, which the static initialiser fills when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Boolean;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SignerRules extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	// Fields
    public Asn1Boolean externalSignedData;
    /**
     * Required element. It is decoded from the first universal SEQUENCE after the optional
     * boolean, and encode throws if it is null.
     */
    public CMSAttrs mandatedSignedAttr;
    /**
     * Required element. It is decoded from the second universal SEQUENCE, so its place relative to
     * mandatedSignedAttr decides which field gets which SEQUENCE.
     */
    public CMSAttrs mandatedUnsignedAttr;
    /**
     * Carried in context tag [0]. When absent it defaults to CertRefReq.signerOnly(), and encode
     * omits it when it equals that default.
     */
    public CertRefReq mandatedCertificateRef;
    /**
     * Carried in context tag [1]. When absent it defaults to CertInfoReq.none(), and encode omits
     * it when it equals that default.
     */
    public CertInfoReq mandatedCertificateInfo;
    public SignPolExtensions signPolExtensions;
   
    // Constructors
    public SignerRules () {
    	mandatedCertificateRef = null;
    	mandatedCertificateInfo = null;
        init();
    }
    
    public SignerRules (
        final Asn1Boolean externalSignedData_,
        final CMSAttrs mandatedSignedAttr_,
        final CMSAttrs mandatedUnsignedAttr_,
        final CertRefReq mandatedCertificateRef_,
        final CertInfoReq mandatedCertificateInfo_,
        final SignPolExtensions signPolExtensions_)
    {
        this.externalSignedData = 
            externalSignedData_;
        this.mandatedSignedAttr = 
            mandatedSignedAttr_;
        this.mandatedUnsignedAttr = 
            mandatedUnsignedAttr_;
        this.mandatedCertificateRef = 
            mandatedCertificateRef_;
        this.mandatedCertificateInfo = 
            mandatedCertificateInfo_;
        this.signPolExtensions = 
            signPolExtensions_;
    }

    /**
     * Sets only the two attribute sets and the certificate defaults. externalSignedData and
     * signPolExtensions stay null, so encode leaves both out.
     */
    public SignerRules (
            final CMSAttrs mandatedSignedAttr_,
            final CMSAttrs mandatedUnsignedAttr_)
        {

            this.mandatedSignedAttr = 
                mandatedSignedAttr_;
            this.mandatedUnsignedAttr = 
                mandatedUnsignedAttr_;
            this.mandatedCertificateRef = CertRefReq.signerOnly();
            this.mandatedCertificateInfo = CertInfoReq.none();
        }

    // Convenience constructor without Asn1Type arguments.
    public SignerRules (
        final boolean externalSignedData_,
        final CMSAttrs mandatedSignedAttr_,
        final CMSAttrs mandatedUnsignedAttr_,
        final CertRefReq mandatedCertificateRef_,
        final CertInfoReq mandatedCertificateInfo_,
        final SignPolExtensions signPolExtensions_)
    {
        this.externalSignedData = 
            new Asn1Boolean (externalSignedData_);
        this.mandatedSignedAttr = 
            mandatedSignedAttr_;
        this.mandatedUnsignedAttr = 
            mandatedUnsignedAttr_;
        this.mandatedCertificateRef = 
            mandatedCertificateRef_;
        this.mandatedCertificateInfo = 
            mandatedCertificateInfo_;
        this.signPolExtensions = 
            signPolExtensions_;
    }

    // Methods
    public void init () {
        // decode calls this before reading. Without the reset, a reused instance would keep
        // optional values left over from an earlier decode.
        externalSignedData = null;
        mandatedSignedAttr = null;
        mandatedUnsignedAttr = null;
        mandatedCertificateRef = CertRefReq.signerOnly();
        mandatedCertificateInfo = CertInfoReq.none();
        signPolExtensions = null;
    }

    public void decode (final Asn1BerDecodeBuffer _aBuf, final boolean explicit, final int implicitLen)
        throws Asn1Exception, IOException
    {
        Asn1BerDecodeContext xdc;

        try {
            int elmLen1 = implicitLen;
            // With explicit set, the outer SEQUENCE tag and length are consumed here. Otherwise
            // the caller has already read them and passes the content length as implicitLen.
            if (explicit) {
                elmLen1 = matchTag (_aBuf, Asn1Tag.SEQUENCE);
            }

            init ();
            xdc = new Asn1BerDecodeContext (_aBuf, elmLen1);
            /* decode element externalSignedData */            
            IntHolder lenHolder = new IntHolder();
            // The optional universal BOOLEAN (class 0, primitive, tag 1) is read only if it comes
            // first. A non-matching tag leaves the buffer in place for the next match.
            if (xdc.matchElemTag((short)0, (short)0, 1, (IntHolder)lenHolder, false)) {
                externalSignedData = new Asn1Boolean();
                externalSignedData.decode
                    (_aBuf, true, lenHolder.value);
            }

			if (xdc
					.matchElemTag((short) 0, (short) 32, 16, (IntHolder) lenHolder,
							false)) {
                mandatedSignedAttr = new CMSAttrs ();
                mandatedSignedAttr.decode
                (_aBuf, true, lenHolder.value);
            }
            else throw new Asn1MissingRequiredException (_aBuf, elementNames[7]);

			// This uses the same tag test as the previous element, so a SEQUENCE is taken as the
			// unsigned set only because the signed set was already consumed.
			if (xdc
					.matchElemTag((short) 0, (short) 32, 16, (IntHolder) lenHolder,
							false)) {
                mandatedUnsignedAttr = new CMSAttrs ();
                mandatedUnsignedAttr.decode
                (_aBuf, true, lenHolder.value);
            }
            else throw new Asn1MissingRequiredException (_aBuf, elementNames[8]);

			// Context-specific constructed [0] wraps the enum explicitly. The byte count before
			// the inner decode is kept so the consumed length can be checked against the outer
			// length.
			if (xdc
					.matchElemTag((short) 128, (short) 32, 0,
							(IntHolder) lenHolder, true)) {
                int len2 = _aBuf.getByteCount();
                mandatedCertificateRef = CertRefReq.valueOf(
                        _aBuf.decodeEnumValue(CertRefReq.TAG,
                                true, lenHolder.value));

                // The bytes read by the enum must equal the [0] length. The check is skipped only
                // when the reported length is -9999.
                int realLength = _aBuf.getByteCount() - len2;
                if (realLength != lenHolder.value) {
                    if (lenHolder.value != -9999) {
                        throw (new Asn1InvalidLengthException());
                    }
                }
            }

			// Same pattern as [0]: an explicitly tagged enum inside [1], with the consumed byte
			// count checked against the outer length.
			if (xdc
					.matchElemTag((short) 128, (short) 32, 1,
							(IntHolder) lenHolder, true)) {
                int len2 = _aBuf.getByteCount();
                mandatedCertificateInfo = CertInfoReq
                        .valueOf(
                                _aBuf.decodeEnumValue(
                                        CertInfoReq.TAG,
                                        true,
                                        lenHolder.value));

                int realLength = _aBuf.getByteCount() - len2;
                if (realLength != lenHolder.value) {
                    if (lenHolder.value != -9999) {
                        throw (new Asn1InvalidLengthException());
                    }
                }
            }

			// The extensions sit inside context [2]. The decode call is given the inner tag as
			// explicit, and the wrapper length is checked afterwards as above.
			if (xdc
					.matchElemTag((short) 128, (short) 32, 2,
							(IntHolder) lenHolder, true)) {
                int len2 = _aBuf.getByteCount();
                signPolExtensions = new SignPolExtensions ();
                signPolExtensions.decode
                (_aBuf, true, lenHolder.value);

                int realLength = _aBuf.getByteCount() - len2;
                if (realLength != lenHolder.value) {
                    if (lenHolder.value != -9999) {
                        throw (new Asn1InvalidLengthException());
                    }
                }
            }

            

            // Leftover content is rejected only when its next tag is one of the element tags
            // above, which means an element that is repeated or out of order. Any other trailing
            // tags do not raise an error here.
            if (! xdc.expired()) {
				Asn1Tag nextTag = _aBuf.peekTag();
				if (nextTag.equals((short)0, (short)0, 1) ||
                    nextTag.equals((short)0, (short)32, 16) ||
                    (nextTag.equals((short)128, (short)32, 0) ||
                    nextTag.equals((short)128, (short)32, 1) ||
                    nextTag.equals((short)128, (short)32, 2))) {
                    throw new Asn1SeqOrderException();
                }
            }
        }

        catch (Asn1Exception _e) { throw _e; }
    }

    /**
     * The encode buffer fills from the end, so the elements are written in reverse schema order
     * and the SEQUENCE header, if any, is added last. Each call returns the byte count added, and
     * these counts are summed into the outer length.
     */
    public int encode (final Asn1BerEncodeBuffer _aBuf, final boolean explicit)
        throws Asn1Exception
    {
        int totallen = 0;
        if (signPolExtensions != null) {
            int len = signPolExtensions.encode(_aBuf, true);
            totallen += len + _aBuf.encodeTagAndLength
                ((short)128, (short)32, 2, len);
        }
        // Leaving out a value equal to the default mirrors decode, where init supplies
        // CertInfoReq.none() when [1] is absent.
        if (mandatedCertificateInfo != null && !mandatedCertificateInfo.equals(CertInfoReq.none())) {
            int len = mandatedCertificateInfo.encode (_aBuf, true);
            totallen += len + _aBuf.encodeTagAndLength
            ((short)128, (short)32, 1, len);
        }
        // For example, a rule holding CertRefReq.signerOnly() produces no [0] element, and
        // decoding that output gives signerOnly again through init.
        if (mandatedCertificateRef != null && !mandatedCertificateRef.equals(CertRefReq.signerOnly())) {
            int len = mandatedCertificateRef.encode (_aBuf, true);
            totallen += len + _aBuf.encodeTagAndLength
            ((short)128, (short)32, 0, len);
        }

        // Both attribute sets are required. A null value aborts encoding with an exception, and
        // the bytes already written to the buffer stay there.
        if (mandatedUnsignedAttr != null) {
            totallen += mandatedUnsignedAttr.encode (_aBuf, true);
        } else {
        	throw new Asn1MissingRequiredException(elementNames[10]);
        }
        
        if (mandatedSignedAttr != null) {
            totallen += mandatedSignedAttr.encode (_aBuf, true);
        } else {
        	throw new Asn1MissingRequiredException(elementNames[9]);
        }
        
        if (externalSignedData != null) {
            totallen += externalSignedData.encode (_aBuf, true);
        } 

        // With explicit false, only the content bytes are produced and counted, for callers that
        // write their own tag.
        if (explicit) {
            totallen += _aBuf.encodeTagAndLength (Asn1Tag.SEQUENCE,
                                                 totallen);
        }

        return totallen;
    }

    @Override
    public void print (PrintStream _out, String _varName, int _level)
    { 
        try {
            indent (_out, _level);
         
            // Prints the variable name and a label, then each non-null field one indent level
            // deeper.
            _out.println (_varName + elementNames[1]);

            if (externalSignedData != null) {
                externalSignedData.print (_out, elementNames[5], _level +1);       
            } 

            if (mandatedSignedAttr != null) {
                mandatedSignedAttr.print (_out, elementNames[4], _level +1);       
            } 

            if (mandatedUnsignedAttr != null) {
                mandatedUnsignedAttr.print (_out, elementNames[0], _level +1);       
            } 

            if (mandatedCertificateRef != null) {
                mandatedCertificateRef.print (_out, elementNames[2], _level +1);       
            } 

            if (mandatedCertificateInfo != null) {
                mandatedCertificateInfo.print (_out, elementNames[3], _level +1);       
            } 

            if (signPolExtensions != null) {
                signPolExtensions.print (_out, elementNames[6], _level +1);       
            } 

            indent (_out, _level);
            
            _out.println ("");
        }
        catch (Asn1MissingRequiredException _ex) {
        	throw _ex;
        }
    }

    /**
     * Labels used by print and by the missing-element exceptions. The indexes chosen in each
     * method decide which label appears.
     */
    private static final String[] elementNames;

    static {
        final String[] encoded = new String[]{
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""};
        // Each stored string goes through decodeName once at class load, so later lookups are
        // plain array reads.
        elementNames = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            elementNames[i] = decodeName(encoded[i]);
        }
        setKey(Asn1Key.key);
    }

    // Reverses the XOR masking applied to the stored element names.
    private static String decodeName (final String encoded) {
        // Each character is XORed with one of five masks picked by its position modulo 5. For
        // example, index 7 uses mask 23, since 7 % 5 is 2. The same XOR applied twice gives back
        // the input, and an empty input yields an empty result.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 87;
                    break;
                case 1:
                    mask = 34;
                    break;
                case 2:
                    mask = 23;
                    break;
                case 3:
                    mask = 100;
                    break;
                default:
                    mask = 75;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // The result is interned, so equal labels share one String instance.
        return new String(chars).intern();
    }
}
