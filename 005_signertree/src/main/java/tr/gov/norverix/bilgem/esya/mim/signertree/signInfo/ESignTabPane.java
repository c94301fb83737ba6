/*
 * Tabbed pane of signature-info panels that keeps a map from each panel's file path to its page,
 * dropping entries in remove and removeAll, and can insert a temporary panel at the front that
 * remove(Component) leaves in place.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JTabbedPane;

public class ESignTabPane extends JTabbedPane {
    boolean tmpTabPresent = false;

    Component tmpTab = null;

    ESignInfoPanel tmpPanel = null;

    /**
     * Hashtable does not accept null keys, so each panel's file path must be non-null when the
     * panel is removed.
     */
    Map<String, Component> pagesByPath = new Hashtable<String, Component>();
    
    public ESignTabPane()
    {
        super();
        init();
    }
    
    public void createTmpTab(){
        tmpPanel = new ESignInfoPanel();

        // The returned component is kept so remove(Component) can recognize the temporary page by
        // identity.
        tmpTab = add(tmpPanel, 0);
        setSelectedComponent(tmpTab);
    }
    
    @Override
    public void removeTabAt(int index) {
        super.removeTabAt(index);
    }
    
    @Override
    public void remove(Component component) {
        // the temporary tab is never removed
        if(component == tmpTab)
            return;
        ESignInfoPanel signInfoPanel = (ESignInfoPanel) component;

        pagesByPath.remove(signInfoPanel.getFile().getPath());
        
        super.remove(component);
    }
    
    @Override
    public void remove(int i) {
        ESignInfoPanel signInfoPanel = (ESignInfoPanel) getComponentAt(i);

        pagesByPath.remove(signInfoPanel.getFile().getPath());

        super.remove(i);
    }
    
    public void removeAll(){
        super.removeAll();
        pagesByPath.clear();
    }
    
    private void init(){

    }

}
