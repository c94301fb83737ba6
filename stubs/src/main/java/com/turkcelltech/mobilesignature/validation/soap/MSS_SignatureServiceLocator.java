// Stand-in for the Axis 1.4 service locator of the Turkcell MSS_Signature service (ETSI TS 102 204). It has no
// built-in address: the caller sets the service's address.
package com.turkcelltech.mobilesignature.validation.soap;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

public class MSS_SignatureServiceLocator extends org.apache.axis.client.Service {

    private String address;

    public void setMSS_SignatureEndpointAddress(String anAddress) {
        address = anAddress;
    }

    public MSS_SignatureBindingStub getMSS_Signature() throws ServiceException {
        if (address == null)
            throw new ServiceException("No address is set for the MSS_Signature service");
        try {
            return new MSS_SignatureBindingStub(new URL(address), this);
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
    }
}
