/*
 * Paints a JLinkButton's text in hyperlink style, with the colour following the button state and
 * an underline depending on its link behaviour. One shared instance serves every button, so no
 * per-button state is kept here.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalButtonUI;

class LinkButtonUI extends MetalButtonUI {

	private static final LinkButtonUI instance = new LinkButtonUI();

	public LinkButtonUI() {
		super();
	}

	public static ComponentUI createUI(JComponent c) {
		return instance;
	}

	@Override
	protected void paintText(Graphics g, JComponent c, Rectangle textRect,
			String text) {
		JLinkButton b = (JLinkButton) c;
		ButtonModel model = b.getModel();
		b.getForeground();
		// Setting the foreground before super.paintText makes the inherited text painting use the
		// chosen link colour.
		if (model.isEnabled()) {
			// normal state
			if (model.isPressed()) {
				b.setForeground(b.getActiveLinkColor());
			} else if (b.isLinkVisited()) {
				b.setForeground(b.getVisitedLinkColor());
			} else {
				b.setForeground(b.getLinkColor());
			}
		} else {
			// disabled state
			if (b.getDisabledLinkColor() != null)
				b.setForeground(b.getDisabledLinkColor());
		}

		super.paintText(g, c, textRect, text);

		boolean underline = false;
		int linkBehavior = b.getLinkBehavior();
		// behavior 1 underlines on rollover only, 0 and 3 always underline
		if (linkBehavior == 1) {
			if (model.isRollover())
				underline = true;
		} else if (linkBehavior == 0 || linkBehavior == 3) {
			underline = true;
		}

		// A behaviour other than 0, 1 or 3 never underlines.
		if (!underline)
			return;

		FontMetrics fm = g.getFontMetrics();
		int x = textRect.x + getTextShiftOffset();
		// Puts the line on the last pixel row of the text box; with y 10, ascent 12, descent 3 and
		// no shift, it lands at 24.
		int y = textRect.y + fm.getAscent() + fm.getDescent()
				+ getTextShiftOffset() - 1;

		if (model.isEnabled()) {
			g.setColor(b.getForeground());
			g.drawLine(x, y, x + textRect.width - 1, y);
		} else {
			g.setColor(b.getBackground().brighter());
			g.drawLine(x, y, x + textRect.width - 1, y);
		}
	}

}
