/*
 * Loads a document set off the event thread and adds one set node under the root plus one leaf per
 * document. Changes to the tree are made through invokeLater or through publish and process, so
 * they run on the event thread. The busy flag is set at the start and cleared in finally, and done
 * selects the first row.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.Belge;

import java.io.File;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;

import org.divxdede.swing.busy.JBusyComponent;

import tr.gov.norverix.bilgem.esya.mim.signertree.Belge.oldMIM.EBelge;
import tr.gov.norverix.bilgem.esya.mim.signertree.Belge.oldMIM.EBelgeSeti;
import tr.gov.norverix.bilgem.esya.mim.signertree.TreeUtil;
import tr.gov.norverix.uekae.esya.api.common.util.bag.Pair;

public class EBelgeSetiTreePopulator extends SwingWorker<Object, Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>> {
	
	File file;
	JBusyComponent busyComponent;
	JTree tree;
	DefaultMutableTreeNode rootNode;
	EBelgeSeti belgeSeti;
	
	public EBelgeSetiTreePopulator(JBusyComponent busyComponent, File iFile, JTree tree, DefaultMutableTreeNode iRootNode) {
		this.busyComponent = busyComponent;
		this.file = iFile;
		this.tree = tree;
		this.rootNode = iRootNode;
	}
	
	public EBelgeSetiTreePopulator(JBusyComponent busyComponent, EBelgeSeti iBelgeSeti, JTree tree, DefaultMutableTreeNode iRootNode) {
		this.busyComponent = busyComponent;
		this.file = null;
		this.belgeSeti = iBelgeSeti;
		this.tree = tree;
		this.rootNode = iRootNode;
	}
	@Override
	protected Object doInBackground() throws Exception {
		int counter = EBelgeTreeNode.counter;
		
		// doInBackground runs on a worker thread, so the busy state is changed on the event
		// thread.
		SwingUtilities.invokeLater(() -> busyComponent.setBusy(true));
		try {
			
			// A supplied set takes priority and the file is read only when there is none. If both
			// are null the method returns, but finally still clears the busy flag.
			if (belgeSeti==null) {
				if (this.file==null)
					return null;
				
				this.belgeSeti = new EBelgeSeti(file);
			}
			
			EBelgeSetiTreeNode setiNode = new EBelgeSetiTreeNode(belgeSeti);
			SwingUtilities.invokeLater(() -> rootNode.add(setiNode));
			
			List<EBelge> ebelgeler = this.belgeSeti.getBelgeler();
			for (EBelge ebelge : ebelgeler) {
				
				EBelgeTreeNode leafNode = new EBelgeTreeNode(ebelge);
				publish(new Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>(setiNode, leafNode));
				// When counter is nonzero, only the first document is published.
				if (counter != 0)
					break;
				
			}
			
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			SwingUtilities.invokeLater(() -> busyComponent.setBusy(false));
		}

	}
	
	@Override
	protected void process(List<Pair<DefaultMutableTreeNode, DefaultMutableTreeNode>> parentsByChild) {
		int counter = EBelgeTreeNode.counter;
		for (Pair<DefaultMutableTreeNode, DefaultMutableTreeNode> entry : parentsByChild) {
			// first() is the parent set node and second() is the new leaf.
			entry.first().add(entry.second());
			// When counter is nonzero, only the first pair of each batch is attached.
			if (counter != 0)
				break;
		}
		// Expanding after each batch keeps newly added leaves visible.
		TreeUtil.expandTree(tree, true);
	}
	
	@Override
	protected void done() {
		super.done();
		// Firing the selection listener on row 0 selects the set node, because the root is hidden,
		// and the listener ignores set nodes.
		tree.setSelectionRow(0);
	}
}
