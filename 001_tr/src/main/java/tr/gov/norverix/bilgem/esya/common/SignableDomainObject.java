/*
 * Contract that reports, as a boolean, whether an object's signature checks out.
 */
package tr.gov.norverix.bilgem.esya.common;

public interface SignableDomainObject {
    boolean isSignatureValid();
}
