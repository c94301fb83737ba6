/*
 * A tab pane of ESignInfoPanel tabs that keeps panelsByPath, a map from each panel's file path to
 * its component, and drops a panel's entry whenever that panel is removed. createTmpTab puts a
 * temporary panel first, and removing it by component is ignored, so it stays in place.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JTabbedPane;

public class ESignTabPane extends JTabbedPane  {
	
	static String title = "";

	Component tmpTab = null;
	ESignInfoPanel infoPanel = null;
	Map<String,Component> panelsByPath = new Hashtable<String,Component>();
	boolean editing = false;

    public ESignTabPane() {
		init();	
    }
    
    private void init() {
    }
    
	/**
	 * The new panel goes in at index 0 and is selected, and the returned component is kept in
	 * tmpTab so that remove(Component) can recognise it.
	 */
	public void createTmpTab(){		
		infoPanel = new ESignInfoPanel();		
		tmpTab = add(infoPanel,0);
		setSelectedComponent(tmpTab);
	}

	/* (non-Javadoc)
	 * @see javax.swing.JTabbedPane#removeTabAt(int)
	 */
	@Override
	public void removeTabAt(int index) {
		super.removeTabAt(index);
	}

	/* (non-Javadoc)
	 * @see java.awt.Container#remove(java.awt.Component)
	 */
	@Override
	public void remove(Component component) {		
		if (component == tmpTab) return;
		// Any other component is assumed to be an ESignInfoPanel whose getFile() is not null,
		// because its path is the map key.
		ESignInfoPanel infoPanel = (ESignInfoPanel) component;		
		panelsByPath.remove(infoPanel.getFile().getPath());
		super.remove(component);
	}

	/* (non-Javadoc)
	 * @see java.awt.Container#remove(int)
	 */
	@Override
	public void remove(int index) {
		// The tmpTab check above is not made here, so the tab at this index is cast and its file
		// path is looked up directly.
		ESignInfoPanel infoPanel = (ESignInfoPanel) getComponentAt(index);
		panelsByPath.remove(infoPanel.getFile().getPath());
		super.remove(index);		
	}

	
	@Override
	public void removeAll() {
		super.removeAll();
		// The map is emptied after the tabs go, so that no path keeps pointing to a removed panel.
		panelsByPath.clear();
	}
}
