/*
 * Upgrades CAdES signatures to ES-T, ES-XL and ES-A through the inherited sign helper, then checks
 * the added attributes and the verification, along with certificate status. signature() signs a
 * fresh file with the given key, signing time and upgrade types, and reads back its one signature.
 * One test swaps in a signature timestamp from another authority using Bouncy Castle. Another
 * re-archives an ES-A signature and expects both archive timestamps to verify, and the last checks
 * a revoked signer.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.security.cert.CRLReason;
import java.util.Calendar;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.tsp.TimeStampToken;
import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.provider.CMSSignatureImpl;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.ArchiveTimeStampAttrChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CertificateChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.SignatureTimeStampAttrChecker;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;
import tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.signature.attribute.CertValidationValues;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampType;
import tr.gov.norverix.uekae.esya.asn.cms.BcFixtures;

/** CAdES upgrades (ES-T, ES-XL, ES-A) and certificate validation against the PKI stand-in. */
class CAdESUpgradeTest extends StandInTestBase {

    /**
     * Each call writes its own file, whose text includes the name, so each test signs different
     * data. The types are handed to sign as given, and a null signing time is passed on unchanged.
     */
    static Signature signature(String aKey, String aName, Calendar aSigningTime, SignatureType... aTypes) throws Exception {
        File file = file(aName, "imzalanacak belge " + aName);
        return read(sign(aKey, file, false, aSigningTime, aTypes), file).getSignatures().get(0);
    }

    @Test
    void upgradeToESTAddsAVerifiedSignatureTimeStamp() throws Exception {
        Signature signature = signature("user", "t.txt", null, SignatureType.ES_T);
        assertEquals(SignatureType.ES_T, signature.getSignatureType());
        // ES-T carries exactly one signature timestamp.
        assertEquals(1, signature.getTimestampInfo(TimestampType.SIGNATURE_TIMESTAMP).size());
        SignatureValidationResult result = signature.verify();
        assertEquals(ValidationResultType.VALID, result.getResultType(), result.toString());
        assertEquals(ValidationResultType.VALID, details(result).get(SignatureTimeStampAttrChecker.class));
    }

    @Test
    void signingTimeLaterThanTheTimeStampIsInvalid() throws Exception {
        // A signing-time attribute one day after the real time lies after the timestamp. The
        // timestamp checker must reject it with a message containing "later than".
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        SignatureValidationResult result = signature("user", "late.txt", tomorrow, SignatureType.ES_T).verify();
        assertEquals(ValidationResultType.INVALID, result.getResultType());
        assertEquals(ValidationResultType.INVALID, details(result).get(SignatureTimeStampAttrChecker.class));
        assertTrue(result.toString().contains("later than"), result.toString());
    }

    @Test
    void aTimeStampOfAnAuthorityTheStoreDoesNotTrustIsInvalid() throws Exception {
        File file = file("own-tsa.txt", "imzalanacak belge");
        // The signature is attached, so the CMS parses alone and can be re-encoded with its
        // content.
        CMSSignedData signed = new CMSSignedData(sign("user", file, true, null, SignatureType.ES_T));
        SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
        ASN1ObjectIdentifier type = PKCSObjectIdentifiers.id_aa_signatureTimeStampToken;
        // The first value of the signature-timestamp unsigned attribute is a timestamp token
        // encoded as CMS. Its message imprint is the digest the authority stamped.
        TimeStampToken real = new TimeStampToken(new CMSSignedData(signer.getUnsignedAttributes().get(type)
                .getAttrValues().getObjectAt(0).toASN1Primitive().getEncoded()));
        // A token from BcFixtures over the same imprint, so it still fits the signature value but
        // comes from a different issuer.
        byte[] own = BcFixtures.selfMadeTimeStamp(real.getTimeStampInfo().getMessageImprintDigest());
        // Only the unsigned attributes are replaced, so the signed attributes and signature value
        // stay as signed. replaceSigners then re-encodes the whole CMS.
        signer = SignerInformation.replaceUnsignedAttributes(signer, new AttributeTable(new Attribute(type,
                new DERSet(ContentInfo.getInstance(own)))));
        byte[] changed = CMSSignedData.replaceSigners(signed, new SignerInformationStore(signer)).getEncoded();

        SignatureValidationResult result = read(changed, file).getSignatures().get(0).verify();
        assertEquals(ValidationResultType.INVALID, details(result).get(SignatureTimeStampAttrChecker.class),
                result.toString());
    }

    @Test
    void upgradeToESXLAddsReferencesAndValues() throws Exception {
        // Types are applied in the order given: first the timestamp, then the ES-XL references and
        // values.
        Signature signature = signature("user", "xl.txt", null, SignatureType.ES_T, SignatureType.ES_XL);
        assertEquals(SignatureType.ES_XL, signature.getSignatureType());
        Signer signer = ((CMSSignatureImpl) signature).getSigner();
        // ES-XL adds one certificate-references attribute and one revocation-references attribute.
        assertEquals(1, signer.getUnsignedAttribute(AttributeOIDs.id_aa_ets_certificateRefs).size());
        assertEquals(1, signer.getUnsignedAttribute(AttributeOIDs.id_aa_ets_revocationRefs).size());
        CertValidationValues values = signature.getCertValidationValues();
        assertEquals(3, values.getCertificates().size());
        // The assertion fails only when both the OCSP and the CRL lists are empty, so at least one
        // kind of revocation value must be present.
        assertFalse(values.getOcspResponses().isEmpty() && values.getCrls().isEmpty());
        assertEquals(2, signature.getCertValidationReferences().getCertificateReferences().size());
        SignatureValidationResult result = signature.verify();
        assertEquals(ValidationResultType.VALID, result.getResultType(), result.toString());
    }

    @Test
    void upgradeToESAAddsAVerifiedArchiveTimeStamp() throws Exception {
        File file = file("a.txt", "arşivlenecek belge");
        // ES-A is asked for directly, and the checks below require that a signature timestamp is
        // also added.
        byte[] encoded = sign("user", file, false, null, SignatureType.ES_A);
        Signature signature = read(encoded, file).getSignatures().get(0);
        assertEquals(SignatureType.ES_A, signature.getSignatureType());
        assertEquals(1, signature.getTimestampInfo(TimestampType.ARCHIVE_TIMESTAMP_V2).size());
        assertEquals(1, signature.getTimestampInfo(TimestampType.SIGNATURE_TIMESTAMP).size());
        SignatureValidationResult result = signature.verify();
        assertEquals(ValidationResultType.VALID, result.getResultType(), result.toString());
        assertEquals(ValidationResultType.VALID, details(result).get(ArchiveTimeStampAttrChecker.class));

        // Bouncy Castle still verifies the signer over the original file, so the added timestamps
        // left the signed attributes and signature value unchanged.
        CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(Files.readAllBytes(file.toPath())), encoded);
        SignerInformation info = cms.getSignerInfos().getSigners().iterator().next();
        assertTrue(info.verify(new JcaSimpleSignerInfoVerifierBuilder().build(key("user").certificate().asX509Certificate())));

        // Waits over one second, so the second archive timestamp is at least a second later than
        // the first.
        Thread.sleep(1100);
        // upgrade changes the signature within its container, which is then written out and read
        // back.
        signature.upgrade(SignatureType.ES_A);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        signature.getContainer().write(out);
        Signature rearchived = read(out.toByteArray(), file).getSignatures().get(0);
        // Re-archiving adds a second archive timestamp next to the first, and the whole signature
        // must still verify.
        assertEquals(2, rearchived.getTimestampInfo(TimestampType.ARCHIVE_TIMESTAMP_V2).size());
        result = rearchived.verify();
        assertEquals(ValidationResultType.VALID, result.getResultType(), result.toString());
    }

    @Test
    void revokedSignerIsInvalidWithTheReason() throws Exception {
        // Signed with the revoked key and no upgrade types.
        Signature signature = signature("revoked", "revoked.txt", null);
        SignatureValidationResult result = signature.verify();
        assertEquals(ValidationResultType.INVALID, result.getResultType());
        assertEquals(ValidationResultType.INVALID, details(result).get(CertificateChecker.class));
        // The status info reports REVOKED with the key-compromise reason, and the result text must
        // name that reason too.
        assertEquals(CertificateStatus.REVOKED, result.getCertificateStatusInfo().getCertificateStatus());
        assertEquals(CRLReason.KEY_COMPROMISE, result.getCertificateStatusInfo().getRevocationReason());
        assertTrue(result.toString().contains(CRLReason.KEY_COMPROMISE.toString()), result.toString());
        // Upgrading the revoked signer to ES-XL is refused with SignatureException.
        assertThrows(SignatureException.class, () -> signature.upgrade(SignatureType.ES_XL));
    }
}
