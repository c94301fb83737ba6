// Stand-in for the Axis 1.4 binding stub of the Turkcell MSS_StatusQuery service (ETSI TS 102 204).
package com.turkcelltech.mobilesignature.validation.soap;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.etsi.uri.TS102204.v1_1_2.MSS_StatusReqType;
import org.etsi.uri.TS102204.v1_1_2.MSS_StatusRespType;
import org.w3c.dom.Element;

public class MSS_StatusQueryBindingStub extends EtsiBindingStub {

    public MSS_StatusQueryBindingStub(URL endpoint, Service aService) {
        super(endpoint, aService);
    }

    public MSS_StatusRespType MSS_StatusQuery(MSS_StatusReqType req) throws RemoteException {
        Element answer;
        try {
            Element m = message("MSS_StatusReq", req);
            attribute(m, "MSSP_TransID", req.getMSSP_TransID());
            answer = invoke(m);
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
        MSS_StatusRespType resp = new MSS_StatusRespType();
        // Only MSS_Signature and Status are read; the answer's other fields stay unset in the
        // response.
        resp.setMSS_Signature(signature(answer));
        resp.setStatus(status(answer));
        return resp;
    }
}
