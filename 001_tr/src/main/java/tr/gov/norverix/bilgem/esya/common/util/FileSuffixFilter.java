package tr.gov.norverix.bilgem.esya.common.util;

import java.io.File;
import java.io.FileFilter;

final class FileSuffixFilter implements FileFilter {

	final /* synthetic */ String val$aType;

	FileSuffixFilter(final String s) {
		super();
		val$aType = s;
	}

	@Override
	public boolean accept(final File file) {
		return file.getName().endsWith(val$aType);
	}

}
