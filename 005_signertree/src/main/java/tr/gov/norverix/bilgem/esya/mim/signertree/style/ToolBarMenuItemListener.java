/*
 * Connects the tool bar's check box item to its button labels: each click passes the item's
 * selected state to setButtonsTextVisible.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.style;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

class ToolBarMenuItemListener implements ActionListener {
    final EToolBar toolBar;
    final JCheckBoxMenuItem menuItem;

    ToolBarMenuItemListener(EToolBar toolBar, JCheckBoxMenuItem menuItem) {
        this.toolBar = toolBar;
        this.menuItem = menuItem;
    }

    //This method will be called when menuItem (jCheckBoxMenuItem) is clicked
    @Override
    public void actionPerformed(ActionEvent e) {
        // isSelected already holds the toggled state when the action fires.
        toolBar.setButtonsTextVisible(menuItem.isSelected());
    }
}
