// Stand-in for the JAX-WS service class generated for the AVEA MSS_ProfileQuery service (ETSI TS 102 204). It
// reads the service's WSDL from the given location.
package tr.com.ega.mssp.services.ap;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "MSS_ProfileQueryService", targetNamespace = MSSSignatureService.NAMESPACE)
public class MSSProfileService extends Service {

    public MSSProfileService(URL wsdlLocation) {
        super(wsdlLocation, new QName(MSSSignatureService.NAMESPACE, "MSS_ProfileQueryService"));
    }

    @WebEndpoint(name = "MSS_ProfileQuery")
    public MSSProfilePortType getMSSProfile() {
        return getPort(new QName(MSSSignatureService.NAMESPACE, "MSS_ProfileQuery"), MSSProfilePortType.class);
    }
}
