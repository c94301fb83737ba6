package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.timestamp;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import net.miginfocom.swing.MigLayout;
import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.IConfigChangeNotifier;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.IConfigPageChangeListener;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.signservicesettings.SignServiceSettingsPanel;

/**
 * Settings page of the time-stamp service: the service's URL on top, below it
 * the customer identity, proxy and test of {@link SignServiceSettingsPanel}.
 * The URL typed is the one the test button asks; it is kept when the dialog is
 * saved and given up when it is cancelled. Like the rest of the page, it can
 * be changed by an administrator alone.
 */
public class ETSDetailPanel extends JPanel implements IConfigChangeNotifier {

	private static final String hostUrlKey = "";

	final JTextField hostUrlField;
	final SignServiceSettingsPanel signServicePanel;

	private String savedHostUrl;
	private IConfigPageChangeListener changeListener;

	public ETSDetailPanel() {
		super(new BorderLayout());
		savedHostUrl = ETSConfig.getHostUrl();
		hostUrlField = new JTextField(savedHostUrl, 30);
		hostUrlField.setEnabled(EConfigManager.getInstance().getGeneralConfigManager().isAdmin());
		signServicePanel = new SignServiceSettingsPanel();
		JPanel hostPanel = new JPanel(new MigLayout("", "[][grow]"));
		hostPanel.add(new JLabel(Bundle.getString(hostUrlKey)));
		hostPanel.add(hostUrlField, "growx");
		add(hostPanel, BorderLayout.NORTH);
		add(signServicePanel, BorderLayout.CENTER);

		hostUrlField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				hostUrlChanged();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				hostUrlChanged();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				hostUrlChanged();
			}
		});
	}

	private void hostUrlChanged() {
		ETSConfig.setHostUrl(hostUrlField.getText().trim());
		if (changeListener != null) {
			changeListener.configValuesChanged();
		}
	}

	@Override
	public void setChangeListener(IConfigPageChangeListener changeListener) {
		this.changeListener = changeListener;
		signServicePanel.setChangeListener(changeListener);
	}

	@Override
	public boolean applyChanges() {
		if (!signServicePanel.applyChanges()) {
			return false;
		}
		savedHostUrl = ETSConfig.getHostUrl();
		return true;
	}

	/** The dialog is closed: a URL that was not saved is given up. */
	@Override
	public void removeNotify() {
		ETSConfig.setHostUrl(savedHostUrl);
		super.removeNotify();
	}

	/**
	 * Lets only digits into a text field.
	 */
	public static class IntegerFilter extends DocumentFilter {

		@Override
		public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
				throws BadLocationException {
			super.insertString(fb, offset, digits(text), attr);
		}

		@Override
		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
				throws BadLocationException {
			super.replace(fb, offset, length, digits(text), attrs);
		}

		private static String digits(String text) {
			return text == null ? null : text.replaceAll("[^0-9]", "");
		}
	}
}
