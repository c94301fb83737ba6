/*
 * Toolbar whose right-click menu holds a single checkbox item, checked at the start, whose label
 * comes from the static block. The item's actions go to a PopupItemActionListener, and mouse
 * events on the bar go to a ToolBarMouseListener. The two package-private label methods toggle
 * action text on the SwingX buttons among the toolbar's components.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.style;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

import org.jdesktop.swingx.JXButton;

@SuppressWarnings("serial")
public class EToolBar extends JToolBar {

	private ImageIcon icon;
	/**
	 * Created in setupPopupMenu during construction and installed as this component's popup menu.
	 */
	JPopupMenu popupMenu;

	private final static String popupItemLabel;

	static {
		// the popup item label is stored XOR-encoded
		char[] chars = "".toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 89;
					break;
				case 1:
					mask = 11;
					break;
				case 2:
					mask = 38;
					break;
				case 3:
					mask = 100;
					break;
				case 4:
					mask = 13;
					break;
				case 5:
					mask = 99;
					break;
				default:
					mask = 91;
					break;
			}
			// Character i uses mask entry i % 7, which is XORed with 30 first.
			chars[i] = (char) (chars[i] ^ (30 ^ mask));
			i++;
		} while (i < chars.length);

		popupItemLabel = new String(chars).intern();
	}

	public EToolBar() {
		super();
		initialize();
		// The popup is built before the mouse listener is added, so popupMenu is already set when
		// the listener is registered.
		setupPopupMenu();
		addMouseListener(
				new ToolBarMouseListener(this));
	}

	/**
	 * The argument is negated, so true shows the button text and false hides it.
	 */
	void setButtonLabelsHidden(boolean b) {
		Component[] comps = getComponents();
		boolean init = ETable.isInitialized();

		for (Component comp : comps) {
			if (comp instanceof org.jdesktop.swingx.JXButton) {
				((org.jdesktop.swingx.JXButton) comp).setHideActionText(!b);
			}
			if (!init) {
				break;
			}
		}
	}

	/**
	 * Has the same body as setButtonLabelsHidden, so either name gives the same effect.
	 */
	void updateButtonLabels(boolean b) {
		Component[] comps = getComponents();
		boolean init = ETable.isInitialized();

		for (Component comp : comps) {
			if (comp instanceof org.jdesktop.swingx.JXButton) {
				((org.jdesktop.swingx.JXButton) comp).setHideActionText(!b);
			}
			if (!init) {
				break;
			}
		}
	}

	private void setupPopupMenu() {

		setOpaque(true);
		popupMenu = new JPopupMenu();
		// The listener gets both the toolbar and this item.
		JCheckBoxMenuItem b = new JCheckBoxMenuItem(popupItemLabel);
		b.setSelected(true);
		b.addActionListener(new PopupItemActionListener(this, b));
		popupMenu.add(b);
		setComponentPopupMenu(popupMenu);
	}

	@Override
	public void paintComponent(Graphics g) {
		// Only delegates, so painting is the same as in JToolBar.
		super.paintComponent(g);
	}

	private void initialize() {

	}
}
