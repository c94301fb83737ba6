/*
 * File visitor for Files.walkFileTree that deletes a tree bottom-up. Each file is made writable
 * and deleted, and each directory is deleted after its entries. Files whose attributes could not
 * be read are deleted too. An error while listing a directory is rethrown, ending the walk.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

final class RecursiveDeleteVisitor extends SimpleFileVisitor<Path>
{
	@Override
	public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException
	{
		File f = new File(file.toUri());
		// Clears a read-only flag that could block the delete; the boolean result is ignored.
		f.setWritable(true);
		Files.delete(file);
		return FileVisitResult.CONTINUE;
	}

	@Override
	public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException
	{
		File f = new File(file.toUri());
		f.setWritable(true);
		Files.delete(file);
		return FileVisitResult.CONTINUE;
	}

	@Override
	public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
		File f = new File(dir.toUri());
		try {
			f.setWritable(true);
			if (exc != null)
				throw exc;
		} catch (IOException e) {
			throw unwrap(e);
		}
		// Reached only after the directory's entries were visited, so it is empty here.
		Files.delete(dir);
		return FileVisitResult.CONTINUE;
	}

	private static IOException unwrap(IOException e) {
		return e;
	}
}
