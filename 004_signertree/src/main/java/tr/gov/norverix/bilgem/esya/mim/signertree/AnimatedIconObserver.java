/*
 * Repaints an AnimatedIcon whenever its ImageIcon delivers a new frame. The constructor registers
 * this observer on the icon and holds the AnimatedIcon only weakly, and the observer detaches
 * itself once that AnimatedIcon has been collected.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.Image;
import java.awt.image.ImageObserver;
import java.lang.ref.WeakReference;

import javax.swing.ImageIcon;

class AnimatedIconObserver implements ImageObserver {
	private WeakReference iconRef;
	private ImageIcon icon;

	public AnimatedIconObserver(AnimatedIcon animatedIcon, ImageIcon imageIcon) {
		icon = imageIcon;
		icon.setImageObserver(this);
		iconRef = new WeakReference<AnimatedIcon>(animatedIcon);
	}

	public boolean imageUpdate(Image img, int infoflags, int x, int y, int w,
			int h) {
		if ((infoflags & (FRAMEBITS | ALLBITS)) != 0) {
			// Repaint when new image is available
			AnimatedIcon animatedIcon = (AnimatedIcon) (iconRef.get());
			if (animatedIcon != null) {
				animatedIcon.repaint();

				if (EImageManager.guardFlag != 0) {
					icon.setImageObserver(null);
				}
			} else {
				icon.setImageObserver(null);
			}
		}

		// Returns false once loading has aborted or finished, so the image producer stops sending
		// updates.
		return (infoflags & (ABORT | ALLBITS)) == 0;
	}
}
