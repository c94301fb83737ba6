package tr.gov.norverix.bilgem.esya.certviewer;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Loads the viewer's icons from the images folder next to this class and keeps them, so each file
 * is read once. A file that is not there gives an empty icon.
 */
public class EImageManager {

	private static final String IMAGE_PATH = "/tr/gov/norverix/bilgem/esya/certviewer/images/"; //$NON-NLS-1$

	private static EImageManager instance = null;

	private final Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();

	private EImageManager() {
	}

	public static synchronized EImageManager getInstance() {
		if (instance == null) {
			instance = new EImageManager();
		}
		return instance;
	}

	public synchronized ImageIcon getImageIcon(String fileName, String description) {
		ImageIcon icon = icons.get(fileName);
		if (icon == null) {
			URL url = EImageManager.class.getResource(IMAGE_PATH + fileName);
			if (url == null) {
				icon = new ImageIcon();
			} else {
				icon = new ImageIcon(url, description);
			}
			icons.put(fileName, icon);
		}
		return icon;
	}

}
