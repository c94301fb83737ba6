/*
 * Table for the archive time stamp tab; its constructor attaches the double-click handler that
 * opens time stamp details for the selected row.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import tr.gov.norverix.bilgem.esya.mim.signertree.style.ETable;

/**
 * 
 *         Table shown in Arsiv Zaman Damgalari tab.
 */
@SuppressWarnings("serial")
public class EArsivZamanDamgaTable extends ETable {

  public EArsivZamanDamgaTable() {

    configureTable();
    addMouseListener(new ArsivZamanDamgaTableMouseAdapter(this, null));
  }

  private void configureTable() {

  }
}
