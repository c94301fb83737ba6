// Stand-in for what the Axis 1.4 binding stubs generated for the Turkcell mobile-signature services share:
// the SOAP call over Axis (document style, one body element) and the mapping of the ETSI TS 102 204 message
// beans (org.etsi.uri.TS102204.v1_1_2) to and from their XML, which the generated type metadata did.
package com.turkcelltech.mobilesignature.validation.soap;

import java.math.BigInteger;
import java.net.URL;
import java.rmi.RemoteException;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.types.NCName;
import org.apache.axis.types.URI;
import org.etsi.uri.TS102204.v1_1_2.DataType;
import org.etsi.uri.TS102204.v1_1_2.MessageAbstractType;
import org.etsi.uri.TS102204.v1_1_2.MobileUserType;
import org.etsi.uri.TS102204.v1_1_2.MssURIType;
import org.etsi.uri.TS102204.v1_1_2.SignatureType;
import org.etsi.uri.TS102204.v1_1_2.StatusCodeType;
import org.etsi.uri.TS102204.v1_1_2.StatusType;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

abstract class EtsiBindingStub extends org.apache.axis.client.Stub {

    static final String NS = "http://uri.etsi.org/TS102204/v1.1.2#";

    EtsiBindingStub(URL endpoint, Service aService) {
        cachedEndpoint = endpoint;
        // Generated Axis 1.4 stubs replace a null service with a new one and register their type
        // mappings here; this one keeps the service as given, null included.
        service = aService;
    }

    /** Sends the message as the SOAP body and gives back the answer's body element. */
    Element invoke(Element message) throws RemoteException {
        try {
            // Unlike generated Axis stubs, which also copy the stub's username, password and set
            // properties onto each call and set its operation and SOAPAction, this call gets only
            // the endpoint and timeout.
            Call call = _createCall();
            call.setTargetEndpointAddress(cachedEndpoint);
            if (cachedTimeout != null)
                call.setTimeout(cachedTimeout);
            Vector<?> answer = (Vector<?>) call.invoke(new Object[] {new SOAPBodyElement(message)});
            return ((SOAPBodyElement) answer.get(0)).getAsDOM();
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw AxisFault.makeFault(e);
        }
    }

    /** A new message element with the parts every TS 102 204 request has: versions, AP_Info, MSSP_Info. */
    static Element message(String name, MessageAbstractType m) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().newDocument();
        Element e = doc.createElementNS(NS, name);
        doc.appendChild(e);
        attribute(e, "MajorVersion", m.getMajorVersion());
        attribute(e, "MinorVersion", m.getMinorVersion());
        if (m.getAP_Info() != null) {
            Element ap = add(e, "AP_Info", null);
            attribute(ap, "AP_ID", m.getAP_Info().getAP_ID());
            attribute(ap, "AP_TransID", m.getAP_Info().getAP_TransID());
            attribute(ap, "AP_PWD", m.getAP_Info().getAP_PWD());
            if (m.getAP_Info().getInstant() != null)
                attribute(ap, "Instant", DateTimeFormatter.ISO_OFFSET_DATE_TIME
                        .format(m.getAP_Info().getInstant().toInstant().atOffset(ZoneOffset.UTC)));
        }
        if (m.getMSSP_Info() != null && m.getMSSP_Info().getMSSP_ID() != null)
            add(add(add(e, "MSSP_Info", null), "MSSP_ID", null), "DNSName", m.getMSSP_Info().getMSSP_ID().getDNSName());
        return e;
    }

    static Element add(Element parent, String name, Object text) {
        Element e = parent.getOwnerDocument().createElementNS(NS, name);
        if (text != null)
            e.setTextContent(text.toString());
        parent.appendChild(e);
        return e;
    }

    static void attribute(Element e, String name, Object value) {
        if (value != null)
            e.setAttribute(name, value.toString());
    }

    static void addUser(Element parent, MobileUserType user) {
        if (user != null)
            add(add(parent, "MobileUser", null), "MSISDN", user.getMSISDN());
    }

    static void addData(Element parent, String name, DataType data) {
        if (data == null)
            return;
        Element e = add(parent, name, data.get_value());
        attribute(e, "MimeType", data.getMimeType());
        attribute(e, "Encoding", data.getEncoding());
    }

    static void addUri(Element parent, String name, MssURIType uri) {
        if (uri != null)
            add(add(parent, name, null), "mssURI", uri.getMssURI());
    }

    /** The first child element of that local name, or null. */
    static Element child(Element parent, String name) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && name.equals(n.getLocalName()))
                return (Element) n;
        return null;
    }

    static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && name.equals(n.getLocalName()))
                list.add((Element) n);
        return list;
    }

    static NCName transId(Element message) {
        String id = message.getAttribute("MSSP_TransID");
        return id.isEmpty() ? null : new NCName(id);
    }

    static MobileUserType mobileUser(Element message) {
        Element e = child(message, "MobileUser");
        if (e == null)
            return null;
        MobileUserType user = new MobileUserType();
        user.setMSISDN(child(e, "MSISDN") == null ? null : child(e, "MSISDN").getTextContent().trim());
        return user;
    }

    static SignatureType signature(Element message) {
        // Only a Base64Signature is read; an MSS_Signature in any other form gives null here.
        Element e = child(child(message, "MSS_Signature"), "Base64Signature");
        if (e == null)
            return null;
        SignatureType signature = new SignatureType();
        signature.setBase64Signature(Base64.getMimeDecoder().decode(e.getTextContent().trim()));
        return signature;
    }

    static MssURIType[] mssUris(Element message, String name) throws URI.MalformedURIException {
        List<MssURIType> list = new ArrayList<>();
        for (Element e : children(message, name)) {
            MssURIType uri = new MssURIType();
            uri.setMssURI(new URI(child(e, "mssURI").getTextContent().trim()));
            list.add(uri);
        }
        return list.toArray(new MssURIType[0]);
    }

    static StatusType status(Element message) {
        Element e = child(message, "Status");
        if (e == null)
            return null;
        StatusType status = new StatusType();
        Element code = child(e, "StatusCode");
        if (code != null) {
            status.setStatusCode(new StatusCodeType());
            status.getStatusCode().setValue(new BigInteger(code.getAttribute("Value").trim()));
        }
        // StatusDetail is not read, so only the code and the message come back.
        Element text = child(e, "StatusMessage");
        status.setStatusMessage(text == null ? null : text.getTextContent());
        return status;
    }
}
