/*
 * Lists and adds CRLs, opening a fresh DepoVEN for each call and closing it when the call ends.
 */
package tr.gov.norverix.uekae.esya.api.infra.certstore.ops;

import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStore;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.DepoVEN;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSIL;

/**
 * The CRLs of a certificate store.
 */
public class CertStoreCRLOps {

    private final CertStore certStore;

    public CertStoreCRLOps(CertStore aCertStore) {
        certStore = aCertStore;
    }

    public List<DepoSIL> getStoreCRLs() throws CertStoreException {
        try (DepoVEN ven = certStore.openDepoVEN()) {
            return ven.silleriGetir();
        }
    }

    public void addCRL(ECRL aCRL) throws CertStoreException {
        try (DepoVEN ven = certStore.openDepoVEN()) {
            // The CRL is re-encoded and parsed once more into a DepoSIL, and a CRL the store
            // already holds is left as it is.
            ven.silEkle(new DepoSIL(aCRL.getEncoded()));
        } catch (CertStoreException e) {
            // CertStoreException extends ESYAException, so it must be caught first to reach the
            // caller unwrapped. Only other ESYAExceptions, from parsing, get the new message.
            throw e;
        } catch (ESYAException e) {
            throw new CertStoreException("Cannot read the CRL", e);
        }
    }
}
