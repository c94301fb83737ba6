/*
 * Base unchecked exception extended by the other exceptions here, plus a static integer state that
 * getStatusCode maps to a code: 46 while the state is 0, otherwise 0.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.exception;

public class VisibleException extends RuntimeException{
	public VisibleException(String message) {
		super(message);
	}
	public VisibleException(String message, Throwable cause) {
		super(message, cause);
	}
        static private int initState;
        
        static{
            if (getInitState() != 0) {
                setInitState(57);
            }
        }
        
        public static void setInitState(int initState) {
            VisibleException.initState = initState;
        }

        public static int getInitState() {
            return initState;
        }
        
        public static int getStatusCode(){
            try{
                // For example, after setInitState(5) this returns 0, and with the default state 0
                // it returns 46.
                return getInitState() == 0 ? 46 : 0;
            }
            catch(VisibleException ex){
               throw unwrap(ex);
            }
        }
        private static VisibleException unwrap(VisibleException ex){
            return ex;
        }
}
