// Stands in for the mobile operators' signature services (MSSP, ETSI TS 102 204) that the AVEA and Turkcell
// clients call: one SOAP 1.1 server on 127.0.0.1 (a free port) answering MSS_Signature, MSS_StatusQuery and
// MSS_ProfileQuery on any path, and the services' WSDL on GET (the JAX-WS client reads it). The answers are
// computed: the known numbers' signing key (a PKCS#12 key entry, such as the PKI stand-in's user.p12) signs the
// value sent, each signature transaction is kept for its status query, an unknown number gets UNKNOWN_CLIENT.
package standin.mss;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.operator.DefaultDigestAlgorithmIdentifierFinder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import standin.pki.PkiStandIn;

/**
 * Answers every request at once from the key it was given, with no user confirming on a phone: the
 * MessagingMode of an MSS_SignatureReq is never read, so a known number always gets its signature
 * in the MSS_SignatureResp itself with status 500 SIGNATURE. A real service asked for asynchronous
 * mode first answers 100 REQUEST_OK and gives the signature only after the user has confirmed.
 */
public class MobileSignatureStandIn implements AutoCloseable {

    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    /** Digest algorithms a value to be signed may be a digest of (its SignatureProfile), by URI. */
    static final Map<String, String> DIGESTS = new LinkedHashMap<>();

    static {
        DIGESTS.put("http://www.w3.org/2001/04/xmlenc#sha256", "SHA-256");
        DIGESTS.put("http://www.w3.org/2001/04/xmldsig-more#sha384", "SHA-384");
        DIGESTS.put("http://www.w3.org/2001/04/xmlenc#sha512", "SHA-512");
        DIGESTS.put("http://www.w3.org/2000/09/xmldsig#sha1", "SHA-1");
    }

    private record Transaction(String msisdn, byte[] signature) {
    }

    private final HttpServer server;
    private final Set<String> msisdns;
    private final PrivateKey key;
    private final Map<String, Transaction> transactions = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();

    private MobileSignatureStandIn(PrivateKey aKey, Set<String> aMsisdns) throws Exception {
        key = aKey;
        msisdns = aMsisdns;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the service on 127.0.0.1, a free port; the given phone numbers (MSISDN) are its users, who sign
     * with the first key entry of the PKCS#12 file.
     */
    public static MobileSignatureStandIn start(Path p12, String password, String... knownMsisdns) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(p12)) {
            store.load(in, password.toCharArray());
        }
        String alias = store.aliases().nextElement();
        return new MobileSignatureStandIn((PrivateKey) store.getKey(alias, password.toCharArray()),
                Set.of(knownMsisdns));
    }

    /** "http://127.0.0.1:port"; every path under it answers all three services. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) {
        try (exchange) {
            byte[] body;
            int code = 200;
            if ("GET".equals(exchange.getRequestMethod())) {
                body = wsdl(getBaseUrl() + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            } else {
                Document answer;
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    factory.setNamespaceAware(true);
                    Element request = first(child(factory.newDocumentBuilder().parse(exchange.getRequestBody())
                            .getDocumentElement(), "Body"));
                    answer = answer(request);
                } catch (Exception e) {
                    answer = fault(e.toString());
                    code = 500;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                TransformerFactory.newInstance().newTransformer().transform(new DOMSource(answer), new StreamResult(out));
                body = out.toByteArray();
            }
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Document answer(Element request) throws Exception {
        String name = request.getLocalName();
        if (!name.startsWith("MSS_") || !name.endsWith("Req"))
            throw new IllegalArgumentException("Not a TS 102 204 request: " + name);
        Document doc = envelope();
        Element resp = doc.createElementNS(request.getNamespaceURI(), name.substring(0, name.length() - 3) + "Resp");
        ((Element) doc.getDocumentElement().getFirstChild()).appendChild(resp);
        resp.setAttribute("MajorVersion", request.getAttribute("MajorVersion"));
        resp.setAttribute("MinorVersion", request.getAttribute("MinorVersion"));
        for (String part : new String[] {"AP_Info", "MSSP_Info"})
            if (child(request, part) != null)
                resp.appendChild(doc.importNode(child(request, part), true));
        String msisdn = text(child(child(request, "MobileUser"), "MSISDN"));
        switch (name) {
            case "MSS_SignatureReq":
                sign(request, resp, msisdn);
                break;
            case "MSS_StatusReq":
                Transaction t = transactions.get(request.getAttribute("MSSP_TransID"));
                if (t == null) {
                    status(resp, 101, "WRONG_PARAM");
                } else {
                    add(add(resp, "MobileUser", null), "MSISDN", t.msisdn());
                    add(add(resp, "MSS_Signature", null), "Base64Signature", Base64.getEncoder().encodeToString(t.signature()));
                    status(resp, 500, "SIGNATURE");
                }
                break;
            case "MSS_ProfileReq":
                if (!msisdns.contains(msisdn)) {
                    status(resp, 105, "UNKNOWN_CLIENT");
                } else {
                    for (String uri : DIGESTS.keySet())
                        add(add(resp, "SignatureProfile", null), "mssURI", uri);
                    status(resp, 100, "REQUEST_OK");
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown request: " + name);
        }
        return doc;
    }

    /** Signs the DataToBeSigned with PKCS#1 v1.5: a digest (SignatureProfile names its algorithm) as it is, other data with SHA-256. */
    private void sign(Element request, Element resp, String msisdn) throws Exception {
        if (!msisdns.contains(msisdn)) {
            status(resp, 105, "UNKNOWN_CLIENT");
            return;
        }
        String format = text(child(child(request, "MSS_Format"), "mssURI"));
        String profile = text(child(child(request, "SignatureProfile"), "mssURI"));
        Element data = child(request, "DataToBeSigned");
        if (data == null) {
            status(resp, 102, "MISSING_PARAM");
            return;
        }
        byte[] value = "base64".equalsIgnoreCase(data.getAttribute("Encoding"))
                ? Base64.getMimeDecoder().decode(data.getTextContent().trim())
                : data.getTextContent().getBytes(StandardCharsets.UTF_8);
        if ((format != null && !format.endsWith("#PKCS1")) || (profile != null && !DIGESTS.containsKey(profile))) {
            status(resp, 109, "UNSUPPORTED_PROFILE");
            return;
        }
        Signature signer = Signature.getInstance(profile == null ? "SHA256withRSA" : "NONEwithRSA");
        signer.initSign(key);
        if (profile == null) {
            signer.update(value);
        } else {
            String digest = DIGESTS.get(profile);
            if (value.length != MessageDigest.getInstance(digest).getDigestLength()) {
                status(resp, 103, "WRONG_DATA_LENGTH");
                return;
            }
            signer.update(new DigestInfo(new DefaultDigestAlgorithmIdentifierFinder().find(digest), value).getEncoded());
        }
        byte[] signature = signer.sign();
        String id = "MSSP" + counter.incrementAndGet();
        transactions.put(id, new Transaction(msisdn, signature));
        resp.setAttribute("MSSP_TransID", id);
        add(add(resp, "MobileUser", null), "MSISDN", msisdn);
        add(add(resp, "MSS_Signature", null), "Base64Signature", Base64.getEncoder().encodeToString(signature));
        status(resp, 500, "SIGNATURE");
    }

    private static void status(Element resp, int code, String message) {
        Element status = add(resp, "Status", null);
        add(status, "StatusCode", null).setAttribute("Value", String.valueOf(code));
        add(status, "StatusMessage", message);
    }

    private static Document envelope() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().newDocument();
        Element envelope = doc.createElementNS(SOAP, "soapenv:Envelope");
        doc.appendChild(envelope);
        envelope.appendChild(doc.createElementNS(SOAP, "soapenv:Body"));
        return doc;
    }

    private static Document fault(String reason) throws Exception {
        Document doc = envelope();
        Element fault = doc.createElementNS(SOAP, "soapenv:Fault");
        doc.getDocumentElement().getFirstChild().appendChild(fault);
        fault.appendChild(doc.createElement("faultcode")).setTextContent("soapenv:Client");
        fault.appendChild(doc.createElement("faultstring")).setTextContent(reason);
        return doc;
    }

    private static Element add(Element parent, String name, String text) {
        Element e = parent.getOwnerDocument().createElementNS(parent.getNamespaceURI(), name);
        if (text != null)
            e.setTextContent(text);
        parent.appendChild(e);
        return e;
    }

    private static Element child(Element parent, String name) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && name.equals(n.getLocalName()))
                return (Element) n;
        return null;
    }

    private static Element first(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                return (Element) n;
        throw new IllegalArgumentException("Empty SOAP body");
    }

    private static String text(Element e) {
        return e == null ? null : e.getTextContent().trim();
    }

    /** The WSDL of the signature and profile services (document/literal), both at the given address. */
    private static String wsdl(String address) {
        StringBuilder messages = new StringBuilder(), ports = new StringBuilder(), bindings = new StringBuilder(),
                services = new StringBuilder();
        for (String op : new String[] {"MSS_Signature:MSS_SignatureReq:MSS_SignatureResp",
                "MSS_ProfileQuery:MSS_ProfileReq:MSS_ProfileResp"}) {
            String[] p = op.split(":");
            for (int i = 1; i < 3; i++)
                messages.append("<message name='").append(p[i]).append("'><part name='").append(p[i])
                        .append("' element='etsi:").append(p[i]).append("'/></message>");
            ports.append("<portType name='").append(p[0]).append("PortType'><operation name='").append(p[0])
                    .append("'><input message='tns:").append(p[1]).append("'/><output message='tns:").append(p[2])
                    .append("'/></operation></portType>");
            bindings.append("<binding name='").append(p[0]).append("Binding' type='tns:").append(p[0])
                    .append("PortType'><soap:binding style='document' transport='http://schemas.xmlsoap.org/soap/http'/>")
                    .append("<operation name='").append(p[0]).append("'><soap:operation soapAction=''/>")
                    .append("<input><soap:body use='literal'/></input><output><soap:body use='literal'/></output>")
                    .append("</operation></binding>");
            services.append("<service name='").append(p[0]).append("Service'><port name='").append(p[0])
                    .append("' binding='tns:").append(p[0]).append("Binding'><soap:address location='").append(address)
                    .append("'/></port></service>");
        }
        return "<?xml version='1.0' encoding='UTF-8'?><definitions xmlns='http://schemas.xmlsoap.org/wsdl/'"
                + " xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/' xmlns:tns='http://ap.services.mssp.ega.com.tr/'"
                + " xmlns:etsi='http://uri.etsi.org/TS102204/v1.1.2#' targetNamespace='http://ap.services.mssp.ega.com.tr/'>"
                + messages + ports + bindings + services + "</definitions>";
    }

    /**
     * Starts the PKI stand-in (its test CA) in a new folder and this service with its user.p12; serves until
     * killed. The arguments are the known phone numbers (default 905551234567).
     */
    public static void main(String[] args) throws Exception {
        PkiStandIn pki = PkiStandIn.start(Files.createTempDirectory("mss"));
        MobileSignatureStandIn standIn = start(pki.getFolder().resolve("user.p12"), PkiStandIn.PASSWORD,
                args.length > 0 ? args : new String[] {"905551234567"});
        System.out.println("Mobile signature service: " + standIn.getBaseUrl() + " (users " + standIn.msisdns + ")");
        System.out.println("Signing certificate: " + pki.getFolder().resolve("user.cer") + " (test CA: "
                + pki.getFolder().resolve("root.cer") + ")");
    }
}
