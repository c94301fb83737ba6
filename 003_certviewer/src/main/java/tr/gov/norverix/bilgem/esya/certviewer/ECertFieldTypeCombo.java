/*
 * A combo listing the four field types with ALL first. As the first item added, ALL starts
 * selected, which matches the table filter's starting type.
 */
package tr.gov.norverix.bilgem.esya.certviewer;

import javax.swing.JComboBox;

import tr.gov.norverix.bilgem.esya.certviewer.viwerasn.ECertField;

public class ECertFieldTypeCombo extends JComboBox {

	public ECertFieldTypeCombo() {
		this.initComponents();

		this.addItem(ECertField.ECertFieldType.ALL);
		this.addItem(ECertField.ECertFieldType.BASIC_V1);
		this.addItem(ECertField.ECertFieldType.EXTENSION);
		this.addItem(ECertField.ECertFieldType.CRITICAL_EXTENSION);
	}

	private void initComponents() {
	}

}
