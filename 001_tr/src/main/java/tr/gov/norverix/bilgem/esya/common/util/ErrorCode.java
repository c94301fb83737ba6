/*
 * Holds numeric error codes as static constants: certificate, card, PFX, directory and print-order
 * failures in the 4001–4026 range, and general record and database failures in the 1000s plus
 * 10100.
 */
package tr.gov.norverix.bilgem.esya.common.util;

public class ErrorCode {
    //Sertifika Hatalari
    public static final int PO_CERTIFICATE_UPDATE_FAILED=4001;
    public static final int PO_PFX_SAVE_FAILED=4002;
    public static final int PO_PASSWORD_ENVELOPE_PRINT_FAILED=4003;
    public static final int PO_PASSWORD_GENERATION_FAILED=4004;
    public static final int PO_CERTIFICATE_IMPORT_FAILED=4005;
    public static final int PO_NOT_VALID_CERTIFICATE_FOUND=4006;
    public static final int PO_ENTITY_READ_ERROR=4007;
    public static final int CERTIFICATE_REQUEST_PRODUCTION_TYPE_ERROR=4008;
    public static final int PO_CARD_PASSWORD_CHANGE_FAILED=4009;
    public static final int PO_CARD_FAILED=4010;
    public static final int PO_CARD_PASSWORD_RETRIEVE_FAILED=4011;
    public static final int PO_CARD_PRINT_FAILED=4012;
    public static final int CERTIFICATE_NOT_PRODUCED_ERROR=4013;
    public static final int INVALID_ENTITY=4014;
    public static final int CERTIFICATE_SERVICE_NOT_WORKING=4015;

    /**
     * Card login, recovery protocol, PFX generation and mailing, and verification-code failures
     * continue the 40xx sequence.
     */
    public static final int CARD_LOGIN_FAILED=4016;
    public static final int RECOVERY_CERTIFICATE_PROTOCOL_FAILED=4017;
    public static final int CARD_NOT_FOUND=4018;
    public static final int PFX_GENERATE_FAILED=4019;
    public static final int PFX_SEND_EMAIL_FAILED=4020;
    public static final int VERIFICATION_CODE_NOT_VALID=4021;

    /**
     * Directory lookup, login-attempt, certificate validity and print-order codes.
     */
    public static final int DATA_RETRIEVE_FORM_DIRECTORY_FAILED =4022;
    public static final int DATA_NOT_FOUND_IN_DIRECTORY =4023;
    public static final int USER_INCORRECT_LOGIN_ATTEMPT =4024;
    public static final int INVALID_CERTIFICATE =4025;
    public static final int PRINT_ORDER_NOT_FOUND =4025;
    /**
     * Declared long, unlike the rest, so storing it in an int needs an explicit cast.
     */
    public static final long CARD_IS_FOUND_IN_PRINTORDER =4026L;


    //Genel Hatalar
    public static final int GENERAL_ERROR=1000;
    /**
     * General codes 1005–1008 cover saving, inactive, missing and duplicate records.
     */
    public static final int RECORD_SAVE_FAILED =1005;
    public static final int RECORD_NOT_ACTIVE =1006;
    public static final int RECORD_NOT_FOUND =1007;
    public static final int RECORD_ALREADY_EXIST =1008;
    /**
     * 10100 sits outside the 1000–1008 general block.
     */
    public static final int DATA_RETRIEVE_FORM_DATABASE_FAILED =10100;

}
