/*
 * File filter that accepts a file when its name, not its full path, ends with the given suffix.
 */
package tr.gov.norverix.bilgem.esya.common.util;

import java.io.File;
import java.io.FileFilter;

final class FileSuffixFilter implements FileFilter {

	final String suffix;

	FileSuffixFilter(final String s) {
		super();
		suffix = s;
	}

	@Override
	public boolean accept(final File file) {
		return file.getName().endsWith(suffix);
	}

}
