/*
 * Holds a fixed chain for code that reads it through ICVCChainInfoProvider. All three values are
 * set in the constructor and afterwards are only returned.
 */
package tr.gov.norverix.uekae.esya.api.cvc;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.cvc.ENonSelfDescCVCwithHeader;

/**
 * A card verifiable certificate chain as given: the root authority's certificate and public key,
 * and the authority certificates from the root down.
 */
public class CVCChainInfoProvider implements ICVCChainInfoProvider {

    private final ENonSelfDescCVCwithHeader rootAuthority;
    private final PublicKey rootPublic;
    private final List<ENonSelfDescCVCwithHeader> subAuthorities;

    public CVCChainInfoProvider(ENonSelfDescCVCwithHeader aRootAuthority, PublicKey aRootPublic,
            List<ENonSelfDescCVCwithHeader> aSubAuthorities) {
        rootAuthority = aRootAuthority;
        rootPublic = aRootPublic;
        // The list is copied and then wrapped, so later changes to the caller's list do not show
        // here and readers cannot change it. A null list throws NullPointerException from the
        // copy.
        subAuthorities = Collections.unmodifiableList(new ArrayList<ENonSelfDescCVCwithHeader>(aSubAuthorities));
    }

    @Override
    public List<ENonSelfDescCVCwithHeader> getSubCvcAuthorities() {
        return subAuthorities;
    }

    @Override
    public PublicKey getRootCVCAuthPublic() {
        return rootPublic;
    }

    @Override
    public ENonSelfDescCVCwithHeader getRootCVCAuthority() {
        return rootAuthority;
    }
}
