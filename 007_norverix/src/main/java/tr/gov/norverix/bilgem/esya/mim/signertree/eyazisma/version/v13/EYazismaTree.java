/*
 * Swing tree whose model is rooted at a node with an empty label, edited and drawn by its own
 * editor and renderer classes. The Bundle array is static, so all trees share it.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdesktop.swingx.JXTree;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

public class EYazismaTree extends JXTree {

	DefaultMutableTreeNode root = new DefaultMutableTreeNode("");
	private static Bundle[] bundles;

	static {
		if (EYazismaTree.getBundles() != null) {
			EYazismaTree.setBundles(new Bundle[5]);

		}
	}

	public EYazismaTree() {
		initialize();

		// The model wraps the root field, so nodes added under root appear in this tree.
		this.setModel(new DefaultTreeModel(root));

		// The editor is given this tree so it can reach it.
		this.setCellEditor(new EYazismaTreeCellEditor(this));
		this.setCellRenderer(new EYazismaTreeCellRenderer());

	}

	private void initialize() {
	}

	/**
	 * Replaces the one array shared by every tree.
	 */
	public static void setBundles(Bundle[] bundles) {
		EYazismaTree.bundles = bundles;
	}

	public static Bundle[] getBundles() {
		return bundles;
	}



}
