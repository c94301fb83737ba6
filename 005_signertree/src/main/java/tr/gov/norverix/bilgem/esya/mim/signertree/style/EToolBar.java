/*
 * A tool bar whose component popup menu holds one check box, selected at first. Toggling the check
 * box goes through ToolBarMenuItemListener to setButtonsTextVisible, which shows or hides the
 * action text of the JXButton children. The check box label is built once when the class loads.
 * The constructor also attaches a ToolBarMouseListener. When ETable's shared bundle name is
 * non-null, both button loops stop after the first child component.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.style;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

import org.jdesktop.swingx.JXButton;

public class EToolBar extends JToolBar {

    private static final String menuItemText;
    JPopupMenu popupMenu;
    private ImageIcon icon;

    static {
        // decodes the obfuscated menu item text
        char charArray[] = "".toCharArray();
        // Uses the same position-keyed XOR as ETable's font name, with 13 as the fixed mask; the
        // result becomes the check box label.
        for (int i = 0, length = charArray.length; i < length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 58;
                    break;
                case 3:
                    key = 37;
                    break;
                case 4:
                    key = 26;
                    break;
                case 5:
                    key = 89;
                    break;
                default:
                    key = 105;
                    break;
            }
            charArray[i] = (char) (charArray[i] ^ (13 ^ key));
        }
        menuItemText = new String(charArray).intern();
    }

    public EToolBar() {
        initState();
        initPopupMenu();
        addMouseListener(new ToolBarMouseListener(this));
    }

    void setButtonsTextVisible(boolean visible) {
        Component components[] = getComponents();
        String bundleName = ETable.getBundleName();
        for (Component component : components) {
            // The flag is inverted: visible true clears hideActionText so the text shows. Children
            // that are not JXButton are skipped.
            if (component instanceof JXButton) ((JXButton) component).setHideActionText(!visible);
            if (bundleName != null) break;
        }
    }

    /**
     * Has the same body as setButtonsTextVisible and behaves exactly like it.
     */
    void updateButtonTexts(boolean visible) {
        Component components[] = getComponents();
        String bundleName = ETable.getBundleName();
        for (Component component : components) {
            if (component instanceof JXButton) ((JXButton) component).setHideActionText(!visible);
            if (bundleName != null) break;
        }
    }

    private void initPopupMenu() {
        setOpaque(true);
        popupMenu = new JPopupMenu();
        JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(menuItemText);
        // Starts selected, which matches buttons that show their action text by default.
        menuItem.setSelected(true);
        menuItem.addActionListener(new ToolBarMenuItemListener(this, menuItem));
        popupMenu.add(menuItem);
        setComponentPopupMenu(popupMenu);
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

    private void initState() {
    }
}
