package tr.gov.norverix.bilgem.uekae.ekds.enums;

/**
 * EKDS üzerinden yapılacak işlemlerin sonucunda yüklenebilecek dosyaları belirten numaralandırıcı.
 * CONFIG = Ayarların bulunduğu dosya.
 * UPGRADE = Sistem yazılımı ile ilgili bilgilerin bulunduğu dosya.
 */
public enum BulkDataType {
        /**
         * The codes start at 1, so a zero code, such as one from an unset field, has no constant
         * and the lookup returns null.
         */
        CONFIG(1),
        UPGRADE(2);

        private int code;
        BulkDataType(int c){
            this.code = c;
        }

        public int getCode()
        {
            return code;
        }

        public static BulkDataType getBulkDataType(int code) {
            for(BulkDataType bulkDataType : BulkDataType.values()){
                if(bulkDataType.getCode() == code){
                    return bulkDataType;
                }
            }
            return null;
        }
}
