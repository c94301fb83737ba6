/*
 * Builds, signs, upgrades and verifies XAdES signatures that live as ds:Signature elements in the
 * context's DOM. The public constructor starts a Santuario signature whose ds:Object holds an
 * empty QualifyingProperties, addDocument and addKeyInfo add to it, and sign fills in the signed
 * properties and the signature value. The builder field divides the lifecycle: it is non-null
 * while building and null after sign or for parsed signatures, so additions and sign must come
 * before signing and the XAdES-T and X-L upgrades only after it. verify runs validator objects
 * over the same element, and the static helpers create the xades and ds elements, digests,
 * certificate IDs and UTC times.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.security.auth.x500.X500Principal;
import javax.xml.datatype.DatatypeFactory;

import org.apache.xml.security.Init;
import org.bouncycastle.asn1.x509.CRLNumber;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.X509CRLHolder;
import org.apache.xml.security.algorithms.implementations.SignatureECDSA;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.signature.ObjectContainer;
import org.apache.xml.security.signature.XMLSignatureByteInput;
import org.apache.xml.security.signature.XMLSignatureInput;
import org.apache.xml.security.utils.resolver.ResourceResolverContext;
import org.apache.xml.security.utils.resolver.ResourceResolverException;
import org.apache.xml.security.utils.resolver.ResourceResolverSpi;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EResponseData;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateValidation;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.CRLStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.ocsp.OCSPResponseStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.crypto.Crypto;
import tr.gov.norverix.uekae.esya.api.crypto.alg.AsymmetricAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSClient;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;
import tr.gov.norverix.uekae.esya.api.xmlsignature.c14n.Canonicalizer;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.BaseElement;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.KeyInfo;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.SignedInfo;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.Transforms;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.QualifyingProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.SignedSignatureProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.UnsignedSignatureProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.validator.CertificateValidator;
import tr.gov.norverix.uekae.esya.api.xmlsignature.validator.ReferencesValidator;
import tr.gov.norverix.uekae.esya.api.xmlsignature.validator.SignatureTimeStampValidator;
import tr.gov.norverix.uekae.esya.api.xmlsignature.validator.SignatureValueValidator;
import tr.gov.norverix.uekae.esya.api.xmlsignature.validator.SigningCertificateValidator;
import tr.gov.norverix.uekae.esya.api.xmlsignature.validator.ValidationDataValidator;

/**
 * A XAdES signature (ETSI EN 319 132, namespace 1.3.2) on the DOM: built and signed here, or read
 * from a document with {@link #parse(Context)}; XML-DSig and canonicalisation through Apache Santuario.
 */
public class XMLSignature {

    static final String NS_DSIG = BaseElement.NS_DSIG;
    static final String NS_XADES = BaseElement.NS_XADES;
    /**
     * Type URI given to the reference over xades:SignedProperties that sign adds, which marks that
     * reference as the one covering the signed properties.
     */
    static final String SIGNED_PROPERTIES_TYPE = "http://uri.etsi.org/01903#SignedProperties";
    /**
     * Used for SignedInfo, for the SignedProperties reference, for the input of the time-stamp
     * digests and in each time stamp's CanonicalizationMethod, so changing it changes all of these
     * together.
     */
    static final String C14N = Canonicalizer.ALGO_ID_C14N_OMIT_COMMENTS;

    /**
     * Supplies the document, the base URI for file references and the config holding the
     * time-stamp settings and the validation policy.
     */
    private final Context context;
    /**
     * For a built signature this is the element Santuario created; for a parsed or counter
     * signature it is the ds:Signature found in the document.
     */
    private final Element element;
    /** The Santuario signature this one is built with; null for a signature that was read. */
    private org.apache.xml.security.signature.XMLSignature builder;
    /**
     * Set only by addKeyInfo; sign refuses to run while it is null, and it also gives the ECDSA
     * key size.
     */
    private ECertificate signingCertificate;
    /**
     * When null, sign writes the current time, and getSigningTime falls back to this value while
     * no signed time exists yet.
     */
    private Calendar signingTime;
    /**
     * One pair per successful addDocument call, in call order: index 0 is the reference Id and
     * index 1 is the MIME type, which may be null; sign turns each pair into a DataObjectFormat.
     */
    private final List<String[]> dataObjectFormats = new ArrayList<String[]>();
    /**
     * Numbers references and enveloping objects; the first addDocument call uses 1, giving ids
     * such as Reference-1-Signature-<uuid>.
     */
    private int referenceCount;

    /**
     * Starts a new signature in the context's document.
     *
     * @param aAsDocumentElement true: the signature becomes the document element (a signature file of its own,
     *        for enveloping and detached signatures); false: the caller puts {@link #getElement()} where it goes
     */
    public XMLSignature(Context aContext, boolean aAsDocumentElement) throws XMLSignatureException {
        // Santuario must be initialised before any of its classes are used; parse does the same.
        Init.init();
        context = aContext;
        Document doc = aContext.getDocument();
        try {
            // RSA-SHA256 is only the starting SignatureMethod; sign rewrites its Algorithm
            // attribute to the method that matches the signer.
            builder = new org.apache.xml.security.signature.XMLSignature(doc, baseUri(aContext),
                    SignatureMethod.RSA_SHA256.getUrl(), C14N);
        } catch (XMLSecurityException e) {
            throw new XMLSignatureException("Cannot start the signature", e);
        }
        // Registered so that non-fragment reference URIs are read through read, against the
        // context's base URI, when digests are computed.
        builder.addResourceResolver(new ContextResolver(aContext));
        element = builder.getElement();
        // The random Id is marked as a DOM ID so that fragment lookups find the signature, and the
        // QualifyingProperties Target points to it as "#" plus this Id.
        String id = "Signature-" + UUID.randomUUID();
        builder.setId(id);
        element.setIdAttributeNS(null, "Id", true);
        // When false, the element is not yet in the tree and the caller has to insert it.
        if (aAsDocumentElement) {
            doc.appendChild(element);
        }
        // Only the SignedProperties/SignedSignatureProperties skeleton is made here; sign appends
        // the actual properties later.
        Element qp = xades(doc, "QualifyingProperties");
        qp.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xades", NS_XADES);
        qp.setAttributeNS(null, "Target", "#" + id);
        Element sp = (Element) qp.appendChild(xades(doc, "SignedProperties"));
        // sign refers to this element as "#SignedProperties-<signature id>", and marking Id as an
        // ID lets that fragment resolve while the element is being digested.
        sp.setAttributeNS(null, "Id", "SignedProperties-" + id);
        sp.setIdAttributeNS(null, "Id", true);
        sp.appendChild(xades(doc, "SignedSignatureProperties"));
        // Wrapped in a ds:Object because qualifyingPropertiesElement looks for
        // QualifyingProperties only among ds:Object children.
        ObjectContainer object = new ObjectContainer(doc);
        object.appendChild(qp);
        try {
            builder.appendObject(object);
        } catch (org.apache.xml.security.signature.XMLSignatureException e) {
            throw new XMLSignatureException(e);
        }
    }

    /**
     * Used for parsed and counter signatures; builder stays null, so these count as signed:
     * upgrades are allowed and addDocument, addKeyInfo and sign are refused.
     */
    private XMLSignature(Element aElement, Context aContext) {
        element = aElement;
        context = aContext;
    }

    /**
     * The signatures of the context's document (counter signatures are reached through their signature).
     */
    public static List<XMLSignature> parse(Context aContext) {
        Init.init();
        Document doc = aContext.getDocument();
        // The wildcard matches every element. A parsed DOM does not know which attributes are IDs,
        // so each unqualified Id is marked as one and same-document references such as
        // "#SignedProperties-..." can resolve.
        NodeList all = doc.getElementsByTagNameNS("*", "*");
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element) all.item(i);
            if (e.hasAttributeNS(null, "Id")) {
                e.setIdAttributeNS(null, "Id", true);
            }
        }
        List<XMLSignature> list = new ArrayList<XMLSignature>();
        // The search goes through all depths, so nested signatures are found as well; those whose
        // parent is in the XAdES namespace, such as a xades:CounterSignature, are left out and are
        // reached through getAllCounterSignatures.
        NodeList sigs = doc.getElementsByTagNameNS(NS_DSIG, "Signature");
        for (int i = 0; i < sigs.getLength(); i++) {
            Element e = (Element) sigs.item(i);
            if (!NS_XADES.equals(e.getParentNode().getNamespaceURI())) {
                list.add(new XMLSignature(e, aContext));
            }
        }
        return list;
    }

    public Context getContext() {
        return context;
    }

    /** The ds:Signature element. */
    public Element getElement() {
        return element;
    }

    /**
     * Adds a reference to a document.
     *
     * @param aUri "" for the whole document the signature is in (enveloped, with the enveloped transform),
     *        else a file or URI read against the context's base URI
     * @param aMimeType written in the signed xades:DataObjectFormat; may be null
     * @param aTransforms may be null
     * @param aDigestMethod null for SHA-256
     * @param aIncludeContent true: the content is put (base64) in a ds:Object of the signature (enveloping)
     */
    public void addDocument(String aUri, String aMimeType, Transforms aTransforms, DigestMethod aDigestMethod,
            boolean aIncludeContent) throws XMLSignatureException {
        checkBuilding();
        Document doc = context.getDocument();
        // Pre-increment, so the reference and its optional object share the number: the second
        // call gives Reference-2-... and Object-2-....
        String refId = "Reference-" + (++referenceCount) + "-" + builder.getId();
        String uri = aUri;
        org.apache.xml.security.transforms.Transforms transforms = new org.apache.xml.security.transforms.Transforms(doc);
        try {
            // An empty URI with no caller transforms gets the enveloped-signature transform, so
            // the signature is left out of its own digest; once the caller gives transforms, their
            // list is used alone.
            if ("".equals(aUri) && (aTransforms == null || aTransforms.getTransformCount() == 0)) {
                transforms.addTransform(org.apache.xml.security.transforms.Transforms.TRANSFORM_ENVELOPED_SIGNATURE);
            }
            // Only each transform's algorithm URI is copied into the Santuario transforms.
            if (aTransforms != null) {
                for (int i = 0; i < aTransforms.getTransformCount(); i++) {
                    transforms.addTransform(aTransforms.getTransform(i).getAlgorithm());
                }
            }
            // Enveloping: the content is read with read, so aUri must resolve to a local file,
            // stored base64 in a new ds:Object, and the reference is pointed at that object
            // through its Id.
            if (aIncludeContent) {
                ObjectContainer object = new ObjectContainer(doc);
                String objectId = "Object-" + referenceCount + "-" + builder.getId();
                object.setId(objectId);
                object.getElement().setIdAttributeNS(null, "Id", true);
                if (aMimeType != null) {
                    object.setMimeType(aMimeType);
                }
                object.setEncoding("http://www.w3.org/2000/09/xmldsig#base64");
                object.appendChild(doc.createTextNode(Base64.getEncoder().encodeToString(read(context, aUri))));
                builder.appendObject(object);
                // Added after any caller transforms, so the digest is computed over the decoded
                // bytes of the object's text.
                transforms.addTransform(TransformType.BASE64.getUrl());
                uri = "#" + objectId;
            }
            DigestMethod dm = aDigestMethod == null ? DigestMethod.SHA_256 : aDigestMethod;
            // An empty transform list is passed as null, so the reference gets no ds:Transforms;
            // SHA-256 is the default digest.
            builder.addDocument(uri, transforms.getLength() == 0 ? null : transforms, dm.getUrl(), refId, null);
        } catch (XMLSecurityException | IOException e) {
            throw new XMLSignatureException("Cannot add the document " + aUri, e);
        }
        // Reached only when no exception was thrown, so a reference that failed gets no
        // DataObjectFormat.
        dataObjectFormats.add(new String[] {refId, aMimeType});
    }

    /** Puts the signer's certificate in ds:KeyInfo; it is also the signed xades:SigningCertificate. */
    public void addKeyInfo(ECertificate aCertificate) throws XMLSignatureException {
        checkBuilding();
        try {
            // Written as ds:X509Data; getSigningCertificate later reads the certificate back from
            // there.
            builder.addKeyInfo(aCertificate.asX509Certificate());
        } catch (XMLSecurityException e) {
            throw new XMLSignatureException(e);
        }
        signingCertificate = aCertificate;
    }

    /** The signing time to write (the time of signing when none is set). */
    public void setSigningTime(Calendar aTime) {
        signingTime = aTime;
    }

    /** The signed xades:SigningTime, or null. */
    public Calendar getSigningTime() throws XMLSignatureException {
        // The signed xades:SigningTime in the document takes precedence; before signing there is
        // none, so the value given to setSigningTime, or null, is returned.
        QualifyingProperties qp = getQualifyingProperties();
        SignedSignatureProperties ssp = qp == null ? null : qp.getSignedSignatureProperties();
        try {
            Calendar time = ssp == null ? null : ssp.getSigningTime();
            return time == null ? signingTime : time;
        } catch (IllegalArgumentException e) {
            throw new XMLSignatureException("Bad xades:SigningTime", e);
        }
    }

    /**
     * Writes the signed properties, digests the references and signs ds:SignedInfo with the signer.
     */
    public void sign(BaseSigner aSigner) throws XMLSignatureException {
        checkBuilding();
        if (signingCertificate == null) {
            throw new XMLSignatureException("No signing certificate: call addKeyInfo first");
        }
        // The signer's algorithm name picks the XML method; when there is no match, sign stops
        // before anything is written.
        SignatureMethod method = SignatureMethod.fromSignatureAlg(SignatureAlg.fromName(aSigner.getSignatureAlgorithmStr()));
        if (method == null) {
            throw new XMLSignatureException("No XML signature method for " + aSigner.getSignatureAlgorithmStr());
        }
        Document doc = context.getDocument();
        try {
            // Replaces the RSA-SHA256 set by the constructor, so SignedInfo names the algorithm
            // that is actually used.
            builder.getSignedInfo().getSignatureMethodElement().setAttributeNS(null, "Algorithm", method.getUrl());
            Element sp = BaseElement.child(qualifyingPropertiesElement(), NS_XADES, "SignedProperties");
            Element ssp = BaseElement.child(sp, NS_XADES, "SignedSignatureProperties");
            // The time is converted to UTC by xsdTime, so a local calendar is fine.
            Calendar time = signingTime == null ? Calendar.getInstance() : signingTime;
            ssp.appendChild(text(doc, "SigningTime", xsdTime(time)));
            Element sc = (Element) ssp.appendChild(xades(doc, "SigningCertificate"));
            // The SigningCertificate digest is always SHA-256, whatever digest the references use.
            sc.appendChild(certID(doc, signingCertificate, DigestMethod.SHA_256));
            Element sdop = (Element) sp.appendChild(xades(doc, "SignedDataObjectProperties"));
            // One DataObjectFormat per addDocument call, in order, each pointing at "#" plus the
            // reference Id; MimeType is written only when a type was given.
            for (String[] format : dataObjectFormats) {
                Element dof = (Element) sdop.appendChild(xades(doc, "DataObjectFormat"));
                dof.setAttributeNS(null, "ObjectReference", "#" + format[0]);
                if (format[1] != null) {
                    dof.appendChild(text(doc, "MimeType", format[1]));
                }
            }
            // The SignedProperties reference is added only after all signed properties are
            // written, because its digest covers their content; anything appended to them after
            // generateDigestValues would break that digest.
            org.apache.xml.security.transforms.Transforms c14n = new org.apache.xml.security.transforms.Transforms(doc);
            c14n.addTransform(C14N);
            builder.addDocument("#" + sp.getAttribute("Id"), c14n, DigestMethod.SHA_256.getUrl(), null,
                    SIGNED_PROPERTIES_TYPE);
            builder.getSignedInfo().generateDigestValues();
            // The signer receives the canonical SignedInfo bytes, after all reference digests,
            // including the SignedProperties one, have been set.
            byte[] signedInfo = Canonicalizer.getInstance(C14N).canonicalize(builder.getSignedInfo().getElement());
            byte[] value = aSigner.sign(signedInfo);
            // The ECDSA value from the signer is converted to the fixed-length XML-DSig form, with
            // each integer given the field size rounded up to bytes: a 256-bit curve gives
            // (256+7)/8 = 32 and a 521-bit curve gives (521+7)/8 = 66.
            if (method.getSignatureAlg().getAsymmetricAlg() == AsymmetricAlg.ECDSA) {
                ECPublicKey key = (ECPublicKey) signingCertificate.asX509Certificate().getPublicKey();
                value = SignatureECDSA.convertASN1toXMLDSIG(value, (key.getParams().getCurve().getField().getFieldSize() + 7) / 8);
            }
            // The ds:SignatureValue element was created empty by Santuario; it is filled directly,
            // and Santuario's own signing step is not used.
            BaseElement.child(element, NS_DSIG, "SignatureValue").setTextContent(Base64.getEncoder().encodeToString(value));
        } catch (XMLSecurityException | ESYAException | IOException e) {
            throw new XMLSignatureException("Signing failed", e);
        }
        // From now on the signature counts as signed: checkBuilding refuses further additions and
        // checkSigned allows the upgrades.
        builder = null;
    }

    /**
     * Adds a xades:SignatureTimeStamp: a token of the config's time-stamp service over the canonical
     * ds:SignatureValue.
     */
    public void upgradeToXAdES_T() throws XMLSignatureException {
        checkSigned();
        TSSettings settings = context.getConfig().getTSSettings();
        if (settings == null) {
            throw new XMLSignatureException("No time-stamp service in the config");
        }
        Element value = BaseElement.child(element, NS_DSIG, "SignatureValue");
        try {
            // The time-stamp service's digest algorithm is applied to the canonical
            // ds:SignatureValue element, and the token is requested over that digest; each call
            // appends another SignatureTimeStamp.
            byte[] digest = Crypto.getDigester(settings.getDigestAlg()).digest(
                    Canonicalizer.getInstance(C14N).canonicalize(value));
            // Creates UnsignedProperties/UnsignedSignatureProperties when missing, and throws when
            // the signature has no QualifyingProperties.
            timeStamp(createOrGetUnsignedSignatureProperties(), "SignatureTimeStamp", digest, settings);
        } catch (ESYAException e) {
            throw new XMLSignatureException("Time stamp failed: " + e.getMessage(), e);
        }
    }

    /** Appends a XAdES time-stamp property holding a token of the service on the digest. */
    private void timeStamp(Element aUsp, String aName, byte[] aDigest, TSSettings aSettings) throws ESYAException {
        // The returned CMS token is stored DER-encoded and base64 in EncapsulatedTimeStamp.
        EContentInfo token = new TSClient().timestamp(aDigest, aSettings);
        Document doc = aUsp.getOwnerDocument();
        // Appended after the existing unsigned properties, so their order follows the order of the
        // upgrade calls.
        Element st = append(aUsp, aName);
        st.setAttributeNS(null, "Id", aName + "-" + UUID.randomUUID());
        // Records the canonicalisation used for the time-stamped input, so a validator can rebuild
        // the same bytes.
        Element cm = (Element) st.appendChild(dsig(doc, "CanonicalizationMethod"));
        cm.setAttributeNS(null, "Algorithm", C14N);
        st.appendChild(text(doc, "EncapsulatedTimeStamp", Base64.getEncoder().encodeToString(token.getEncoded())));
    }

    /**
     * Validates the signer's certificate with the config's policy and adds the complete certificate and
     * revocation references, a xades:RefsOnlyTimeStamp over them (when a time-stamp service is set) and the
     * certificate and revocation values.
     *
     * @throws XMLSignatureException also when the signer's certificate is not valid
     */
    public void upgradeToXAdES_XL() throws XMLSignatureException {
        checkSigned();
        ValidationPolicy policy = context.getConfig().getValidationPolicy();
        if (policy == null) {
            throw new XMLSignatureException("No certificate validation policy in the config");
        }
        CertificateStatusInfo info;
        try {
            info = CertificateValidation.validateCertificate(policy, getSigningCertificate(), null, null);
        } catch (ESYAException e) {
            throw new XMLSignatureException("Certificate validation failed: " + e.getMessage(), e);
        }
        // Any status other than VALID stops the upgrade before the document is touched, so no
        // partial properties are written.
        if (info.getCertificateStatus() != CertificateStatus.VALID) {
            throw new XMLSignatureException("The signing certificate is not valid: " + info.getDetailedMessage());
        }
        List<ECertificate> cas = new ArrayList<ECertificate>();
        List<ECRL> crls = new ArrayList<ECRL>();
        List<EOCSPResponse> ocsps = new ArrayList<EOCSPResponse>();
        // Walks from the signer toward the root through each issuer's status info. The signer's
        // own certificate is skipped, since it is already in ds:KeyInfo and SigningCertificate,
        // but its CRL and OCSP data are kept; for signer, sub-CA and root, cas ends up as [sub-CA,
        // root].
        for (CertificateStatusInfo i = info; i != null; i = i.getSigningCertficateInfo()) {
            if (i != info) {
                cas.add(i.getCertificate());
            }
            for (CRLStatusInfo crl : i.getCRLInfoList()) {
                crls.add(crl.getCRL());
            }
            for (OCSPResponseStatusInfo ocsp : i.getOCSPResponseInfoList()) {
                ocsps.add(ocsp.getOCSPResponse());
            }
        }
        Element usp = createOrGetUnsignedSignatureProperties();
        Document doc = usp.getOwnerDocument();
        try {
            // CompleteCertificateRefs and its CertRefs are always written, and CertRefs stays
            // empty when the chain holds only the signer.
            Element ccr = append(usp, "CompleteCertificateRefs");
            Element certRefs = append(ccr, "CertRefs");
            for (ECertificate ca : cas) {
                certRefs.appendChild(certID(doc, ca, DigestMethod.SHA_256));
            }
            Element crr = append(usp, "CompleteRevocationRefs");
            // CRLRefs is made only when there are CRLs; with an empty list the loop never runs, so
            // the null parent is never used. OCSPRefs, CRLValues and OCSPValues follow the same
            // rule.
            Element crlRefs = crls.isEmpty() ? null : append(crr, "CRLRefs");
            for (ECRL crl : crls) {
                Element ref = append(crlRefs, "CRLRef");
                // The SHA-256 digest covers the whole DER-encoded CRL.
                digest(append(ref, "DigestAlgAndValue"), DigestMethod.SHA_256, crl.getEncoded());
                // The Bouncy Castle holder supplies the issuer and the optional CRL number
                // extension; the issuer is written as an RFC 2253 string.
                X509CRLHolder holder = new X509CRLHolder(crl.getEncoded());
                Element id = append(ref, "CRLIdentifier");
                id.appendChild(text(doc, "Issuer", new X500Principal(holder.getIssuer().getEncoded()).getName()));
                id.appendChild(text(doc, "IssueTime", xsdTime(crl.getThisUpdate())));
                Extension number = holder.getExtension(Extension.cRLNumber);
                // xades:Number is written only when the CRL carries the cRLNumber extension.
                if (number != null) {
                    id.appendChild(text(doc, "Number",
                            CRLNumber.getInstance(number.getParsedValue()).getCRLNumber().toString()));
                }
            }
            Element ocspRefs = ocsps.isEmpty() ? null : append(crr, "OCSPRefs");
            for (EOCSPResponse ocsp : ocsps) {
                EResponseData data = ocsp.getBasicOCSPResponse().getTbsResponseData();
                Element ref = append(ocspRefs, "OCSPRef");
                Element id = append(ref, "OCSPIdentifier");
                Element responder = append(id, "ResponderID");
                // The responder is named by distinguished name when the response has one,
                // otherwise by its key hash in base64.
                if (data.getResponderIdByName() != null) {
                    responder.appendChild(text(doc, "ByName",
                            new X500Principal(data.getResponderIdByName().getEncoded()).getName()));
                } else {
                    responder.appendChild(text(doc, "ByKey",
                            Base64.getEncoder().encodeToString(data.getResponderIdByKey())));
                }
                id.appendChild(text(doc, "ProducedAt", xsdTime(data.getProducedAt())));
                // The digest covers the whole encoded OCSP response, not only its response data.
                digest(append(ref, "DigestAlgAndValue"), DigestMethod.SHA_256, ocsp.getEncoded());
            }
            // The RefsOnlyTimeStamp is written only with a time-stamp service set. Its input is
            // the canonical CompleteCertificateRefs followed by the canonical
            // CompleteRevocationRefs, so both must be complete before it is made.
            TSSettings settings = context.getConfig().getTSSettings();
            if (settings != null) {
                Canonicalizer c14n = Canonicalizer.getInstance(C14N);
                byte[] refs = concat(c14n.canonicalize(ccr), c14n.canonicalize(crr));
                timeStamp(usp, "RefsOnlyTimeStamp", Crypto.getDigester(settings.getDigestAlg()).digest(refs), settings);
            }
            // The values are written in the same order as their references.
            Element cv = append(usp, "CertificateValues");
            for (ECertificate ca : cas) {
                cv.appendChild(text(doc, "EncapsulatedX509Certificate", Base64.getEncoder().encodeToString(ca.getEncoded())));
            }
            Element rv = append(usp, "RevocationValues");
            Element crlValues = crls.isEmpty() ? null : append(rv, "CRLValues");
            for (ECRL crl : crls) {
                crlValues.appendChild(text(doc, "EncapsulatedCRLValue", Base64.getEncoder().encodeToString(crl.getEncoded())));
            }
            Element ocspValues = ocsps.isEmpty() ? null : append(rv, "OCSPValues");
            for (EOCSPResponse ocsp : ocsps) {
                ocspValues.appendChild(text(doc, "EncapsulatedOCSPValue", Base64.getEncoder().encodeToString(ocsp.getEncoded())));
            }
        } catch (ESYAException | IOException e) {
            throw new XMLSignatureException("Upgrade to XAdES-X-L failed: " + e.getMessage(), e);
        }
    }

    /** The ds:KeyInfo, or null. */
    public KeyInfo getKeyInfo() {
        Element e = BaseElement.child(element, NS_DSIG, "KeyInfo");
        return e == null ? null : new KeyInfo(e);
    }

    public SignedInfo getSignedInfo() {
        return new SignedInfo(BaseElement.child(element, NS_DSIG, "SignedInfo"));
    }

    /** The xades:QualifyingProperties, or null for a plain XML-DSig signature. */
    public QualifyingProperties getQualifyingProperties() {
        Element e = qualifyingPropertiesElement();
        return e == null ? null : new QualifyingProperties(e);
    }

    /**
     * The xades:QualifyingProperties, made (with empty signed properties) for a plain XML-DSig signature.
     */
    public QualifyingProperties createOrGetQualifyingProperties() {
        // The new ds:Object goes at the end of the signature and is not covered by any reference,
        // because SignedInfo is left unchanged.
        if (qualifyingPropertiesElement() == null) {
            Document doc = element.getOwnerDocument();
            Element qp = xades(doc, "QualifyingProperties");
            qp.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xades", NS_XADES);
            // Target is built from the signature's Id attribute.
            qp.setAttributeNS(null, "Target", "#" + element.getAttribute("Id"));
            append(append(qp, "SignedProperties"), "SignedSignatureProperties");
            element.appendChild(dsig(doc, "Object")).appendChild(qp);
        }
        return getQualifyingProperties();
    }

    /** The signer's certificate: the first in ds:KeyInfo, or null. */
    public ECertificate getSigningCertificate() throws XMLSignatureException {
        Element kd = BaseElement.child(BaseElement.child(element, NS_DSIG, "KeyInfo"), NS_DSIG, "X509Data");
        Element cert = BaseElement.child(kd, NS_DSIG, "X509Certificate");
        return cert == null ? null
                : new tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.x509.X509Certificate(cert).getCertificate();
    }

    /** The form reached: X-L with certificate and revocation values, T with a signature time stamp. */
    public SignatureType getSignatureType() {
        // X-L needs both CertificateValues and RevocationValues, and T needs at least one
        // SignatureTimeStamp; other unsigned properties alone still give BES, and so do
        // CertificateValues without RevocationValues and without a time stamp.
        UnsignedSignatureProperties usp = unsignedSignatureProperties();
        if (usp == null) {
            return SignatureType.XAdES_BES;
        }
        if (usp.getCertificateValues() != null && usp.getRevocationValues() != null) {
            return SignatureType.XAdES_X_L;
        }
        return usp.getSignatureTimeStampCount() > 0 ? SignatureType.XAdES_T : SignatureType.XAdES_BES;
    }

    /** The signatures in xades:CounterSignature properties. */
    public List<XMLSignature> getAllCounterSignatures() {
        List<XMLSignature> list = new ArrayList<XMLSignature>();
        UnsignedSignatureProperties usp = unsignedSignatureProperties();
        if (usp != null) {
            // Only ds:Signature elements directly inside a CounterSignature are taken; they share
            // this context and have no builder, so they verify and upgrade like parsed signatures.
            for (Element cs : BaseElement.children(usp.getElement(), NS_XADES, "CounterSignature")) {
                for (Element s : BaseElement.children(cs, NS_DSIG, "Signature")) {
                    list.add(new XMLSignature(s, context));
                }
            }
        }
        return list;
    }

    /**
     * Checks the references, the signature value, the signing certificate, the time stamps, the validation
     * data and, when the config has a validation policy, the signer's certificate.
     *
     * @return a {@link SignatureValidationResult}
     */
    public ValidationResult verify() throws XMLSignatureException {
        // References, signature value and signing certificate are always checked; time stamps only
        // when a SignatureTimeStamp exists, and validation data only with CompleteCertificateRefs
        // or a RefsOnlyTimeStamp present.
        SignatureValidationResult result = new SignatureValidationResult("XML signature");
        result.addItem(new ReferencesValidator().validate(this));
        result.addItem(new SignatureValueValidator().validate(this));
        result.addItem(new SigningCertificateValidator().validate(this));
        UnsignedSignatureProperties usp = unsignedSignatureProperties();
        if (usp != null && usp.getSignatureTimeStampCount() > 0) {
            result.addItem(new SignatureTimeStampValidator().validate(this));
        }
        if (usp != null && (usp.getCompleteCertificateRefs() != null || usp.getRefsOnlyTimeStampCount() > 0)) {
            result.addItem(new ValidationDataValidator().validate(this));
        }
        if (context.getConfig().getValidationPolicy() != null) {
            // The status info is read from the same validator instance after validate has run, and
            // is attached to the result.
            CertificateValidator validator = new CertificateValidator();
            result.addItem(validator.validate(this));
            result.setCertificateStatusInfo(validator.getCertificateStatusInfo());
        }
        return result;
    }

    /** A resolver that reads the signed documents of the signature against the context's base URI. */
    public ResourceResolverSpi getResolver() {
        // A new resolver on each call, bound to this signature's context.
        return new ContextResolver(context);
    }

    // ---- helpers

    private void checkBuilding() throws XMLSignatureException {
        // True until sign completes, and never true for parsed or counter signatures.
        if (builder == null) {
            throw new XMLSignatureException("The signature is signed already");
        }
    }

    private void checkSigned() throws XMLSignatureException {
        // True only for a signature that was built here and not yet signed.
        if (builder != null) {
            throw new XMLSignatureException("The signature is not signed yet");
        }
    }

    /**
     * The first ds:Object holding a QualifyingProperties is used, and other ds:Object elements,
     * such as enveloped content, are passed over.
     */
    private Element qualifyingPropertiesElement() {
        for (Element object : BaseElement.children(element, NS_DSIG, "Object")) {
            Element qp = BaseElement.child(object, NS_XADES, "QualifyingProperties");
            if (qp != null) {
                return qp;
            }
        }
        return null;
    }

    private UnsignedSignatureProperties unsignedSignatureProperties() {
        QualifyingProperties qp = getQualifyingProperties();
        return qp == null ? null : qp.getUnsignedSignatureProperties();
    }

    /** xades:UnsignedProperties/UnsignedSignatureProperties, made when missing. */
    Element createOrGetUnsignedSignatureProperties() throws XMLSignatureException {
        Element qp = qualifyingPropertiesElement();
        if (qp == null) {
            throw new XMLSignatureException("Not a XAdES signature");
        }
        Document doc = element.getOwnerDocument();
        Element up = BaseElement.child(qp, NS_XADES, "UnsignedProperties");
        if (up == null) {
            up = (Element) qp.appendChild(xades(doc, "UnsignedProperties"));
        }
        Element usp = BaseElement.child(up, NS_XADES, "UnsignedSignatureProperties");
        if (usp == null) {
            usp = (Element) up.appendChild(xades(doc, "UnsignedSignatureProperties"));
        }
        return usp;
    }

    /**
     * Always creates an element in the XAdES namespace; ds elements come from dsig or text.
     */
    private static Element append(Element aParent, String aXadesName) {
        return (Element) aParent.appendChild(xades(aParent.getOwnerDocument(), aXadesName));
    }

    /** The parts one after the other. */
    public static byte[] concat(byte[]... aParts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : aParts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    static Element xades(Document aDoc, String aLocalName) {
        return aDoc.createElementNS(NS_XADES, "xades:" + aLocalName);
    }

    static Element dsig(Document aDoc, String aLocalName) {
        return aDoc.createElementNS(NS_DSIG, "ds:" + aLocalName);
    }

    /**
     * A "ds:" prefix selects the XML-DSig namespace with the prefix stripped, so "ds:DigestValue"
     * becomes ds:DigestValue, and any other name becomes a xades element of that local name.
     */
    static Element text(Document aDoc, String aXadesName, String aText) {
        Element e = aXadesName.startsWith("ds:") ? dsig(aDoc, aXadesName.substring(3)) : xades(aDoc, aXadesName);
        e.setTextContent(aText);
        return e;
    }

    /** ds:DigestMethod and ds:DigestValue of the data, appended to the parent. */
    static void digest(Element aParent, DigestMethod aMethod, byte[] aData) throws ESYAException {
        Document doc = aParent.getOwnerDocument();
        Element dm = (Element) aParent.appendChild(dsig(doc, "DigestMethod"));
        dm.setAttributeNS(null, "Algorithm", aMethod.getUrl());
        byte[] value = Crypto.getDigester(aMethod.getAlgorithm()).digest(aData);
        aParent.appendChild(text(doc, "ds:DigestValue", Base64.getEncoder().encodeToString(value)));
    }

    /** xades:Cert with the certificate's digest and issuer/serial. */
    static Element certID(Document aDoc, ECertificate aCert, DigestMethod aMethod) throws ESYAException {
        Element cert = xades(aDoc, "Cert");
        digest((Element) cert.appendChild(xades(aDoc, "CertDigest")), aMethod, aCert.getEncoded());
        Element is = (Element) cert.appendChild(xades(aDoc, "IssuerSerial"));
        is.appendChild(text(aDoc, "ds:X509IssuerName",
                aCert.asX509Certificate().getIssuerX500Principal().getName()));
        is.appendChild(text(aDoc, "ds:X509SerialNumber", aCert.getSerialNumber().toString()));
        return cert;
    }

    /**
     * The instant is moved to a UTC calendar, so calendars in different zones for the same moment
     * give the same text.
     */
    static String xsdTime(Calendar aTime) {
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(aTime.getTimeInMillis());
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(utc).toXMLFormat();
        } catch (DatatypeConfigurationException e) {
            // A missing XML datatype factory becomes an unchecked exception, so callers need no
            // checked exception for it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null when the context has no base URI; Santuario then gets no base.
     */
    private static String baseUri(Context aContext) {
        URI base = aContext.getBaseURI();
        return base == null ? null : base.toString();
    }

    /** Reads a signed document given by URI, relative ones against the context's base URI; files only. */
    static byte[] read(Context aContext, String aUri) throws IOException {
        // Spaces become %20 so that plain file paths with spaces parse as URIs; any other
        // character URI.create rejects throws IllegalArgumentException, which ContextResolver
        // catches.
        URI uri = URI.create(aUri.replace(" ", "%20"));
        // Relative URIs are resolved against the base URI: file:/data/ with "a b.xml" gives
        // file:/data/a%20b.xml. Without a base, a relative URI has no scheme and is rejected
        // below.
        if (!uri.isAbsolute() && aContext.getBaseURI() != null) {
            uri = aContext.getBaseURI().resolve(uri);
        }
        if (!"file".equals(uri.getScheme())) {
            throw new IOException("Only local files are read: " + aUri);
        }
        try (InputStream in = uri.toURL().openStream()) {
            return in.readAllBytes();
        }
    }

    /** Resolves the non-fragment reference URIs of a signature to files, read against the context's base URI. */
    static class ContextResolver extends ResourceResolverSpi {

        private final Context context;

        ContextResolver(Context aContext) {
            context = aContext;
        }

        @Override
        public boolean engineCanResolveURI(ResourceResolverContext aContext) {
            // Empty and fragment URIs are declined so that Santuario's same-document resolvers
            // handle enveloped and object references.
            String uri = aContext.uriToResolve;
            return uri != null && !uri.isEmpty() && !uri.startsWith("#");
        }

        @Override
        public XMLSignatureInput engineResolveURI(ResourceResolverContext aContext) throws ResourceResolverException {
            try {
                // The source URI is the unresolved reference string, not the resolved file URI.
                XMLSignatureInput input = new XMLSignatureByteInput(read(context, aContext.uriToResolve));
                input.setSourceURI(aContext.uriToResolve);
                return input;
            } catch (IOException | IllegalArgumentException e) {
                // I/O errors and malformed URIs are both reported as a resolution failure for that
                // reference.
                throw new ResourceResolverException(e, aContext.uriToResolve, aContext.baseUri, "generic.EmptyMessage");
            }
        }
    }
}
