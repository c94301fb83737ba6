/*
 * Gson deserializer that rebuilds an ECGenParameterSpec from a JSON object by reading the member
 * named by keyName as a string and passing it to the spec's constructor as the curve name.
 */
package tr.gov.norverix.bilgem.esya.common.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.security.spec.ECGenParameterSpec;

final class ECGenParameterSpecDeserializer implements JsonDeserializer<ECGenParameterSpec> {
        private final static String keyName = "".intern();
        @Override
        public ECGenParameterSpec deserialize(JsonElement json, Type arg1,
                        JsonDeserializationContext arg2) throws JsonParseException {
                
                
                // The cast requires the incoming element to be a JSON object; any other element
                // kind fails here with a ClassCastException.
                JsonObject jObj = (JsonObject)json;
                JsonElement elem = jObj.get(keyName);
                
                String valueStr = elem.getAsString();
                return new ECGenParameterSpec(valueStr);
        }

}
