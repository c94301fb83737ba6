/*
 * Resolves localized UI text from the certviewer lang resource bundle, returning "?key?" when
 * lookup fails, and fills MessageFormat placeholders for parameterized messages.
 */
package tr.gov.norverix.bilgem.esya.certviewer;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class Bundle {

	private Bundle() {
	}

	public static synchronized ResourceBundle getBundle() {
		return ResourceBundle.getBundle("tr.gov.norverix.bilgem.esya.certviewer.lang");
	}

	public static String getString(String key) {
		try {
			String rv = getBundle().getString(key);
			return rv;
		} catch (Exception e) {

		}

		return "?" + key + "?";
	}

	public static String getString(String key, String... params) {
		String rv = getString(key);

		// Each params entry fills the matching index, so {0} takes params[0].
		return MessageFormat.format(rv, (Object[]) params);
	}

}
