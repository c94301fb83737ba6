/*
 * Maps integer codes 0, 1 and 2 to connection states; getKECStatus scans all constants and returns
 * the matching one, or null for any other code.
 */
package tr.gov.norverix.bilgem.uekae.ekds.enums;

public enum KECStatus {
    CONNECTED(0),
    NOT_CONNECTED(1),
    UNKNOWN(2);

    private int code;

    KECStatus(int c){
        this.code = c;
    }

    public int getCode() {
        return code;
    }

    public static KECStatus getKECStatus(int code) {
        for(KECStatus status : KECStatus.values()){
            if(status.getCode() == code){
                return status;
            }
        }
        return null;
    }
}
