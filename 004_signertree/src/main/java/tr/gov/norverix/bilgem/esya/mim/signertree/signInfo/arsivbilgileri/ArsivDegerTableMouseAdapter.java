/*
 * Opens a detail viewer when a row of an EArsivDegerTable is double-clicked. The handler maps the
 * selected view row to a model row and fetches that EArsivDegerModelRecord from the table's
 * EArsivDegerTableModel. The record's RecordKind then picks the viewer: certificates and CRLs are
 * passed as encoded bytes, and OCSP responses are passed as objects.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import tr.gov.norverix.bilgem.esya.certviewer.ECertViewerDialog;
import tr.gov.norverix.bilgem.esya.crlviewer.ECRLDialog;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ocsp.EOCSPDetailsDialog;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;

class ArsivDegerTableMouseAdapter extends MouseAdapter {

  final EArsivDegerTable table;

  /**
   * @param table
   */
  private ArsivDegerTableMouseAdapter(final EArsivDegerTable table) {

    this.table = table;
  }

  /**
   * The marker argument is never read; it only selects this constructor over the private one, so
   * callers in the package may pass null.
   */
  ArsivDegerTableMouseAdapter(EArsivDegerTable table, ArsivDegerTableAccessMarker marker) {

    this(table);
  }

  @Override
  public void mouseClicked(MouseEvent evt) {

    int selectedRow = table.getSelectedRow();
    // A selected row of -1 means nothing is selected, so the click is ignored before any index
    // conversion.
    if (selectedRow < 0)
      return;
    // The view index can differ from the model index when the table is sorted or filtered, so the
    // record is looked up by the converted index.
    int modelRow = table.convertRowIndexToModel(selectedRow);
    if (evt.getClickCount() > 1) {
      // The cast assumes the table's model is an EArsivDegerTableModel; any other model type
      // throws ClassCastException here.
      EArsivDegerTableModel m = (EArsivDegerTableModel) table.getModel();
      EArsivDegerModelRecord rec = m.getRowRecord(modelRow);
      RecordKind recordKind = rec.getKind();
      if (recordKind == RecordKind.CERTIFICATE) {
        byte[] buffer = rec.getCertificate().getEncoded();
        ECertViewerDialog.showCertificate(buffer);
        return;
      }
      if (recordKind == RecordKind.OCSP) {
        EOCSPDetailsDialog.showOCSPResponse(rec.getOcspResponse());
        return;
      }
      if (recordKind == RecordKind.CRL) {
        ECRL crl = rec.getCrl();
        if (crl != null) {
          ECRLDialog.showCRL(crl.getEncoded());
        }
      }
    }
  }
}
