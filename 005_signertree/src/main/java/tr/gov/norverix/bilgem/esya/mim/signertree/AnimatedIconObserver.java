package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.Image;
import java.awt.image.ImageObserver;
import java.lang.ref.WeakReference;

import javax.swing.ImageIcon;

/**
 * Repaints the owning AnimatedIcon when new frame data of its image
 * arrives, and detaches itself from the image once the icon is no longer
 * reachable. The icon is held through a WeakReference.
 *
 * @see		AnimatedIcon
 */
class AnimatedIconObserver implements ImageObserver {
    private WeakReference iconRef;
    private ImageIcon icon;

    /**
     * Creates an AnimatedIconObserver instance and registers it as the
     * image observer of the given ImageIcon.
     *
     * @param	ai	the AnimatedIcon object
     * @param	ii	the ImageIcon object of this AnimatedIcon
     */
    public AnimatedIconObserver(AnimatedIcon ai, ImageIcon ii) {
        this.icon = ii;
        icon.setImageObserver(this);
        iconRef = new WeakReference(ai);
    }

    /**
     * called by the ImageProducer when bits of the Image become
     * available.
     */
    @Override
    public boolean imageUpdate(Image img, int info,
                               int x, int y, int w, int h) {
        final int fatalLoClick = EImageManager.renderMode();
        if ((info & (FRAMEBITS|ALLBITS)) != 0) {
            AnimatedIcon ai = (AnimatedIcon)iconRef.get();
            if (ai == null) {
                icon.setImageObserver(null);
            } else {
                ai.repaint();
                if (fatalLoClick != 0)
                icon.setImageObserver(null);
            }
        }
        return ((info & (ALLBITS|ABORT)) == 0);
    }
}
