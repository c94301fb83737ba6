/*
 * Builds the proxy settings page, fills it from the proxy settings held by EConfigManager, and
 * writes the edited values back into that same object once applyChanges has passed checkInputs.
 * The proxy check box gates the host, port and authentication controls, and the authentication
 * check box also gates the user and password controls. updateEnabled recomputes these states after
 * loading and after each toggle. Every toggle and every caret move in the four text fields calls
 * notifyConfigChanged, which reaches the page listener only after setChangeListener has been
 * called.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy;

import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;

import net.miginfocom.swing.MigLayout;
import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EProxyConfig;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.IConfigChangeNotifier;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.IConfigPageChangeListener;

/**
 * Settings page of the proxy the program's HTTP connections go through: on or
 * off, host and port, and on or off the proxy's user name and password.
 */
public class EProxyConfigPanel extends JPanel implements IConfigChangeNotifier {

	private static final String useProxyKey = "";
	private static final String hostKey = "";
	private static final String portKey = "";
	private static final String useAuthKey = "";
	private static final String userKey = "";
	private static final String passwordKey = "";
	private static final String errorTitleKey = "";
	private static final String hostMissingKey = "";
	private static final String portInvalidKey = "";
	private static final String userMissingKey = "";

	final JCheckBox proxyCheckBox = new JCheckBox(Bundle.getString(useProxyKey));
	final JLabel proxyHostLabel = new JLabel(Bundle.getString(hostKey));
	final JTextField proxyHostField = new JTextField(20);
	final JLabel proxyPortLabel = new JLabel(Bundle.getString(portKey));
	final JTextField proxyPortField = new JTextField(6);
	final JCheckBox proxyAuthCheckBox = new JCheckBox(Bundle.getString(useAuthKey));
	final JLabel proxyUserLabel = new JLabel(Bundle.getString(userKey));
	final JTextField proxyUserField = new JTextField(20);
	final JLabel proxyPasswordLabel = new JLabel(Bundle.getString(passwordKey));
	final JPasswordField proxyPasswordField = new JPasswordField(20);

	/**
	 * Null until setChangeListener is called; changes made before then are not reported.
	 */
	private IConfigPageChangeListener changeListener;

	public EProxyConfigPanel() {
		setLayout(new MigLayout("", "[][grow]"));
		add(proxyCheckBox, "span, wrap");
		add(proxyHostLabel, "gapleft 20");
		add(proxyHostField, "wrap");
		add(proxyPortLabel, "gapleft 20");
		add(proxyPortField, "wrap");
		add(proxyAuthCheckBox, "span, gapleft 20, wrap");
		add(proxyUserLabel, "gapleft 40");
		add(proxyUserField, "wrap");
		add(proxyPasswordLabel, "gapleft 40");
		add(proxyPasswordField, "wrap");

		// The values are loaded before any listener is attached, so filling the fields and check
		// boxes here starts no toggle or caret handling.
		loadProxyConfig(EConfigManager.getInstance().getProxyConfig());

		proxyCheckBox.addItemListener(new ProxyItemListener(this));
		proxyAuthCheckBox.addItemListener(new ProxyItemListenerTwo(this));
		proxyHostField.addCaretListener(new ProxyCaretListenerThree(this));
		proxyPortField.addCaretListener(new ProxyCaretListenerFour(this));
		proxyUserField.addCaretListener(new ProxyCaretListener(this));
		proxyPasswordField.addCaretListener(new ProxyCaretListenerTwo(this));
	}

	private void loadProxyConfig(EProxyConfig config) {
		proxyCheckBox.setSelected(config.isUseProxy());
		proxyHostField.setText(config.getProxyIP());
		proxyPortField.setText(config.getProxyPort());
		proxyAuthCheckBox.setSelected(config.isUseProxyUserAuth());
		proxyUserField.setText(config.getProxyUser());
		proxyPasswordField.setText(config.getProxyPassword());
		updateEnabled();
	}

	private void updateEnabled() {
		boolean proxy = proxyCheckBox.isSelected();
		// User and password need both boxes ticked. With the proxy off they stay disabled even if
		// the authentication box is still ticked; that box is disabled too but keeps its state.
		boolean auth = proxy && proxyAuthCheckBox.isSelected();
		proxyHostLabel.setEnabled(proxy);
		proxyHostField.setEnabled(proxy);
		proxyPortLabel.setEnabled(proxy);
		proxyPortField.setEnabled(proxy);
		proxyAuthCheckBox.setEnabled(proxy);
		proxyUserLabel.setEnabled(auth);
		proxyUserField.setEnabled(auth);
		proxyPasswordLabel.setEnabled(auth);
		proxyPasswordField.setEnabled(auth);
	}

	/**
	 * Neither toggle handler reads the event. The new state is read back from the check boxes in
	 * updateEnabled.
	 */
	static void handleProxyToggle(EProxyConfigPanel panel, ItemEvent evt) {
		panel.onToggled();
	}

	static void handleProxyAuthToggle(EProxyConfigPanel panel, ItemEvent evt) {
		panel.onToggled();
	}

	private void onToggled() {
		updateEnabled();
		notifyConfigChanged();
	}

	/**
	 * Caret events also fire when the caret only moves, so clicking into a field reports a change
	 * too.
	 */
	static void handleProxyHostCaret(EProxyConfigPanel panel, CaretEvent e) {
		panel.notifyConfigChanged();
	}

	static void handleProxyPortCaret(EProxyConfigPanel panel, CaretEvent e) {
		panel.notifyConfigChanged();
	}

	void handleProxyUserCaret(CaretEvent e) {
		notifyConfigChanged();
	}

	void handleProxyPasswordCaret(CaretEvent e) {
		notifyConfigChanged();
	}

	private void notifyConfigChanged() {
		if (changeListener != null) {
			changeListener.configValuesChanged();
		}
	}

	@Override
	public void setChangeListener(IConfigPageChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	/**
	 * With the proxy on, the host must be given, the port must be a number from
	 * 1 to 65535 and, with the proxy's user name and password on, the user
	 * name must be given.
	 */
	@Override
	public boolean checkInputs() {
		// With the proxy off nothing else is checked, so any host, port or user text passes and is
		// still written by applyChanges.
		if (!proxyCheckBox.isSelected()) {
			return true;
		}
		if (proxyHostField.getText().trim().isEmpty()) {
			return refuse(hostMissingKey, proxyHostField);
		}
		// -1 stands for a port that does not parse, so the range check below refuses it as well.
		// For example, "80a" throws, the value stays -1, and it fails proxyPort < 1.
		int proxyPort = -1;
		try {
			proxyPort = Integer.parseInt(proxyPortField.getText().trim());
		} catch (NumberFormatException e) {
			// refused below
		}
		// 2^16 is 65536, so 65535 passes while 65536 and 0 are refused.
		if (proxyPort < 1 || proxyPort >= Math.pow(2, 16)) {
			return refuse(portInvalidKey, proxyPortField);
		}
		// Only the user name is required; the password may be empty.
		if (proxyAuthCheckBox.isSelected() && proxyUserField.getText().trim().isEmpty()) {
			return refuse(userMissingKey, proxyUserField);
		}
		return true;
	}

	/**
	 * Shows the message, moves focus to the field at fault and returns false, so checkInputs stops
	 * at the first failing check.
	 */
	private boolean refuse(String messageKey, JTextField field) {
		JOptionPane.showMessageDialog(this, Bundle.getString(messageKey), Bundle.getString(errorTitleKey),
				JOptionPane.ERROR_MESSAGE);
		field.requestFocusInWindow();
		return false;
	}

	@Override
	public boolean applyChanges() {
		// On failure checkInputs has already shown its dialog; nothing is written and the caller
		// gets false.
		if (!checkInputs()) {
			return false;
		}
		// The fields are written into the object EConfigManager returns; storing it on disk is
		// left to the caller.
		EProxyConfig config = EConfigManager.getInstance().getProxyConfig();
		config.setUseProxy(proxyCheckBox.isSelected());
		config.setProxyIP(proxyHostField.getText().trim());
		config.setProxyPort(proxyPortField.getText().trim());
		config.setUseProxyUserAuth(proxyAuthCheckBox.isSelected());
		config.setProxyUser(proxyUserField.getText().trim());
		// getPassword gives a char array. Unlike the other fields, the password is not trimmed.
		config.setProxyPassword(new String(proxyPasswordField.getPassword()));
		return true;
	}
}
