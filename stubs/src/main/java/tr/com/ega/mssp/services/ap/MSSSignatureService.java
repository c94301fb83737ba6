// Stand-in for the JAX-WS service class generated for the AVEA MSS_Signature service (ETSI TS 102 204). It
// reads the service's WSDL from the given location; it has no built-in location.
package tr.com.ega.mssp.services.ap;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "MSS_SignatureService", targetNamespace = MSSSignatureService.NAMESPACE)
public class MSSSignatureService extends Service {

    static final String NAMESPACE = "http://ap.services.mssp.ega.com.tr/";
    static final String ETSI = "http://uri.etsi.org/TS102204/v1.1.2#";
    static final QName SERVICE = new QName(NAMESPACE, "MSS_SignatureService");

    public MSSSignatureService() {
        super(null, SERVICE);
    }

    /** A service name without a local part (the caller's name may be blank) stands for this service's own. */
    public MSSSignatureService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName.getLocalPart().isEmpty() ? SERVICE : serviceName);
    }

    @WebEndpoint(name = "MSS_Signature")
    public MSSSignaturePortType getMSSSignature() {
        return getPort(new QName(NAMESPACE, "MSS_Signature"), MSSSignaturePortType.class);
    }
}
