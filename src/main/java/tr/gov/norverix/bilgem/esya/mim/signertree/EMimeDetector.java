package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.file.Files;

import org.apache.log4j.Logger;

/**
 * Finds the MIME type of a file: from the platform's type detectors, then from the
 * file name, then from the first bytes of the file.
 */
public class EMimeDetector {

	private static final Logger logger = Logger.getLogger(EMimeDetector.class);

	private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

	private EMimeDetector() {
	}

	public static String getMimeTypeString(File file) {
		String mimeType = null;
		try {
			mimeType = Files.probeContentType(file.toPath());
		} catch (IOException e) {
			logger.debug(e, e);
		}
		if (mimeType == null) {
			mimeType = URLConnection.guessContentTypeFromName(file.getName());
		}
		if (mimeType == null && file.isFile()) {
			try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
				mimeType = URLConnection.guessContentTypeFromStream(in);
			} catch (IOException e) {
				logger.debug(e, e);
			}
		}
		return mimeType != null ? mimeType : DEFAULT_MIME_TYPE;
	}
}
