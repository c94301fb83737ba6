// Stand-in for the JAX-WS service endpoint interface generated for the AVEA MSS_ProfileQuery service
// (ETSI TS 102 204, document/literal); the JAX-WS runtime makes its proxy.
package tr.com.ega.mssp.services.ap;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.etsi.uri.ts102204.v1_1.MSSProfileReqType;
import org.etsi.uri.ts102204.v1_1.MSSProfileRespType;

@WebService(name = "MSS_ProfileQueryPortType", targetNamespace = MSSSignatureService.NAMESPACE)
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface MSSProfilePortType {

    @WebMethod(operationName = "MSS_ProfileQuery")
    @WebResult(name = "MSS_ProfileResp", targetNamespace = MSSSignatureService.ETSI, partName = "MSS_ProfileResp")
    MSSProfileRespType mssProfileQuery(@WebParam(name = "MSS_ProfileReq", targetNamespace = MSSSignatureService.ETSI, partName = "MSS_ProfileReq") MSSProfileReqType aRequest);
}
