/*
 * Draws first-column cells as the field's title with an icon chosen by field type. Other columns
 * keep the default text rendering.
 */
package tr.gov.norverix.bilgem.esya.certviewer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import tr.gov.norverix.bilgem.esya.certviewer.viwerasn.ECertField;

public class ECertFieldTableRenderer extends DefaultTableCellRenderer {

	public ECertFieldTableRenderer() {
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The superclass first sets the colors and the value.toString() text, and column 0 then
		// overrides the text and the icon.
		Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (column == 0) {
			// Column 0 values must be ECertField objects, which ECertFieldTableModel supplies.
			ECertField re = (ECertField) value;
			setText(((ECertField) value).getTitle());
			switch (re.getFieldType()) {
			case BASIC_V1:
				setIcon(EImageManager.getInstance().getImageIcon("v1Field.png", "V1Field_Icon"));
				break;
			case EXTENSION:
				setIcon(EImageManager.getInstance().getImageIcon("extensionField.png", "V1Field_Icon"));
				break;
			case CRITICAL_EXTENSION:
				setIcon(EImageManager.getInstance().getImageIcon("criticalExtensionField.png", "V1Field_Icon"));
				break;
			default:
				// The renderer is reused for every cell, so an empty icon clears any icon left
				// from an earlier row.
				setIcon(new ImageIcon());
				break;
			}
		}

		return comp;
	}
}
