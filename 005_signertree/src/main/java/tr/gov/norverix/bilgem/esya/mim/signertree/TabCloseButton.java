/*
 * Small close button for a tab header: clicking it removes, from the tabbed pane, the tab whose
 * header is the given ButtonTabComponent. Instead of text it paints a cross, black normally and
 * red on rollover, shifted one pixel while pressed. It shares ButtonTabComponent's mouse listener.
 * Its tooltip is a static string built once when the class loads.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicButtonUI;

class TabCloseButton extends JButton implements ActionListener {
	final ButtonTabComponent tabComponent;
	private static final String closeTooltip;

	public TabCloseButton(ButtonTabComponent tabComponent)
	{
		final int size = 17;
		this.tabComponent = tabComponent;
		setPreferredSize(new Dimension(size, size));
		setToolTipText(closeTooltip);

		// A fixed BasicButtonUI keeps look-and-feel decoration off the button; the empty updateUI
		// override stops a look-and-feel change from replacing it.
		setUI(new BasicButtonUI());

		setContentAreaFilled(false);
		setFocusable(false);
		setBorder(BorderFactory.createEtchedBorder());
		setBorderPainted(false);

		addMouseListener(ButtonTabComponent.buttonMouseListener);
		setRolloverEnabled(true);

		addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The index is looked up at click time, since earlier tabs may have been removed; -1 means
		// the header is no longer in the pane.
		int i = tabComponent.pane.indexOfTabComponent(tabComponent);
		if (i != -1) {
			tabComponent.pane.remove(i);
		}
	}

	@Override
	public void updateUI() {
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Inset of the cross from each edge. On a 17x17 button the strokes run from (6,6) to
		// (10,10) and from (10,6) to (6,10), since 17 - 6 - 1 = 10.
		int delta = 6;
		super.paintComponent(g);
		// Works on a copy so the translation, stroke and colour do not leak into later painting;
		// the copy is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		if (getModel().isPressed()) {
			g2.translate(1, 1);
		}
		g2.setStroke(new BasicStroke(2));
		g2.setColor(Color.BLACK);
		if (getModel().isRollover()) {
			g2.setColor(Color.RED);
		}
		g2.drawLine(delta, delta, getWidth() - delta - 1, getHeight() - delta - 1);
		g2.drawLine(getWidth() - delta - 1, delta, delta, getHeight() - delta - 1);
		g2.dispose();
	}

	static {
		// XOR-decodes the obfuscated string constant
		char[] chars = "".toCharArray();
		int index = 0;
		do {
			chars[index] = (char) (chars[index] ^ (52 ^ mask(index)));
			index++;
		} while (index < chars.length);
		closeTooltip = new String(chars).intern();
	}

	private static int mask(int index) {
		switch (index % 7) {
		case 0:
			return 69;
		case 1:
			return 116;
		case 2:
			return 26;
		case 3:
			return 104;
		case 4:
			return 66;
		case 5:
			return 72;
		default:
			return 68;
		}
	}
}
