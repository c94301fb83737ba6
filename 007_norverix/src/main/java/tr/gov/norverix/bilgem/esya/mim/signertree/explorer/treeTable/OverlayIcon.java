/*
 * Icon that paints a base image and then an overlay at the same origin, so the overlay draws on
 * top.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;

public class OverlayIcon extends ImageIcon {
    private ImageIcon overlay;
    private ImageIcon base;

    public OverlayIcon(ImageIcon imageIcon, ImageIcon overlayIcon) {
        // The superclass holds the base image, so size queries report the base icon's dimensions.
        super(imageIcon.getImage());
        base = imageIcon;
        overlay = overlayIcon;
    }

    @Override
    public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
        base.paintIcon(c, g, x, y);
        overlay.paintIcon(c, g, x, y);
    }
}
