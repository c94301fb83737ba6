/*
 * Builds and wraps a FreshestCRL extension value that holds one distribution point, whose full
 * name lists each given string as a URI general name. It then turns itself into an EExtension
 * under the freshest-CRL identifier, with the criticality the caller chooses.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1IA5String;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.DistributionPoint;
import tr.gov.norverix.uekae.esya.asn.x509.DistributionPointName;
import tr.gov.norverix.uekae.esya.asn.x509.FreshestCRL;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

/**
 * DER encode and decode extension for FreshestCRL(extension.asn).
 *
 */
public class EFreshestCRL extends BaseASNWrapper<FreshestCRL> implements ExtensionType {

    public EFreshestCRL(FreshestCRL object) {
        super(object);
    }

    /**
     * Creates Extension for freshest cdp as string.
     * Recommended form is URI
     * @param cdps CDP
     */
    public EFreshestCRL(String[] cdps) throws ESYAException {
        super(new FreshestCRL());
        // Exactly one distribution point is made, and all URIs go into its fullName; for example,
        // two strings give one DistributionPoint with a two-entry GeneralNames.
        DistributionPoint[] dps = new DistributionPoint[1];

        // An empty input array yields an empty GeneralNames list.
        GeneralName[] generalNames = new GeneralName[cdps.length];
        for (int i = 0; i < cdps.length; i++){
            generalNames[i] = new GeneralName();
            generalNames[i].set_uniformResourceIdentifier(new Asn1IA5String(cdps[i]));
        }
        GeneralNames names = new GeneralNames(generalNames);
        DistributionPointName dpn = new DistributionPointName();
        dpn.set_fullName(names);

        dps[0] = new DistributionPoint();
        dps[0].distributionPoint = dpn;
        // Replaces the placeholder FreshestCRL given to super.
        mObject = new FreshestCRL(dps);
    }

    /**
     * Gets this object as EExtension with given critical value
     */
    @Override
    public EExtension toExtension(boolean isCritic) throws ESYAException {
        // Passes this wrapper so that EExtension stores its DER encoding as extnValue.
        return new EExtension(EExtensions.oid_ce_freshestCRL, isCritic, this);
    }
}
