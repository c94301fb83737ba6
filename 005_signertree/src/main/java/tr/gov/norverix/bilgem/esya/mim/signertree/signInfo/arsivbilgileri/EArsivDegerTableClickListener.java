/*
 * Handles clicks on EArsivDegerTable. On a multi-click it takes the selected row, maps it to the
 * model index, and opens the viewer that matches the row record's type. Certificates and CRLs are
 * passed as encoded bytes, and OCSP records as the response object.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import tr.gov.norverix.bilgem.esya.certviewer.ECertViewerDialog;
import tr.gov.norverix.bilgem.esya.crlviewer.ECRLDialog;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ocsp.EOCSPDetailsDialog;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;

class EArsivDegerTableClickListener extends MouseAdapter
{
	final EArsivDegerTable table;

	EArsivDegerTableClickListener(EArsivDegerTable table)
	{
		this.table = table;
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		final String TABLE_MODEL_VALUE = EArsivDegerTableModel.getModelValue();
		int row = table.getSelectedRow();
		// With no selection the row index is -1, so the click is ignored before the index
		// conversion.
		if (row< 0) {
			return;
		}
		row = table.convertRowIndexToModel(row);

		// Any click count above one qualifies, so a triple click also opens a viewer.
		if (e.getClickCount() > 1) {
			EArsivDegerModelRecord record = ((EArsivDegerTableModel)table.getModel()).getRowRecord(row);
			EArsivDegerType type = record.getType();
			if (type == EArsivDegerType.CERTIFICATE) {
				ECertViewerDialog.showCertificate(record.getCertificate().getEncoded());
				if (TABLE_MODEL_VALUE == null) {
					return;
				}
			}
			else if (type == EArsivDegerType.OCSP) {
				EOCSPDetailsDialog.showOCSPResponse(record.getOcspResponse());
				if (TABLE_MODEL_VALUE == null) {
					return;
				}
			}
			else if (type == EArsivDegerType.CRL) {
				ECRL crl = record.getCrl();
				if (crl != null) {
					ECRLDialog.showCRL(crl.getEncoded());
				}
			}
		}
	}
}
