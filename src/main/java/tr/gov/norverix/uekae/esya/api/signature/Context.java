package tr.gov.norverix.uekae.esya.api.signature;

import java.net.URI;

import tr.gov.norverix.uekae.esya.api.signature.config.Config;

/**
 * What signatures are made and validated with: the configuration, the base URI of relative
 * content and the external (detached) data.
 */
public class Context implements Cloneable {

    private URI mBaseURI;
    private Config mConfig;
    private Signable mData;

    /** A context with the default configuration. */
    public Context() {
        this(null);
    }

    public Context(URI aBaseURI) {
        mBaseURI = aBaseURI;
        mConfig = new Config();
    }

    public URI getBaseURI() {
        return mBaseURI;
    }

    public void setBaseURI(URI aBaseURI) {
        mBaseURI = aBaseURI;
    }

    public Config getConfig() {
        return mConfig;
    }

    public void setConfig(Config aConfig) {
        mConfig = aConfig;
    }

    /** The external data that detached signatures cover. */
    public Signable getData() {
        return mData;
    }

    public void setData(Signable aData) {
        mData = aData;
    }

    @Override
    public Context clone() {
        try {
            return (Context) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new SignatureRuntimeException(e);
        }
    }
}
