/*
 * Holds the fixed part of an identity verification assertion as a BER SEQUENCE of fourteen
 * components, each carried under its own context-specific tag numbered 0 through 13, and converts
 * it to and from bytes with the ASN.1 runtime. Callers fill the public fields, through a
 * constructor or directly, then call encode, which writes the components from tag 13 down to tag 0
 * and can wrap them in a SEQUENCE header. decode does the reverse: it clears every field with
 * init, then reads tags 0 to 13 strictly in order and fails on the first one that is absent. Both
 * directions enforce the same length limits on three components, and print dumps whatever fields
 * are non-null as an indented tree.
 */
package tr.gov.norverix.uekae.ekds.asn.EkdsRemoteAuthenticationApp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Boolean;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.ekds.asn.EkdsBaseDataDefs.BiometricVerificationStatus;
import tr.gov.norverix.uekae.ekds.asn.EkdsBaseDataDefs.CardAccessDeviceSerialNumber;
import tr.gov.norverix.uekae.ekds.asn.EkdsBaseDataDefs.IdentityVerificationAssurance;
import tr.gov.norverix.uekae.ekds.asn.EkdsBaseDataDefs.ServiceProviderApplicationLabel;
import tr.gov.norverix.uekae.ekds.asn.EkdsBaseDataDefs.ServiceRequestorRole;

/**
 * Contains all static informations for the identity verification.
 */

public class IdentityVerificationAssertionStaticData extends Asn1Type
{
    /**
     * Component under tag [0]. Like every component here it is decoded and encoded with implicit
     * tagging, so the context tag replaces the type's own tag on the wire.
     */
    public  VerifiedCardHolder cardDesc;
    /**
     * Tag [1]. Although it starts as null, decode rejects input without it and encode calls it
     * unconditionally, so it must be set before encoding.
     */
    public  Asn1Boolean proxyClient = null;
    public  VerifiedCardHolder proxyCardDesc = null;
    public  Asn1Boolean participantVerified = null;
    public  VerifiedCardHolder participantCardDesc = null;
    public BiometricVerificationStatus bioVerificationStatus = null;
    public  ServiceProviderApplicationLabel appLabel;
    public IdentityVerificationAssurance identityAssurance;
    /**
     * Tag [8]. It must hold exactly 8 octets, checked in both decode and encode, so a mark of 7 or
     * 9 bytes raises Asn1ConsVioException.
     */
    public  Asn1OctetString serviceProviderMark;
    public CardAccessDeviceSerialNumber deviceSerialNumber;
    /**
     * Tag [10]. Its length may be at most 24, checked after decoding and before encoding; an empty
     * string passes.
     */
    public Asn1UTF8String samSerialNumber;
    public ServiceRequestorRole serviceRequestorRole = null;
    public Asn1IA5String deviceSoftwareVersion;
    /**
     * Tag [13]. Its length must lie between 1 and 12 inclusive, so an empty string is rejected in
     * both directions.
     */
    public Asn1NumericString serviceInstitutionID;

    /**
     * Leaves every component null, ready for decode to fill. Encoding before the fields are set
     * throws at the first component reached, serviceInstitutionID.
     */
    public IdentityVerificationAssertionStaticData() {
        init();
    }

    /**
     * Stores each given runtime object as passed, with no validation; the length limits are
     * enforced only later, when encode runs.
     */
    public IdentityVerificationAssertionStaticData(VerifiedCardHolder cardDesc,
                                                   Asn1Boolean proxyClient,
                                                   VerifiedCardHolder proxyCardDesc,
                                                   Asn1Boolean participantVerified,
                                                   VerifiedCardHolder participantCardDesc,
                                                   BiometricVerificationStatus bioVerificationStatus,
                                                   ServiceProviderApplicationLabel appLabel,
                                                   IdentityVerificationAssurance identityAssurance,
                                                   Asn1OctetString serviceProviderMark,
                                                   CardAccessDeviceSerialNumber deviceSerialNumber,
                                                   Asn1UTF8String samSerialNumber,
                                                   ServiceRequestorRole serviceRequestorRole,
                                                   Asn1IA5String deviceSoftwareVersion,
                                                   Asn1NumericString serviceInstitutionID) {
        this.cardDesc = cardDesc;
        this.proxyClient = proxyClient;
        this.proxyCardDesc = proxyCardDesc;
        this.participantVerified = participantVerified;
        this.participantCardDesc = participantCardDesc;
        this.bioVerificationStatus = bioVerificationStatus;
        this.appLabel = appLabel;
        this.identityAssurance = identityAssurance;
        this.serviceProviderMark = serviceProviderMark;
        this.deviceSerialNumber = deviceSerialNumber;
        this.samSerialNumber = samSerialNumber;
        this.serviceRequestorRole = serviceRequestorRole;
        this.deviceSoftwareVersion = deviceSoftwareVersion;
        this.serviceInstitutionID = serviceInstitutionID;
    }

    /**
     * Wraps plain Java values in runtime types: the two booleans become Asn1Boolean, the byte
     * array an octet string, and the three strings UTF8, IA5 and numeric strings. Nothing is
     * validated here, so a 7-byte mark or a 13-digit institution ID is accepted until encode
     * checks it.
     */
    public IdentityVerificationAssertionStaticData(VerifiedCardHolder cardDesc,
                                                   boolean proxyClient,
                                                   VerifiedCardHolder proxyCardDesc,
                                                   boolean participantVerified,
                                                   VerifiedCardHolder participantCardDesc,
                                                   BiometricVerificationStatus bioVerificationStatus,
                                                   ServiceProviderApplicationLabel appLabel,
                                                   IdentityVerificationAssurance identityAssurance,
                                                   byte[] serviceProviderMark,
                                                   CardAccessDeviceSerialNumber deviceSerialNumber,
                                                   String samSerialNumber,
                                                   ServiceRequestorRole serviceRequestorRole,
                                                   String deviceSoftwareVersion,
                                                   String serviceInstitutionID) {
        this.cardDesc = cardDesc;
        this.proxyClient = new Asn1Boolean(proxyClient);
        this.proxyCardDesc = proxyCardDesc;
        this.participantVerified = new Asn1Boolean(participantVerified);
        this.participantCardDesc = participantCardDesc;
        this.bioVerificationStatus = bioVerificationStatus;
        this.appLabel = appLabel;
        this.identityAssurance = identityAssurance;
        this.serviceProviderMark = new Asn1OctetString(serviceProviderMark);
        this.deviceSerialNumber = deviceSerialNumber;
        this.samSerialNumber = new Asn1UTF8String(samSerialNumber);
        this.serviceRequestorRole = serviceRequestorRole;
        this.deviceSoftwareVersion = new Asn1IA5String(deviceSoftwareVersion);
        this.serviceInstitutionID = new Asn1NumericString(serviceInstitutionID);
    }

    /**
     * Resets all fourteen components to null. decode calls it first, so a reused instance never
     * mixes values from an earlier message with the new one.
     */
    public void init() {

        cardDesc = null;
        proxyClient = null;
        proxyCardDesc = null;
        participantVerified = null;
        participantCardDesc = null;
        bioVerificationStatus = null;
        appLabel = null;
        identityAssurance = null;
        serviceProviderMark = null;
        deviceSerialNumber = null;
        samSerialNumber = null;
        serviceRequestorRole = null;
        deviceSoftwareVersion = null;
        serviceInstitutionID = null;
    }

    /**
     * Reads the components in tag order from the buffer. When __explicit is true, the outer
     * SEQUENCE tag is matched here and its length replaces __len; when false, the caller has
     * already consumed the tag and passes the content length. Every component is required: a
     * missing tag at any depth throws Asn1MissingRequiredException at once, leaving the components
     * before it set and those after it null.
     */
    public void decode(Asn1BerDecodeBuffer __berbuf,
                       boolean __explicit,
                       int __len) throws Asn1Exception, IOException
    {
        Asn1BerDecodeContext __ctxt;

        if (__explicit) {
            // matchTag consumes the universal SEQUENCE tag and returns its content length, which
            // then bounds the decode context.
            __len = matchTag (__berbuf, Asn1Tag.SEQUENCE);
        }

        init();

        // The context limits matching to the __len bytes of this SEQUENCE, so elements beyond it
        // are never taken as components, and expired() can report when all the content has been
        // used.
        __ctxt = new Asn1BerDecodeContext (__berbuf, __len);
        // One holder serves every element. Each successful match overwrites it with that element's
        // content length, which the decode call right after it reads at once.
        IntHolder lenHolder = new IntHolder();

        // 0x80 selects the context-specific class and 0x20 the constructed form, so this expects
        // tag byte 0xA0. Primitive components such as [1] pass 0 and expect 0x81, and [13] expects
        // 0x8D.
        if (__ctxt.matchElemTag ((short)0x80, (short)0x20, 0, lenHolder, true)) {
            {
                cardDesc = new VerifiedCardHolder();
                cardDesc.decode(__berbuf, false, lenHolder.value);
            }

            if (__ctxt.matchElemTag ((short)0x80, (short)0, 1, lenHolder, true)) {
                {
                    proxyClient = new Asn1Boolean();
                    proxyClient.decode(__berbuf, false, lenHolder.value);
                }

                if (__ctxt.matchElemTag ((short)0x80, (short)0x20, 2, lenHolder, true)) {
                    {
                        proxyCardDesc = new VerifiedCardHolder();
                        proxyCardDesc.decode(__berbuf, false, lenHolder.value);
                    }

                    // From here on, each component is decoded and its successor is looked for
                    // inside the previous if, so the nesting depth follows the tag number and the
                    // else branches below unwind in reverse tag order.
                    if (__ctxt.matchElemTag ((short)0x80, (short)0, 3, lenHolder, true))
                    {
                        participantVerified = new Asn1Boolean();
                        participantVerified.decode(__berbuf, false, lenHolder.value);

                        if (__ctxt.matchElemTag ((short)0x80, (short)0x20, 4, lenHolder, true))
                        {
                            participantCardDesc = new VerifiedCardHolder();
                            participantCardDesc.decode(__berbuf, false, lenHolder.value);

                            if (__ctxt.matchElemTag ((short)0x80, (short)0, 5, lenHolder, true))
                            {
                                // Enumerated components have no object of their own to decode
                                // into: the raw integer is read under the enum's TAG with implicit
                                // tagging and mapped back through valueOf.
                                int enumValue = __berbuf.decodeEnumValue(BiometricVerificationStatus.TAG, false, lenHolder.value);
                                bioVerificationStatus = BiometricVerificationStatus.valueOf(enumValue);

                                if (__ctxt.matchElemTag ((short)0x80, (short)0x20, 6, lenHolder, true))
                                {
                                    appLabel = new ServiceProviderApplicationLabel();
                                    appLabel.decode(__berbuf, false, lenHolder.value);

                                    if (__ctxt.matchElemTag ((short)0x80, (short)0x20, 7, lenHolder, true))
                                    {
                                        identityAssurance = new IdentityVerificationAssurance();
                                        identityAssurance.decode(__berbuf, false, lenHolder.value);

                                        if (__ctxt.matchElemTag ((short)0x80, (short)0, 8, lenHolder, true))
                                        {
                                            serviceProviderMark = new Asn1OctetString();
                                            serviceProviderMark.decode(__berbuf, false, lenHolder.value);

                                            // Checked right after decoding and before any later
                                            // component is read, so a 9-byte mark aborts the
                                            // decode with serviceProviderMark set and
                                            // deviceSerialNumber still null.
                                            if ((serviceProviderMark.getLength() != 8))
                                                throw new Asn1ConsVioException("serviceProviderMark.getLength()",serviceProviderMark.getLength());

                                            if (__ctxt.matchElemTag ((short)0x80, (short)0x20, 9, lenHolder, true))
                                            {
                                                deviceSerialNumber = new CardAccessDeviceSerialNumber();
                                                deviceSerialNumber.decode(__berbuf, false, lenHolder.value);

                                                if (__ctxt.matchElemTag ((short)0x80, (short)0, 10, lenHolder, true))
                                                {
                                                    samSerialNumber = new Asn1UTF8String();
                                                    samSerialNumber.decode(__berbuf, false, lenHolder.value);

                                                    // Accepts lengths from 0 to 24; a 25-character
                                                    // serial number throws Asn1ConsVioException before
                                                    // tag [11] is looked for.
                                                    if ((samSerialNumber.getLength() < 0) ||
                                                            (samSerialNumber.getLength() > 24 )){
                                                        throw new Asn1ConsVioException("samSerialNumber.getLength()",samSerialNumber.getLength());
                                                    }
                                                    if(__ctxt.matchElemTag ((short)0x80, (short)0, 11, lenHolder, true))
                                                    {
                                                        // enumValue still holds the [5] status integer and
                                                        // is overwritten here with the integer read under
                                                        // ServiceRequestorRole.TAG.
                                                        enumValue = __berbuf.decodeEnumValue(ServiceRequestorRole.TAG, false, lenHolder.value);
                                                        serviceRequestorRole = ServiceRequestorRole.valueOf(enumValue);

                                                        if (__ctxt.matchElemTag ((short)0x80, (short)0, 12, lenHolder, true)) {
                                                            deviceSoftwareVersion = new Asn1IA5String();
                                                            deviceSoftwareVersion.decode(__berbuf, false, lenHolder.value);

                                                            if (__ctxt.matchElemTag ((short)0x80, (short)0, 13, lenHolder, true))
                                                            {
                                                                serviceInstitutionID = new Asn1NumericString();
                                                                serviceInstitutionID.decode(__berbuf, false, lenHolder.value);

                                                                // Same 1-to-12 rule that encode applies. A 13-digit
                                                                // ID fails here, after all other components have
                                                                // been read.
                                                                if ((serviceInstitutionID.getLength() < 1) ||
                                                                        (serviceInstitutionID.getLength() > 12)){
                                                                    throw new Asn1ConsVioException("serviceInstitutionID.getLength()",serviceInstitutionID.getLength());
                                                                }
                                                                // Content left after tag [13] is inspected but not
                                                                // consumed. If the next tag repeats one of the
                                                                // fourteen component tags, the element is duplicated
                                                                // or out of order and Asn1SeqOrderException is
                                                                // thrown. Any other tag stays in the buffer and
                                                                // decode returns normally.
                                                                if (!__ctxt.expired()) {
                                                                    Asn1Tag tag = __berbuf.peekTag();
                                                                    if (tag.equals((short)0x80, (short)0x20, 0) ||
                                                                        tag.equals((short)0x80, (short)0, 1) ||
                                                                        tag.equals((short)0x80, (short)0x20, 2) ||
                                                                        tag.equals((short)0x80, (short)0, 3) ||
                                                                        tag.equals((short)0x80, (short)0x20, 4) ||
                                                                        tag.equals((short)0x80, (short)0, 5) ||
                                                                        tag.equals((short)0x80, (short)0x20, 6) ||
                                                                        tag.equals((short)0x80, (short)0x20, 7) ||
                                                                        tag.equals((short)0x80, (short)0, 8) ||
                                                                        tag.equals((short)0x80, (short)0x20, 9) ||
                                                                        tag.equals((short)0x80, (short)0, 10) ||
                                                                        tag.equals((short)0x80, (short)0, 11) ||
                                                                        tag.equals((short)0x80, (short)0, 12) ||
                                                                        tag.equals((short)0x80, (short)0, 13))
                                                                        throw new Asn1SeqOrderException();

                                                                }
                                                            }
                                                            else{
                                                                throw new Asn1MissingRequiredException(__berbuf);
                                                            }
                                                        }
                                                        else{
                                                            throw new Asn1MissingRequiredException(__berbuf);
                                                        }
                                                    }
                                                    else{
                                                        throw new Asn1MissingRequiredException(__berbuf);
                                                    }
                                                }
                                                else{
                                                    throw new Asn1MissingRequiredException(__berbuf);
                                                }
                                            }
                                            else{
                                                throw new Asn1MissingRequiredException(__berbuf);
                                            }
                                        }
                                        else{
                                            throw new Asn1MissingRequiredException(__berbuf);
                                        }
                                    }
                                    else{
                                        throw new Asn1MissingRequiredException(__berbuf);
                                    }
                                }
                                else{
                                    throw new Asn1MissingRequiredException(__berbuf);
                                }
                            }
                            else{
                                throw new Asn1MissingRequiredException(__berbuf);
                            }
                        }
                        else{
                            throw new Asn1MissingRequiredException(__berbuf);
                        }
                    }
                    else{
                        throw new Asn1MissingRequiredException(__berbuf);
                    }
                }
                else{
                    throw new Asn1MissingRequiredException(__berbuf);
                }
            }
            else{
                throw new Asn1MissingRequiredException(__berbuf);
            }
        }
        else{
            // Reached when the first element is not tag [0]; each else branch above does the same
            // for the next tag in order.
            throw new Asn1MissingRequiredException(__berbuf);
        }
        return;
    }

    /**
     * Writes the SEQUENCE into a buffer that the runtime fills from the end toward the start,
     * which is why components go from [13] down to [0]: the last one written ends up first in the
     * output. Returns the total byte count, including the SEQUENCE header when __explicit is true.
     * Every field must be non-null, since each is dereferenced without a check.
     */
    public int encode(Asn1BerEncodeBuffer __berbuf,
                      boolean __explicit) throws Asn1Exception
    {
        int __bytesEncoded = 0;
        int __tmpBytes;

        // Validated before anything is written, so a bad institution ID leaves the buffer
        // untouched. The later checks on samSerialNumber and serviceProviderMark fire after some
        // components are already in the buffer.
        if ((serviceInstitutionID.getLength() < 1) ||
                (serviceInstitutionID.getLength() > 12))
            throw new Asn1ConsVioException("serviceInstitutionID.getLength()",serviceInstitutionID.getLength());

        // Each component takes the same two steps: encode the content without its own tag, then
        // prefix tag and length using that content size. For example, a 4-digit ID gives 4 content
        // bytes plus tag 0x8D and length 0x04, so __tmpBytes becomes 6.
        __tmpBytes = serviceInstitutionID.encode(__berbuf, false);
        __tmpBytes += __berbuf.encodeTagAndLength ((short)0x80, (short)0, 13, __tmpBytes);
        __bytesEncoded += __tmpBytes;

        __tmpBytes = deviceSoftwareVersion.encode(__berbuf, false);
        __tmpBytes += __berbuf.encodeTagAndLength ((short)0x80, (short)0, 12, __tmpBytes);
        __bytesEncoded += __tmpBytes;

        // Enumerated values encode through the enum itself, again without their own tag, and are
        // then wrapped in primitive tag [11].
        __tmpBytes = serviceRequestorRole.encode(__berbuf, false);
        __tmpBytes += __berbuf.encodeTagAndLength ((short)0x80, (short)0, 11, __tmpBytes);
        __bytesEncoded += __tmpBytes;

        if ((samSerialNumber.getLength() < 0) ||
                (samSerialNumber.getLength() > 24))
            throw new Asn1ConsVioException("samSerialNumber.getLength()",samSerialNumber.getLength());

        __tmpBytes = samSerialNumber.encode(__berbuf, false);
        __tmpBytes += __berbuf.encodeTagAndLength ((short)0x80, (short)0, 10, __tmpBytes);
        __bytesEncoded += __tmpBytes;

        __tmpBytes = deviceSerialNumber.encode(__berbuf, false);
        __tmpBytes += __berbuf.encodeTagAndLength ((short)0x80, (short)0x20, 9, __tmpBytes);
        __bytesEncoded += __tmpBytes;

        // Exactly 8 octets: 8 content bytes plus tag 0x88 and length 0x08 add 10 to the total.
        if ((serviceProviderMark.getLength() != 8))
            throw new Asn1ConsVioException("serviceProviderMark.getLength()",serviceProviderMark.getLength());

        __tmpBytes = serviceProviderMark.encode(__berbuf, false);
        __tmpBytes += __berbuf.encodeTagAndLength ((short)0x80, (short)0, 8, __tmpBytes);
        __bytesEncoded += __tmpBytes;

        __tmpBytes = identityAssurance.encode(__berbuf, false);
        __tmpBytes += __berbuf.encodeTagAndLength ((short)0x80, (short)0x20, 7, __tmpBytes);
        __bytesEncoded += __tmpBytes;

        __tmpBytes = appLabel.encode(__berbuf, false);
        __tmpBytes += __berbuf.encodeTagAndLength ((short)0x80, (short)0x20, 6, __tmpBytes);
        __bytesEncoded += __tmpBytes;

        __tmpBytes = bioVerificationStatus.encode(__berbuf, false);
        __tmpBytes += __berbuf.encodeTagAndLength ((short)0x80, (short)0, 5, __tmpBytes);
        __bytesEncoded += __tmpBytes;

        // Card-holder components are constructed, so their tag carries 0x20; this one is written
        // as 0xA4.
        __tmpBytes = participantCardDesc.encode(__berbuf, false);
        __tmpBytes += __berbuf.encodeTagAndLength ((short)0x80, (short)0x20, 4, __tmpBytes);
        __bytesEncoded += __tmpBytes;

        __tmpBytes = participantVerified.encode(__berbuf, false);
        __tmpBytes += __berbuf.encodeTagAndLength ((short)0x80, (short)0, 3, __tmpBytes);
        __bytesEncoded += __tmpBytes;

        __tmpBytes = proxyCardDesc.encode(__berbuf, false);
        __tmpBytes += __berbuf.encodeTagAndLength ((short)0x80, (short)0x20, 2, __tmpBytes);
        __bytesEncoded += __tmpBytes;

        // A boolean takes one content byte, so tag 0x81 and length 0x01 make this element 3 bytes.
        __tmpBytes = proxyClient.encode(__berbuf, false);
        __tmpBytes += __berbuf.encodeTagAndLength ((short)0x80, (short)0, 1, __tmpBytes);
        __bytesEncoded += __tmpBytes;

        // Written last so that it appears first, because the decoder expects tag [0] before all
        // the others.
        __tmpBytes = cardDesc.encode(__berbuf, false);
        __tmpBytes += __berbuf.encodeTagAndLength ((short)0x80, (short)0x20, 0, __tmpBytes);
        __bytesEncoded += __tmpBytes;

        // The header length is the sum of all fourteen elements. With __explicit false, the caller
        // supplies its own tag around the content, as when this type is embedded with implicit
        // tagging.
        if (__explicit) {
            __bytesEncoded += __berbuf.encodeTagAndLength (Asn1Tag.SEQUENCE, __bytesEncoded);
        }
        return __bytesEncoded;
    }

    /**
     * Prints the value as a brace-delimited block at __level, with each non-null component one
     * level deeper under its field name. Null components are skipped, so a partly decoded object
     * still prints without failing.
     */
    public void print(PrintStream __out, String __var, int __level)
    {
        indent (__out, __level);
        __out.println (__var + " {");

        if(cardDesc != null)
            cardDesc.print(__out, "cardDesc", __level+1);

        if(proxyClient != null)
            proxyClient.print(__out, "proxyClient", __level+1);

        if(proxyCardDesc != null)
            proxyCardDesc.print(__out, "proxyCardDesc", __level+1);

        if(participantVerified != null)
            participantVerified.print(__out, "participantVerified", __level+1);

        if(participantCardDesc != null)
            participantCardDesc.print(__out, "participantCardDesc", __level+1);

        if(bioVerificationStatus != null)
            bioVerificationStatus.print(__out, "bioVerificationStatus", __level + 1);

        if(appLabel != null)
            appLabel.print(__out, "appLabel", __level+1);

        if(identityAssurance != null)
            identityAssurance.print(__out, "identityAssurance", __level+1);

        if(serviceProviderMark != null)
            serviceProviderMark.print(__out, "serviceProviderMark", __level+1);

        if(deviceSerialNumber != null)
            deviceSerialNumber.print(__out, "deviceSerialNumber", __level+1);

        if(samSerialNumber != null)
            samSerialNumber.print(__out, "samSerialNumber", __level+1);

        if(serviceRequestorRole != null)
            serviceRequestorRole.print(__out, "serviceRequestorRole", __level + 1);

        if(deviceSoftwareVersion != null)
            deviceSoftwareVersion.print(__out, "deviceSoftwareVersion", __level+1);

        if(serviceInstitutionID != null)
            serviceInstitutionID.print(__out, "serviceInstitutionID", __level+1);

        // The closing brace goes at the same indent as the opening line, so nested prints line up.
        indent (__out, __level);
        __out.println ("}");
    }
}
