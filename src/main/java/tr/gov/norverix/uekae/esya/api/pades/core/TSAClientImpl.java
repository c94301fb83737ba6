/*
 * Adapts the configured time-stamp service to iText's TSAClient, for document time stamps. The
 * constructor reads the URL, credentials and digest algorithm from the configuration once. iText
 * then uses the size estimate to reserve space, hashes with getMessageDigest, and sends that
 * imprint to getTimeStampToken.
 */
package tr.gov.norverix.uekae.esya.api.pades.core;

import com.itextpdf.text.pdf.security.TSAClient;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSClient;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;
import tr.gov.norverix.uekae.esya.api.signature.config.Config;
import tr.gov.norverix.uekae.esya.api.signature.config.TimestampConfig;

/**
 * The time-stamp service of the signature configuration, as iText's time-stamp client (document time stamps).
 */
public class TSAClientImpl implements TSAClient {

    /**
     * iText sizes the space it reserves for the token from this value, so a token larger than this
     * many bytes cannot be embedded.
     */
    private static final int TOKEN_SIZE_ESTIMATE = 10240;

    private final TSSettings mSettings;

    public TSAClientImpl(Config aConfig) {
        TimestampConfig ts = aConfig.getTimestampConfig();
        // The settings are fixed here, so later changes to the configuration do not reach this
        // client.
        mSettings = new TSSettings(ts.getUrl(), ts.getUserId(), ts.getPassword(), ts.getDigestAlg());
    }

    public int getTokenSizeEstimate() {
        return TOKEN_SIZE_ESTIMATE;
    }

    public MessageDigest getMessageDigest() throws GeneralSecurityException {
        // Uses the name of the configured digest algorithm; a name that MessageDigest does not
        // know throws NoSuchAlgorithmException.
        return MessageDigest.getInstance(mSettings.getDigestAlg().getName());
    }

    public byte[] getTimeStampToken(byte[] aImprint) throws Exception {
        // The imprint is expected to be the digest made with getMessageDigest; the DER-encoded
        // token is returned.
        return new TSClient().timestamp(aImprint, mSettings).getEncoded();
    }
}
