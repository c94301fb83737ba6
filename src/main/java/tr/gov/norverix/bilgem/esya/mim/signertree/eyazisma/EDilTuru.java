package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma;

import java.util.Locale;

/**
 * Ust verideki dil kodu (ISO 639-2, e.g. "tur") and its name.
 */
public enum EDilTuru {
    TUR("tur"),
    ENG("eng"),
    DEU("deu"),
    FRA("fra"),
    ARA("ara"),
    RUS("rus");

    private final String code;

    EDilTuru(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The language's name in the user's locale. */
    public String getName() {
        for (Locale l : Locale.getAvailableLocales()) {
            try {
                if (code.equals(l.getISO3Language())) {
                    return l.getDisplayLanguage();
                }
            } catch (java.util.MissingResourceException e) {
                // no three-letter code for this locale
            }
        }
        return code;
    }

    /** The language of the code; null for an unknown or missing code. */
    public static EDilTuru fromCode(String code) {
        for (EDilTuru d : values()) {
            if (d.code.equalsIgnoreCase(code)) {
                return d;
            }
        }
        return null;
    }
}
