package tr.gov.norverix.bilgem.uekae.ekds.enums;

/**
 * Palm sensör model sabitleri
 * EKDS_PALM_SENSOR_UNKNOWN = Palm sensör model bilinmiyor.
 * EKDS_PALM_SENSOR_PALM_SECURE = Palm sensör model Palm Secure'dur.
 */

public enum PalmSensorModel {
        UNKNOWN_MODEL((byte) 0),
        PALM_SECURE((byte) 1);

        private byte code;
        PalmSensorModel(byte c){
            this.code = c;
        }

        public byte getCode()
        {
            return code;
        }

        /**
         * Returns null for unlisted codes rather than UNKNOWN_MODEL; only code 0 yields
         * UNKNOWN_MODEL.
         */
        public static PalmSensorModel getPalmSensorModel(int code){
            for(PalmSensorModel palmSensorModel : PalmSensorModel.values()){
                if(palmSensorModel.getCode() == code){
                    return palmSensorModel;
                }
            }
            return null;
        }
}
