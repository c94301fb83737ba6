/*
 * Draws and handles the close cross in a tab header; clicking it removes the tab whose header is
 * the owning ButtonTabComponent. It uses a plain BasicButtonUI with no filled area and no painted
 * border, so only the cross is visible, turning red on rollover.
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
	final ButtonTabComponent owner;

	public TabCloseButton(ButtonTabComponent buttonTabComponent) {
		this.owner = buttonTabComponent;
		int size = 17;
		setPreferredSize(new Dimension(size, size));
		setToolTipText(toolTipText);
		// updateUI is empty, so this explicit call is the only place the UI is installed and a
		// look-and-feel change cannot replace it.
		setUI(new BasicButtonUI());
		setContentAreaFilled(false);
		setFocusable(false);
		setBorder(BorderFactory.createEtchedBorder());
		setBorderPainted(false);
		addMouseListener(ButtonTabComponent.buttonMouseListener);
		setRolloverEnabled(true);
		addActionListener(this);
	}

	/**
	 * 
	 * Close the tab that holds this button
	 */
	public void actionPerformed(ActionEvent arg0) {
		// indexOfTabComponent gives -1 when the owner is no longer a tab header, and then nothing
		// is removed.
		int i = owner.pane.indexOfTabComponent(owner);
		if (i != -1) {
			owner.pane.remove(i);
		}
	}

	/**
	 * 
	 * Ignore look and feel updates to keep the basic UI
	 */
	@Override
	public void updateUI() {
	}

	/**
	 * 
	 * Draw the close cross
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Drawing on a copy keeps the translation, stroke and colour from leaking into the
		// caller's Graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		if (getModel().isPressed()) {
			g2.translate(1, 1);
		}
		g2.setStroke(new BasicStroke(2.0F));
		g2.setColor(Color.BLACK);
		if (getModel().isRollover()) {
			g2.setColor(Color.RED);
		}
		int delta = 6;
		// With size 17 and delta 6, the lines run from (6,6) to (10,10) and from (10,6) to (6,10).
		g2.drawLine(delta, delta, getWidth() - delta - 1, getHeight() - delta
				- 1);
		g2.drawLine(getWidth() - delta - 1, delta, delta, getHeight() - delta
				- 1);
		g2.dispose();
	}

	// Restores a string stored in masked form
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 6;
				break;
			case 1:
				key = 7;
				break;
			case 2:
				key = 37;
				break;
			case 3:
				key = 11;
				break;
			default:
				key = 88;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	private static final String toolTipText = decode("");

}
