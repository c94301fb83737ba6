/*
 * Builds the card-type page: a table backed by EApiSmartcardTableModel, which reads the user's
 * card-type file when it is built, above a fixed toolbar holding the add button. The button's
 * EAddCardAction gets the table and the page's change listener. applyChanges has the model write
 * the newly added card types. If that throws IOException, it logs the error, shows an error dialog
 * and returns false.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.smartcard;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

import org.apache.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.IConfigChangeNotifier;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.IConfigPageChangeListener;

/**
 * Settings page of the smart-card types: the card types the signature API
 * knows, and a button that adds one.
 */
public class ESmartcardConfigPanel extends JPanel implements IConfigChangeNotifier {

	private static final Logger logger = Logger.getLogger(ESmartcardConfigPanel.class);

	private static final String saveFailedKey = "";

	final JTable table;
	final EAddCardAction addCardAction;
	final JButton addButton;

	/**
	 * An IOException from reading the user's card-type file in the model constructor propagates,
	 * so no page is built.
	 */
	public ESmartcardConfigPanel() throws IOException {
		super(new BorderLayout());
		table = new JTable(new EApiSmartcardTableModel());
		addCardAction = new EAddCardAction(table);
		addButton = new JButton(addCardAction);
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(addButton);
		add(toolBar, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	@Override
	public void setChangeListener(IConfigPageChangeListener changeListener) {
		// The page keeps no listener of its own; only the add action is handed it.
		addCardAction.setChangeListener(changeListener);
	}

	@Override
	public boolean applyChanges() {
		try {
			((EApiSmartcardTableModel) table.getModel()).save();
			return true;
		} catch (IOException e) {
			logger.error(e, e);
			JOptionPane.showMessageDialog(this, Bundle.getString(saveFailedKey), Bundle.getString(saveFailedKey),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}
}
