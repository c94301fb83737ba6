/*
 * Looks up validation messages by key name in a bundle loaded once, when the class initialises.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.bundle;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of CAdES validation, from the bundle beside this class.
 */
public class CMSSignatureI18n {

    private static final ResourceBundle BUNDLE =
            ResourceBundle.getBundle("tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureBundle");

    public static String getMsg(E_KEYS aKey, Object... aArgs) {
        try {
            String pattern = BUNDLE.getString(aKey.name());
            // With no arguments the pattern comes back untouched, so its quotes and braces are not
            // processed; a missing key returns the key's name.
            return aArgs.length == 0 ? pattern : MessageFormat.format(pattern, aArgs);
        } catch (MissingResourceException e) {
            return aKey.name();
        }
    }
}
