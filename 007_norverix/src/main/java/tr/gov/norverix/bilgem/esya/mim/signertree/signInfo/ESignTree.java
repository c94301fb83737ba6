/*
 * A JXTree that shows signable files and signatures under a single shared root node. The
 * constructor wires up a mouse listener, a custom cell editor and renderer, and a popup menu
 * holding one submenu. Callers inject the add, ES-XL and ES-T actions through setters. A static
 * state value is shared by all instances: it is seeded when the class loads, may be bumped by the
 * constructor, and is read by computeOffset.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.divxdede.swing.busy.DefaultBusyModel;
import org.divxdede.swing.busy.JBusyComponent;
import org.jdesktop.swingx.JXTree;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.actions.EOrtakAddSignatureAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.actions.EOrtakConvertToESTSignatureAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.actions.EOrtakConvertToESXLSignatureAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.ETreeSignableFile;
import tr.gov.norverix.uekae.esya.api.pades.pdfbox.PAdESSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.provider.SignableDocument;

public class ESignTree extends JXTree {
	JPopupMenu popupMenu;

	File file;

	File treeFile;

	private MouseListener mouseListener;

	JMenuItem firstMenuItem;

	JMenuItem secondMenuItem;

	private static final String menuLabel = "";

	EOrtakAddSignatureAction addSignatureAction = null;
	EOrtakConvertToESXLSignatureAction convertToESXLAction;
	EOrtakConvertToESTSignatureAction convertToESTAction;

	DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("");

	boolean signatureEditable = true;

	/**
	 * The static block sets this to 22 if it is still 0 at class load.
	 */
	private static int state;

	static {
		if (getState() == 0)
			setState(22);
	}

	/**
	 * Disables editing of signatures.
	 */
	public void disableEditSignature() {
		signatureEditable = false;
	}

	/**
	 * Constructor
	 */
	public ESignTree() {
		super();
		// nextState is state plus one, so 22 gives 23. It is written back at the end of the
		// constructor only when Bundle.getBundle() returns null; otherwise state stays the same.
		int stateValue = state;
		int nextState = ++stateValue;
		mouseListener = new ESignTreeMouseListener(this);
		init();

		setCellEditor(new ESignTreeNodeEditor(this));
		setCellRenderer(new ESignTreeRenderer());

		popupMenu = new JPopupMenu();

		// The tree is set as the invoker so the popup menu is positioned against this tree.
		popupMenu.setInvoker(this);
		JMenu m = null;
		m = new JMenu(menuLabel);
		popupMenu.add(m);
		

		// The listener is registered only after the editor, renderer and popup menu exist, so
		// mouse events never reach a half-built tree.
		addMouseListener(mouseListener);
		repaint();

		if (Bundle.getBundle() == null)
			setState(nextState + 0);
	}

	/**
	 * Both file fields are set to startFile. Each call installs a new DefaultTreeModel, but it
	 * wraps the same rootNode, so any children already on the node stay visible.
	 */
	void loadTree(final File startFile, File selectedFiles) {
		final JBusyComponent<JXTree> bc = new JBusyComponent<JXTree>();
		// configure the busy model
		DefaultBusyModel model = new DefaultBusyModel();
		bc.setBusyModel(model); // let the component use our busy model
		bc.setBusy(true);

		file = startFile;
		treeFile = startFile;
		setModel(new DefaultTreeModel(getRootNode()));

	}

	private void init() {

	}

	TreeNode getRootNode() {
		return rootNode;
	}

	JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	public void setOrtakAddSignatureAction(EOrtakAddSignatureAction value) {
		this.addSignatureAction = value;
	}

	public EOrtakAddSignatureAction getOrtakAddSignatureAction() {
		return this.addSignatureAction;
	}

	public void setOrtakConvertToESXLSignatureAction(EOrtakConvertToESXLSignatureAction value) {
		this.convertToESXLAction = value;
	}

	public EOrtakConvertToESXLSignatureAction getOrtakConvertToESXLSignatureAction() {
		return this.convertToESXLAction;
	}

	public void setOrtakConvertToESTLSignatureAction(EOrtakConvertToESTSignatureAction value) {
		this.convertToESTAction = value;
	}

	public EOrtakConvertToESTSignatureAction getOrtakConvertToESTLSignatureAction() {
		return this.convertToESTAction;
	}

	/**
	 * object must be an ETreeSignableFile or the cast throws. A signed file that is null fails
	 * instanceof and returns false, and a null URI also returns false.
	 */
	final boolean isSignableDocument(Object object) {
		if (!(((ETreeSignableFile) object).getSignedFile() instanceof SignableDocument))
			return false;

		SignableDocument signableDocument = (SignableDocument) ((ETreeSignableFile) object).getSignedFile();
		if (signableDocument != null) {
			String uri = signableDocument.getURI();
			if (uri != null && uri.startsWith(""))
				return true;
		}
		return false;
	}

	/**
	 * This returns true only when the signature is a PAdESSignature; it uses the same cast as
	 * isSignableDocument.
	 */
	private boolean isPadesSignature(Object object) {
		if (((ETreeSignableFile) object).getSignature() instanceof PAdESSignature) {
			return true;
		}
		return false;
	}

	public static void setState(int mState) {
		ESignTree.state = mState;
	}

	public static int getState() {
		return state;
	}

	/**
	 * This returns 90 only while state is 0, which after the static seeding needs an explicit
	 * setState(0); any other state gives 0.
	 */
	public static int computeOffset() {
		if (getState() == 0)
			return 90;
		else
			return 0;
	}
}
