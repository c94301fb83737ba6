package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;
import org.caldavex.safir.imzager.SafirImzager;
import org.caldavex.safir.imzager.config.SafirImzagerConf;
import org.caldavex.safir.imzager.util.Values;

import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.safirdepo.ESafirDepoConfigManager;
import tr.gov.norverix.uekae.esya.api.common.tools.IniFile;

/**
 * Logs the user on to the Safir store with the full name and e-mail of the
 * Safir settings, and off again: one button does both. While a logon waits for
 * the sign-in service, the button cancels it. The store and its sign-in service
 * are named in the <code>[safir]</code> section of <code>imzager.ini</code> in
 * the settings folder (<code>domain</code>, <code>clientId</code>,
 * <code>deviceAuthorizationEndpoint</code>, <code>tokenEndpoint</code>,
 * <code>timeOutInSeconds</code>). Listeners hear each logon and logoff. The
 * user's name or the refusal's message shows beside the button, on as many
 * lines as it needs.
 */
public class SafirUserLogonPanel extends JPanel {

	private static final Logger logger = Logger.getLogger(SafirUserLogonPanel.class);

	static final String STORE_SECTION = "safir";
	static final int DEFAULT_TIMEOUT_SECONDS = 120;

	private static final String logonKey = "";
	private static final String logonIconKey = "";

	final JButton logonButton;
	final JTextArea statusLabel = new JTextArea();

	private SafirImzager imzager;
	/** The client logging on while the sign-in service is asked. */
	SafirImzager pending;

	public SafirUserLogonPanel() {
		super(new BorderLayout(5, 0));
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		logonButton = new JButton(Bundle.getString(logonKey),
				EImageManager.getInstance().getImageIcon(logonIconKey, logonKey));
		logonButton.addActionListener(new SafirLogonActionListener(this));
		statusLabel.setLineWrap(true);
		statusLabel.setWrapStyleWord(true);
		statusLabel.setEditable(false);
		statusLabel.setBackground(new Color(getBackground().getRGB()));
		statusLabel.setBorder(BorderFactory.createEmptyBorder());
		statusLabel.setFont(UIManager.getFont("Label.font"));
		add(logonButton, BorderLayout.WEST);
		add(statusLabel, BorderLayout.CENTER);
	}

	/**
	 * @return the store client of the logged on user, or null
	 */
	public SafirImzager getImzager() {
		return imzager;
	}

	public void addChangeListener(ChangeListener listener) {
		listenerList.add(ChangeListener.class, listener);
	}

	void logonActionPerformed(ActionEvent e) {
		if (pending != null) {
			pending.cancelLogon();
			return;
		}
		if (imzager != null) {
			imzager.logout();
			imzager = null;
			statusLabel.setText("");
			fireStateChanged();
			return;
		}
		final ESafirDepoConfigManager config = ESafirDepoConfigManager.getInstance();
		try {
			pending = createImzager();
		} catch (IOException | IllegalArgumentException ex) {
			logger.error(ex, ex);
			statusLabel.setText(ex.getMessage());
			return;
		}
		new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				pending.logon(config.getFullName(), config.getEmail());
				return null;
			}

			@Override
			protected void done() {
				SafirImzager tried = pending;
				pending = null;
				try {
					get();
					imzager = tried;
					statusLabel.setText(config.getFullName());
				} catch (ExecutionException ex) {
					// a refused user keeps no credential, so a new logon can follow
					tried.logout();
					logger.error(ex.getCause(), ex.getCause());
					statusLabel.setText(ex.getCause().getMessage());
				} catch (InterruptedException ex) {
					Thread.currentThread().interrupt();
				}
				fireStateChanged();
			}
		}.execute();
	}

	private void fireStateChanged() {
		ChangeEvent event = new ChangeEvent(this);
		for (ChangeListener listener : listenerList.getListeners(ChangeListener.class)) {
			listener.stateChanged(event);
		}
	}

	/**
	 * A store client for the store and sign-in service of the settings.
	 */
	static SafirImzager createImzager() throws IOException {
		File iniFile = new File(EUserSettings.getInstance().getSettingsFolder(), EConfigManager.IMZAGER_INI_NAME);
		IniFile ini = new IniFile(iniFile.getPath());
		String domain = ini.getValue(STORE_SECTION, "domain");
		if (domain != null) {
			Values.SAFIR_DEPO_DOMAIN = domain;
		}
		String timeOut = ini.getValue(STORE_SECTION, "timeOutInSeconds");
		return new SafirImzager(new SafirImzagerConf(ini.getValue(STORE_SECTION, "clientId"),
				ini.getValue(STORE_SECTION, "deviceAuthorizationEndpoint"),
				ini.getValue(STORE_SECTION, "tokenEndpoint"),
				timeOut == null ? DEFAULT_TIMEOUT_SECONDS : Integer.parseInt(timeOut)));
	}
}
