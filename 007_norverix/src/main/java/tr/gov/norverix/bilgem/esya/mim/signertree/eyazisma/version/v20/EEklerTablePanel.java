/*
 * Panel that shows a list of CTEk entries in a scrolling table. The constructor runs buildUi,
 * which places the table in a borderless scroll pane. populateTable then installs a new model
 * bound to the given Paket, makes the table read-only and wires the first column's renderer.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import cbddo.eYazisma.tipler.Paket;

import java.awt.GridLayout;
import java.util.List;

import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;

import urn.cbddo.eyazisma.schema.xsd.tipler.CTEk;

public class EEklerTablePanel extends JXPanel {
  private JScrollPane scrollPane;
  private JXTable table;
  
  public EEklerTablePanel() {
    super();
    buildUi();
  }
  
  void populateTable(List<CTEk> ekler, Paket paket) {
    EklerTableModel etm = new EklerTableModel(ekler);
    etm.setPaket(paket);
	table.setModel(etm);
    table.setEditable(false);
    
    EklerTableCellRenderer etcr = new EklerTableCellRenderer();
    // One renderer object both draws column 0 and receives the table's mouse and motion events.
    table.getColumn(0).setCellRenderer(etcr);
    table.addMouseListener(etcr);
    table.addMouseMotionListener(etcr);
  }
  
  private void buildUi() {
    scrollPane = new JScrollPane();
    table = new JXTable();
    
    // A 1x1 grid makes the scroll pane fill the whole panel.
    setLayout(new GridLayout(1, 1));
    
    scrollPane.setBorder(null);
    scrollPane.setViewportView(table);
    add(scrollPane);
  }

  /**
   * Can reverse the read-only setting applied by populateTable.
   */
  public void setFieldsEditable(boolean value) {
    table.setEditable(value);
  }

}
