package tr.gov.norverix.uekae.esya.api.signature.sigpackage;

import java.util.List;

import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.Signable;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;

/**
 * A package of signed data and the signature containers over it.
 */
public interface SignaturePackage {

    Context getContext();

    /** The signature containers of the package, one per signature file. */
    List<SignatureContainer> getContainers();

    /** The data (documents) the package carries. */
    List<Signable> getDatas();
}
