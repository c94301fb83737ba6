package tr.gov.norverix.uekae.esya.asn.pkcs9;

/**
 * Holds PKCS#9 length bounds and object identifiers as arc arrays. final fixes only the array
 * references, and the elements stay writable. Callers must not modify them, since any change
 * alters the identifier for all code that reads it.
 */
public class _pkcs9Values
{

    // upper bounds for the lengths of the PKCS#9 string attributes
    public static final long pkcs_9_ub_pkcs9String = 255;

    /**
     * Each bound is a separate constant that happens to equal pkcs_9_ub_pkcs9String. Changing one
     * leaves the others at 255.
     */
    public static final long pkcs_9_ub_emailAddress = 255;

    public static final long pkcs_9_ub_unstructuredName = 255;

    public static final long pkcs_9_ub_unstructuredAddress = 255;

    public static final long pkcs_9_ub_challengePassword = 255;

    public static final long pkcs_9_ub_friendlyName = 255;

    public static final long pkcs_9_ub_signingDescription = 255;

    public static final long pkcs_9_ub_match = 255;


    /* PKCS9 { iso(1) member-body(2) us(840) rsadsi(113549) pkcs(1) pkcs-9(9) }
    */

    // pkcs9 OBJECT IDENTIFIER
    public static final int pkcs_9[] = {1, 2, 840, 113549, 1, 9};

    // pkcs-9-mo OBJECT IDENTIFIER
    public static final int pkcs_9_mo[] = {1, 2, 840, 113549, 1, 9, 0};

    // pkcs-9-oc OBJECT IDENTIFIER
    public static final int pkcs_9_oc[] = {1, 2, 840, 113549, 1, 9, 24};

    // pkcs-9-at OBJECT IDENTIFIER
    public static final int pkcs_9_at[] = {1, 2, 840, 113549, 1, 9, 25};

    // pkcs-9-sx OBJECT IDENTIFIER
    public static final int pkcs_9_sx[] = {1, 2, 840, 113549, 1, 9, 26};

    // pkcs-9-mr OBJECT IDENTIFIER
    public static final int pkcs_9_mr[] = {1, 2, 840, 113549, 1, 9, 27};

    //pkcs-9-oc-pkcsEntity OBJECT IDENTIFIER
    public static final int pkcs_9_oc_pkcsEntity[] = {1, 2, 840, 113549, 1, 9, 24, 1};

    //pkcs-9-oc-naturalPerson OBJECT IDENTIFIER
    public static final int pkcs_9_oc_naturalPerson[] = {1, 2, 840, 113549, 1, 9, 24, 2};

    // pkcs-9-at-emailAddress OBJECT IDENTIFIER
    public static final int pkcs_9_at_emailAddress[] = {1, 2, 840, 113549, 1, 9, 1};

    // pkcs-9-at-unstructuredName OBJECT IDENTIFIER
    public static final int pkcs_9_at_unstructuredName[] = {1, 2, 840, 113549, 1, 9, 2};

    // pkcs-9-at-contentType OBJECT IDENTIFIER
    public static final int pkcs_9_at_contentType[] = {1, 2, 840, 113549, 1, 9, 3};

    // pkcs-9-at-messageDigest OBJECT IDENTIFIER
    public static final int pkcs_9_at_messageDigest[] = new int[]{1, 2, 840, 113549, 1, 9, 4};

    // pkcs-9-at-signingTime OBJECT IDENTIFIER
    public static final int pkcs_9_at_signingTime[] = {1, 2, 840, 113549, 1, 9, 5};

    // pkcs-9-at-counterSignature OBJECT IDENTIFIER
    public static final int pkcs_9_at_counterSignature[] = {1, 2, 840, 113549, 1, 9, 6};

    // pkcs-9-at-challengePassword OBJECT IDENTIFIER
    public static final int pkcs_9_at_challengePassword[] = {1, 2, 840, 113549, 1, 9, 7};

    // pkcs-9-at-unstructuredAddress OBJECT IDENTIFIER
    public static final int pkcs_9_at_unstructuredAddress[] = {1, 2, 840, 113549, 1, 9, 8};

    // pkcs-9-at-extendedCertificateAttributes OBJECT IDENTIFIER
    public static final int pkcs_9_at_extendedCertificateAttributes[] = new int[]{1, 2, 840, 113549, 1, 9, 9};

    //pkcs-9-signingDescription OBJECT IDENTIFIER
    public static final int pkcs_9_at_signingDescription[] = {1, 2, 840, 113549, 1, 9, 13};

    // pkcs-9-at-extensionRequest OBJECT IDENTIFIER
    public static final int pkcs_9_at_extensionRequest[] = {1, 2, 840, 113549, 1, 9, 14};

    // pkcs-9-at-smimeCapabilities OBJECT IDENTIFIER
    public static final int pkcs_9_at_smimeCapabilities[] = {1, 2, 840, 113549, 1, 9, 15};

    // pkcs-9-at-friendlyName OBJECT IDENTIFIER
    public static final int pkcs_9_at_friendlyName[] = {1, 2, 840, 113549, 1, 9, 20};

    // pkcs-9-at-localKeyId OBJECT IDENTIFIER
    public static final int pkcs_9_at_localKeyId[] = {1, 2, 840, 113549, 1, 9, 21};

    /**
     * Unlike the other pkcs_9_at_* values, this one is not under the pkcs_9 arc {1, 2, 840,
     * 113549, 1, 9}. It cannot be built by extending that prefix.
     */
    public static final int pkcs_9_at_userPKCS12[] = {2, 16, 840, 1, 113730, 3, 1, 216};


    /**
     * Replaces the single static array shared by every user of this class. There is no
     * synchronization, so concurrent callers can overwrite each other's array.
     */
    public static void setScratch(int[] scratch)
    {
        // Stores the caller's array itself, not a copy, so later writes by the caller show through
        // getScratch. Null is accepted and is then returned as is.
        _pkcs9Values.scratch = scratch;
    }

    public static int[] getScratch()
    {
        // Returns the shared array itself, so writing into it changes what every other caller
        // gets. Until setScratch runs, it is a zero-filled array of length 5.
        return _pkcs9Values.scratch;
    }

    // pkcs-9-at-pkcs15Token OBJECT IDENTIFIER
    public static final int pkcs_9_at_pkcs15Token[] = {1, 2, 840, 113549, 1, 9, 25, 1};

    // zero-filled array assigned during class initialization
    private static int[] scratch = new int[5];

    // pkcs-9-at-encryptedPrivateKeyInfo OBJECT IDENTIFIER
    public static final int pkcs_9_at_encryptedPrivateKeyInfo[] = new int[]{1, 2, 840, 113549, 1, 9, 25, 2};

    // pkcs-9-at-randomNonce OBJECT IDENTIFIER
    public static final int pkcs_9_at_randomNonce[] = new int[]{1, 2, 840, 113549, 1, 9, 25, 3};

    // pkcs-9-at-sequenceNumber OBJECT IDENTIFIER
    public static final int pkcs_9_at_sequenceNumber[] = new int[]{1, 2, 840, 113549, 1, 9, 25, 4};

    // pkcs-9-at-pkcs7PDU OBJECT IDENTIFIER
    public static final int pkcs_9_at_pkcs7PDU[] = new int[]{1, 2, 840, 113549, 1, 9, 25, 5};

    // id-at OBJECT IDENTIFIER
    public static final int ietf_at[] = new int[]{1, 3, 6, 1, 5, 5, 7, 9};

    // id-at-dateOfBirth OBJECT IDENTIFIER
    public static final int pkcs_9_at_dateOfBirth[] = {1, 3, 6, 1, 5, 5, 7, 9, 1};

    // id-at-placeOfBirth OBJECT IDENTIFIER
    public static final int pkcs_9_at_placeOfBirth[] = {1, 3, 6, 1, 5, 5, 7, 9, 2};

    // id-at-gender OBJECT IDENTIFIER
    public static final int pkcs_9_at_gender[] = {1, 3, 6, 1, 5, 5, 7, 9, 3};

    // id-at-countryOfCitizenship OBJECT IDENTIFIER
    public static final int pkcs_9_at_countryOfCitizenship[] = {1, 3, 6, 1, 5, 5, 7, 9, 4};

    // id-at-countryOfResidence OBJECT IDENTIFIER
    public static final int pkcs_9_at_countryOfResidence[] = {1, 3, 6, 1, 5, 5, 7, 9, 5};

    // pkcs-9-sx-pkcs9String OBJECT IDENTIFIER
    public static final int pkcs_9_sx_pkcs9String[] = {1, 2, 840, 113549, 1, 9, 26, 1};

    //pkcs-9-mr-signingTimeMatch
    public static final int pkcs_9_mr_signingTimeMatch[] = {1, 2, 840, 113549, 1, 9, 27, 2};

    // pkcs-9-mr-caseIgnoreMatch OBJECT IDENTIFIER
    public static final int pkcs_9_mr_caseIgnoreMatch[] = {1, 2, 840, 113549, 1, 9, 27, 1};

    // smime OBJECT IDENTIFIER
    public static final int smime[] = {1, 2, 840, 113549, 1, 9, 16};

    // pkcs-9-sx-signingTime OBJECT IDENTIFIER
    public static final int pkcs_9_sx_signingTime[] = {1, 2, 840, 113549, 1, 9, 26, 2};

    // certTypes OBJECT IDENTIFIER
    public static final int certTypes[] = {1, 2, 840, 113549, 1, 9, 22};

    // crlTypes OBJECT IDENTIFIER
    public static final int crlTypes[] = {1, 2, 840, 113549, 1, 9, 23};


}
