/*
 * Gson deserializer that rebuilds an object of the requested type from a JSON object holding a
 * long member and an optional typed object member, the reverse of the layout
 * LongAndObjectSerializer writes. It creates the instance through a no-argument constructor, then
 * sets both fields by reflection, using the field names given to the constructor. The long is
 * stored as a JSON string that itself holds JSON text, and the object as a JSON string holding a
 * serialized TypedJsonValue, so each is parsed a second time with a Gson from
 * JSonWrapper.constructGson.
 */
package tr.gov.norverix.bilgem.esya.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Class that encapsulates Deserialization of long-object pairs
 *
 */

class LongAndObjectDeserializer<T> implements JsonDeserializer<T> {
        String longFieldName;
        String objectFieldName;
        private final static Logger logger = LoggerFactory.getLogger(LongAndObjectDeserializer.class); 
        private final static String noConstructorMessage = "".intern();
        
        public LongAndObjectDeserializer(String longFieldName, String objectFieldName) {
                super();
                this.longFieldName = longFieldName;
                this.objectFieldName = objectFieldName;
        }

        @Override
        public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                // The cast assumes the target type is a plain Class; a parameterized type fails
                // here with a ClassCastException, outside the try block.
                Class clazz = (Class)typeOfT;
                
                Constructor[] constructors = clazz.getDeclaredConstructors();
                Gson deserializerGson = JSonWrapper.constructGson();
                
                Object ret = null;
                
                try {                   
                        // Takes the first declared constructor with no parameters, whatever its
                        // visibility; if newInstance fails, the catch below handles it.
                        for(Constructor co : constructors){
                                if(co.getParameterTypes().length == 0){
                                        ret = co.newInstance();
                                        break;
                                }
                        }
                        
                        // Without a no-argument constructor the method returns null instead of
                        // throwing.
                        if(ret == null){
                                System.out.println(noConstructorMessage);
                                return null;
                        }
                        
                        JsonObject jObject = (JsonObject)json;
                        
                        JsonElement jLong = jObject.get(longFieldName);
                        
                        String longStr = jLong.getAsString();
                        
                        // The member holds JSON text, so a stored string "42" is parsed again into
                        // the Long 42.
                        long longVal = 
                                deserializerGson.fromJson(longStr, Long.class).longValue();
                
                        // getField only finds public fields, inherited ones included, so both
                        // named fields must be public on the runtime class.
                        Field longField = ret.getClass().getField(longFieldName);
                        
                        longField.setLong(ret, longVal);
                        
                        JsonElement jObj = jObject.get(objectFieldName);
                        Object oVal = null;
                        
                        // When the object member is absent, the field keeps whatever value the
                        // constructor gave it; the serializer leaves the member out when the value
                        // was null.
                        if(jObj != null){
                        	String objJsonSerialized = jObj.getAsString();
                                                
                        	TypedJsonValue deserializedTypedVal = 
                        		deserializerGson.fromJson(objJsonSerialized, TypedJsonValue.class);
                        	// The inner value is parsed into the class named in the wrapper, so
                        	// the field receives its concrete runtime type and not just its
                        	// declared type.
                        	oVal = deserializerGson.fromJson(deserializedTypedVal.getValue(), deserializedTypedVal.resolveClass());
                        
                        	Field objField = ret.getClass().getField(objectFieldName);
                        	objField.set(ret, oVal);
                        }
                        
                        return (T) ret;
                }
                catch(Exception e){
                        // Any reflection or parsing failure is logged and then rethrown, wrapped
                        // in a JsonParseException.
                        logger.error(e.getMessage(), e);
                        throw new JsonParseException(e);
                }
        }

}
