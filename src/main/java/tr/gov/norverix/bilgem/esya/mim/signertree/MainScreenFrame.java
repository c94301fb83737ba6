package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;
import org.caldavex.safir.imzager.SafirImzager;
import org.caldavex.safir.imzager.dto.SignDto;
import org.caldavex.safir.imzager.exception.SafirDepoException;
import org.jdesktop.swingx.JXButton;

import tr.gov.norverix.bilgem.esya.mim.signertree.certstore.EShowCertStoreAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.safirdepo.ESafirDepoConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.EFXPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.IFXSelectionListener;
import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.safir.ESafirExplorerPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ESignInfoPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ESignTabPane;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EFileExplorerManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.ESignAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.smartcard.ECardViewerAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.style.EToolBar;

/**
 * The main window: the tool bar on top (settings, certificate store), the file explorer on the left and, on
 * the right, the panel shown while no file is open, and the tabs of the opened
 * files once one is. The window listens to the explorer: a selected file is
 * shown in the temporary tab, a double-clicked one in a closable tab of its own.
 * With the Safir store on, the explorer has a second tab: the Safir logon and
 * the store's documents; a document chosen there is read from the store into
 * the temporary folder and opened like a file.
 */
public class MainScreenFrame extends JFrame implements IFXSelectionListener {

	private static final Logger logger = Logger.getLogger(MainScreenFrame.class);

	private static final String titleKey = "";
	private static final String explorerKey = "";
	private static final String safirKey = "";
	private static final String SAFIR_FOLDER = "safir";
	private static final String NO_FILE_VIEW = "noFile";
	private static final String TABS_VIEW = "tabs";

	final EToolBar toolBar;
	final EFXPanel explorerPanel;
	final EFileNotSelectedPanel fileNotSelectedPanel;
	final ESignTabPane signTabPane;
	final JPanel contentPanel;
	final JSplitPane splitPane;
	final SafirUserLogonPanel safirLogonPanel;
	private boolean fromSafir;
	final ESafirExplorerPanel safirPanel;

	public MainScreenFrame() {
		super(Bundle.getString(titleKey));
		toolBar = new EToolBar();
		toolBar.add(new JXButton(new EConfigAction()));
		toolBar.add(new JXButton(new EShowCertStoreAction()));
		explorerPanel = new EFXPanel();
		explorerPanel.addSelectionListener(this);
		EFileExplorerManager.getInstance().setFileExplorer(explorerPanel);

		fileNotSelectedPanel = new EFileNotSelectedPanel();
		fileNotSelectedPanel.addMouseListener(new MainScreenMouseAdapter(this));

		JComponent explorer = explorerPanel;
		if (ESafirDepoConfigManager.getInstance().isSafirDepoActive()) {
			safirLogonPanel = new SafirUserLogonPanel();
			safirPanel = new ESafirExplorerPanel(explorerPanel.getSelectionListener());
			safirLogonPanel.addChangeListener(e -> safirPanel.setImzager(safirLogonPanel.getImzager()));
			JPanel safir = new JPanel(new BorderLayout());
			safir.add(safirLogonPanel, BorderLayout.NORTH);
			safir.add(safirPanel, BorderLayout.CENTER);
			JTabbedPane explorerTabs = new JTabbedPane();
			explorerTabs.addTab(Bundle.getString(explorerKey), explorerPanel);
			explorerTabs.addTab(Bundle.getString(safirKey), safir);
			explorer = explorerTabs;
		} else {
			safirLogonPanel = null;
			safirPanel = null;
		}

		signTabPane = new ESignTabPane();
		signTabPane.createTmpTab();
		contentPanel = new JPanel(new CardLayout());
		contentPanel.add(fileNotSelectedPanel, NO_FILE_VIEW);
		contentPanel.add(signTabPane, TABS_VIEW);

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, explorer, contentPanel);
		splitPane.setDividerLocation(350);
		splitPane.setOneTouchExpandable(true);

		toolBar.add(new JXButton(new ECardViewerAction()));
		toolBar.add(new JXButton(new ESignAction()));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(splitPane, BorderLayout.CENTER);
	}

	EFXPanel getExplorerPanel() {
		return explorerPanel;
	}

	/**
	 * A file chosen in the explorer, dropped on the window or given at start.
	 */
	@Override
	public void fileSelected(File file) {
		logger.debug(file.getPath());
		EFileExplorerManager manager = EFileExplorerManager.getInstance();
		if (!fromSafir && !file.equals(manager.getCurrentFile())) {
			manager.setCurrentFile(file);
		}
		setTitle(file.getName());
		((CardLayout) contentPanel.getLayout()).show(contentPanel, TABS_VIEW);
		ESignInfoPanel.showFile(signTabPane, file);
	}

	/**
	 * A file double-clicked in the explorer.
	 */
	@Override
	public void fileDoubleSelected(File file) {
		setTitle(file.getName());
		((CardLayout) contentPanel.getLayout()).show(contentPanel, TABS_VIEW);
		ESignInfoPanel.openFileTab(signTabPane, file);
	}

	/**
	 * A document selected in the Safir explorer is opened like a selected file.
	 */
	@Override
	public void safirFileSelected(SignDto signDto) {
		safirFileSelected(signDto, false);
	}

	/**
	 * A document of the Safir explorer; activated (Enter) it is opened like a
	 * double-clicked file.
	 */
	@Override
	public void safirFileSelected(SignDto signDto, boolean isActivationEvent) {
		File file = readSafirFile(signDto);
		if (file == null) {
			return;
		}
		if (isActivationEvent) {
			fileDoubleSelected(file);
		} else {
			fromSafir = true; // a store document is not moved into the local explorer
			try {
				fileSelected(file);
			} finally {
				fromSafir = false;
			}
		}
	}

	/**
	 * Reads the document from the store into its own folder in the temporary
	 * folder.
	 * 
	 * @return the file, or null when it could not be read (the user is told)
	 */
	File readSafirFile(SignDto signDto) {
		SafirImzager imzager = safirLogonPanel == null ? null : safirLogonPanel.getImzager();
		if (imzager == null) {
			return null;
		}
		try {
			SignDto document = imzager.getDocInfo(signDto.getPkSign());
			File folder = new File(EUserSettings.getInstance().makeFolderInTempFolder(SAFIR_FOLDER),
					signDto.getPkSign());
			folder.mkdirs();
			File file = new File(folder, new File(document.getFileName()).getName());
			Files.write(file.toPath(), document.getContent() == null ? new byte[0] : document.getContent());
			return file;
		} catch (SafirDepoException | IOException e) {
			logger.error(e, e);
			JOptionPane.showMessageDialog(this, e.getMessage());
			return null;
		}
	}

	/**
	 * A double click on the panel shown while no file is open lets the user
	 * choose a file, which is then opened like a dropped one.
	 */
	void handleMouseClicked(MouseEvent e) {
		if (e.getClickCount() < 2) {
			return;
		}
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			EFileExplorerManager.getInstance().setCurrentFile(chooser.getSelectedFile());
		}
	}
}
