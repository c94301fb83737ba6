package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.smartcard;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;
import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.uekae.esya.api.smartcard.config.CardTypeConfig;

/**
 * Asks the user for a new card type: its name and its PKCS#11 library (a file
 * name, looked for in the API's library folders, or a path).
 */
public class EAddCardDialog extends JPanel {

	private static final String titleKey = "";
	private static final String nameKey = "";
	private static final String libraryKey = "";

	final JTextField nameField = new JTextField(20);
	final JTextField libraryField = new JTextField(30);

	EAddCardDialog() {
		super(new MigLayout("", "[][grow]"));
		add(new JLabel(Bundle.getString(nameKey)));
		add(nameField, "wrap");
		add(new JLabel(Bundle.getString(libraryKey)));
		add(libraryField, "wrap");
	}

	/**
	 * @return the card type the user gave, or null if the user cancelled or
	 *         left the name or the library empty
	 */
	public static CardTypeConfig getNewCardInfoFromUser() {
		EAddCardDialog panel = new EAddCardDialog();
		int answer = JOptionPane.showConfirmDialog(null, panel, Bundle.getString(titleKey),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		String name = panel.nameField.getText().trim();
		String library = panel.libraryField.getText().trim();
		if (answer != JOptionPane.OK_OPTION || name.isEmpty() || library.isEmpty()) {
			return null;
		}
		return new CardTypeConfig(name, library);
	}
}
