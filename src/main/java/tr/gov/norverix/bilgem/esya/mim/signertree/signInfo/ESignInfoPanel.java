package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingWorker;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.ButtonTabComponent;
import tr.gov.norverix.bilgem.esya.mim.signertree.EExceptionUtil;
import tr.gov.norverix.bilgem.esya.mim.signertree.EFileNotSelectedPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.actions.EOrtakAddSignatureAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.actions.EOrtakConvertToESTSignatureAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.actions.EOrtakConvertToESXLSignatureAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.asic.EASiCContainerList;
import tr.gov.norverix.bilgem.esya.mim.signertree.asic.EASiCSignatureSignTreePopulator;
import tr.gov.norverix.bilgem.esya.mim.signertree.asic.EASiCSignatureTreeNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.asic.EASiCTool;
import tr.gov.norverix.bilgem.esya.mim.signertree.asic.EASiCTreeRenderer;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.EYazismaPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSignatureRootNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSignatureTreeNode;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSignerAndValidationResult;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.EOrtakSigner;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.ETreeSignableFile;
import tr.gov.norverix.bilgem.esya.mim.signertree.tools.EFile;
import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.Signable;
import tr.gov.norverix.uekae.esya.api.signature.SignableFile;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFactory;
import tr.gov.norverix.uekae.esya.api.signature.SignatureFormat;
import tr.gov.norverix.uekae.esya.api.signature.ValidationResultType;
import tr.gov.norverix.uekae.esya.api.signature.sigpackage.SignaturePackageFactory;

/**
 * The content of a tab of {@link ESignTabPane}: a file's signature tree on the
 * left and the details of the selected signer on the right. A file that holds
 * no signature shows the panel of the main window for no signed file. A ZIP
 * file shows its own view: an e-Yazisma package its {@code EYazismaPanel}
 * (v2.0 or v1.3), an ASiC container the program's ASiC tree with the details
 * of the selected signer.
 */
public class ESignInfoPanel extends JPanel {

	private static final Logger logger = Logger.getLogger(ESignInfoPanel.class);

	private static final String SIGNATURE_VIEW = "signature";
	private static final String UNSIGNED_VIEW = "unsigned";
	private static final String PACKAGE_VIEW = "package";
	private static final String signerCardName = "";

	File file;
	final ESignTree tree = new ESignTree();
	final JPanel cardPanel = new JPanel(new CardLayout());
	final ESignatureDetailPanel signatureInfoPanel = new ESignatureDetailPanel();
	final EFileNotSelectedPanel unsignedPanel = new EFileNotSelectedPanel();
	final JPanel packagePanel = new JPanel(new BorderLayout());
	private final CardLayout viewLayout = new CardLayout();

	public ESignInfoPanel() {
		setLayout(viewLayout);
		cardPanel.add(signatureInfoPanel, signerCardName);
		tree.addTreeSelectionListener(new SignatureSelectionListener(this, tree));
		tree.addMouseListener(new ESignInfoPanelMouseAdapter(this));
		tree.setOrtakAddSignatureAction(new EOrtakAddSignatureAction(this));
		tree.setOrtakConvertToESTLSignatureAction(new EOrtakConvertToESTSignatureAction(this));
		tree.setOrtakConvertToESXLSignatureAction(new EOrtakConvertToESXLSignatureAction(this));
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), cardPanel);
		splitPane.setDividerLocation(300);
		add(splitPane, SIGNATURE_VIEW);
		add(unsignedPanel, UNSIGNED_VIEW);
		add(packagePanel, PACKAGE_VIEW);
	}

	public ESignTree getTree() {
		return tree;
	}

	public File getFile() {
		return file;
	}

	/**
	 * Reads the file's signatures and validates them in the background, then
	 * shows them in the tree. A damaged signature file is reported with the
	 * program's error dialog.
	 */
	public SwingWorker<Object, Void> loadFile(final File aFile) {
		file = aFile;
		cardPanel.setVisible(false);
		setTreeRoot(new DefaultMutableTreeNode(""));
		viewLayout.show(this, SIGNATURE_VIEW);
		SwingWorker<Object, Void> worker = new SwingWorker<Object, Void>() {
			@Override
			protected Object doInBackground() throws Exception {
				EOrtakSignatureRootNode root = readSignatureTree(aFile);
				return root != null || !isZip(aFile) ? root : readPackage(aFile);
			}

			@Override
			protected void done() {
				if (file != aFile) {
					return;
				}
				try {
					Object content = get();
					if (content instanceof EOrtakSignatureRootNode || content == null) {
						showSignatureTree((EOrtakSignatureRootNode) content);
					} else {
						showPackage(aFile, content);
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} catch (ExecutionException e) {
					logger.error(e.getCause());
					EExceptionUtil.showException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
				}
			}
		};
		Thread thread = new Thread(worker, "signature reader");
		thread.setDaemon(true);
		thread.start();
		return worker;
	}

	/**
	 * Shows the root in the tree: the signature's root read for this file, not
	 * the tree's own empty root that its loadFiles shows.
	 */
	private void setTreeRoot(DefaultMutableTreeNode root) {
		tree.baseFile = file;
		tree.selectedFile = file;
		tree.rootNode = root;
		tree.setModel(new DefaultTreeModel(root));
	}

	void showSignatureTree(EOrtakSignatureRootNode root) {
		if (root == null) {
			viewLayout.show(this, UNSIGNED_VIEW);
			return;
		}
		setTreeRoot(root);
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}
		cardPanel.setVisible(true);
		// while the details were hidden the split pane gave the tree all its width: give them their room again
		((JSplitPane) cardPanel.getParent()).setDividerLocation(300);
		if (root.getChildCount() > 0) {
			tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(0)).getPath()));
		}
	}

	/**
	 * Shows a package: an e-Yazisma panel as it is, an ASiC container in the
	 * program's ASiC tree (file and documents, a node per signature file, a node
	 * per signer, green when valid), filled and validated by its populator.
	 */
	void showPackage(File aFile, Object content) {
		packagePanel.removeAll();
		if (content instanceof EASiCContainerList) {
			EASiCContainerList list = (EASiCContainerList) content;
			DefaultMutableTreeNode root = new DefaultMutableTreeNode();
			JTree asicTree = new JTree(new DefaultTreeModel(root));
			asicTree.setCellRenderer(new EASiCTreeRenderer());
			ToolTipManager.sharedInstance().registerComponent(asicTree);
			ESignatureDetailPanel asicDetail = new ESignatureDetailPanel();
			asicDetail.setVisible(false);
			asicTree.addTreeSelectionListener(e -> showASiCSigner(asicTree.getLastSelectedPathComponent(), asicDetail));
			JSplitPane asicSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(asicTree), asicDetail);
			asicSplit.setDividerLocation(300);
			packagePanel.add(asicSplit, BorderLayout.CENTER);
			new EASiCSignatureSignTreePopulator(list.getSignatureLists(), list.getSignaturePackage(), aFile, asicTree, root, null).execute();
		} else {
			packagePanel.add((Component) content, BorderLayout.CENTER);
		}
		viewLayout.show(this, PACKAGE_VIEW);
		packagePanel.revalidate();
	}

	/** A selected signer of the ASiC tree shows its details, as a signer of the signature tree does. */
	static void showASiCSigner(Object node, ESignatureDetailPanel detail) {
		if (node instanceof EASiCSignatureTreeNode
				&& ((EASiCSignatureTreeNode) node).getOrtakSignerAndValidationResult().getValidationResult() != null) {
			EOrtakSignerAndValidationResult result = ((EASiCSignatureTreeNode) node).getOrtakSignerAndValidationResult();
			detail.loadSignature(new SignerAndValidationResult(new Signer(result.getSignature()),
					new SignatureValidationResult(result.getValidationResult()), null));
			detail.setVisible(true);
		}
	}

	private static boolean isZip(File aFile) throws IOException {
		byte[] head = new byte[2];
		try (InputStream in = new FileInputStream(aFile)) {
			return in.read(head) == 2 && head[0] == 'P' && head[1] == 'K';
		}
	}

	/**
	 * Reads a ZIP file as a package, through the package libraries: an e-Yazisma
	 * package whose metadata (with its subject) the v2.0 library reads opens in
	 * the v2.0 panel, one the v1.3 library reads in the v1.3 panel; a container
	 * that {@link SignaturePackageFactory} reads is an ASiC container.
	 *
	 * @return the package's panel or ASiC container list, or null when the file
	 *         is none of these
	 */
	static Object readPackage(File aFile) throws Exception {
		try (cbddo.eYazisma.tipler.Paket paket = cbddo.eYazisma.tipler.Paket.ac(aFile)) {
			if (paket.getUstveri() != null && paket.getUstveri().konuAl() != null) {
				return new EYazismaPanel(aFile);
			}
		} catch (IOException | RuntimeException | org.apache.poi.openxml4j.exceptions.InvalidFormatException e) {
			logger.debug(e);
		}
		try (dpt.eYazisma.tipler.Paket paket = dpt.eYazisma.tipler.Paket.ac(aFile)) {
			if (paket.getUstveri() != null && paket.getUstveri().konuAl() != null) {
				return new tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.EYazismaPanel(aFile);
			}
		} catch (IOException | RuntimeException | org.apache.poi.openxml4j.exceptions.InvalidFormatException e) {
			logger.debug(e);
		}
		try {
			SignaturePackageFactory.readPackage(new Context(), aFile);
		} catch (SignatureException | RuntimeException e) {
			logger.debug(e);
			return null;
		}
		return EASiCTool.getContainerList(aFile);
	}

	/**
	 * @return the signature tree of the file, or null when the file holds no
	 *         signature
	 * @throws SignatureException when the file is a damaged signature file
	 */
	static EOrtakSignatureRootNode readSignatureTree(File aFile) throws SignatureException, IOException {
		if (!EFile.isSignedFile(aFile.getPath())) {
			return null;
		}
		byte[] head = new byte[8];
		int read;
		try (InputStream in = new FileInputStream(aFile)) {
			read = in.read(head);
		}
		SignatureFormat format = formatOf(head, read);
		if (format == null) {
			return null;
		}
		Context context = new Context(aFile.getParentFile().toURI());
		context.setConfig(EOrtakSigner.getSignatureConfig(null)); // an XAdES signature takes its time-stamp service when read
		Signable data = null;
		File dataFile = detachedDataFile(aFile);
		if (format == SignatureFormat.CAdES && dataFile != null) {
			data = new SignableFile(dataFile, null);
			context.setData(data);
		}
		SignatureContainer container;
		try (InputStream in = new FileInputStream(aFile)) {
			container = SignatureFactory.readContainer(format, in, context);
		}
		if (container.getSignatures().isEmpty()) {
			return null;
		}
		return buildTree(aFile, data, container);
	}

	/**
	 * The format a file's first bytes show: a DER sequence is a CMS (CAdES)
	 * signature, "%PDF" a PDF, "<" an XML document; anything else is no signature.
	 */
	static SignatureFormat formatOf(byte[] head, int length) {
		if (length >= 2 && head[0] == 0x30 && (head[1] & 0xff) >= 0x80) {
			return SignatureFormat.CAdES;
		}
		if (length >= 4 && head[0] == '%' && head[1] == 'P' && head[2] == 'D' && head[3] == 'F') {
			return SignatureFormat.PAdES;
		}
		int i = length >= 3 && (head[0] & 0xff) == 0xef && (head[1] & 0xff) == 0xbb && (head[2] & 0xff) == 0xbf ? 3 : 0;
		while (i < length && Character.isWhitespace(head[i])) {
			i++;
		}
		return i < length && head[i] == '<' ? SignatureFormat.XAdES : null;
	}

	/** The file a detached signature "name.ext.p7s" signs: "name.ext" beside it. */
	private static File detachedDataFile(File signatureFile) {
		String name = signatureFile.getName();
		int dot = name.lastIndexOf('.');
		if (dot <= 0) {
			return null;
		}
		File dataFile = new File(signatureFile.getParentFile(), name.substring(0, dot));
		return dataFile.isFile() ? dataFile : null;
	}

	/**
	 * The signature tree: the file at the root, its signatures below it, and the
	 * counter-signatures of each signature below that signature. Each signature
	 * is validated.
	 */
	static EOrtakSignatureRootNode buildTree(File aFile, Signable data, SignatureContainer container) {
		EOrtakSignatureRootNode root = new EOrtakSignatureRootNode();
		root.setUserObject(new ETreeSignableFile(aFile, data, container));
		addSignatureNodes(root, container.getSignatures(), null);
		return root;
	}

	private static void addSignatureNodes(DefaultMutableTreeNode parent, List<Signature> signatures, Signer signedSigner) {
		for (int i = 0; i < signatures.size(); i++) {
			Signature signature = signatures.get(i);
			tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult result;
			try {
				result = signature.verify();
			} catch (SignatureException | RuntimeException e) {
				logger.error(e);
				result = new tr.gov.norverix.uekae.esya.api.signature.SignatureValidationResult(
						ValidationResultType.INVALID, e.getClass().getSimpleName(), String.valueOf(e.getMessage()));
			}
			EOrtakSignatureTreeNode node = new EOrtakSignatureTreeNode(
					new EOrtakSignerAndValidationResult(signature, result), i == signatures.size() - 1);
			Signer signer = new Signer(signature);
			node.setUserObject(new SignerAndValidationResult(signer, new SignatureValidationResult(result), signedSigner));
			parent.add(node);
			addSignatureNodes(node, signature.getCounterSignatures(), signer);
		}
	}

	/**
	 * Shows a file in the tab pane's temporary tab, or selects the file's own
	 * tab when it has one.
	 */
	public static void showFile(ESignTabPane tabPane, File aFile) {
		Component page = tabPane.pagesByPath.get(aFile.getPath());
		if (page != null) {
			tabPane.setSelectedComponent(page);
			return;
		}
		if (tabPane.tmpPanel == null) {
			tabPane.createTmpTab();
		}
		tabPane.setTitleAt(tabPane.indexOfComponent(tabPane.tmpTab), aFile.getName());
		tabPane.setSelectedComponent(tabPane.tmpTab);
		if (!aFile.equals(tabPane.tmpPanel.getFile())) {
			tabPane.tmpPanel.loadFile(aFile);
		}
	}

	/**
	 * Opens a file in a closable tab of its own, or selects that tab when the
	 * file has one.
	 */
	public static void openFileTab(ESignTabPane tabPane, File aFile) {
		Component page = tabPane.pagesByPath.get(aFile.getPath());
		if (page == null) {
			ESignInfoPanel panel = new ESignInfoPanel();
			tabPane.addTab(aFile.getName(), panel);
			tabPane.setTabComponentAt(tabPane.indexOfComponent(panel), new ButtonTabComponent(tabPane));
			tabPane.pagesByPath.put(aFile.getPath(), panel);
			panel.loadFile(aFile);
			page = panel;
		}
		tabPane.setSelectedComponent(page);
	}

	/** A click selects the signer under the mouse, whose details are then shown. */
	void setSelectedInfoType(MouseEvent event) {
		TreePath path = tree.getPathForLocation(event.getX(), event.getY());
		if (path != null && !path.equals(tree.getSelectionPath())) {
			tree.setSelectionPath(path);
		}
	}

	void onMousePressed(MouseEvent event) {
		setSelectedInfoType(event);
	}

	void onMouseReleased(MouseEvent event) {
		setSelectedInfoType(event);
	}
}
