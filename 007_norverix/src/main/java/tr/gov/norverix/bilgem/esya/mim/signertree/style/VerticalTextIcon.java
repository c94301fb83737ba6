/*
 * Draws one line of text turned a quarter turn, clockwise or counterclockwise, as a Swing icon.
 * The constructor measures the text with a font looked up in UIManager under the key from the
 * static block, and those sizes fix the icon's dimensions. paintIcon draws with the component's
 * current font but positions the text by the stored metrics, then restores the graphics state it
 * changed.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.style;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

/**
 * Icon for one line of vertical text.
 */
public class VerticalTextIcon implements Icon, SwingConstants {

	/**
	 * Replaced by the component's font on each paint, while fontMetrics keeps the constructor's
	 * font.
	 */
	private Font font;
	private FontMetrics fontMetrics;
	private int textWidth;
	private int textHeight;
	private String text;
	private boolean clockwise;

	private final static String fontKey;

	static {
		// the UI font key is stored XOR-encoded
		char[] chars = "".toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 56;
					break;
				case 1:
					mask = 24;
					break;
				case 2:
					mask = 96;
					break;
				case 3:
					mask = 11;
					break;
				case 4:
					mask = 55;
					break;
				case 5:
					mask = 79;
					break;
				default:
					mask = 85;
					break;
			}
			chars[i] = (char) (chars[i] ^ (66 ^ mask));
			i++;
		} while (i < chars.length);

		fontKey = new String(chars).intern();
	}

	public VerticalTextIcon(String text, boolean clockwize) {
		font = UIManager.getFont(fontKey);
		fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
		this.text = text;
		// For example, text 60 pixels wide gives an icon height of 75.
		textWidth = SwingUtilities.computeStringWidth(fontMetrics, text);
		textHeight = fontMetrics.getHeight();
		clockwise = clockwize;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2d = (Graphics2D) g;
		Font oldFont = c.getFont();
		Color oldColor = g.getColor();
		AffineTransform old = g2d.getTransform();

		boolean init = tr.gov.norverix.bilgem.esya.mim.signertree.style.ETable.isInitialized();

		font = c.getFont();

		g.setFont(font);
		g.setColor(Color.black);

		if (clockwise) {

			// Moves the origin past the right edge, then turns 90 degrees so the text runs
			// downward.
			g2d.translate(x + getIconWidth() + 10, y);
			g2d.rotate(Math.PI / 2);
			if (!init) {
				g2d.translate(x, y + getIconHeight());
				g2d.rotate(-Math.PI / 2);
			}

		} else {
			// Moves the origin to the bottom-left, then turns -90 degrees so the text reads
			// upward.
			g2d.translate(x, y + getIconHeight());
			g2d.rotate(-Math.PI / 2);
		}

		// The x offset of 5 falls inside the 15 pixels of padding that getIconHeight adds, and the
		// baseline sits at leading plus ascent from the rotated top.
		g.drawString(text, 5, fontMetrics.getLeading() + fontMetrics.getAscent());

		// Restores the font, color and transform so the caller's Graphics is left as it was
		// received.
		g.setFont(oldFont);
		g.setColor(oldColor);
		g2d.setTransform(old);

		if (Bundle.getFlags() == null) {
			tr.gov.norverix.bilgem.esya.mim.signertree.style.ETable.setInitialized(!init);
		}
	}

	@Override
	public int getIconWidth() {
		// After rotation, the line height becomes the icon's width.
		return textHeight;
	}

	@Override
	public int getIconHeight() {
		return textWidth + 15;
	}
}
