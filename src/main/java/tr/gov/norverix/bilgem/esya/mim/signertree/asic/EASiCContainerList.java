/*
 * Holds an ASiC file with its signature package and one EASiCSignatureList per signature
 * container, filled in steps: the file is fixed at construction, the package is set later and the
 * lists are appended one by one.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.asic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.signature.sigpackage.SignaturePackage;

/**
 * An ASiC file with its package and the signature list of each of its signature containers.
 */
public class EASiCContainerList {

    private final File asicFile;
    /**
     * Stays null until setSignaturePackage is called.
     */
    private SignaturePackage signaturePackage;
    /**
     * Kept in the order added; the getter returns this live list, not a copy.
     */
    private final List<EASiCSignatureList> signatureLists = new ArrayList<EASiCSignatureList>();

    public EASiCContainerList(File asicFile) {
        this.asicFile = asicFile;
    }

    public File getFile() {
        return asicFile;
    }

    public SignaturePackage getSignaturePackage() {
        return signaturePackage;
    }

    public void setSignaturePackage(SignaturePackage signaturePackage) {
        this.signaturePackage = signaturePackage;
    }

    public List<EASiCSignatureList> getSignatureLists() {
        return signatureLists;
    }

    public void addSignatureList(EASiCSignatureList signatureList) {
        signatureLists.add(signatureList);
    }
}
