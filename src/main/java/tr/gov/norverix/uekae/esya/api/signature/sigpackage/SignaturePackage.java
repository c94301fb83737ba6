package tr.gov.norverix.uekae.esya.api.signature.sigpackage;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;

/**
 * An associated signature container (ASiC, ETSI EN 319 162): the signature containers it holds.
 */
public class SignaturePackage {

    private final List<SignatureContainer> mContainers = new ArrayList<SignatureContainer>();

    public List<SignatureContainer> getContainers() {
        return mContainers;
    }
}
