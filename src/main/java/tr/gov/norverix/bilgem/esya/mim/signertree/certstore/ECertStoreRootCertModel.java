/*
 * Backs a Swing table with a list of root certificate entries, one row each, showing the subject
 * name, the validity start and end as Date values, and the trust level. setRoots replaces the
 * whole list and fires a full data change so the table redraws, and getRootCertAt hands a row's
 * certificate to callers.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certstore;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoKokSertifika;

/**
 * The root certificates shown in the store's table.
 */
public class ECertStoreRootCertModel extends AbstractTableModel {

    private static final String[] COLUMNS = {"Subject", "Valid from", "Valid until", "Trust level"};

    private final List<DepoKokSertifika> roots = new ArrayList<>();

    /**
     * The entries are copied into this model's own list, so later changes to the caller's list do
     * not reach the table until setRoots is called again.
     */
    public void setRoots(List<DepoKokSertifika> aRoots) {
        roots.clear();
        roots.addAll(aRoots);
        fireTableDataChanged();
    }

    public ECertificate getRootCertAt(int aRow) {
        // An out-of-range row, such as -1 when nothing is selected, gives null instead of
        // throwing.
        return aRow < 0 || aRow >= roots.size() ? null : roots.get(aRow).getCertificate();
    }

    @Override
    public int getRowCount() {
        return roots.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int aColumn) {
        return COLUMNS[aColumn];
    }

    @Override
    public Object getValueAt(int aRow, int aColumn) {
        DepoKokSertifika root = roots.get(aRow);
        switch (aColumn) {
            case 0:
                String name = root.getCertificate().getSubject().getCommonNameAttribute();
                // The full subject string is used when the subject has no common name attribute.
                return name != null ? name : root.getCertificate().getSubject().stringValue();
            case 1:
                return root.getCertificate().getNotBefore().getTime();
            case 2:
                return root.getCertificate().getNotAfter().getTime();
            default:
                return root.getGuvenlikSeviyesi();
        }
    }
}
