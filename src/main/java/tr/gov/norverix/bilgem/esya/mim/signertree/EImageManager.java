package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Loads the program's images from the resource folder next to this class.
 * An image that can't be found (all image names are blank in the sources) is
 * answered with a blank placeholder icon.
 */
public class EImageManager {

	private static final String IMAGE_FOLDER = "images/";
	private static final int PLACEHOLDER_SIZE = 16;

	/** Plain flag read by callers; it keeps its default value. */
	public static int guardFlag;

	private static EImageManager instance;

	private final Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();

	private EImageManager() {
	}

	public static synchronized EImageManager getInstance() {
		if (instance == null) {
			instance = new EImageManager();
		}
		return instance;
	}

	/**
	 * @param fileName name of the image file in the image folder
	 * @param description description given to the icon
	 */
	public synchronized ImageIcon getImageIcon(String fileName, String description) {
		String key = fileName + '\u0000' + description;
		ImageIcon icon = icons.get(key);
		if (icon == null) {
			URL url = fileName == null || fileName.isEmpty() ? null
					: EImageManager.class.getResource(IMAGE_FOLDER + fileName);
			if (url != null) {
				icon = new ImageIcon(url, description);
			} else {
				icon = new ImageIcon(new BufferedImage(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE,
						BufferedImage.TYPE_INT_ARGB), description);
			}
			icons.put(key, icon);
		}
		return icon;
	}
}
