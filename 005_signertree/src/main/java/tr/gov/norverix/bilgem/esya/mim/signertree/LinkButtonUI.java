/*
 * Swing UI delegate that paints a JLinkButton's text as a hyperlink. Before the MetalButtonUI
 * superclass draws the text, it sets the button's foreground to a link colour chosen from the
 * button's state. Afterwards it draws an underline whose presence depends on the link behaviour
 * value. createUI returns one shared instance for every button, so the delegate keeps no
 * per-button state.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * The UI for JLinkButton. A link button renders like a hyperlink.
 */
class LinkButtonUI extends MetalButtonUI {
    private static final LinkButtonUI sharedInstance = new LinkButtonUI();

    public LinkButtonUI() {
    }

    public static ComponentUI createUI(JComponent b) {
        return sharedInstance;
    }

    /**
     * Paints the text in the link color matching the button's state and
     * underlines it as the button's link behavior requires.
     *
     * @param g The graphics context
     */
    @Override
    protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
        JLinkButton button = (JLinkButton)c;
        ButtonModel model = button.getModel();

        // A value of 0 makes each colour branch below break out after setting its colour. Any
        // other value lets later branches run as well and overwrite the colour.
        final int fatalLoClick = EImageManager.renderMode();

        button.getForeground();

        // With mode 0, an enabled button gets the active colour if pressed, else the visited
        // colour if visited, else the plain link colour. A disabled button takes the disabled
        // colour only when one is set; otherwise it keeps its current foreground.
        colorSelection:
        {
            if (model.isEnabled()) {
                if (model.isPressed()) {
                    button.setForeground(button.getActiveLinkColor());
                    if (fatalLoClick == 0)
                        break colorSelection;
                }
                if (button.isLinkVisited()) {
                    button.setForeground(button.getVisitedLinkColor());
                    if (fatalLoClick == 0)
                        break colorSelection;
                }
                button.setForeground(button.getLinkColor());
                if (fatalLoClick == 0)
                    break colorSelection;
            }
            if (button.getDisabledLinkColor() != null)
                button.setForeground(button.getDisabledLinkColor());
        }

        // The colour chosen above is already on the button when the superclass draws the text.
        super.paintText(g, c, textRect, text);

        // perform any custom underline painting as required by link behavior
        int linkBehavior = button.getLinkBehavior();
        boolean paintUnderline = false;
        // Behaviour 1 underlines only under rollover, 0 and 3 always underline, and any other
        // value never does.
        if (linkBehavior == 1) {
            if (model.isRollover())
                paintUnderline = true;
        }
        else if (linkBehavior == 0 ||
                linkBehavior == 3) {
            paintUnderline = true;
        }

        if (!paintUnderline)
            return;

        FontMetrics fm = g.getFontMetrics();
        int x = textRect.x + getTextShiftOffset();
        final int margin = -1;
        // The underline sits at the bottom of the text box, lifted one pixel, and follows the
        // pressed-text shift. For example, textRect.y 5, ascent 12, descent 3 and shift 0 give y =
        // 5 + 12 + 3 - 1 = 19.
        int y = textRect.y + fm.getAscent() + fm.getDescent() + getTextShiftOffset() + margin;

        // An enabled button draws the line in the text colour. With a nonzero mode, it also draws
        // the brighter background line below over it.
        if (model.isEnabled()) {
            g.setColor(button.getForeground());
            g.drawLine(x, y, x + textRect.width - 1, y);
            if (fatalLoClick == 0)
                return;
        }

        g.setColor(button.getBackground().brighter());
        g.drawLine(x, y, x + textRect.width - 1, y);
    }
}
