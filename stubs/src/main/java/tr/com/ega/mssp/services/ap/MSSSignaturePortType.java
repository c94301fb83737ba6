// Stand-in for the JAX-WS service endpoint interface generated for the AVEA MSS_Signature service
// (ETSI TS 102 204, document/literal); the JAX-WS runtime makes its proxy.
package tr.com.ega.mssp.services.ap;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.etsi.uri.ts102204.v1_1.MSSSignatureReqType;
import org.etsi.uri.ts102204.v1_1.MSSSignatureRespType;

@WebService(name = "MSS_SignaturePortType", targetNamespace = MSSSignatureService.NAMESPACE)
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface MSSSignaturePortType {

    @WebMethod(operationName = "MSS_Signature")
    @WebResult(name = "MSS_SignatureResp", targetNamespace = MSSSignatureService.ETSI, partName = "MSS_SignatureResp")
    MSSSignatureRespType mssSignature(@WebParam(name = "MSS_SignatureReq", targetNamespace = MSSSignatureService.ETSI, partName = "MSS_SignatureReq") MSSSignatureReqType aRequest);
}
