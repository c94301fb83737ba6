/*
 * Shows time stamp details when a row of an EArsivZamanDamgaTable is double-clicked. The selected
 * view row is converted to a model row, and its ArsivZamanDamgaRecord is taken from the
 * EArsivZamanDamgaTableModel. The record's signer result then goes to
 * ETimeStampSignDetailDialog.showTSDetails.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ETimeStampSignDetailDialog;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignerAndValidationResult;

class ArsivZamanDamgaTableMouseAdapter extends MouseAdapter {

  final EArsivZamanDamgaTable table;

  /**
   * @param table
   */
  private ArsivZamanDamgaTableMouseAdapter(final EArsivZamanDamgaTable table) {

    this.table = table;
  }

  /**
   * The marker argument is unused and only distinguishes this constructor from the private one;
   * EArsivZamanDamgaTable passes null.
   */
  ArsivZamanDamgaTableMouseAdapter(EArsivZamanDamgaTable table, ArsivZamanDamgaTableAccessMarker marker) {

    this(table);
  }

  @Override
  public void mouseClicked(MouseEvent evt) {

    int selectedRow = table.getSelectedRow();
    if (selectedRow < 0)
      return;
    int modelRow = table.convertRowIndexToModel(selectedRow);
    // Single clicks only change the selection; a click count above one opens the dialog.
    if (evt.getClickCount() > 1) {
      EArsivZamanDamgaTableModel m = (EArsivZamanDamgaTableModel) table.getModel();
      ArsivZamanDamgaRecord record = m.getRowRecord(modelRow);
      SignerAndValidationResult result = record.getSignerResult();
      ETimeStampSignDetailDialog.showTSDetails(result);
    }
  }
}
