/*
 * Gson deserializer that ignores the JSON content and returns a new MessageDigest for the fixed
 * name held in algorithmName, so no digest state is carried through serialization.
 */
package tr.gov.norverix.bilgem.esya.common.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class MessageDigestDeserializer implements JsonDeserializer<MessageDigest>{
	
	private final static String algorithmName = "".intern();
	@Override
	public MessageDigest deserialize(JsonElement arg0, Type arg1, JsonDeserializationContext arg2) throws JsonParseException {
		try{
			return MessageDigest.getInstance(algorithmName);
		}
		catch(NoSuchAlgorithmException e){
			// An unknown algorithm is logged through JSonWrapper's logger and produces null
			// instead of an exception.
			JSonWrapper.logger.error(e.getMessage(), e);
			return null;	
		}
	}

}
