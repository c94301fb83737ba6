// Stand-in for the Axis 1.4 binding stub of the Turkcell MSS_Signature service (ETSI TS 102 204).
package com.turkcelltech.mobilesignature.validation.soap;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.etsi.uri.TS102204.v1_1_2.MSS_SignatureReqType;
import org.etsi.uri.TS102204.v1_1_2.MSS_SignatureRespType;
import org.w3c.dom.Element;

public class MSS_SignatureBindingStub extends EtsiBindingStub {

    public MSS_SignatureBindingStub(URL endpoint, Service aService) {
        super(endpoint, aService);
    }

    public MSS_SignatureRespType MSS_Signature(MSS_SignatureReqType req) throws RemoteException {
        Element answer;
        try {
            Element m = message("MSS_SignatureReq", req);
            // Only the request fields written below are sent; any other field set on the bean is
            // left out of the message.
            if (req.getMessagingMode() != null)
                attribute(m, "MessagingMode", req.getMessagingMode().name());
            attribute(m, "TimeOut", req.getTimeOut());
            addUser(m, req.getMobileUser());
            addData(m, "DataToBeSigned", req.getDataToBeSigned());
            addData(m, "DataToBeDisplayed", req.getDataToBeDisplayed());
            addUri(m, "SignatureProfile", req.getSignatureProfile());
            addUri(m, "MSS_Format", req.getMSS_Format());
            answer = invoke(m);
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
        MSS_SignatureRespType resp = new MSS_SignatureRespType();
        resp.setMSSP_TransID(transId(answer));
        resp.setMobileUser(mobileUser(answer));
        resp.setMSS_Signature(signature(answer));
        resp.setStatus(status(answer));
        return resp;
    }
}
