/*
 * A read-only two-column table model over a list of certificate fields. Column 0 yields the
 * ECertField itself for the renderer and column 1 yields its short value. A null list gives zero
 * rows and empty values.
 */
package tr.gov.norverix.bilgem.esya.certviewer;

import java.util.List;

import javax.swing.table.DefaultTableModel;

import tr.gov.norverix.bilgem.esya.certviewer.viwerasn.ECertField;

public class ECertFieldTableModel extends DefaultTableModel {

	List<ECertField> certFieldList;

	public ECertFieldTableModel(List<ECertField> certFieldList) {
		// Stores the given list as is; null is allowed.
		this.certFieldList = certFieldList;
	}

	@Override
	public int getRowCount() {

		if (certFieldList == null) {
			return 0;
		}
		return certFieldList.size();

	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	/**
	 * Takes a model index, not a view index. An index outside the list makes List.get throw.
	 */
	ECertField getRowElement(int i) {
		return certFieldList.get(i);
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return Bundle.getString("ECertFieldTableModel.Field");
		case 1:
			return Bundle.getString("ECertFieldTableModel.Value");
		default:
			return Bundle.getString("General.Unknown");
		}

	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		if (certFieldList == null) {
			return "";
		}

		Object retObj;
		ECertField certField;

		certField = certFieldList.get(rowIndex);

		retObj = "";

		switch (columnIndex) {
		case 0:
			// Returning the field object rather than text lets ECertFieldTableRenderer read its
			// title and type.
			retObj = certField;
			break;
		case 1:
			retObj = certField.getShortValue();
			break;
		default:
			retObj = "";
			break;
		}

		return retObj;

	}

}
