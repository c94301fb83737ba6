package tr.gov.norverix.bilgem.esya.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.MessageDigest;
import java.security.spec.ECGenParameterSpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the Gson that the remote messages are written and read with, with the package's own
 * deserializers registered.
 */
public class JSonWrapper {

    static Logger logger = LoggerFactory.getLogger(JSonWrapper.class);

    public static boolean toggle;

    public static boolean controlFlag;

    public static Gson constructGson() {
        return new GsonBuilder()
                .registerTypeAdapter(ECGenParameterSpec.class, new ECGenParameterSpecDeserializer())
                .registerTypeHierarchyAdapter(MessageDigest.class, new MessageDigestDeserializer())
                .create();
    }
}
