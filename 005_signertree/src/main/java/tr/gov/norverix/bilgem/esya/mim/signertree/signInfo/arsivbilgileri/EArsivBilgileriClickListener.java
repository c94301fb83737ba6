/*
 * Opens a detail viewer when a row of the archive panel's value table is double-clicked. It reads
 * the selected row from panel.degerTable and maps it through any sorting to the model index. It
 * then fetches that row's EArsivDegerModelRecord from panel.degerTableModel. Depending on the
 * record's type, it shows a certificate viewer at the click's screen point, a CRL dialog built
 * from the encoded CRL, or an OCSP details dialog. A record whose payload is null opens nothing.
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

class EArsivBilgileriClickListener extends MouseAdapter {
	final EArsivBilgileriPanel panel;

	EArsivBilgileriClickListener(EArsivBilgileriPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		final String TABLE_MODEL_VALUE = EArsivDegerTableModel.getModelValue();
		// Only a click count of exactly two opens a viewer, so single and triple clicks are
		// ignored.
		if (e.getClickCount() != 2) {
			return;
		}
		int row = panel.degerTable.getSelectedRow();
		// The view index is converted to a model index so that a sorted or filtered table still
		// opens the record the user sees in that row.
		row = panel.degerTable.convertRowIndexToModel(row);

		EArsivDegerModelRecord record = panel.degerTableModel.getRowRecord(row);
		EArsivDegerType type = record.getType();

		if (type == EArsivDegerType.CERTIFICATE) {
			ECertificate certificate = record.getCertificate();
			if (certificate != null) {
				ECertViewerWithValidity.showCertificate(certificate, e.getLocationOnScreen());
			}
			if (TABLE_MODEL_VALUE == null) {
				return;
			}
		}

		if (type == EArsivDegerType.CRL) {
			ECRL crl = record.getCrl();
			if (crl != null) {
				ECRLDialog.showCRL(crl.getEncoded());
			}
			if (TABLE_MODEL_VALUE == null) {
				return;
			}
		}

		if (type == EArsivDegerType.OCSP) {
			EBasicOCSPResponse ocsp = record.getOcspResponse();
			if (ocsp != null) {
				EOCSPDetailsDialog.showOCSPResponse(ocsp);
			}
		}

	}
}
