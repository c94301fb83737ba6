package tr.gov.norverix.uekae.esya.api.common.bundle.cert;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the certificate API, read from the bundle {@value #BUNDLE_NAME}; a key the bundle
 * lacks (or a missing bundle) gives an empty text.
 */
public class CertI18n {

    public static final String BUNDLE_NAME = "tr.gov.norverix.uekae.esya.api.common.bundle.cert.certI18n";

    public static final String COUNTRYCITIZENSHIP = "COUNTRYCITIZENSHIP";
    public static final String COUNTRYRESIDENCE = "COUNTRYRESIDENCE";
    public static final String DATEOFBIRTH = "DATEOFBIRTH";
    public static final String GENDER = "GENDER";
    public static final String PLACEOFBIRTH = "PLACEOFBIRTH";
    public static final String ROLE = "ROLE";
    public static final String SIL_NAME_KONTROLU = "SIL_NAME_KONTROLU";

    private CertI18n() {
    }

    public static String message(String aKey) {
        try {
            return ResourceBundle.getBundle(BUNDLE_NAME).getString(aKey);
        } catch (MissingResourceException e) {
            return "";
        }
    }
}
