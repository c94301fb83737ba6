package tr.gov.norverix.uekae.esya.api.signature.sigpackage;

import java.io.File;

import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;

/**
 * Reads signature packages: ASiC-S and ASiC-E containers (ZIP files).
 */
public class SignaturePackageFactory {

    public static SignaturePackage readPackage(Context aContext, File aFile) throws SignatureException {
        return new ASiCPackage(aContext, aFile);
    }
}
