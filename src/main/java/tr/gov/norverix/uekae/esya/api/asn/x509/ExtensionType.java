package tr.gov.norverix.uekae.esya.api.asn.x509;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * A wrapper of an extension value that can make the extension holding it.
 */
public interface ExtensionType {

    EExtension toExtension(boolean aCritical) throws ESYAException;
}
