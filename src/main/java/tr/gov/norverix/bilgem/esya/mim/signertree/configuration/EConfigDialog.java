package tr.gov.norverix.bilgem.esya.mim.signertree.configuration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.EImageManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general.EGeneralConfigPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.proxy.EProxyConfigPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.safirdepo.ESafirDepoConfigPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.smartcard.ESmartcardConfigPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.timestamp.ETSDetailPanel;

/**
 * The settings dialog: one tab per page. Save is offered once a page reports a
 * change; it checks every page's values first, stopping at the first page
 * that refuses one with nothing handed on or written, then hands each page's
 * values to the settings and writes them. Cancel closes the dialog and keeps
 * the settings as they were.
 */
public class EConfigDialog extends JDialog implements IConfigPageChangeListener {

	private static final Logger logger = Logger.getLogger(EConfigDialog.class);

	private static final String titleKey = "";
	private static final String pageKey = "";
	private static final String saveKey = "";
	private static final String cancelKey = "";
	private static final String saveFailedKey = "";

	final JTabbedPane tabbedPane = new JTabbedPane();
	final List<IConfigChangeNotifier> pages = new ArrayList<IConfigChangeNotifier>();
	final JButton saveButton = new JButton(Bundle.getString(saveKey));
	final JButton cancelButton = new JButton(Bundle.getString(cancelKey));

	public EConfigDialog(Window owner) {
		super(owner, Bundle.getString(titleKey), ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		addPage(new EGeneralConfigPanel());
		addPage(new ETSDetailPanel());
		addPage(new EProxyConfigPanel());
		addPage(new ESafirDepoConfigPanel());
		try {
			addPage(new ESmartcardConfigPanel());
		} catch (IOException e) {
			logger.error(e, e);
		}

		saveButton.setEnabled(false);
		saveButton.addActionListener(e -> save());
		cancelButton.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(saveButton);
		buttons.add(cancelButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tabbedPane, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	private void addPage(JComponent page) {
		tabbedPane.addTab(Bundle.getString(pageKey), EImageManager.getInstance().getImageIcon(pageKey, pageKey), page);
		IConfigChangeNotifier notifier = (IConfigChangeNotifier) page;
		notifier.setChangeListener(this);
		pages.add(notifier);
	}

	@Override
	public void configValuesChanged() {
		saveButton.setEnabled(true);
	}

	/**
	 * @return true if every page took its values and the settings were
	 *         written; the dialog is then closed
	 */
	boolean save() {
		for (IConfigChangeNotifier page : pages) {
			if (!page.checkInputs()) {
				tabbedPane.setSelectedComponent((Component) page);
				return false;
			}
		}
		for (IConfigChangeNotifier page : pages) {
			if (!page.applyChanges()) {
				tabbedPane.setSelectedComponent((Component) page);
				return false;
			}
		}
		if (!EConfigManager.getInstance().save()) {
			JOptionPane.showMessageDialog(this, Bundle.getString(saveFailedKey), Bundle.getString(titleKey),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		dispose();
		return true;
	}

	/**
	 * Shows the settings dialog over the window that holds the given component
	 * and waits until it is closed.
	 */
	public static void showDialog(Component parent) {
		Window owner = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
		new EConfigDialog(owner).setVisible(true);
	}
}
