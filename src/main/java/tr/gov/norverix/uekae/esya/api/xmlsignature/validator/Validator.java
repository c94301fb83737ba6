/*
 * Base class of the signature checks: a subclass implements validate, and the result helpers stamp
 * every ValidationResult with the concrete subclass through getClass(). The static santuario
 * helper lets a check hand the same ds:Signature element, base URI and resource resolver to the
 * Apache Santuario library.
 */
package tr.gov.norverix.uekae.esya.api.xmlsignature.validator;

import java.net.URI;

import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResult;
import tr.gov.norverix.uekae.esya.api.xmlsignature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;

/**
 * One check of an XML signature.
 */
public abstract class Validator {

    public abstract ValidationResult validate(XMLSignature aSignature) throws XMLSignatureException;

    /**
     * The fourth constructor argument is always empty here, and getClass() names the subclass, not
     * Validator.
     */
    protected ValidationResult result(ValidationResultType aType, String aCheckMessage, String aCheckResult) {
        return new ValidationResult(aType, aCheckMessage, aCheckResult, "", getClass());
    }

    /**
     * Picks between two prepared messages: for example, result(digestOk, ...) yields VALID with
     * aValidResult when true and INVALID with aInvalidResult otherwise.
     */
    protected ValidationResult result(boolean aValid, String aCheckMessage, String aValidResult, String aInvalidResult) {
        return aValid ? result(ValidationResultType.VALID, aCheckMessage, aValidResult)
                : result(ValidationResultType.INVALID, aCheckMessage, aInvalidResult);
    }

    /** The signature as Santuario reads it, with secure validation, resolving files through the context. */
    protected static org.apache.xml.security.signature.XMLSignature santuario(XMLSignature aSignature)
            throws XMLSignatureException {
        // A missing base URI is passed as null, which leaves relative references to the library
        // and to the resolver added below.
        URI base = aSignature.getContext().getBaseURI();
        try {
            // A new library object is built on each call, so resolvers added to it do not carry
            // over between calls.
            org.apache.xml.security.signature.XMLSignature s = new org.apache.xml.security.signature.XMLSignature(
                    aSignature.getElement(), base == null ? null : base.toString(), true);
            s.addResourceResolver(aSignature.getResolver());
            return s;
        } catch (org.apache.xml.security.exceptions.XMLSecurityException e) {
            // Turns the library's parse failure into this API's checked exception and keeps the
            // cause.
            throw new XMLSignatureException("Not a readable ds:Signature", e);
        }
    }
}
