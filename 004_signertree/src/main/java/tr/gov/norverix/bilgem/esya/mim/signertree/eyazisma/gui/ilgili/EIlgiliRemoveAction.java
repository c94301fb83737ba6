/*
 * Removes the selected table row and then fires a property change so listeners of the action learn
 * of it. The constructor sets the icon from a class resource and caches the table's model as a
 * DefaultTableModel, so the table must already hold such a model when the action is built.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ilgili;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import tr.gov.norverix.bilgem.esya.mim.signertree.actions.EAbstractRemoveAction;

public class EIlgiliRemoveAction extends EAbstractRemoveAction {

	private JTable table;
	private DefaultTableModel tableModel;

	private final static String[] labels = {
			decode(""),
			decode("")
	};

	public EIlgiliRemoveAction(JTable tb) {
		super();
		initIcon();
		table = tb;
		tableModel = (DefaultTableModel) table.getModel();
	}

	// Reverses the XOR encoding of the string constants
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// Each character is XORed with one of five fixed keys, chosen by its position modulo
			// 5, and XOR is its own inverse.
			switch (i % 5) {
			case 0: key = 34; break;
			case 1: key = 98; break;
			case 2: key = 56; break;
			case 3: key = 21; break;
			default: key = 58; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	void initIcon() {
		putValue(labels[1], new ImageIcon(this.getClass().getResource(labels[0])));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int selectedRow = table.getSelectedRow();
		if(selectedRow >= 0) {
			tableModel.removeRow(selectedRow);
			tableModel.fireTableDataChanged();
			firePropertyChange("", null, null);
		}
	}
}
