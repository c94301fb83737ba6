/*
 * Gson serializer that writes an object's public long field and public object field, both named at
 * construction, into a new JSON object. The long is first turned into JSON text and stored as a
 * string. When the object is not null, it is serialized, wrapped in a TypedJsonValue together with
 * its runtime class name, serialized again, and stored as a string. LongAndObjectDeserializer
 * reverses both steps.
 */
package tr.gov.norverix.bilgem.esya.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Class that encapsulates serialization of long-object pairs
 *
 */
class LongAndObjectSerializer<T> implements JsonSerializer<T> {
        String longFieldName;
        String objectFieldName;
        private final static Logger logger = LoggerFactory.getLogger(LongAndObjectSerializer.class); 
        
        public LongAndObjectSerializer(String longFieldName, String objectFieldName){
                this.longFieldName = longFieldName;
                this.objectFieldName = objectFieldName;
        }
        
        @Override
        public JsonElement serialize(T arg0, Type arg1, JsonSerializationContext arg2){
                long timeStamp = -1L;
                JsonObject ret = null;
                Gson serializerGson = null;
                
                try {
                        Field longField = arg0.getClass().getField(longFieldName);
                        timeStamp = longField.getLong(arg0);
                        
                        serializerGson = JSonWrapper.constructGson();
                        // A long of 42 becomes the text "42", which is then added as a string
                        // property, giving {longFieldName: "42"}.
                        String timeStampSerialized = serializerGson.toJson(new Long(timeStamp));
                        
                        ret = new JsonObject();
                        ret.addProperty(longFieldName, timeStampSerialized);

                        Field objField = arg0.getClass().getField(objectFieldName);
                        
                        Object fieldVal = objField.get(arg0);
                        
                        if(fieldVal != null){
                        	String fieldSerialized = serializerGson.toJson(fieldVal);
                        	// Recording the runtime class lets the deserializer restore subclasses
                        	// that the declared field type alone would not reveal.
                        	String objectSerialized = serializerGson.toJson(new TypedJsonValue(fieldVal.getClass(), fieldSerialized), TypedJsonValue.class);
                        	
                        	ret.addProperty(objectFieldName, objectSerialized);
                        }

                } catch (Exception e) {
                        // Failures are only logged. The method returns null if the failure came
                        // before ret was created, and otherwise returns the partly filled object.
                        logger.error(e.getMessage(), e);
                }
                return ret;
        }

}
