package tr.gov.norverix.bilgem.esya.mim.signertree.tools;

/**
 * Holds the plain flags that {@link EFile} reads; they keep their default
 * values. Nothing else of the class is used.
 */
public class PaginatedJList {

	private static int flag;
	private static boolean initialized;

	private PaginatedJList() {
	}

	public static int getFlag() {
		return flag;
	}

	public static boolean isInitialized() {
		return initialized;
	}
}
