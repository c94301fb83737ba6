/*
 * Holds the listing of one folder for a one-column table: setFolder replaces the rows and notifies
 * the table, and every cell returns the row's File itself, so the cell renderer decides how it
 * looks.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.filechooser.FileSystemView;
import javax.swing.table.AbstractTableModel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

/**
 * The entries of one folder, folders first, each row holding its File in column 0.
 */
public class EFXTableModel extends AbstractTableModel {

	private static final String nameColumnKey = "";

	private final List<File> rows = new ArrayList<File>();

	/**
	 * Lists the folder's entries that are not hidden.
	 */
	public void setFolder(File folder) {
		rows.clear();
		if (folder != null) {
			// getFiles with true leaves out hidden entries. The sort puts folders first, because
			// false orders before true, and then sorts by lower-cased name; a folder "b" therefore
			// comes before a file "A.txt".
			File[] files = FileSystemView.getFileSystemView().getFiles(folder, true);
			Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory())
					.thenComparing(f -> f.getName().toLowerCase()));
			rows.addAll(Arrays.asList(files));
		}
		// This also fires for a null folder, so the table is emptied.
		fireTableDataChanged();
	}

	public File getRowElement(int row) {
		return rows.get(row);
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public String getColumnName(int column) {
		return Bundle.getString(nameColumnKey);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return File.class;
	}

	@Override
	public Object getValueAt(int row, int column) {
		return rows.get(row);
	}
}
