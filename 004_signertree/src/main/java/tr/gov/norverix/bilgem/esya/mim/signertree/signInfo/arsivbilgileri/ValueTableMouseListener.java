/*
 * Opens a viewer for a double-clicked row of the value table of EArsivBilgileriPanel, reading the
 * panel's valueTable and valueModel fields directly. The row's RecordKind picks the viewer.
 * Certificates open with validity information and the click's screen location, CRLs open as
 * encoded bytes and OCSP responses open as objects. A null payload opens nothing.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import tr.gov.norverix.bilgem.esya.crlviewer.ECRLDialog;
import tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation.ECertViewerWithValidity;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ocsp.EOCSPDetailsDialog;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

class ValueTableMouseListener extends MouseAdapter {

  final EArsivBilgileriPanel panel;

  ValueTableMouseListener(EArsivBilgileriPanel panel) {

    this.panel = panel;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseClicked(MouseEvent evt) {

    // Only exactly two clicks act; single and triple clicks are ignored.
    if (evt.getClickCount() == 2) {
      int selectedRow = panel.valueTable.getSelectedRow();
      // The selected view index is mapped to a model index because sorting can reorder the view
      // rows.
      int modelRow = panel.valueTable.convertRowIndexToModel(selectedRow);
      EArsivDegerModelRecord rec = panel.valueModel.getRowRecord(modelRow);
      RecordKind kind = rec.getKind();
      if (kind == RecordKind.CERTIFICATE) {
        ECertificate cert = rec.getCertificate();
        if (cert != null) {
          ECertViewerWithValidity.showCertificate(cert, evt.getLocationOnScreen());
        }
      }
      // The kind checks are separate ifs, but a record has one kind, so at most one viewer opens.
      if (kind == RecordKind.CRL) {
        ECRL crl = rec.getCrl();
        if (crl != null) {
          ECRLDialog.showCRL(crl.getEncoded());
        }
      }
      if (kind == RecordKind.OCSP) {
        EBasicOCSPResponse ocsp = rec.getOcspResponse();
        if (ocsp != null) {
          EOCSPDetailsDialog.showOCSPResponse(ocsp);
        }
      }
    }
  }
}
