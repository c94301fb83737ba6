// Stand-in for the Axis 1.4 binding stub of the Turkcell MSS_ProfileQuery service (ETSI TS 102 204).
package com.turkcelltech.mobilesignature.validation.soap;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.etsi.uri.TS102204.v1_1_2.MSS_ProfileReqType;
import org.etsi.uri.TS102204.v1_1_2.MSS_ProfileRespType;
import org.w3c.dom.Element;

public class MSS_ProfileQueryBindingStub extends EtsiBindingStub {

    public MSS_ProfileQueryBindingStub(URL endpoint, Service aService) {
        super(endpoint, aService);
    }

    public MSS_ProfileRespType MSS_ProfileQuery(MSS_ProfileReqType req) throws RemoteException {
        MSS_ProfileRespType resp = new MSS_ProfileRespType();
        try {
            Element m = message("MSS_ProfileReq", req);
            addUser(m, req.getMobileUser());
            Element answer = invoke(m);
            // Only SignatureProfile and Status are read from the answer; its other fields stay
            // unset in the response.
            resp.setSignatureProfile(mssUris(answer, "SignatureProfile"));
            resp.setStatus(status(answer));
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
        return resp;
    }
}
