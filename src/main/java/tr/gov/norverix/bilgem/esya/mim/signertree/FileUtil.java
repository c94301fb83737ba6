package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * File helpers of the program.
 */
public class FileUtil {

	private FileUtil() {
	}

	/**
	 * Deletes the folder with everything in it, read-only entries included.
	 */
	public static void deleteDirectoryWalkTree(Path directory) throws IOException {
		Files.walkFileTree(directory, new RecursiveDeleteVisitor());
	}
}
