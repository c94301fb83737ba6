package tr.gov.norverix.bilgem.esya.mim.signertree.configuration;

/**
 * Told by a settings page when the user changes one of its values.
 */
public interface IConfigPageChangeListener {

	void configValuesChanged();
}
