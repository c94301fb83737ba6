/*
 * Paints a text string turned a quarter turn, as an icon for labelling vertical components. The
 * size is measured once in the constructor from a UIManager font whose key is built when the class
 * loads. The icon's width is the line height and its height is the text width plus 15. paintIcon
 * saves the graphics state, rotates, draws, and then restores the state. It also reads and sets
 * ETable's shared bundle name and the Bundle marker.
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

public class VerticalTextIcon implements Icon, SwingConstants {

    private static final String fontKey;

    static {
        // decodes the obfuscated UIManager font key
        char charArray[] = "".toCharArray();
        // Uses the same position-keyed XOR as ETable's font name, with 21 as the fixed mask; the
        // result becomes the UIManager key.
        for (int i = 0, length = charArray.length; i < length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 57;
                    break;
                case 4:
                    key = 123;
                    break;
                case 5:
                    key = 4;
                    break;
                default:
                    key = 35;
                    break;
            }
            charArray[i] = (char) (charArray[i] ^ (21 ^ key));
        }
        fontKey = new String(charArray).intern();
    }

    private Font font = UIManager.getFont(fontKey);
    private FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
    private String text;
    private int textWidth;
    private int textHeight;
    private boolean clockwise;

    public VerticalTextIcon(String text, boolean clockwize) {
        this.text = text;
        // For example, text 60 pixels wide in a font 14 pixels high gives a 14 by 75 icon.
        textWidth = SwingUtilities.computeStringWidth(fontMetrics, text);
        textHeight = fontMetrics.getHeight();
        clockwise = clockwize;
    }

    @Override
    public void paintIcon(Component c, Graphics gr, int x, int y) {
        Graphics2D gr2d = (Graphics2D) gr;
        Font oldFont = c.getFont();
        Color oldColor = gr.getColor();
        AffineTransform oldTr = gr2d.getTransform();
        // Drawing uses the component's font, but the offsets below still come from the metrics
        // computed at construction.
        font = c.getFont();
        String bundleName = ETable.getBundleName();
        gr.setFont(font);
        gr.setColor(Color.black);
        if (clockwise) {
            // Clockwise: move 10 pixels past the icon's right edge and rotate 90 degrees so the
            // text reads downward.
            gr2d.translate(x + getIconWidth() + 10, y);
            gr2d.rotate(Math.PI / 2);
            if (bundleName != null) {
                gr2d.translate(x, y + getIconHeight());
                gr2d.rotate(-Math.PI / 2);
            }
        } else {
            // Counterclockwise: move to the bottom-left corner and rotate by -90 degrees so the
            // text reads upward; in the 14 by 75 example the origin is (x, y + 75).
            gr2d.translate(x, y + getIconHeight());
            gr2d.rotate(-Math.PI / 2);
        }
        // The text starts 5 pixels in along its direction, and the baseline sits leading plus
        // ascent from the rotated top edge.
        gr.drawString(text, 5, fontMetrics.getLeading() + fontMetrics.getAscent());
        // This restores the component's font, not the font the graphics held before painting.
        gr.setFont(oldFont);
        gr.setColor(oldColor);
        gr2d.setTransform(oldTr);
        if (Bundle.getMarker() != null) {
            ETable.setBundleName("");
        }
    }

    @Override
    public int getIconWidth() {
        return textHeight;
    }

    @Override
    public int getIconHeight() {
        return textWidth + 15;
    }

}
