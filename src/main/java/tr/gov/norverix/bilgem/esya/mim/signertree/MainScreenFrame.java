package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.apache.log4j.Logger;
import org.caldavex.safir.imzager.dto.SignDto;
import org.jdesktop.swingx.JXButton;

import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.certstore.EShowCertStoreAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.EFXPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.IFXSelectionListener;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ESignInfoPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ESignTabPane;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EFileExplorerManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.ESignAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.smartcard.ECardViewerAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.style.EToolBar;

/**
 * The main window: the tool bar on top, the file explorer on the left and, on
 * the right, the panel shown while no file is open, and the tabs of the opened
 * files once one is. The window listens to the explorer: a selected file is
 * shown in the temporary tab, a double-clicked one in a closable tab of its own.
 */
public class MainScreenFrame extends JFrame implements IFXSelectionListener {

	private static final Logger logger = Logger.getLogger(MainScreenFrame.class);

	private static final String titleKey = "";
	private static final String NO_FILE_VIEW = "noFile";
	private static final String TABS_VIEW = "tabs";

	final EToolBar toolBar;
	final EFXPanel explorerPanel;
	final EFileNotSelectedPanel fileNotSelectedPanel;
	final ESignTabPane signTabPane;
	final JPanel contentPanel;
	final JSplitPane splitPane;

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

		signTabPane = new ESignTabPane();
		signTabPane.createTmpTab();
		contentPanel = new JPanel(new CardLayout());
		contentPanel.add(fileNotSelectedPanel, NO_FILE_VIEW);
		contentPanel.add(signTabPane, TABS_VIEW);

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, explorerPanel, contentPanel);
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
	 * Documents of the Safir store come from the Safir explorer, which is not
	 * part of this window yet.
	 */
	@Override
	public void safirFileSelected(SignDto signDto) {
	}

	@Override
	public void safirFileSelected(SignDto signDto, boolean isActivationEvent) {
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
