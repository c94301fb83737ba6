/*
 * Declares two operations: one returns activation data as a string, built from reader, password,
 * identity id, signed nonce and encrypted certificate inputs, and the other performs
 * personalization from a GemData.
 */
package tr.gov.norverix.bilgem.esya.common.remote;

import tr.gov.norverix.bilgem.esya.common.util.GemData;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public interface IRemoteGem {

	String getActivationData(final String readerName, final String activationPassword, final long identityId,
			final String signedNonceData, final byte[] encryptedMobileCert) throws ESYAException;

	void personalization(GemData gemData) throws ESYAException;
}
