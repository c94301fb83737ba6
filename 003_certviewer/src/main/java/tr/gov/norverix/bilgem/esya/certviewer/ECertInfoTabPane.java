/*
 * A JTabbedPane whose constructor adds no tabs or settings.
 */
package tr.gov.norverix.bilgem.esya.certviewer;

import javax.swing.JTabbedPane;

public class ECertInfoTabPane extends JTabbedPane {

	public ECertInfoTabPane() {
		this.initComponents();
	}

	private void initComponents() {
	}

}
