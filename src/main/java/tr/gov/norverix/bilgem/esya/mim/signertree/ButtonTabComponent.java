/*
 * Builds a tab header for a JTabbedPane: a TabTitleLabel followed by a TabCloseButton, both
 * constructed with this header. One static mouse listener is shared by all headers; it shows a
 * button's border while the mouse is over the button and hides it when the mouse leaves.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Header of a closable tab: the tab's title followed by a close button.
 */
public class ButtonTabComponent extends JPanel {

	/** Shows the close button's border while the mouse is over it. */
	static final MouseListener buttonMouseListener = new MouseAdapter() {
		@Override
		public void mouseEntered(MouseEvent e) {
			Component component = e.getComponent();
			// Only buttons react; any other component the listener is attached to is left
			// unchanged.
			if (component instanceof AbstractButton) {
				((AbstractButton) component).setBorderPainted(true);
			}
		}

		@Override
		public void mouseExited(MouseEvent e) {
			Component component = e.getComponent();
			if (component instanceof AbstractButton) {
				((AbstractButton) component).setBorderPainted(false);
			}
		}
	};

	final JTabbedPane pane;

	public ButtonTabComponent(JTabbedPane pane) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.pane = pane;
		// The header is not opaque, so the tab's own background shows behind it.
		setOpaque(false);
		TabTitleLabel label = new TabTitleLabel(this, pane);
		// A 5-pixel gap on the right separates the title from the close button. The 2-pixel top
		// border set below moves the whole header down.
		label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		add(label);
		add(new TabCloseButton(this));
		setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
	}
}
