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

	void setChangeListener(IConfigPageChangeListener changeListener);
}
