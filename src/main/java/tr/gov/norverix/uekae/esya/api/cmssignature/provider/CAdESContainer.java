/*
 * Adapts BaseSignedData to the generic SignatureContainer interface. read parses a CMS signed data
 * from a stream and wraps each signer as a CMSSignatureImpl, createSignature adds a new signature
 * for a certificate, and write emits the signed data's encoding. The signature list and
 * mSignedData are the shared state: read replaces both, and getSignatures hands out the live list.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.provider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.BaseSignedData;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.signature.ContainerValidationResult;
import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;

/**
 * A CAdES file (a CMS signed data) as a generic signature container.
 */
public class CAdESContainer implements SignatureContainer {

    private final Context mContext;
    /**
     * Starts as a new empty BaseSignedData, so a container that was never read still has one.
     */
    private BaseSignedData mSignedData = new BaseSignedData();
    private final List<Signature> mSignatures = new ArrayList<Signature>();

    public CAdESContainer(Context aContext) {
        mContext = aContext;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public BaseSignedData getSignedData() {
        return mSignedData;
    }

    @Override
    public void read(InputStream aStream) throws SignatureException {
        // The try-with-resources closes the caller's stream. When parsing fails, mSignedData and
        // the signature list keep their earlier state.
        try (InputStream in = aStream) {
            mSignedData = new BaseSignedData(in.readAllBytes());
        } catch (IOException | CMSSignatureException e) {
            throw new SignatureException("Cannot read the CAdES signature", e);
        }
        // Data set in the context is added as the signed content before the signers are wrapped.
        if (mContext.getData() != null) {
            mSignedData.addContent(CMSSigProviderUtil.toSignable(mContext.getData()), false);
        }
        // Signatures made or read before are dropped, so the list matches the signers just read.
        mSignatures.clear();
        for (Signer signer : mSignedData.getSignerList()) {
            mSignatures.add(new CMSSignatureImpl(this, signer));
        }
    }

    @Override
    public Signature createSignature(ECertificate aCertificate) {
        Signature signature = new CMSSignatureImpl(this, aCertificate);
        mSignatures.add(signature);
        return signature;
    }

    @Override
    public List<Signature> getSignatures() {
        return mSignatures;
    }

    @Override
    public void write(OutputStream aStream) throws SignatureException {
        try (OutputStream out = aStream) {
            out.write(mSignedData.getEncoded());
        } catch (IOException e) {
            throw new SignatureException("Cannot write the CAdES signature", e);
        }
    }

    @Override
    public ContainerValidationResult verifyAll() throws SignatureException {
        ContainerValidationResult result = new ContainerValidationResult();
        for (Signature signature : mSignatures) {
            // A SignatureException from one signature's verify ends the loop and discards the
            // results already gathered.
            result.addResult(signature, signature.verify());
        }
        return result;
    }
}
