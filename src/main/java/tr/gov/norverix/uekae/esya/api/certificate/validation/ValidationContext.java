/*
 * Gathers what one validation works with. The constructor reads the store's trusted roots at once
 * and copies the caller's certificates and CRLs into lists of its own. The store's CRLs are read
 * only when first asked for, and then cached. CRLs fetched during validation can be written back
 * to the store. The getters hand out the live lists, so anything added to them changes this
 * context. A failure to read the roots throws from the constructor, while failures to read or
 * write CRLs are only logged.
 */
package tr.gov.norverix.uekae.esya.api.certificate.validation;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStore;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoKokSertifika;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSIL;
import tr.gov.norverix.uekae.esya.api.infra.certstore.ops.CertStoreCRLOps;
import tr.gov.norverix.uekae.esya.api.infra.certstore.ops.CertStoreRootCertificateOps;

/**
 * What one validation works with: the trusted roots and CRLs of the certificate store, and the
 * certificates and CRLs the caller gave.
 */
class ValidationContext {

    private static final Logger logger = LoggerFactory.getLogger(ValidationContext.class);

    private final CertStore certStore;
    private final List<ECertificate> trustedRoots = new ArrayList<>();
    private final List<ECertificate> certificates = new ArrayList<>();
    private final List<ECRL> crls = new ArrayList<>();
    /**
     * Null until getStoreCRLs first runs; after that it is a list, which is empty if the store
     * could not be read.
     */
    private List<ECRL> storeCRLs;

    ValidationContext(CertStore aCertStore, List<ECertificate> aCertificates, List<ECRL> aCRLs)
            throws CertStoreException {
        certStore = aCertStore;
        // The roots are read eagerly, so a CertStoreException here leaves the constructor and no
        // context is built.
        for (DepoKokSertifika root : new CertStoreRootCertificateOps(aCertStore).getStoreRootCertificates()) {
            trustedRoots.add(root.getCertificate());
        }
        // A null argument leaves the list empty rather than null, so getters never return null.
        if (aCertificates != null) {
            certificates.addAll(aCertificates);
        }
        if (aCRLs != null) {
            crls.addAll(aCRLs);
        }
    }

    List<ECertificate> getTrustedRoots() {
        return trustedRoots;
    }

    List<ECertificate> getCertificates() {
        return certificates;
    }

    List<ECRL> getCRLs() {
        return crls;
    }

    List<ECRL> getStoreCRLs() {
        // The store is read at most once per context. A failed read is logged, and the list stays
        // as it was built so far. Later calls return that list without trying again.
        if (storeCRLs == null) {
            storeCRLs = new ArrayList<>();
            try {
                for (DepoSIL sil : new CertStoreCRLOps(certStore).getStoreCRLs()) {
                    storeCRLs.add(sil.getCRL());
                }
            } catch (CertStoreException e) {
                logger.warn("CRLs of the certificate store not read", e);
            }
        }
        return storeCRLs;
    }

    /** Keeps a CRL read from the network, whose checks passed, in the certificate store. */
    void storeCRL(ECRL aCRL) {
        try {
            // A failure is only logged, so validation goes on. The cached storeCRLs list is not
            // updated here, so a CRL added after the cache was filled does not show up in
            // getStoreCRLs for this context.
            new CertStoreCRLOps(certStore).addCRL(aCRL);
        } catch (CertStoreException e) {
            logger.warn("CRL not kept in the certificate store", e);
        }
    }
}
