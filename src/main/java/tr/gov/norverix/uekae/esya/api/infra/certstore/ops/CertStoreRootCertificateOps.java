package tr.gov.norverix.uekae.esya.api.infra.certstore.ops;

import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStore;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.DepoVEN;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.GuvenlikSeviyesi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoKokSertifika;
import tr.gov.norverix.uekae.esya.asn.depo.DepoASNEklenecekKokSertifika;
import tr.gov.norverix.uekae.esya.asn.depo.DepoASNImza;
import tr.gov.norverix.uekae.esya.asn.depo.DepoASNImzalar;
import tr.gov.norverix.uekae.esya.asn.depo.DepoASNKokSertifika;
import tr.gov.norverix.uekae.esya.asn.depo.DepoASNSilinecekKokSertifika;

/**
 * The root certificates of a certificate store.
 * <p>
 * A signed root certificate bundle is the DER encoding of {@link DepoASNImzalar}: each entry
 * holds a root certificate to add (with its trust level) or to remove, and a raw signature over
 * the DER encoding of that choice. The signature names its signer by the SHA-256 digest of the
 * signer's SubjectPublicKeyInfo; the signer must be one of the store's bundle signers
 * ({@link CertStore#getBundleSigners()}), and the algorithm is SHA256withRSA or SHA256withECDSA
 * after the signer's key.
 */
public class CertStoreRootCertificateOps {

    private final CertStore certStore;

    public CertStoreRootCertificateOps(CertStore aCertStore) {
        certStore = aCertStore;
    }

    public List<DepoKokSertifika> getStoreRootCertificates() throws CertStoreException {
        try (DepoVEN ven = certStore.openDepoVEN()) {
            return ven.kokSertifikalariGetir();
        }
    }

    /**
     * Verifies every entry of the signed bundle and then applies them all in one transaction;
     * when one fails nothing is stored.
     */
    public void addSignedRootCertificates(byte[] aSignedBundle) throws CertStoreException {
        DepoASNImzalar bundle = new DepoASNImzalar();
        try {
            bundle.decode(new Asn1BerDecodeBuffer(aSignedBundle));
        } catch (Exception e) {
            throw new CertStoreException("The file is not a signed root certificate bundle", e);
        }
        if (bundle.elements == null || bundle.elements.length == 0) {
            throw new CertStoreException("The signed root certificate bundle is empty");
        }
        List<ECertificate> signers = certStore.getBundleSigners();
        List<DepoKokSertifika> toAdd = new ArrayList<>();
        List<byte[]> toRemove = new ArrayList<>();
        for (DepoASNImza entry : bundle.elements) {
            verify(entry, signers);
            try {
                if (entry.imzalanan.getChoiceID() == DepoASNKokSertifika._EKLENECEKSERTIFIKA) {
                    DepoASNEklenecekKokSertifika add = (DepoASNEklenecekKokSertifika) entry.imzalanan.getElement();
                    toAdd.add(new DepoKokSertifika(add.kokSertifikaValue.value,
                            GuvenlikSeviyesi.fromValue(add.kokGuvenSeviyesi.value)));
                } else {
                    DepoASNSilinecekKokSertifika remove = (DepoASNSilinecekKokSertifika) entry.imzalanan.getElement();
                    toRemove.add(MessageDigest.getInstance("SHA-256").digest(remove.kokSertifikaValue.value));
                }
            } catch (Exception e) {
                throw new CertStoreException("A root certificate of the bundle cannot be read", e);
            }
        }
        try (DepoVEN ven = certStore.openDepoVEN()) {
            ven.islemBaslat();
            try {
                for (DepoKokSertifika kok : toAdd) {
                    ven.kokSertifikaEkle(kok);
                }
                for (byte[] hash : toRemove) {
                    ven.kokSertifikaSil(hash);
                }
                ven.islemOnayla();
            } catch (CertStoreException e) {
                ven.islemGeriAl();
                throw e;
            }
        }
    }

    private static void verify(DepoASNImza aEntry, List<ECertificate> aSigners) throws CertStoreException {
        try {
            byte[] signed = BaseASNWrapper.encode(aEntry.imzalanan);
            for (ECertificate signer : aSigners) {
                PublicKey key = signer.asX509Certificate().getPublicKey();
                if (Arrays.equals(keyHash(key), aEntry.imza.publicKeyHash.value)) {
                    Signature signature = Signature.getInstance(signatureAlgorithm(key));
                    signature.initVerify(key);
                    signature.update(signed);
                    if (signature.verify(aEntry.imza.imza.value)) {
                        return;
                    }
                    throw new CertStoreException("The signature of the root certificate bundle does not verify");
                }
            }
        } catch (CertStoreException e) {
            throw e;
        } catch (Exception e) {
            throw new CertStoreException("The signature of the root certificate bundle does not verify", e);
        }
        throw new CertStoreException("The root certificate bundle is not signed by a trusted bundle signer");
    }

    /** The SHA-256 digest of the key's SubjectPublicKeyInfo, by which a bundle names its signer. */
    public static byte[] keyHash(PublicKey aKey) throws java.security.NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(aKey.getEncoded());
    }

    public static String signatureAlgorithm(PublicKey aKey) {
        return "EC".equals(aKey.getAlgorithm()) ? "SHA256withECDSA" : "SHA256withRSA";
    }
}
