/*
 * Pairs a class name with a JSON string so that a value can be turned back into its concrete
 * runtime class; the long-object serializer builds it and the deserializer reads it, both through
 * Gson.
 */
package tr.gov.norverix.bilgem.esya.common.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Holds Serialized datas
 *
 */
class TypedJsonValue{
        String className;
        String value;
        
        private final static Logger logger = LoggerFactory.getLogger(TypedJsonValue.class); 
        
        public String getValue(){
                return value;
        }
        
        /**
         * Loads the class by its binary name; if it cannot be found, the error is logged and null
         * is returned, which the caller then passes to Gson.
         */
        public Class resolveClass(){
                try {
                        return Class.forName(className);
                } catch (ClassNotFoundException e) {
                        logger.error(e.getMessage(), e);
                }
                return null;
        }
        
        TypedJsonValue(Class clazz, String val){
                super();
                // Only the name is kept, so the wrapper serializes as two plain string fields.
                this.className = clazz.getName();
                value = val;
        }
}
