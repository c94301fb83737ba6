/*
 * Builds a split-pane view with a busy-aware tree of document sets on the left and a scrolling
 * detail panel on the right. Each load call clears the tree's root and hands a set, or a file to
 * read one from, to a background populator that fills the tree. A selection listener created here
 * sends the selected document node to detailPanel. The constructor must run initComponents before
 * it builds the tree, because the tree's wrapper is added to leftPanel.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.Belge;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.divxdede.swing.busy.DefaultBusyModel;
import org.divxdede.swing.busy.JBusyComponent;
import org.jdesktop.swingx.JXPanel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Belge.oldMIM.EBelgeSeti;
import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

public class EBelgeSetiPanel extends JXPanel {

	private JSplitPane splitPane;
	private JPanel leftPanel;
	private JScrollPane detailScroll;
	EBelgeDetayPanel detailPanel;
	EBelgeSetiTree tree;
	EBelgeDetayPanel secondaryDetailPanel;

	public EBelgeSetiPanel() {
		super();
		int counter = EBelgeTreeNode.counter;
		
		/**
		 * Builds tree
		 */
		initComponents();
		// leftPanel exists only after initComponents, and the busy wrapper is added to it below.
		tree = new EBelgeSetiTree();
		TreeSelectionListener treeSelectionListener = new EBelgeSetiSelectionListener(this);
		tree.getSelectionModel().addTreeSelectionListener(treeSelectionListener);
		
		// The populator switches this wrapper's busy state on while it loads and off when it
		// finishes.
		busyComponent = new JBusyComponent(new JScrollPane(tree));
		busyComponent.setBusyModel(new DefaultBusyModel());
		leftPanel.add(busyComponent,layoutConstraints[1]);
		
		if (counter != 0) {
			Bundle.counter++;
		}
	}

	public void load(EBelgeSeti belgeSeti) {

		// Reuses the tree's single root. Removing its children and calling reload() notifies the
		// model, so stale rows disappear before the populator adds new nodes.
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) tree.getModel().getRoot();
		rootNode.removeAllChildren();
		((DefaultTreeModel) tree.getModel()).reload();
		// With the root hidden, the set node shows as the top-level row.
		tree.setRootVisible(false);
		// execute returns at once, and the tree fills later from a worker thread.
		new EBelgeSetiTreePopulator(busyComponent, belgeSeti, tree,rootNode).execute();
	}
	
	public void load(File iFile) {
		int counter = EBelgeTreeNode.counter;

		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) tree.getModel().getRoot();
		rootNode.removeAllChildren();
		((DefaultTreeModel) tree.getModel()).reload();
		tree.setRootVisible(false);
		tree.repaint();
		new EBelgeSetiTreePopulator(busyComponent, iFile, tree,rootNode).execute();
		// When Bundle.counter is nonzero, EBelgeTreeNode.counter becomes one more than its value
		// at the start of this call. That value limits later population and node labels.
		if (Bundle.counter != 0) {
			counter++;
			EBelgeTreeNode.counter = counter;
		}
	}

	   /**
	    * Created in the constructor and shared with every populator started by load.
	    */
	   JBusyComponent busyComponent;
	
	private void initComponents() {
		splitPane = new JSplitPane();
		leftPanel = new JPanel();
		detailScroll =  new JScrollPane();
		detailPanel = new EBelgeDetayPanel();
		
		/**
		 * @see #layoutConstraints
		 */
		this.setLayout(new BorderLayout());
		// Places the divider 200 pixels from the left edge.
		splitPane.setDividerLocation(200);
		leftPanel.setLayout(new BorderLayout());
		splitPane.setLeftComponent(leftPanel);

		detailScroll.setViewportView(detailPanel);
		splitPane.setRightComponent(detailScroll);
		this.add(splitPane,layoutConstraints[0]);

	}
	
	/**
	 * Layout constraints used when adding the split pane [0] and the tree [1].
	 */
	private static final String[] layoutConstraints = new String[]{
		decode(""),
		decode(""),
	};

	/**
	 * XOR-decodes a string with a repeating five-value key.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 0x69; break;
			case 1:
				key = 0x15; break;
			case 2:
				key = 0x34; break;
			case 3:
				key = 0x20; break;
			default:
				key = 0x47; break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
	
}
