package tr.gov.norverix.bilgem.esya.mim.signertree.asic;

import java.io.File;

import tr.gov.norverix.uekae.esya.api.signature.sigpackage.SignaturePackage;

/**
 * The user object of the root node of an ASiC file's tree: the file and its package.
 */
public class EASiCPackageFile {

    private final SignaturePackage signaturePackage;
    private final File containerFile;

    public EASiCPackageFile(SignaturePackage signaturePackage, File containerFile) {
        this.signaturePackage = signaturePackage;
        this.containerFile = containerFile;
    }

    public SignaturePackage getSignaturePackage() {
        return signaturePackage;
    }

    public File getContainerFile() {
        return containerFile;
    }

    @Override
    public String toString() {
        return containerFile.getName();
    }
}
