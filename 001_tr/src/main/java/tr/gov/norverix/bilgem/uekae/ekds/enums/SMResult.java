/*
 * Maps session result codes 0 and 1 to success or error; getSMResult finds the matching constant
 * by linear scan, or returns null otherwise.
 */
package tr.gov.norverix.bilgem.uekae.ekds.enums;

public enum SMResult {
    SESSION_SUCCESFUL(0),
    SESSION_ERROR(1);

    private int code;

    SMResult(int c){
        this.code=c;
    }

    public int getCode(){
        return code;
    }

    public static SMResult getSMResult(int code){
        for (SMResult smResult : SMResult.values()) {
            if(smResult.getCode() == code){
                return smResult;
            }
        }
        return null;
    }
}
