/*
 * Builds a format's container by reflection from a class name held per format, so each format's
 * class is looked up by name only when a container is asked for. readContainer creates the
 * container first and then reads the stream into it.
 */
package tr.gov.norverix.uekae.esya.api.signature;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Creates and reads signature containers. Each format's container class has a public constructor
 * that takes the context.
 */
public class SignatureFactory {

    private static final Map<SignatureFormat, String> CONTAINERS = new EnumMap<SignatureFormat, String>(SignatureFormat.class);

    static {
        CONTAINERS.put(SignatureFormat.CAdES, "tr.gov.norverix.uekae.esya.api.cmssignature.provider.CAdESContainer");
        CONTAINERS.put(SignatureFormat.XAdES, "tr.gov.norverix.uekae.esya.api.xmlsignature.provider.XAdESContainer");
        CONTAINERS.put(SignatureFormat.PAdES, "tr.gov.norverix.uekae.esya.api.pades.pdfbox.PAdESContainer");
    }

    public static SignatureContainer createContainer(SignatureFormat aFormat, Context aContext) throws NotSupportedException {
        try {
            // An unmapped or null format gives a null name, which Class.forName rejects. That
            // exception, a missing class, a missing public constructor taking Context, or a
            // constructor that throws all end in NotSupportedException.
            return (SignatureContainer) Class.forName(CONTAINERS.get(aFormat)).getConstructor(Context.class).newInstance(aContext);
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new NotSupportedException("No container for " + aFormat + ": " + e);
        }
    }

    public static SignatureContainer readContainer(SignatureFormat aFormat, InputStream aStream, Context aContext)
            throws SignatureException {
        SignatureContainer container = createContainer(aFormat, aContext);
        container.read(aStream);
        return container;
    }
}
