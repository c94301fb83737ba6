/*
 * Reads an ASiC file into an EASiCContainerList. It builds a Context with a Config, reads the
 * package with SignaturePackageFactory, attaches the package to the list and copies each
 * container's signatures into its own EASiCSignatureList. Errors are printed, and all except
 * SignatureException are also shown through EExceptionUtil. The list is returned in every case,
 * holding whatever was added before the failure.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.asic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import tr.gov.norverix.bilgem.esya.mim.signertree.EExceptionUtil;
import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.signature.config.Config;
import tr.gov.norverix.uekae.esya.api.signature.config.ConfigurationException;
import tr.gov.norverix.uekae.esya.api.signature.sigpackage.SignaturePackage;
import tr.gov.norverix.uekae.esya.api.signature.sigpackage.SignaturePackageFactory;

public class EASiCTool {

    public static EASiCContainerList getContainerList(File asicFile) {

        // Stays null only if the EASiCContainerList constructor itself throws.
        EASiCContainerList aeSiCContainerList = null;

        try {
            // The list is created before anything is read, so a later failure still returns it
            // with the file.
            aeSiCContainerList = new EASiCContainerList(asicFile);
            Context context = new Context();
            Config config = new Config();

            // loadConfig overlays the Config's settings from the file and runs only on this
            // branch.
            if (!configPath.isEmpty()) // the config path is blank: the API's default config
                config.loadConfig(new FileInputStream(configPath));
            context.setConfig(config);
            	
            SignaturePackage signaturePackage = null;

            /** Read Asic Package File **/
            signaturePackage = SignaturePackageFactory.readPackage(context, asicFile);

            // The package is attached before the containers are walked, so it is set even if
            // reading a container fails.
            aeSiCContainerList.setSignaturePackage(signaturePackage);

            /** Get Signature Containers in Asic Container **/
            List<SignatureContainer> containerList = signaturePackage.getContainers();

            for (SignatureContainer signatureContainer : containerList) {

                /** Create ASiC Signature List Object **/
                EASiCSignatureList aeSiCSignatureList = new EASiCSignatureList(signatureContainer);

                /** Get Signatures in Container **/
                List<Signature> signatureList = signatureContainer.getSignatures();

                for (Signature signature : signatureList) {
                    aeSiCSignatureList.addSignature(signature);
                }

                /** Add Signature to ASiC Container Signature List **/
                aeSiCContainerList.addSignatureList(aeSiCSignatureList);
            }

        } catch (ConfigurationException e) {
            e.printStackTrace();
            EExceptionUtil.showException(e);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            EExceptionUtil.showException(e);
        } catch (SignatureException e) {
            // A SignatureException is printed only and is not shown to the user.
            e.printStackTrace();
        } catch (Exception e) {
            // This is an ASiC File, but we could not read it.
            // Return the list with the original container file.
            e.printStackTrace();
            EExceptionUtil.showException(e);
        }

        return aeSiCContainerList;
    }

    private static final String configPath = "";
}
