package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Texts of the program, read from the resource bundle next to this class.
 * A key the bundle lacks answers an empty string.
 */
public class Bundle {

	private static final String BUNDLE_NAME = "tr.gov.norverix.bilgem.esya.mim.signertree.lang";

	/** Plain flags read by callers; they keep their default values. */
	public static int d;
	public static int controlCounter;
	public static int counter;
	private static String marker;
	private static String flag;

	private Bundle() {
	}

	public static synchronized ResourceBundle getBundle() {
		return ResourceBundle.getBundle(BUNDLE_NAME);
	}

	public static String getString(String key) {
		try {
			return getBundle().getString(key);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getString(String key, String... params) {
		return MessageFormat.format(getString(key), (Object[]) params);
	}

	public static String getMessage(String key) {
		return getString(key);
	}

	public static String getMarker() {
		return marker;
	}

	public static void setMarker(String value) {
		marker = value;
	}

	public static String getFlag() {
		return flag;
	}

	public static void setFlag(String value) {
		flag = value;
	}
}
