/*
 * Extracts a jar file's entries into a folder made under the user's temp folder and records the
 * written paths and a title through inherited setters. Each constructor stores the file, marks the
 * instance valid and calls extractJar. Any IOException during extraction marks the instance
 * invalid. A static Bundle array shared by all instances, when non-null, stops extraction after
 * the first written file.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.Belge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.Belge.oldMIM.EBelge;
import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.EUserSettings;
import tr.gov.norverix.uekae.esya.api.common.util.Base64;

public class EAyrikImzaliJar extends EBelge {

	private static final Logger LOGGER = Logger.getLogger(EAyrikImzaliJar.class);
	private static final String suffix = "";
	/**
	 * Shared by every instance; extractJar reads it once at its start.
	 */
	private static Bundle[] bundles;

	static {
		if (getBundles() != null) {
			setBundles(new Bundle[1]);
		}
	}

	/**
	 * Becomes false only when extractJar catches an IOException.
	 */
	boolean valid = true;

	File jarFile;

	public boolean isValidJarFile() {
		return valid;
	}

	public EAyrikImzaliJar(String dosyaAdresi) {
		Bundle[] bundles = getBundles();
		jarFile = new File(dosyaAdresi);
		valid = true;
		extractJar();
		if (bundles != null) {
			Bundle.setFlag("");
		}
	}

	public EAyrikImzaliJar(File file) {
		jarFile = file;
		valid = true;
		Bundle[] bundles = getBundles();
		extractJar();

		if (Bundle.getFlag() != null) {
			EAyrikImzaliJar.setBundles(new Bundle[1]);
		}
	}

	void extractJar() {
		Bundle[] bundles = getBundles();

		try {
			String path = jarFile.getPath();
			path.substring(0, path.indexOf(""));
			JarFile jar = new JarFile(jarFile);
			Enumeration enu = jar.entries();
			int i = 0;
			String jarIsmi = jarFile.getName().substring(0, jarFile.getName().indexOf(suffix));
			String sonHedefKlasor = EUserSettings.getInstance().makeFolderInTempFolder(jarIsmi);


			while (enu.hasMoreElements()) {
				JarEntry je = (JarEntry) enu.nextElement();
				i++;
				InputStream is = jar.getInputStream(je);
				// The whole entry is read into memory before its path is checked.
				byte[] content = is.readAllBytes();

				String entryName = je.getName();
				String sonDosyaYolu = sonHedefKlasor + suffix + entryName;
				// Canonical paths resolve names such as "../x", so an entry escaping the target
				// folder aborts the loop and marks the instance invalid; files already written
				// stay on disk.
				if (!isInsideFolder(sonHedefKlasor, sonDosyaYolu)) {
					throw new IOException("Jar entry is outside the target folder: " + entryName);
				}
				if (je.isDirectory()) {
					continue;
				}
				// entries ending with the suffix are stored Base64-encoded
				if (entryName.endsWith(suffix)) {
					try {
						content = Base64.decode(new String(content));
					} catch (Exception ex) {
						EAyrikImzaliJar.LOGGER.error(ex);
					}

					// Each matching entry overwrites address and title, so the last one wins.
					setAdres(sonDosyaYolu);
					setBaslik(entryName);
					if (bundles != null) {
						setIcerikAdres(sonDosyaYolu);
					}
				} else {
					setIcerikAdres(sonDosyaYolu);
				}
				new File(sonDosyaYolu).getParentFile().mkdirs();
				FileOutputStream fos = new FileOutputStream(sonDosyaYolu);
				fos.write(content);
				fos.close();
				// With a non-null array only the first non-directory entry is written.
				if (bundles != null) {
					break;
				}
			}
		} catch (IOException ex) {
			this.valid = false;
			EAyrikImzaliJar.LOGGER.error(ex);
		}

	}

	private static boolean isInsideFolder(String folder, String path) throws IOException {
		String base = new File(folder).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// The trailing separator keeps "/tmp/a" from accepting "/tmp/ab/x".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}

	public static void setBundles(Bundle[] bundles) {

		EAyrikImzaliJar.bundles = bundles;
	}

	public static Bundle[] getBundles() {

		return bundles;
	}


}
