/*
 * Wraps the CAdES container of an ASiC-E package so that each of its signatures is replaced by a
 * ManifestSignature, whose verify first runs the inner verification and then checkReferences
 * against the package's entries. The wrapper list is built at construction, rebuilt by read and
 * extended by createSignature; signatures made directly on the inner container do not appear in
 * it. Every other call, including write, is passed straight to the inner container, and the
 * manifest element is only read, never changed.
 */
package tr.gov.norverix.uekae.esya.api.signature.sigpackage;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.crypto.Crypto;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.signature.ContainerValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.Signable;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;
import tr.gov.norverix.uekae.esya.api.signature.SignaturePolicy;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;
import tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultDetail;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.signature.attribute.CertValidationReferences;
import tr.gov.norverix.uekae.esya.api.signature.attribute.CertValidationValues;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampInfo;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampType;
import tr.gov.norverix.uekae.esya.api.xmlsignature.DigestMethod;

/**
 * The CAdES signature of an ASiC-E container, which signs an ASiCManifest: validating a signature checks too that
 * each data object the manifest references is in the container with the digest the manifest gives.
 */
class ASiCManifestContainer implements SignatureContainer {

    /**
     * The wrapped container, where writing, reading and signing all happen.
     */
    private final SignatureContainer container;
    private final ASiCPackage asic;
    /**
     * Used as the text naming the manifest in failure messages and as the check message of the
     * manifest detail.
     */
    private final String manifestName;
    private final Element manifest;
    private final List<Signature> signatures = new ArrayList<Signature>();

    ASiCManifestContainer(SignatureContainer aContainer, ASiCPackage aPackage, String aManifestName, Element aManifest) {
        container = aContainer;
        asic = aPackage;
        manifestName = aManifestName;
        manifest = aManifest;
        for (Signature signature : aContainer.getSignatures()) {
            signatures.add(new ManifestSignature(signature));
        }
    }

    /** Null when every data object matches its digest, else what is wrong. */
    String checkReferences() {
        List<Element> refs = references();
        // A manifest with no references fails rather than passing with nothing checked.
        if (refs.isEmpty()) {
            return manifestName + " references no data object";
        }
        // Stops at the first failing reference, so later ones are not checked.
        for (Element ref : refs) {
            // getPath drops any query or fragment and decodes percent escapes, so
            // data/my%20file.txt#p looks up data/my file.txt. An attribute that is not a valid URI
            // makes URI.create throw IllegalArgumentException, which is not caught here.
            String uri = URI.create(ref.getAttribute("URI")).getPath();
            byte[] content = asic.getEntry(uri);
            if (content == null) {
                return "The data object " + uri + " is not in the container";
            }
            Element method = ASiCPackage.child(ref, ASiCPackage.NS_DSIG, "DigestMethod");
            Element value = ASiCPackage.child(ref, ASiCPackage.NS_DSIG, "DigestValue");
            // An algorithm that DigestMethod cannot resolve, or a missing DigestMethod or
            // DigestValue element, fails the reference.
            DigestMethod digest = method == null ? null : DigestMethod.resolve(method.getAttribute("Algorithm"));
            if (digest == null || value == null) {
                return "No known digest for the data object " + uri;
            }
            try {
                // The MIME decoder skips line breaks inside the value, and any decoding or digest
                // error becomes a failure message instead of propagating.
                byte[] expected = Base64.getMimeDecoder().decode(value.getTextContent().trim());
                // The whole content is digested and compared in full, and arrays of different
                // lengths never match.
                if (!MessageDigest.isEqual(expected, Crypto.getDigester(digest.getAlgorithm()).digest(content))) {
                    return "The data object " + uri + " does not match its digest in " + manifestName;
                }
            } catch (Exception e) {
                return "Cannot check the digest of " + uri + ": " + e.getMessage();
            }
        }
        return null;
    }

    private List<Element> references() {
        List<Element> refs = new ArrayList<Element>();
        // Searches all descendants in document order, not only direct children, and copies the
        // live NodeList into a plain list.
        NodeList list = manifest.getElementsByTagNameNS(ASiCPackage.NS_ASIC, "DataObjectReference");
        for (int i = 0; i < list.getLength(); i++) {
            refs.add((Element) list.item(i));
        }
        return refs;
    }

    @Override
    public Context getContext() {
        return container.getContext();
    }

    @Override
    public void read(InputStream aStream) throws SignatureException {
        // The old wrappers refer to the signatures read before, so the list is cleared and rebuilt
        // from the inner container's new list.
        container.read(aStream);
        signatures.clear();
        for (Signature signature : container.getSignatures()) {
            signatures.add(new ManifestSignature(signature));
        }
    }

    @Override
    public Signature createSignature(ECertificate aCertificate) throws SignatureException {
        // Wrapped and recorded so that getSignatures and verifyAll include the new signature.
        Signature signature = new ManifestSignature(container.createSignature(aCertificate));
        signatures.add(signature);
        return signature;
    }

    @Override
    public List<Signature> getSignatures() {
        return signatures;
    }

    @Override
    public void write(OutputStream aStream) throws SignatureException {
        // Only the inner container is written; the manifest and the other package entries are not
        // touched here.
        container.write(aStream);
    }

    @Override
    public ContainerValidationResult verifyAll() throws SignatureException {
        ContainerValidationResult result = new ContainerValidationResult();
        // Results are keyed by the wrapper objects, and each signature repeats the full digest
        // pass over the data objects.
        for (Signature signature : signatures) {
            result.addResult(signature, signature.verify());
        }
        return result;
    }

    /** A signature of the container, valid only when the manifest's data objects match too. */
    class ManifestSignature implements Signature {

        /**
         * The inner signature that every call except verify and getContainer is forwarded to.
         */
        private final Signature signature;

        ManifestSignature(Signature aSignature) {
            signature = aSignature;
        }

        @Override
        public SignatureValidationResult verify() throws SignatureException {
            SignatureValidationResult result = signature.verify();
            // Runs after the inner verification whatever its outcome, recomputing every digest on
            // each call.
            String failure = checkReferences();
            ValidationResultDetail detail = new ValidationResultDetail(ASiCManifestContainer.class,
                    failure == null ? ValidationResultType.VALID : ValidationResultType.INVALID, manifestName,
                    failure == null ? "The data objects match their digests" : failure);
            // On success, the manifest detail is appended to the inner result object itself, which
            // keeps its own verdict.
            if (failure == null) {
                result.addDetail(detail);
                return result;
            }
            // The verdict is final, so a failing manifest needs a fresh INVALID result. For
            // example, an inner VALID or INCOMPLETE result plus a missing doc.txt becomes INVALID
            // with the check result The data object doc.txt is not in the container. It keeps the
            // inner check message, certificate status and details, with the manifest detail added
            // last.
            SignatureValidationResult invalid = new SignatureValidationResult(ValidationResultType.INVALID,
                    result.getCheckMessage(), failure);
            invalid.setCertificateStatusInfo(result.getCertificateStatusInfo());
            for (ValidationResultDetail d : result.getDetails()) {
                invalid.addDetail(d);
            }
            invalid.addDetail(detail);
            return invalid;
        }

        @Override
        public SignatureContainer getContainer() {
            // Returns the outer container, so callers navigating from a signature reach the
            // manifest-aware wrapper rather than the inner one.
            return ASiCManifestContainer.this;
        }

        @Override
        public SignatureFormat getSignatureFormat() {
            return signature.getSignatureFormat();
        }

        @Override
        public SignatureType getSignatureType() {
            return signature.getSignatureType();
        }

        @Override
        public void addContent(Signable aData, boolean aAttached) throws SignatureException {
            signature.addContent(aData, aAttached);
        }

        @Override
        public void setSigningTime(Calendar aTime) {
            signature.setSigningTime(aTime);
        }

        @Override
        public Calendar getSigningTime() {
            return signature.getSigningTime();
        }

        @Override
        public void sign(BaseSigner aSigner) throws SignatureException {
            signature.sign(aSigner);
        }

        @Override
        public void upgrade(SignatureType aType) throws SignatureException {
            signature.upgrade(aType);
        }

        @Override
        public ECertificate getSignerCertificate() {
            return signature.getSignerCertificate();
        }

        @Override
        public SignatureAlg getSignatureAlg() {
            return signature.getSignatureAlg();
        }

        @Override
        public SignaturePolicy getSignaturePolicy() {
            return signature.getSignaturePolicy();
        }

        @Override
        public List<Signature> getCounterSignatures() {
            // Counter signatures come back as the inner signature gives them, unwrapped, so their
            // verify does not check the manifest.
            return signature.getCounterSignatures();
        }

        @Override
        public List<TimestampInfo> getTimestampInfo(TimestampType aType) {
            return signature.getTimestampInfo(aType);
        }

        @Override
        public CertValidationReferences getCertValidationReferences() {
            return signature.getCertValidationReferences();
        }

        @Override
        public CertValidationValues getCertValidationValues() {
            return signature.getCertValidationValues();
        }
    }
}
