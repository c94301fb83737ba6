/*
 * Read-only contract exposing a long identifier and four string accessors.
 */
package tr.gov.norverix.bilgem.esya.common;

public interface CertificableDomainObject {
    long getId();

    String getAd();

    String getSoyad();

    String getEposta();

    String getKurumAd();
}
