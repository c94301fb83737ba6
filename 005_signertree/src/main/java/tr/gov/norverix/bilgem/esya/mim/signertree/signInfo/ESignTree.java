/*
 * Tree of signable files with its own cell editor, renderer, mouse listener and popup menu. The
 * constructor creates the root node before anything else, so loadFiles can later wrap it in a new
 * DefaultTreeModel and reset the selected file to the base file. The add and convert signature
 * actions are supplied through setters and handed back through getters. isSignableDocument tests
 * whether an ETreeSignableFile wraps a SignableDocument that has a URI.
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

import tr.gov.norverix.bilgem.esya.mim.signertree.actions.EOrtakAddSignatureAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.actions.EOrtakConvertToESTSignatureAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.actions.EOrtakConvertToESXLSignatureAction;
import tr.gov.norverix.bilgem.esya.mim.signertree.signature.ETreeSignableFile;
import tr.gov.norverix.uekae.esya.api.xmlsignature.provider.SignableDocument;

public class ESignTree extends JXTree {

    /**
     * Starts true; disableEditSignature is the only shown way to change it, and nothing sets it
     * back.
     */
    boolean editable = true; // if the tree should be editable

    public void disableEditSignature() {
        this.editable = false;
    }

    EOrtakAddSignatureAction ortakAddSignatureAction = null;

    EOrtakConvertToESXLSignatureAction ortakConvertToESXLSignatureAction;

    EOrtakConvertToESTSignatureAction ortakConvertToESTLSignatureAction;

    JPopupMenu popupMenu;

    File baseFile;

    File selectedFile;

    DefaultMutableTreeNode rootNode;

    JMenuItem addMenuItem;

    JMenuItem convertMenuItem;

    private MouseListener mouseListener;

    public ESignTree() {
        // Created first so getRootNode never returns null once construction finishes.
        rootNode = new DefaultMutableTreeNode("");
        mouseListener = new ESignTreeMouseListener(this);
        init();
        this.setCellEditor(new ESignTreeNodeEditor(this));
        this.setCellRenderer(new ESignTreeRenderer());
        popupMenu = new JPopupMenu();
        // Marks this tree as the popup's invoking component.
        popupMenu.setInvoker(this);
        JMenu mn = new JMenu(menuTitle);
        popupMenu.add(mn);
        this.addMouseListener(mouseListener);
        repaint();
    }

    void loadFiles(File baseFile, File xmlFile) {
        final JBusyComponent busyComponent = new JBusyComponent();
        busyComponent.setBusyModel(new DefaultBusyModel());
        busyComponent.setBusy(true);

        this.baseFile = baseFile;
        // Each load resets the selection to the new base file.
        selectedFile = this.baseFile;
        // A new model replaces the old one but wraps the same rootNode, so its children carry over
        // between loads.
        this.setModel(new DefaultTreeModel(this.getRootNode()));
    }


    private void init(){
    }

    TreeNode getRootNode() {
        return rootNode;
    }

    JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    final private static String menuTitle = "";

    /**
     * Each action field stays null until its setter is called; the getters return the last value
     * set, possibly null.
     */
    public void setOrtakAddSignatureAction(EOrtakAddSignatureAction ort) {
        this.ortakAddSignatureAction = ort;

    }

    public EOrtakAddSignatureAction getOrtakAddSignatureAction() {
        return ortakAddSignatureAction;
    }


    public void setOrtakConvertToESXLSignatureAction(EOrtakConvertToESXLSignatureAction ort) {
        this.ortakConvertToESXLSignatureAction = ort;

    }

    public EOrtakConvertToESXLSignatureAction getOrtakConvertToESXLSignatureAction() {
        return ortakConvertToESXLSignatureAction;
    }

    public void setOrtakConvertToESTLSignatureAction(EOrtakConvertToESTSignatureAction ort) {
        this.ortakConvertToESTLSignatureAction = ort;

    }

    public EOrtakConvertToESTSignatureAction getOrtakConvertToESTLSignatureAction() {
        return ortakConvertToESTLSignatureAction;
    }

    final boolean isSignableDocument(Object obj) {
        // obj must be an ETreeSignableFile: another type throws ClassCastException, and null
        // throws NullPointerException on the next line.
        ETreeSignableFile f = (ETreeSignableFile) obj;
        if (f.getSignedFile() instanceof SignableDocument) {
            SignableDocument doc = (SignableDocument) f.getSignedFile();
            if (doc != null) {
                // A document whose URI is null counts as not signable.
                String uri = doc.getURI();
                if (uri != null && uri.startsWith(""))
                    return true;
            }
        }

        return false;

    }

}
