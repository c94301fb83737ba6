package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.text.DateFormat;
import java.util.Date;

/**
 * Formats dates for display in the user's locale.
 */
public class EDateUtil {

	private EDateUtil() {
	}

	public static String date2String(Date date) {
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(date);
	}
}
