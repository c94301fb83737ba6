/*
 * A table for certificate fields that, on each new model, installs a title-and-icon renderer on
 * the first column and a row sorter. The sorter's filter hides rows whose field type differs from
 * the chosen type, and ALL shows every row.
 */
package tr.gov.norverix.bilgem.esya.certviewer;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import tr.gov.norverix.bilgem.esya.certviewer.viwerasn.ECertField;

public class ECertFieldTable extends JTable {

	public ECertFieldTable() {
		this.initComponents();
	}

	/**
	 * Each model change builds a fresh sorter and filter, so the filter restarts at ALL. Row 0 is
	 * then selected so the detail view has a field to show.
	 */
	@Override
	public void setModel(TableModel dataModel) {
		super.setModel(dataModel);

		getColumnModel();
		if (columnModel.getColumnCount() > 0) {
			this.getColumnModel().getColumn(0).setCellRenderer(new ECertFieldTableRenderer());
		}

		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(dataModel);
		certFieldTypeFilter = new ECertFieldTypeFilter();
		sorter.setRowFilter(certFieldTypeFilter);
		this.setRowSorter(sorter);

		this.getSelectionModel().setSelectionInterval(0, 0);

	}

	public void setFilterFieldType(ECertField.ECertFieldType filterFieldType) {

		// Setting the type alone does not refilter. Firing a data change makes the sorter reapply
		// the filter, and then the first visible row is selected.
		certFieldTypeFilter.setFilterFieldType(filterFieldType);
		// Requires that an ECertFieldTableModel has been set, because any other model type fails
		// this cast.
		ECertFieldTableModel certFieldTableModel = (ECertFieldTableModel) this.getModel();
		certFieldTableModel.fireTableDataChanged();
		this.getSelectionModel().setSelectionInterval(0, 0);
	}

	private void initComponents() {
	}

	class ECertFieldTypeFilter extends RowFilter {

		public void setFilterFieldType(ECertField.ECertFieldType filterFieldType) {
			this.filterFieldType = filterFieldType;
		}

		ECertField.ECertFieldType filterFieldType = ECertField.ECertFieldType.ALL;

		@Override
		public boolean include(Entry entry) {

			if (filterFieldType == ECertField.ECertFieldType.ALL) {
				return true;
			}

			ECertFieldTableModel tableModel = (ECertFieldTableModel) getModel();
			// For a TableRowSorter the identifier is the model row index, which is what
			// getRowElement expects.
			Object oi = entry.getIdentifier();

			ECertField re = tableModel.getRowElement((Integer) oi);
			if (re.getFieldType() == filterFieldType) {
				return true;
			}

			return false;
		}

	}

	ECertFieldTypeFilter certFieldTypeFilter;

}
