package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.image.BufferedImage;

/**
 * Represents a frame contained in an image read from a GIF image.
 * 
 */
class FrameImage {
	public BufferedImage image;
	public int delay;

	public FrameImage(BufferedImage image, int delay) {
		this.image = image;
		this.delay = delay;
	}
}
