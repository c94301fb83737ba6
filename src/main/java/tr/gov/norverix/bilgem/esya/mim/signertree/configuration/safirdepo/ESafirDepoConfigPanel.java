/*
 * Builds the Safir store page from the values of ESafirDepoConfigManager and, in applyChanges,
 * writes the check box and the two trimmed text fields back to that manager. The page's save
 * button runs applyChanges and then EConfigManager.save. The cancel button reloads the fields from
 * the manager, dropping any edits not yet applied. Toggling the check box or any key event in
 * either text field notifies the page listener, once one is set.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.safirdepo;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;
import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.IConfigChangeNotifier;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.IConfigPageChangeListener;

/**
 * Settings page of the Safir store: whether the store is used, and the full
 * name and e-mail address the user logs on to it with. Its own save button
 * writes the settings at once; cancel shows the saved values again.
 */
public class ESafirDepoConfigPanel extends JPanel implements IConfigChangeNotifier {

	private static final String activeKey = "";
	private static final String fullNameKey = "";
	private static final String emailKey = "";
	private static final String saveKey = "";
	private static final String cancelKey = "";

	final JCheckBox activeCheckBox = new JCheckBox(Bundle.getString(activeKey));
	final JTextField fullNameField = new JTextField(25);
	final JTextField emailField = new JTextField(25);
	final JButton saveButton = new JButton(Bundle.getString(saveKey));
	final JButton cancelButton = new JButton(Bundle.getString(cancelKey));

	private IConfigPageChangeListener changeListener;

	public ESafirDepoConfigPanel() {
		setLayout(new MigLayout("", "[][grow]"));
		add(activeCheckBox, "span, wrap");
		add(new JLabel(Bundle.getString(fullNameKey)), "gapleft 20");
		add(fullNameField, "wrap");
		add(new JLabel(Bundle.getString(emailKey)), "gapleft 20");
		add(emailField, "wrap");
		add(saveButton, "span, split 2");
		add(cancelButton);

		// Filled before the listeners are attached, so loading reports no change.
		loadValues();

		// Item events fire both on select and on deselect; the event itself is ignored.
		activeCheckBox.addItemListener(e -> notifyConfigChanged());
		fullNameField.addKeyListener(new SafirDepoKeyAdapter(this));
		emailField.addKeyListener(new SafirDepoKeyAdapterTwo(this));
		saveButton.addActionListener(new SafirDepoActionListener(this));
		cancelButton.addActionListener(new SafirDepoActionListenerTwo(this));
	}

	private void loadValues() {
		ESafirDepoConfigManager manager = ESafirDepoConfigManager.getInstance();
		activeCheckBox.setSelected(manager.isSafirDepoActive());
		fullNameField.setText(manager.getFullName());
		emailField.setText(manager.getEmail());
	}

	/**
	 * Notifies for any key event it is given, even keys that leave the text unchanged; the event
	 * is not read.
	 */
	static void onFullNameKey(ESafirDepoConfigPanel panel, KeyEvent event) {
		panel.notifyConfigChanged();
	}

	static void onEmailKey(ESafirDepoConfigPanel panel, KeyEvent event) {
		panel.notifyConfigChanged();
	}

	/**
	 * The manager's values are set before save is called, so they are current when it runs. Since
	 * applyChanges returns true here, the save always follows.
	 */
	static void onSaveClicked(ESafirDepoConfigPanel panel, ActionEvent event) {
		if (panel.applyChanges()) {
			EConfigManager.getInstance().save();
		}
	}

	/**
	 * Reloading may flip the check box, which fires its item listener and reports a change.
	 * setText fires no key events, so reloading the text fields reports nothing.
	 */
	static void onCancelClicked(ESafirDepoConfigPanel panel, ActionEvent event) {
		panel.loadValues();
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
	 * No field is validated: empty text is accepted and true is always returned.
	 */
	@Override
	public boolean applyChanges() {
		ESafirDepoConfigManager manager = ESafirDepoConfigManager.getInstance();
		manager.setSafirDepoActive(activeCheckBox.isSelected());
		manager.setFullName(fullNameField.getText().trim());
		manager.setEmail(emailField.getText().trim());
		return true;
	}
}
