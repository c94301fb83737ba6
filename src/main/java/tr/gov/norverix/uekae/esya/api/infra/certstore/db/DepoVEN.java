package tr.gov.norverix.uekae.esya.api.infra.certstore.db;

import java.util.List;

import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoKokSertifika;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSIL;

/**
 * Data access to the certificate store over one database session.
 */
public interface DepoVEN extends AutoCloseable {

    List<DepoKokSertifika> kokSertifikalariGetir() throws CertStoreException;

    /** Adds the root certificate, or sets the security level of the one already held. */
    void kokSertifikaEkle(DepoKokSertifika aKokSertifika) throws CertStoreException;

    void kokSertifikaSil(byte[] aHash) throws CertStoreException;

    List<DepoSIL> silleriGetir() throws CertStoreException;

    /** Adds the CRL unless it is held already. */
    void silEkle(DepoSIL aSIL) throws CertStoreException;

    void islemBaslat() throws CertStoreException;

    void islemOnayla() throws CertStoreException;

    void islemGeriAl() throws CertStoreException;

    @Override
    void close() throws CertStoreException;
}
