package tr.gov.norverix.bilgem.uekae.ekds.enums;

/**
 * EKDS üzerinden dosyalarla işlem yapılırken göstermelik KEC dosya kütüğünün hangi dosyaya işaret ettiğinin numaralandırıcı değerleri.
 * LOG_FILE = KEC LOG dosyası.
 * CONFIG_FILE = KEC Konfigürasyon dosyası.
 * ALARM_FILE = KEC ALARM dosyası.
 * COUNTER_FILE = KEC COUNTER dosyası.
 */
public enum KECFileType {
    /**
     * The codes start at 1, so a zero code maps to null in getKECFileType and not to any file.
     */
    LOG_FILE(1),
    CONFIG_FILE(2),
    ALARM_FILE(3),
    COUNTER_FILE(4);

    private int code;

    KECFileType(int c){
        this.code = c;
    }

    public int getCode() {
        return code;
    }

    public static KECFileType getKECFileType(int code){
        for(KECFileType kecFileType : KECFileType.values()){
            if (kecFileType.getCode() == code){
                return kecFileType;
            }
        }
        return null;
    }
}
