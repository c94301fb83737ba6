/*
 * Pairs one signature container with the signatures collected for it, which callers append one at
 * a time with addSignature.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.asic;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;

/**
 * The signatures of one signature container of an ASiC file.
 */
public class EASiCSignatureList {

    private final SignatureContainer container;
    private final List<Signature> signatureList = new ArrayList<Signature>();

    public EASiCSignatureList(SignatureContainer container) {
        this.container = container;
    }

    public SignatureContainer getContainer() {
        return container;
    }

    /**
     * Returns the live list, not a copy, in the order the signatures were added.
     */
    public List<Signature> getSignatureList() {
        return signatureList;
    }

    public void addSignature(Signature signature) {
        signatureList.add(signature);
    }
}
