package tr.gov.norverix.bilgem.esya.mim.signertree.configuration;

/**
 * A page of the settings dialog.
 */
public interface IConfigChangeNotifier {

	/**
	 * Checks the page's values and hands them to the settings.
	 * 
	 * @return false if a value is refused; the page has told the user why
	 */
	boolean applyChanges();

	/**
	 * Checks the page's values before any page hands its values on.
	 * 
	 * @return false if a value is refused; the page has told the user why
	 */
	default boolean checkInputs() {
		return true;
	}

	void setChangeListener(IConfigPageChangeListener changeListener);
}
