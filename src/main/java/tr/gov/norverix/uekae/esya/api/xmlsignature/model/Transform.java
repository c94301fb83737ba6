package tr.gov.norverix.uekae.esya.api.xmlsignature.model;

import tr.gov.norverix.uekae.esya.api.xmlsignature.Context;

/**
 * A transform a reference applies before digesting, named by its algorithm URL.
 */
public class Transform {

    private final String algorithm;

    public Transform(Context aContext, String aAlgorithm) {
        algorithm = aAlgorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }
}
