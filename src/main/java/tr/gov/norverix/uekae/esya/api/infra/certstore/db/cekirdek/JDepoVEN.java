/*
 * Maps the store's two tables, KOKSERTIFIKA for root certificates and SIL for CRLs, to model
 * objects over one JDBC connection, and wraps each SQLException in a CertStoreException. Reads
 * rebuild every model from its stored encoding and attach the row number. Writes go through one
 * helper that binds parameters by position. Outside a transaction each write commits on its own;
 * islemBaslat holds later writes until islemOnayla or islemGeriAl, and both of those put the
 * connection back in auto-commit.
 */
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.DepoVEN;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.GuvenlikSeviyesi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoKokSertifika;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSIL;

/**
 * The store's data access over a JDBC connection to its SQLite database.
 */
public class JDepoVEN implements DepoVEN {

    /**
     * Owned by this object: close closes it, so one instance serves one session.
     */
    private final Connection oturum;

    public JDepoVEN(Connection aOturum) {
        oturum = aOturum;
    }

    @Override
    public List<DepoKokSertifika> kokSertifikalariGetir() throws CertStoreException {
        List<DepoKokSertifika> list = new ArrayList<>();
        try (PreparedStatement ps = oturum.prepareStatement(
                "SELECT KOKSERTIFIKANO, VALUE, GUVENLIKSEVIYESI FROM KOKSERTIFIKA ORDER BY KOKSERTIFIKANO");
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                // Column 2 is the stored encoding, and it is parsed again here, so a row that does
                // not parse raises an ESYAException and ends the whole read.
                DepoKokSertifika kok = new DepoKokSertifika(rs.getBytes(2), GuvenlikSeviyesi.fromValue(rs.getInt(3)));
                kok.setNo(rs.getLong(1));
                list.add(kok);
            }
        } catch (SQLException | ESYAException e) {
            throw new CertStoreException("Cannot read the root certificates", e);
        }
        return list;
    }

    @Override
    public void kokSertifikaEkle(DepoKokSertifika aKok) throws CertStoreException {
        // The SHA-256 hash of the encoding is the conflict key. Adding a certificate already held
        // keeps its row, number and encoding and replaces only the trust level: re-adding at
        // ORGANIZATIONAL one stored at LEGAL stores 2 in place of 1.
        update("INSERT INTO KOKSERTIFIKA (HASH, SUBJECT, GUVENLIKSEVIYESI, VALUE) VALUES (?, ?, ?, ?) "
                        + "ON CONFLICT(HASH) DO UPDATE SET GUVENLIKSEVIYESI = excluded.GUVENLIKSEVIYESI",
                aKok.getHash(), aKok.getSubject(), aKok.getGuvenlikSeviyesi().getValue(), aKok.getValue());
    }

    @Override
    public void kokSertifikaSil(byte[] aHash) throws CertStoreException {
        // The byte array is one varargs element, since byte[] is not an Object[], so it binds to
        // the single placeholder.
        update("DELETE FROM KOKSERTIFIKA WHERE HASH = ?", aHash);
    }

    @Override
    public List<DepoSIL> silleriGetir() throws CertStoreException {
        List<DepoSIL> list = new ArrayList<>();
        try (PreparedStatement ps = oturum.prepareStatement("SELECT SILNO, VALUE FROM SIL ORDER BY SILNO");
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                DepoSIL sil = new DepoSIL(rs.getBytes(2));
                sil.setNo(rs.getLong(1));
                list.add(sil);
            }
        } catch (SQLException | ESYAException e) {
            throw new CertStoreException("Cannot read the CRLs", e);
        }
        return list;
    }

    @Override
    public void silEkle(DepoSIL aSIL) throws CertStoreException {
        // OR IGNORE turns a row that collides with an existing one into a silent no-op rather than
        // an error. Dates are stored as epoch milliseconds, and a CRL without nextUpdate is passed
        // as null.
        update("INSERT OR IGNORE INTO SIL (HASH, ISSUER, THISUPDATE, NEXTUPDATE, VALUE) VALUES (?, ?, ?, ?, ?)",
                aSIL.getHash(), aSIL.getIssuer(), aSIL.getThisUpdate().getTimeInMillis(),
                aSIL.getNextUpdate() == null ? null : aSIL.getNextUpdate().getTimeInMillis(), aSIL.getValue());
    }

    @Override
    public void islemBaslat() throws CertStoreException {
        try {
            // Turning auto-commit off opens the transaction, and writes stay pending until commit
            // or rollback.
            oturum.setAutoCommit(false);
        } catch (SQLException e) {
            throw new CertStoreException("Cannot begin a transaction", e);
        }
    }

    @Override
    public void islemOnayla() throws CertStoreException {
        try {
            oturum.commit();
            // Restoring auto-commit after the commit lets later single writes commit on their own
            // again.
            oturum.setAutoCommit(true);
        } catch (SQLException e) {
            throw new CertStoreException("Cannot commit the transaction", e);
        }
    }

    @Override
    public void islemGeriAl() throws CertStoreException {
        try {
            oturum.rollback();
            oturum.setAutoCommit(true);
        } catch (SQLException e) {
            throw new CertStoreException("Cannot roll the transaction back", e);
        }
    }

    @Override
    public void close() throws CertStoreException {
        try {
            oturum.close();
        } catch (SQLException e) {
            throw new CertStoreException("Cannot close the session", e);
        }
    }

    private void update(String aSql, Object... aValues) throws CertStoreException {
        try (PreparedStatement ps = oturum.prepareStatement(aSql)) {
            // JDBC parameters count from 1, so aValues[0] fills the first "?".
            for (int i = 0; i < aValues.length; i++) {
                ps.setObject(i + 1, aValues[i]);
            }
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new CertStoreException("Cannot write to the certificate store", e);
        }
    }
}
