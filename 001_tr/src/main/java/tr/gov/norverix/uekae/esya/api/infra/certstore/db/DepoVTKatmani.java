/*
 * Hands out JDBC connections for named stores and wraps a connection in a JDepoVEN. It keeps one
 * SQLiteBaglantiSaglayici per store name in a static map, keyed by the name lower-cased in
 * Locale.US. A provider is created on the first yeniOturum call for a name. Failures from
 * newConnection surface as CertStoreException carrying errorMessage.
 */
package tr.gov.norverix.uekae.esya.api.infra.certstore.db;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.JDepoVEN;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.SQLiteBaglantiSaglayici;

public class DepoVTKatmani {

	/**
	 * Built once in the static block at class load, and used as the message of the
	 * CertStoreException thrown by yeniOturum.
	 */
	private static final String errorMessage;

	static {
		// the message text is stored XOR-encoded with a 7-value key cycle
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 65;
					break;
				case 1:
					key = 69;
					break;
				case 2:
					key = 95;
					break;
				case 3:
					key = 49;
					break;
				case 4:
					key = 106;
					break;
				case 5:
					key = 65;
					break;
				default:
					key = 33;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		errorMessage = new String(chars).intern();
	}

	static Map<String, SQLiteBaglantiSaglayici> connectionPools = new HashMap<>();
	static Logger logger = LoggerFactory.getLogger(DepoVTKatmani.class);

	public static synchronized Connection yeniOturum(String aVtAdi) throws CertStoreException {
		// Locale.US keeps the key independent of the default locale: under a Turkish default, for
		// example, "I" would lower to a dotless "ı", and one store could end up under two keys.
		if (!connectionPools.containsKey(aVtAdi.toLowerCase(Locale.US))) {
			SQLiteBaglantiSaglayici connectionPoolProvider = new SQLiteBaglantiSaglayici();
			// If init throws, the put below is skipped, so no provider is kept for that name and a
			// later call starts over.
			connectionPoolProvider.init(aVtAdi);
			connectionPools.put(aVtAdi.toLowerCase(Locale.US), connectionPoolProvider);
		}
		try {
			// Any exception from newConnection is wrapped, with the original kept as the cause.
			return connectionPools.get(aVtAdi.toLowerCase(Locale.US)).newConnection();
		} catch (Exception ex) {
			throw new CertStoreException(errorMessage, ex);
		}

	}

	/**
	 * Builds a new JDepoVEN around the given connection on each call, holding no state here.
	 */
	public static DepoVEN yeniDepoVEN(Connection aOturum) throws CertStoreException {
		return new JDepoVEN(aOturum);
	}

}
