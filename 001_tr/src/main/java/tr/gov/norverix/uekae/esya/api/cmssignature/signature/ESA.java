/*
 * Builds archive signatures by extending a signer with revocation values and an archive time-stamp
 * attribute, either while the signer is first created (_addUnsignedAttributes) or when an existing
 * signer is upgraded (_convert). A caller-supplied parameter map is shared state throughout: each
 * step reads its inputs from it and writes values into it that later steps read, most importantly
 * the signed data and signer info that ArchiveTimeStampAttr needs. Each upgrade path adds
 * validation data first and ends by adding the archive time-stamp, so the time-stamp covers the
 * data added before it. The map keys and messages come from decryptString, which reads a string
 * table built once in the static initializer.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECompleteCertificateReferences;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECompleteRevocationReferences;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureUtil;
import tr.gov.norverix.uekae.esya.api.cmssignature.CertRevocationInfoFinder;
import tr.gov.norverix.uekae.esya.api.cmssignature.ValueFinderFromElsewhere;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.ArchiveTimeStampAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignatureValidationResult;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignedDataValidation;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.signature.certval.ValidationInfoResolver;

/**
 * Archive electronic signature (ES-A): adds the complete validation data and an
 * archive time-stamp to the signer.
 */
public class ESA extends BES{
    /**
     * Shared by every instance; used to log failed post-timestamp validation and validation-data
     * lookup errors.
     */
    protected static Logger logger = LoggerFactory.getLogger(ESA.class);

    /**
     * Scrambled entries produced by the static initializer, indexed by the slot that decryptString
     * derives from its first argument; a slot may hold null.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache of decoded entries, same size and slot order as encodedStrings, so each
     * entry is decoded at most once per slot.
     */
    private static final String[] decodedStrings;

    // Unpacks the scrambled string table read by decryptString
    static {
        // Thirteen slots, matching decodedStrings; unpacking more than thirteen segments would
        // overflow this array at the count++ store.
        String[] strings = new String[13];
        int count = 0;
        // The packed string is a run of segments, each preceded by one char whose value is the
        // length of the next segment; the first length is given separately in segmentLength.
        String packed = "";
        int packedLength = "".length();
        // Length of the first segment; later lengths are read from the packed data itself at the
        // end of each segment.
        char segmentLength = '\r';
        int position = -1;
        boolean lastPart = false;
        // Runs only while the current packed string has content; the break further down ends it
        // after the second packed string.
        while (packedLength > 0) {
            position++;
            // position was just advanced past the length char (or from -1 to 0 on the first pass),
            // so this substring is exactly the segment body.
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven fixed values by position within the segment, so
                // the char at index 7 uses the same mask as index 0.
                switch (index % 7) {
                    case 0: mask = 81; break;
                    case 1: mask = 53; break;
                    case 2: mask = 110; break;
                    case 3: mask = 72; break;
                    case 4: mask = 105; break;
                    case 5: mask = 7; break;
                    default: mask = 25; break;
                }
                // XOR is its own inverse, so applying the same mask sequence undoes the scrambling
                // of this layer.
                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);
            // Interning lets identical table entries share one String instance.
            strings[count++] = new String(chars).intern();
            // Moves to the char after the segment, which is the next segment's length char if any
            // data remains.
            position += segmentLength;
            // More data in this packed string: read the next length and loop, where position++
            // steps past that length char.
            if (position < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            // Stops once both packed strings are consumed; without this flag the loop would reload
            // the second string forever.
            if (lastPart) {
                break;
            }
            // the second packed string holds the remaining entries
            lastPart = true;
            // Switches to the second packed string, resetting position to -1 so the next pass
            // starts at index 0 with its own first length.
            packed = "";
            packedLength = "".length();
            segmentLength = '"';
            position = -1;
        }
        // The scrambled table is only decoded on demand in decryptString; decodedStrings starts
        // empty.
        encodedStrings = strings;
        decodedStrings = new String[13];
    }

    /**
     * Creates a new ES-A signer for the given signed data; the type is set after the parent
     * constructor so it overrides whatever type the parent assigns.
     */
    ESA(BaseSignedData aSignedData){
        super(aSignedData);
        mSignatureType = ESignatureType.TYPE_ESA;
    }

    /**
     * Wraps an existing signer info of the signed data as an ES-A signer, typically for conversion
     * through _convert.
     */
    ESA(BaseSignedData aSignedData, ESignerInfo aESI){
        super(aSignedData, aESI);
        mSignatureType = ESignatureType.TYPE_ESA;
    }

    /**
     * Runs when a fresh signer is built: parent attributes first, then validation data, then the
     * archive time-stamp, which must come last so it covers everything added before it.
     */
    @Override
    protected void _addUnsignedAttributes(Map<String,Object> aParameters) throws CMSSignatureException {

        super._addUnsignedAttributes(aParameters);

        // The current time is used as the validation time for the signer certificate, since a
        // fresh signer has no signature time-stamp yet.
        Calendar time = Calendar.getInstance();
        addRevocationValues(aParameters, time);
        addArchiveTimeStamp(aParameters);
    }

    /**
     * Obtains the certificate/revocation reference list either from the caller's parameters or by
     * validating the signer certificate at the given time, then adds the referenced values to the
     * signed data.
     */
    private void addRevocationValues(Map<String, Object> aParameters, Calendar time)
            throws CMSSignatureException {

        List certRevRef;
        // A caller can supply a ready-made list under this key to skip certificate validation.
        Object obj = aParameters.get(decryptString(-21966, -19996));

        if(obj != null ){
            try{
                // The cast is to the raw List type, so element types are not checked here and any
                // mismatch surfaces later when the list is used.
                certRevRef = (List)obj;
            }
            catch (ClassCastException e){
                // A non-List value under the key is reported as a CMSSignatureException with the
                // cast failure as cause.
                throw new CMSSignatureException(decryptString(-21960, 3411), e);
            }
        }
        else{
            // Without a supplied list, the signer certificate must be present in the parameters
            // under this key.
            ECertificate cert =
                    (ECertificate)aParameters.get(decryptString(-21964, -17234));

            // The finder validates the certificate using the parameters and the given time, and
            // the references are extracted from that validation result.
            CertRevocationInfoFinder finder = new CertRevocationInfoFinder(true);
            certRevRef = finder.getCertRevRefs(finder.validateCertificate(cert, aParameters, time));

            aParameters.put(decryptString(-21968, -16063), obj);
        }

        // Both branches reach here with certRevRef set; the values it refers to are embedded into
        // the signed data by the parent class.
        _addCertRevocationValuesToSignedData(certRevRef);
    }

    /**
     * Creates the archive time-stamp attribute, adds it to the signer, and, if requested,
     * re-verifies the whole signature against the digest the time-stamp was computed over.
     */
    private void addArchiveTimeStamp(Map<String, Object> aParameters)
            throws CMSSignatureException{
        // ArchiveTimeStampAttr reads its inputs from the parameter map, so the current signed data
        // and signer info are placed there before setParameters.
        aParameters.put(decryptString(-21957, 28334), mSignedData.getSignedData());
        aParameters.put(decryptString(-21967, -3620), mSignerInfo);

        ArchiveTimeStampAttr atsTags = new ArchiveTimeStampAttr();
        atsTags.setParameters(aParameters);
        // setValue computes the archive digest and fills the attribute; getCalculatedMessageDigest
        // below returns the digest computed here.
        atsTags. setValue();
        // The attribute becomes part of the signer before validation, so the check below sees the
        // signer with the new time-stamp.
        mSignerInfo.addUnsignedAttribute(atsTags.getAttribute());

        byte[] calculatedMessageDigest = atsTags.getCalculatedMessageDigest();

        // Boolean.TRUE.equals treats a missing key or any non-Boolean value as false, so
        // validation is opt-in.
        Boolean isValidationNeeded = Boolean.TRUE.equals(aParameters.get(decryptString(-21958, -16045)));

        if (isValidationNeeded){

            // Validation runs on a copy so that the removal and the digest entry below do not leak
            // into the caller's map.
            Map<String, Object> cloneMap = new HashMap<String, Object>(aParameters);

            // Removes one entry for validation only; the signing-side map keeps it.
            cloneMap.remove(decryptString(-21955, -31708));

            // Passes the digest computed at stamping time so validation can compare against it.
            cloneMap.put(decryptString(-21959, 23996), calculatedMessageDigest);

            // Verifies only this signer, using the freshly encoded signed data that already
            // contains the new attribute.
            SignatureValidationResult res1 = new SignedDataValidation().verifyByGivenSigner(mSignedData.getEncoded(), this, cloneMap);

            try {
                // Any status other than VALID is logged and turned into an exception, so a failed
                // check aborts the operation after the attribute was already added to the signer.
                if (res1.getSignatureStatus() != Types.Signature_Status.VALID) {
                    logger.error(res1.toString());
                    throw new CMSSignatureException(res1.toString());
                }
            }
            catch (CMSSignatureException e){
                throw e;
            }
        }
    }

    /**
     * Adds timestamp-related certificate and revocation values for the given attribute OID, then
     * the archive time-stamp on top of them.
     */
    private void addTimeStamp(Map<String, Object> aParameters, Asn1ObjectIdentifier oid) throws CMSSignatureException{

        // Whether the signed data already holds an archive time-stamp v2 is passed on, so the
        // parent can decide which values still need adding.
        boolean exist = mSignedData.checkIfAnyESAv2Exist();

        _addTSCertRevocationValues(aParameters, oid, exist);

        addArchiveTimeStamp(aParameters);
    }

    /**
     * Upgrades an existing signer to ES-A; aTarget selects which validation data and time-stamps
     * are added before the archive time-stamp. For a type not listed in any branch, only the
     * signer info is put into the parameters and nothing is added.
     */
    @Override
    protected void _convert(ESignatureType aTarget, Map<String, Object> aParameters)
            throws CMSSignatureException {

        // Computed once up front and used by the BES/EPES and EST branches to choose between
        // reusing ESXLong conversion and adding revocation values directly.
        boolean exist = mSignedData.checkIfAnyESAv2Exist();

        // Stored before any branch so that ESXLong conversion and the time-stamp attributes can
        // read the signer from the parameters.
        aParameters.put(decryptString(-21961, 9190), mSignerInfo);

        if(aTarget == ESignatureType.TYPE_BES || aTarget == ESignatureType.TYPE_EPES) {
            // Sets a Boolean flag in the parameters for the BES/EPES path only; later steps read
            // it from the map.
            aParameters.put(decryptString(-21963, 14451), true);

            // With an archive time-stamp v2 present, ESXLong conversion adds the long-term data
            // and addTimeStamp adds the values for the signature time-stamp before archiving.
            if(exist){
                ESXLong esxLong = new ESXLong(mSignedData, mSignerInfo);
                esxLong._convert(aTarget, aParameters);
                addTimeStamp(aParameters, AttributeOIDs.id_aa_signatureTimeStampToken);
            }
            else{
                // Without one, the signer certificate is validated at the current time, as for a
                // fresh signer.
                addRevocationValues(aParameters, Calendar.getInstance());
                addArchiveTimeStamp(aParameters);
            }
        }

        else if(aTarget == ESignatureType.TYPE_EST){

            // EST path: with an existing archive v2 time-stamp the ESXLong conversion supplies the
            // validation data; otherwise the signer's own time (getTime) is used as validation
            // time.
            if(exist){
                ESXLong esxLong = new ESXLong(mSignedData, mSignerInfo);
                esxLong._convert(aTarget, aParameters);
            }
            else{
                // getTime throws the general ESYAException; it is rewrapped so _convert keeps its
                // CMSSignatureException contract.
                Calendar time;
                try {
                    time = getTime();
                } catch (ESYAException e) {
                    throw new CMSSignatureException(e);
                }
                addRevocationValues(aParameters, time);
            }
            // Runs in both EST cases, adding the signature time-stamp values and then the archive
            // time-stamp.
            addTimeStamp(aParameters, AttributeOIDs.id_aa_signatureTimeStampToken);
        }

        else if((aTarget == ESignatureType.TYPE_ESXLong)	||
                (aTarget == ESignatureType.TYPE_ESXLong_Type1) ||
                (aTarget == ESignatureType.TYPE_ESXLong_Type2) ||
                aTarget == ESignatureType.TYPE_ESA){

            // Each of the four types admitted by the condition above has a case, so tst is
            // non-null when addTimeStamp is reached.
            Asn1ObjectIdentifier tst = null;
            switch (aTarget) {
                case TYPE_ESXLong_Type1:
                    tst = AttributeOIDs.id_aa_ets_escTimeStamp;
                    break;
                case TYPE_ESXLong_Type2:
                    tst = AttributeOIDs.id_aa_ets_certCRLTimestamp;
                    break;
                case TYPE_ESXLong:
                    tst = AttributeOIDs.id_aa_signatureTimeStampToken;
                    break;
                case TYPE_ESA:
                    tst = AttributeOIDs.id_aa_ets_archiveTimestampV2;
                    break;
                default:
                    break;
            }

            // Reference comparison works because tst was assigned from this same static constant;
            // an ES-A signer already using v3 archive time-stamps is extended with v3 instead of
            // v2.
            if(tst == AttributeOIDs.id_aa_ets_archiveTimestampV2){
                if(_checkIfSignerIsESAV3())
                    tst = AttributeOIDs.id_aa_ets_archiveTimestampV3;
            }

            addTimeStamp(aParameters, tst);
        }

        else if((aTarget == ESignatureType.TYPE_ESC)	||
                (aTarget == ESignatureType.TYPE_ESX_Type1) ||
                (aTarget == ESignatureType.TYPE_ESX_Type2)){

            // ES-C and ES-X signers already carry certificate and revocation references;
            // addValidationData resolves them into values before time-stamping.
            try {
                addValidationData(aParameters);
            }
            catch (Exception e1) {
                logger.error(decryptString(-21962, -3979), e1);
                throw new CMSSignatureException(e1);
            }

            // Exactly one of these three checks matches, since aTarget is one of ESC, ESX_Type1 or
            // ESX_Type2 here; each maps to the time-stamp attribute that type carries.
            if(aTarget == ESignatureType.TYPE_ESC){
                addTimeStamp(aParameters, AttributeOIDs.id_aa_signatureTimeStampToken);
            }
            if(aTarget == ESignatureType.TYPE_ESX_Type1){
                addTimeStamp(aParameters, AttributeOIDs.id_aa_ets_escTimeStamp);
            }
            if(aTarget == ESignatureType.TYPE_ESX_Type2){
                addTimeStamp(aParameters, AttributeOIDs.id_aa_ets_certCRLTimestamp);
            }
        }
    }

    /**
     * Finds the certificate and revocation values referenced by the signer's certificate and
     * revocation references and adds them to the signed data.
     * @param aParameters signature parameters
     */
    private void addValidationData(Map<String,Object> aParameters)
            throws ESYAException{

        // Every failure in this method, including a missing references attribute, surfaces as
        // ESYAException wrapping the cause.
        try{
            List<EAttribute> eattr = mSignerInfo.getUnsignedAttribute(
                    AttributeOIDs.id_aa_ets_certificateRefs);

            // Only the first references attribute and its first value are used; with no such
            // attribute get(0) throws and conversion fails.
            ECompleteCertificateReferences cmplcerts =
                    new ECompleteCertificateReferences(eattr.get(0).getValue(0));

            // The resolver supplied in the parameters is used to fetch values from outside the
            // signed data.
            ValidationInfoResolver val =
                    (ValidationInfoResolver)aParameters.get(decryptString(-21965, 31097));
            ValueFinderFromElsewhere vf = new ValueFinderFromElsewhere(val);
            // Certificate values found for the references are collected inside vf and read back
            // below through getCertificates.
            vf.findCertValues(cmplcerts).getObject();

            List<EAttribute> eattr1 = mSignerInfo.getUnsignedAttribute(
                    AttributeOIDs.id_aa_ets_revocationRefs);

            ECompleteRevocationReferences revrefs =
                    new ECompleteRevocationReferences(eattr1.get(0).getValue(0));
            // Revocation values found here are collected inside vf and read back as CRLs and OCSP
            // responses.
            vf.findRevocationValues(revrefs).getObject();

            //adding certval custom ocsp.
            List<EOCSPResponse> ocspResponseList = new ArrayList<EOCSPResponse>();

            // vf holds basic OCSP responses, but the signed data takes full OCSP responses, so
            // each one is wrapped by CMSSignatureUtil first.
            List<EBasicOCSPResponse> ocspList = vf.getOCSPs();
            for (EBasicOCSPResponse basicOCSPResponse : ocspList) {
                ocspResponseList.add(CMSSignatureUtil.convertBasicOCSPRespToOCSPResp(basicOCSPResponse));
            }
            // Certificates, CRLs and OCSP responses found above are added to the signed data in
            // one call.
            _addCertRevocationValuesToSignedData(vf.getCertificates(), vf.getCRLs(), ocspResponseList);
        }
        catch (Exception e){
            throw new ESYAException(e);
        }
    }

    // Decodes and caches an entry of the scrambled string table
    private static String decryptString(int index, int key) {
        // XOR with the constant then masking to 16 bits gives a value from 0 to 65535; callers
        // must pass indexes whose slot is below 13, or the array access throws.
        int slot = (index ^ 0xffffaa31) & 0xffff;
        // A slot with neither a decoded nor an encoded entry yields an empty string, and nothing
        // is cached for it.
        if (decodedStrings[slot] == null && encodedStrings[slot] == null) {
            return "";
        }
        // Decoding happens once per slot; the result is interned and stored, so later calls with
        // the same index return it directly.
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            // The low byte of the entry's first char selects a shift value from a fixed 256-entry
            // table; that shift offsets both key bytes below.
            switch (chars[0] & 0xff) {
                case 0: shift = 2; break;
                case 1: shift = 130; break;
                case 2: shift = 177; break;
                case 3: shift = 181; break;
                case 4: shift = 84; break;
                case 5: shift = 108; break;
                case 6: shift = 50; break;
                case 7: shift = 53; break;
                case 8: shift = 164; break;
                case 9: shift = 114; break;
                case 10: shift = 129; break;
                case 11: shift = 57; break;
                case 12: shift = 173; break;
                case 13: shift = 214; break;
                case 14: shift = 25; break;
                case 15: shift = 235; break;
                case 16: shift = 255; break;
                case 17: shift = 230; break;
                case 18: shift = 215; break;
                case 19: shift = 110; break;
                case 20: shift = 98; break;
                case 21: shift = 126; break;
                case 22: shift = 1; break;
                case 23: shift = 229; break;
                case 24: shift = 189; break;
                case 25: shift = 81; break;
                case 26: shift = 119; break;
                case 27: shift = 180; break;
                case 28: shift = 40; break;
                case 29: shift = 213; break;
                case 30: shift = 83; break;
                case 31: shift = 200; break;
                case 32: shift = 120; break;
                case 33: shift = 49; break;
                case 34: shift = 203; break;
                case 35: shift = 82; break;
                case 36: shift = 155; break;
                case 37: shift = 41; break;
                case 38: shift = 11; break;
                case 39: shift = 65; break;
                case 40: shift = 127; break;
                case 41: shift = 222; break;
                case 42: shift = 35; break;
                case 43: shift = 216; break;
                case 44: shift = 253; break;
                case 45: shift = 104; break;
                case 46: shift = 24; break;
                case 47: shift = 136; break;
                case 48: shift = 96; break;
                case 49: shift = 167; break;
                case 50: shift = 201; break;
                case 51: shift = 219; break;
                case 52: shift = 232; break;
                case 53: shift = 102; break;
                case 54: shift = 109; break;
                case 55: shift = 118; break;
                case 56: shift = 122; break;
                case 57: shift = 125; break;
                case 58: shift = 68; break;
                case 59: shift = 199; break;
                case 60: shift = 78; break;
                case 61: shift = 233; break;
                case 62: shift = 103; break;
                case 63: shift = 134; break;
                case 64: shift = 20; break;
                case 65: shift = 162; break;
                case 66: shift = 172; break;
                case 67: shift = 77; break;
                case 68: shift = 175; break;
                case 69: shift = 8; break;
                case 70: shift = 193; break;
                case 71: shift = 187; break;
                case 72: shift = 179; break;
                case 73: shift = 4; break;
                case 74: shift = 236; break;
                case 75: shift = 178; break;
                case 76: shift = 133; break;
                case 77: shift = 61; break;
                case 78: shift = 188; break;
                case 79: shift = 159; break;
                case 80: shift = 13; break;
                case 81: shift = 91; break;
                case 82: shift = 243; break;
                case 83: shift = 204; break;
                case 84: shift = 97; break;
                case 85: shift = 246; break;
                case 86: shift = 18; break;
                case 87: shift = 148; break;
                case 88: shift = 88; break;
                case 89: shift = 74; break;
                case 90: shift = 70; break;
                case 91: shift = 113; break;
                case 92: shift = 21; break;
                case 93: shift = 165; break;
                case 94: shift = 99; break;
                case 95: shift = 149; break;
                case 96: shift = 90; break;
                case 97: shift = 15; break;
                case 98: shift = 100; break;
                case 99: shift = 239; break;
                case 100: shift = 105; break;
                case 101: shift = 31; break;
                case 102: shift = 19; break;
                case 103: shift = 0; break;
                case 104: shift = 59; break;
                case 105: shift = 147; break;
                case 106: shift = 47; break;
                case 107: shift = 10; break;
                case 108: shift = 144; break;
                case 109: shift = 137; break;
                case 110: shift = 67; break;
                case 111: shift = 73; break;
                case 112: shift = 234; break;
                case 113: shift = 146; break;
                case 114: shift = 143; break;
                case 115: shift = 206; break;
                case 116: shift = 231; break;
                case 117: shift = 22; break;
                case 118: shift = 212; break;
                case 119: shift = 197; break;
                case 120: shift = 174; break;
                case 121: shift = 166; break;
                case 122: shift = 151; break;
                case 123: shift = 45; break;
                case 124: shift = 252; break;
                case 125: shift = 150; break;
                case 126: shift = 249; break;
                case 127: shift = 168; break;
                case 128: shift = 171; break;
                case 129: shift = 23; break;
                case 130: shift = 198; break;
                case 131: shift = 195; break;
                case 132: shift = 28; break;
                case 133: shift = 79; break;
                case 134: shift = 140; break;
                case 135: shift = 192; break;
                case 136: shift = 142; break;
                case 137: shift = 242; break;
                case 138: shift = 238; break;
                case 139: shift = 39; break;
                case 140: shift = 132; break;
                case 141: shift = 111; break;
                case 142: shift = 254; break;
                case 143: shift = 176; break;
                case 144: shift = 55; break;
                case 145: shift = 42; break;
                case 146: shift = 116; break;
                case 147: shift = 112; break;
                case 148: shift = 44; break;
                case 149: shift = 124; break;
                case 150: shift = 86; break;
                case 151: shift = 245; break;
                case 152: shift = 202; break;
                case 153: shift = 220; break;
                case 154: shift = 87; break;
                case 155: shift = 205; break;
                case 156: shift = 154; break;
                case 157: shift = 209; break;
                case 158: shift = 16; break;
                case 159: shift = 63; break;
                case 160: shift = 225; break;
                case 161: shift = 6; break;
                case 162: shift = 26; break;
                case 163: shift = 138; break;
                case 164: shift = 12; break;
                case 165: shift = 93; break;
                case 166: shift = 184; break;
                case 167: shift = 251; break;
                case 168: shift = 106; break;
                case 169: shift = 157; break;
                case 170: shift = 72; break;
                case 171: shift = 145; break;
                case 172: shift = 158; break;
                case 173: shift = 34; break;
                case 174: shift = 248; break;
                case 175: shift = 107; break;
                case 176: shift = 139; break;
                case 177: shift = 240; break;
                case 178: shift = 80; break;
                case 179: shift = 101; break;
                case 180: shift = 131; break;
                case 181: shift = 141; break;
                case 182: shift = 211; break;
                case 183: shift = 69; break;
                case 184: shift = 89; break;
                case 185: shift = 156; break;
                case 186: shift = 227; break;
                case 187: shift = 117; break;
                case 188: shift = 75; break;
                case 189: shift = 185; break;
                case 190: shift = 250; break;
                case 191: shift = 56; break;
                case 192: shift = 7; break;
                case 193: shift = 226; break;
                case 194: shift = 135; break;
                case 195: shift = 161; break;
                case 196: shift = 191; break;
                case 197: shift = 244; break;
                case 198: shift = 241; break;
                case 199: shift = 48; break;
                case 200: shift = 5; break;
                case 201: shift = 62; break;
                case 202: shift = 247; break;
                case 203: shift = 152; break;
                case 204: shift = 182; break;
                case 205: shift = 52; break;
                case 206: shift = 29; break;
                case 207: shift = 153; break;
                case 208: shift = 123; break;
                case 209: shift = 43; break;
                case 210: shift = 54; break;
                case 211: shift = 46; break;
                case 212: shift = 58; break;
                case 213: shift = 36; break;
                case 214: shift = 17; break;
                case 215: shift = 207; break;
                case 216: shift = 208; break;
                case 217: shift = 121; break;
                case 218: shift = 3; break;
                case 219: shift = 9; break;
                case 220: shift = 115; break;
                case 221: shift = 183; break;
                case 222: shift = 76; break;
                case 223: shift = 95; break;
                case 224: shift = 194; break;
                case 225: shift = 221; break;
                case 226: shift = 66; break;
                case 227: shift = 30; break;
                case 228: shift = 190; break;
                case 229: shift = 14; break;
                case 230: shift = 223; break;
                case 231: shift = 71; break;
                case 232: shift = 237; break;
                case 233: shift = 32; break;
                case 234: shift = 33; break;
                case 235: shift = 186; break;
                case 236: shift = 160; break;
                case 237: shift = 224; break;
                case 238: shift = 38; break;
                case 239: shift = 228; break;
                case 240: shift = 37; break;
                case 241: shift = 64; break;
                case 242: shift = 128; break;
                case 243: shift = 92; break;
                case 244: shift = 94; break;
                case 245: shift = 27; break;
                case 246: shift = 196; break;
                case 247: shift = 210; break;
                case 248: shift = 163; break;
                case 249: shift = 170; break;
                case 250: shift = 218; break;
                case 251: shift = 51; break;
                case 252: shift = 169; break;
                case 253: shift = 60; break;
                case 254: shift = 85; break;
                default: shift = 217; break;
            }
            // The even-position key is the key's low byte minus the shift, wrapped into 0..255;
            // for example low byte 10 and shift 20 give -10, then 246.
            int evenKey = (key & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd-position key is the key's second byte, taken the same way, minus the shift
            // and wrapped into 0..255.
            int oddKey = ((key & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions are decoded with separate running keys, so each half of the
            // string forms its own chain.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    // After each char the key is rotated right by three bits within a byte (1
                    // becomes 32) and mixed with the decoded char, so every output char depends on
                    // all earlier chars of the same parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interning lets callers compare the returned keys with identical literals by
            // reference as well as by equals.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }
}
