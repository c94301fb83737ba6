/*
 * Read-only table panel listing CTEk attachments. The constructor runs initialize, which builds a
 * JXTable inside a borderless scroll pane that fills the panel. setData later installs an
 * EEklerTableModel carrying the list and the Paket, so it can only be called after construction,
 * when the table exists.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import dpt.eYazisma.tipler.Paket;

import java.awt.GridLayout;
import java.util.List;

import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;

import urn.dpt.eyazisma.schema.xsd.tipler.CTEk;

public class EEklerTablePanel extends JXPanel {
	private JScrollPane scrollPane;
	private JXTable table;
	
	public EEklerTablePanel() {
		initialize();
	}

	void setData(List<CTEk> eklerListesi, Paket paket) {
		EEklerTableModel tableModel = new EEklerTableModel(
				eklerListesi);
		tableModel.setPaket(paket);
		table.setModel(tableModel);
		table.setEditable(false);

		// the renderer also handles mouse events on the first column
		EEklerTableCellRenderer tableCellRenderer = new EEklerTableCellRenderer();
		// Only column 0 gets the custom renderer, but the same instance listens for mouse and
		// motion events on the whole table.
		table.getColumn(0).setCellRenderer(tableCellRenderer);
		
		table.addMouseListener(tableCellRenderer);
		table.addMouseMotionListener(tableCellRenderer);
	}

	private void initialize() {
		
		scrollPane = new JScrollPane();

		table = new JXTable();

		// A one-by-one grid makes the scroll pane take the panel's full size.
		setLayout(new GridLayout(1, 1));

		scrollPane.setBorder(null);
		scrollPane.setViewportView(table);
		add(scrollPane);

	}

	public void setFieldsEditable(boolean enabled) {
		// setData always resets editability to false, so this setting must be applied again after
		// new data is loaded.
		table.setEditable(enabled);
	}
}
