/*
 * Supplies the Avea-specific request objects for the mobile signature service, building profile
 * and signature requesters from the given MSSParams, while offering no status requester. The
 * profile path checks the MOBILIMZA license before it builds its requester, and the signature
 * requester runs the same check in its own constructor.
 */
package tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.provider;

import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.common.lcns.LE;
import tr.gov.norverix.uekae.esya.api.common.lcns.LV;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.profile.AveaProfileRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.signature.AveaSignatureRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.provider.IMSSProvider;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile.IProfileRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature.ISignatureRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.status.IStatusRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;

/**
 * Avea implementation for MSS services
 */

public class AveaMSSProvider implements IMSSProvider {
    @Override
    public IProfileRequest getProfileRequester(MSSParams aParams) {
        // A failed license check surfaces as an unchecked ESYARuntimeException carrying the LE
        // message, so the caller gets no requester.
        try{
            LV.getInstance().checkLD(LV.Urunler.MOBILIMZA);
        } catch (LE le){
            throw new ESYARuntimeException(errorPrefix + le.getMessage());
        }
        return new AveaProfileRequest(aParams);
    }

    @Override
    public IStatusRequest getStatusRequester(MSSParams aParams) {
        // Callers always receive null here, so status polling is not available through this
        // provider.
        return null;
    }

    @Override
    public ISignatureRequest getSignatureRequester(MSSParams aParams) {
        return new AveaSignatureRequest(aParams);
    }
    private static final String errorPrefix = "".intern();
}
