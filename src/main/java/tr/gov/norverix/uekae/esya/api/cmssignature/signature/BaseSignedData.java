/*
 * Holds a CMS signed data as the ESYA ASN.1 object and builds signers over it. A new instance
 * takes content through addContent. addSigner then signs with BouncyCastle's generator and either
 * keeps the generated signed data (for the first signer) or merges the new signer info, digest
 * algorithm and certificate into the existing one. An instance read from bytes starts with its
 * signed data already set. createSigner builds Signer objects from signer infos on demand,
 * choosing the class by the unsigned attributes present. getEncoded and toCMSSignedData re-wrap
 * the structure in a content info.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.asn1.ess.ESSCertIDv2;
import org.bouncycastle.asn1.ess.SigningCertificateV2;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.IssuerSerial;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.DefaultSignedAttributeTableGenerator;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.DefaultDigestAlgorithmIdentifierFinder;
import org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder;
import org.bouncycastle.operator.RuntimeOperatorException;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.cms.SignerInfoGeneratorBuilder;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.EParameters;
import tr.gov.norverix.uekae.esya.api.cmssignature.ISignable;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.asn.cms.CertificateChoices;
import tr.gov.norverix.uekae.esya.asn.cms.CertificateSet;
import tr.gov.norverix.uekae.esya.asn.cms.DigestAlgorithmIdentifiers;
import tr.gov.norverix.uekae.esya.asn.cms.OtherRevocationInfoFormat;
import tr.gov.norverix.uekae.esya.asn.cms.RevocationInfoChoice;
import tr.gov.norverix.uekae.esya.asn.cms.RevocationInfoChoices;
import tr.gov.norverix.uekae.esya.asn.cms.SignedData;
import tr.gov.norverix.uekae.esya.asn.cms.SignerInfo;
import tr.gov.norverix.uekae.esya.asn.cms.SignerInfos;

/**
 * A CMS signed data (RFC 5652) with its signers: reads one, signs content, adds signers and gives the
 * encoding. The signed data is held in the generated ASN.1 classes; BouncyCastle makes the signer infos.
 */
public class BaseSignedData {

    /**
     * Compared with the content type of a content info being read; any other type is rejected.
     */
    private static final int[] ID_SIGNED_DATA = {1, 2, 840, 113549, 1, 7, 2};
    /**
     * The format identifier under which addCertificatesAndRevocations stores OCSP responses as
     * other revocation info.
     */
    private static final int[] ID_RI_OCSP_RESPONSE = {1, 3, 6, 1, 5, 5, 7, 16, 2};

    /**
     * Null until the first signer is added or an encoding is read. getEncoded, merge and
     * addCertificatesAndRevocations dereference it, so they need it set.
     */
    private ESignedData mSignedData;
    /**
     * Content from addContent; used when signing and as the external content of a detached
     * signature.
     */
    private ISignable mContent;
    /**
     * Applies only to the first signer; later signers follow whether the existing signed data
     * encapsulates its content.
     */
    private boolean mEncapsulate = true;

    /** A new signed data; give it content and signers. */
    public BaseSignedData() {
    }

    /** Reads the encoding of a content info that holds a signed data. */
    public BaseSignedData(byte[] aEncoded) throws CMSSignatureException {
        try {
            EContentInfo contentInfo = new EContentInfo(aEncoded);
            // A null content type is rejected as well as any other type.
            if (contentInfo.getContentType() == null || !Arrays.equals(contentInfo.getContentType().value, ID_SIGNED_DATA)) {
                throw new CMSSignatureException("Not a signed data: " + contentInfo.getContentType());
            }
            mSignedData = new ESignedData(contentInfo.getContent());
        } catch (ESYAException e) {
            // Exceptions raised above pass through as they are; other ESYA failures are wrapped.
            throw e instanceof CMSSignatureException ? (CMSSignatureException) e : new CMSSignatureException("Cannot read the signed data", e);
        }
    }

    /**
     * Sets the content. A new signed data carries it when aEncapsulate is set; for a signature read from
     * a file, it is the external content of a detached signature.
     */
    public void addContent(ISignable aContent, boolean aEncapsulate) {
        mContent = aContent;
        // The encapsulation choice is fixed once the signed data exists; later calls only replace
        // the content.
        if (mSignedData == null) {
            mEncapsulate = aEncapsulate;
        }
    }

    public void addContent(ISignable aContent) {
        addContent(aContent, true);
    }

    /** The signed data; null before the first signer. */
    public ESignedData getSignedData() {
        return mSignedData;
    }

    /** The encapsulated content, or null for a detached signature. */
    public byte[] getContent() {
        // Null both before any signer exists and for a detached signature.
        return mSignedData == null ? null : mSignedData.getEncapsulatedContentInfo().getContent();
    }

    /** The content the signers signed: the encapsulated one, else the external one, else null. */
    public byte[] getSignedContent() throws ESYAException {
        byte[] content = getContent();
        // Falls back to the external content only when nothing is encapsulated.
        if (content == null && mContent != null) {
            content = mContent.getContentData();
        }
        return content;
    }

    public boolean isDetached() {
        // False before the signed data exists, so an instance with no signer is not detached even
        // if it was told not to encapsulate.
        return mSignedData != null && getContent() == null;
    }

    /** The DER encoding of the content info that holds the signed data. */
    public byte[] getEncoded() {
        try {
            // The held structure is re-encoded and parsed by BouncyCastle, so the output is DER
            // under BouncyCastle's signed-data identifier; an IOException becomes unchecked.
            return new ContentInfo(CMSObjectIdentifiers.signedData, ASN1Primitive.fromByteArray(mSignedData.getEncoded()))
                    .getEncoded("DER");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<Signer> getSignerList() {
        List<Signer> out = new ArrayList<Signer>();
        // Builds new Signer wrappers on every call; the list is empty before the first signer, and
        // its objects are not shared between calls.
        for (int i = 0; mSignedData != null && i < mSignedData.getSignerInfoCount(); i++) {
            out.add(createSigner(mSignedData.getSignerInfo(i)));
        }
        return out;
    }

    /** Whether a signer carries an archive time stamp v2. */
    public boolean checkIfAnyESAv2Exist() {
        for (Signer signer : getSignerList()) {
            if (!signer.getUnsignedAttribute(AttributeOIDs.id_aa_ets_archiveTimestampV2).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The signer object of the level the signer info has reached. */
    Signer createSigner(ESignerInfo aSignerInfo) {
        ESignatureType type = ESignatureType.TYPE_BES;
        // Levels are tested from the highest down. Any archive time stamp means ESA, both
        // certificate and revocation values mean ES-X-Long, a signature time stamp alone means
        // EST, and anything else is BES. For example, a signature time stamp with certificate
        // values but no revocation values gives EST.
        if (!aSignerInfo.getUnsignedAttribute(AttributeOIDs.id_aa_ets_archiveTimestampV2).isEmpty()
                || !aSignerInfo.getUnsignedAttribute(AttributeOIDs.id_aa_ets_archiveTimestampV3).isEmpty()
                || !aSignerInfo.getUnsignedAttribute(AttributeOIDs.id_aa_ets_archiveTimestamp).isEmpty()) {
            type = ESignatureType.TYPE_ESA;
        } else if (!aSignerInfo.getUnsignedAttribute(AttributeOIDs.id_aa_ets_certValues).isEmpty()
                && !aSignerInfo.getUnsignedAttribute(AttributeOIDs.id_aa_ets_revocationValues).isEmpty()) {
            type = ESignatureType.TYPE_ESXLong;
        } else if (!aSignerInfo.getUnsignedAttribute(AttributeOIDs.id_aa_signatureTimeStampToken).isEmpty()) {
            type = ESignatureType.TYPE_EST;
        }
        try {
            return createSigner(type, aSignerInfo);
        } catch (CMSSignatureException e) {
            // If the level's class cannot be built, the signer falls back to BES over the same
            // signer info.
            return new BES(this, aSignerInfo);
        }
    }

    /** A signer object of the given level over the signer info. */
    Signer createSigner(ESignatureType aType, ESignerInfo aSignerInfo) throws CMSSignatureException {
        // BES and EPES share the BES class, whose constructor tells them apart by the policy
        // attribute; other types, such as the ES-X-Long variants, throw.
        switch (aType) {
            case TYPE_BES:
            case TYPE_EPES:
                return new BES(this, aSignerInfo);
            case TYPE_EST:
                return new EST(this, aSignerInfo);
            case TYPE_ESXLong:
                return new ESXLong(this, aSignerInfo);
            case TYPE_ESA:
                return new ESA(this, aSignerInfo);
            default:
                throw new CMSSignatureException(aType + " signatures are not made");
        }
    }

    /**
     * Signs the content with the signer's key and adds the signer, at the given level.
     *
     * @param aOptionalAttributes further signed attributes, or null
     * @param aParameters         see {@link EParameters}; the levels above BES need the time-stamp service
     */
    public Signer addSigner(ESignatureType aType, ECertificate aCertificate, BaseSigner aSigner,
            List<EAttribute> aOptionalAttributes, Map<String, Object> aParameters) throws CMSSignatureException {
        // Content in the parameters overrides the instance's content for this call; a value that
        // is not an ISignable is ignored.
        ISignable content = aParameters.get(EParameters.P_EXTERNAL_CONTENT) instanceof ISignable
                ? (ISignable) aParameters.get(EParameters.P_EXTERNAL_CONTENT) : mContent;
        try {
            // Encapsulated content takes precedence over external content, so a second signer
            // signs the same bytes as the first. With neither present, signing fails.
            byte[] data = getContent() != null ? getContent() : content == null ? null : content.getContentData();
            if (data == null) {
                throw new CMSSignatureException("No content to sign");
            }
            X509CertificateHolder holder = new X509CertificateHolder(aCertificate.getEncoded());
            ASN1EncodableVector attributes = new ASN1EncodableVector();
            Object time = aParameters.get(EParameters.P_SIGNING_TIME);
            // The signing time defaults to now when the parameter is missing or is not a Calendar.
            Date signingTime = time instanceof Calendar ? ((Calendar) time).getTime() : new Date();
            attributes.add(new org.bouncycastle.asn1.cms.Attribute(CMSAttributes.signingTime, new org.bouncycastle.asn1.DERSet(new Time(signingTime))));
            // The signing-certificate-v2 attribute holds a SHA-256 hash of the whole certificate
            // encoding and identifies the certificate by issuer and serial. SHA-256 is
            // ESSCertIDv2's default, so no algorithm is encoded.
            byte[] certHash = MessageDigest.getInstance("SHA-256").digest(aCertificate.getEncoded());
            attributes.add(new org.bouncycastle.asn1.cms.Attribute(PKCSObjectIdentifiers.id_aa_signingCertificateV2,
                    new org.bouncycastle.asn1.DERSet(new SigningCertificateV2(new ESSCertIDv2(certHash,
                            new IssuerSerial(new GeneralNames(new GeneralName(holder.getIssuer())), holder.getSerialNumber()))))));
            if (aOptionalAttributes != null) {
                for (EAttribute attribute : aOptionalAttributes) {
                    // Optional attributes are converted to BouncyCastle form through their
                    // encoding; DefaultSignedAttributeTableGenerator adds the content type and
                    // message digest itself.
                    attributes.add(org.bouncycastle.asn1.cms.Attribute.getInstance(attribute.getEncoded()));
                }
            }
            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            generator.addSignerInfoGenerator(new SignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                    .setSignedAttributeGenerator(new DefaultSignedAttributeTableGenerator(new AttributeTable(attributes)))
                    .build(contentSigner(aSigner, aParameters), holder));
            // Only the signer's certificate goes into the generated signed data.
            generator.addCertificate(holder);
            // The first signer uses the addContent choice; later signers encapsulate exactly when
            // the existing signed data does, which keeps the merged result consistent.
            CMSSignedData generated = generator.generate(new CMSProcessableByteArray(data), mSignedData == null ? mEncapsulate : !isDetached());
            // The generated structure is re-encoded and parsed into the ESYA classes so it can be
            // kept or merged.
            SignedData fresh = new ESignedData(signedDataOf(generated)).getObject();
            if (mSignedData == null) {
                mSignedData = new ESignedData(fresh);
            } else {
                merge(fresh);
            }
            // Content from the parameters is kept only when the instance had none, so later
            // signers and the detached-content lookup can use it.
            if (content != null && mContent == null) {
                mContent = content;
            }
            // The generated signed data holds one signer info, the new one; the level's class
            // built over it then adds that level's unsigned attributes.
            SignerInfo[] infos = fresh.signerInfos.elements;
            Signer signer = createSigner(aType, new ESignerInfo(infos[0]));
            signer._addUnsignedAttributes(aParameters);
            return signer;
        } catch (CMSSignatureException e) {
            throw e;
        } catch (Exception e) {
            throw new CMSSignatureException("Cannot sign", e);
        }
    }

    private static byte[] signedDataOf(CMSSignedData aSignedData) throws java.io.IOException {
        // Takes the SignedData inside BouncyCastle's content info and DER-encodes it without the
        // outer wrapper.
        return aSignedData.toASN1Structure().getContent().toASN1Primitive().getEncoded("DER");
    }

    /** A BouncyCastle content signer that hands the data to the BaseSigner. */
    private static ContentSigner contentSigner(BaseSigner aSigner, Map<String, Object> aParameters) throws CMSSignatureException {
        String name = aSigner.getSignatureAlgorithmStr();
        // For a raw RSA signer, the algorithm comes from P_SIGNATURE_ALG, defaulting to
        // RSA_SHA256; a key present with a null value reaches the null check and fails. Other
        // signers' names are looked up directly.
        boolean raw = Algorithms.SIGNATURE_RSA_RAW.equalsIgnoreCase(name);
        SignatureAlg alg = raw ? (SignatureAlg) aParameters.getOrDefault(EParameters.P_SIGNATURE_ALG, SignatureAlg.RSA_SHA256)
                : SignatureAlg.fromName(name);
        if (alg == null) {
            throw new CMSSignatureException("Unknown signature algorithm: " + name);
        }
        // BouncyCastle finds the algorithm identifier by the algorithm's name.
        AlgorithmIdentifier algId = new DefaultSignatureAlgorithmIdentifierFinder().find(alg.getName());
        return new ContentSigner() {
            // BouncyCastle writes the DER-encoded signed attributes into this buffer before
            // calling getSignature.
            private final ByteArrayOutputStream mData = new ByteArrayOutputStream();

            @Override
            public AlgorithmIdentifier getAlgorithmIdentifier() {
                return algId;
            }

            @Override
            public OutputStream getOutputStream() {
                return mData;
            }

            @Override
            public byte[] getSignature() {
                try {
                    byte[] data = mData.toByteArray();
                    // For raw RSA, the signer receives the DER of a DigestInfo with NULL
                    // parameters wrapping the digest, instead of the data itself. For example,
                    // with RSA_SHA256 it is a SHA-256 DigestInfo over the signed attributes.
                    if (raw) {
                        AlgorithmIdentifier digestId = new DefaultDigestAlgorithmIdentifierFinder().find(alg.getDigestAlg().getName());
                        data = new DigestInfo(new AlgorithmIdentifier(digestId.getAlgorithm(), DERNull.INSTANCE),
                                MessageDigest.getInstance(alg.getDigestAlg().getName()).digest(data)).getEncoded("DER");
                    }
                    return aSigner.sign(data);
                } catch (Exception e) {
                    // Wrapped in BouncyCastle's unchecked exception, since getSignature cannot
                    // throw checked ones.
                    throw new RuntimeOperatorException("Signing failed: " + e.getMessage(), e);
                }
            }
        };
    }

    /** Adds the signer, digest algorithms and certificates of a freshly made signed data to this one. */
    private void merge(SignedData aFresh) {
        SignedData sd = mSignedData.getObject();
        // Only the first signer info of the fresh data is appended; it is the one addSigner
        // generated.
        sd.signerInfos = new SignerInfos(append(sd.signerInfos.elements, aFresh.signerInfos.elements[0]));
        for (tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier alg : aFresh.digestAlgorithms.elements) {
            // Digest algorithms and certificates are compared by encoding, so an existing entry is
            // not added twice.
            if (!contains(sd.digestAlgorithms.elements, alg)) {
                sd.digestAlgorithms = new DigestAlgorithmIdentifiers(append(sd.digestAlgorithms.elements, alg));
            }
        }
        for (CertificateChoices choice : aFresh.certificates.elements) {
            addCertificate(sd, choice);
        }
    }

    /** Adds certificates, CRLs and OCSP responses to the certificates and revocation data of the signed data. */
    public void addCertificatesAndRevocations(List<ECertificate> aCertificates, List<ECRL> aCRLs, List<EOCSPResponse> aOCSPs) {
        // Certificates are added the same way as merged ones. OCSP responses are stored as other
        // revocation info under ID_RI_OCSP_RESPONSE, carrying the full response encoding.
        SignedData sd = mSignedData.getObject();
        for (ECertificate certificate : aCertificates) {
            addCertificate(sd, new CertificateChoices(CertificateChoices._CERTIFICATE, certificate.getObject()));
        }
        List<RevocationInfoChoice> revocations = new ArrayList<RevocationInfoChoice>();
        for (ECRL crl : aCRLs) {
            revocations.add(new RevocationInfoChoice(RevocationInfoChoice._CRL, crl.getObject()));
        }
        for (EOCSPResponse ocsp : aOCSPs) {
            revocations.add(new RevocationInfoChoice(RevocationInfoChoice._OTHER,
                    new OtherRevocationInfoFormat(ID_RI_OCSP_RESPONSE, new Asn1OpenType(ocsp.getEncoded()))));
        }
        for (RevocationInfoChoice revocation : revocations) {
            // The set is read again on each pass, so a revocation repeated within one call is
            // added only once.
            RevocationInfoChoice[] old = sd.crls == null || sd.crls.elements == null ? new RevocationInfoChoice[0] : sd.crls.elements;
            if (!contains(old, revocation)) {
                sd.crls = new RevocationInfoChoices(append(old, revocation));
            }
        }
    }

    private static void addCertificate(SignedData aSignedData, CertificateChoices aChoice) {
        // A signed data without certificates is treated as an empty set.
        CertificateChoices[] old = aSignedData.certificates == null || aSignedData.certificates.elements == null
                ? new CertificateChoices[0] : aSignedData.certificates.elements;
        if (!contains(old, aChoice)) {
            aSignedData.certificates = new CertificateSet(append(old, aChoice));
        }
    }

    private static <T extends Asn1Type> boolean contains(T[] aArray, T aElement) {
        // Elements count as equal only when their encodings match byte for byte.
        byte[] encoded = BaseASNWrapper.encode(aElement);
        for (T element : aArray) {
            if (Arrays.equals(BaseASNWrapper.encode(element), encoded)) {
                return true;
            }
        }
        return false;
    }

    private static <T> T[] append(T[] aArray, T aElement) {
        // Returns a new array one element longer and leaves the input unchanged, which is why
        // callers build a new set from the result.
        T[] out = Arrays.copyOf(aArray, aArray.length + 1);
        out[aArray.length] = aElement;
        return out;
    }

    /** The signed data in BouncyCastle's form, with the external content of a detached signature. */
    public CMSSignedData toCMSSignedData() throws CMSSignatureException {
        try {
            // External content is supplied only for a detached signature whose content has been
            // set; otherwise only the encoding is parsed, so a detached signature without content
            // yields a signed data that lacks it.
            byte[] external = isDetached() && mContent != null ? mContent.getContentData() : null;
            return external == null ? new CMSSignedData(getEncoded())
                    : new CMSSignedData(new CMSProcessableByteArray(external), getEncoded());
        } catch (Exception e) {
            throw new CMSSignatureException("Cannot read the signed data", e);
        }
    }
}
