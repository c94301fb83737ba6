/*
 * Table model over a list of DepoSIL entries with issuer, this-update and next-update columns;
 * setCRLs replaces all rows and tells the table to redraw.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certstore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSIL;

/**
 * The CRLs shown in the store's table.
 */
public class ECertStoreCRLModel extends AbstractTableModel {

    private static final String[] COLUMNS = {"Issuer", "This update", "Next update"};

    private final List<DepoSIL> crls = new ArrayList<>();

    public void setCRLs(List<DepoSIL> aCRLs) {
        crls.clear();
        // The entries are copied into this model's own list, so later changes to the caller's list
        // do not touch the rows; a null list throws.
        crls.addAll(aCRLs);
        fireTableDataChanged();
    }

    /** The CRL of the row (the name its caller uses). */
    public DepoSIL getRootCertAt(int aRow) {
        // Out-of-range rows, such as -1 when a table has no selection, give null instead of
        // throwing.
        return aRow < 0 || aRow >= crls.size() ? null : crls.get(aRow);
    }

    @Override
    public int getRowCount() {
        return crls.size();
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
        DepoSIL crl = crls.get(aRow);
        switch (aColumn) {
            case 0:
                return crl.getCRL().getIssuer().stringValue();
            case 1:
                return crl.getThisUpdate().getTime();
            // Every column index past 1 lands here; an entry with no next update gives null.
            default:
                Calendar next = crl.getNextUpdate();
                return next == null ? null : next.getTime();
        }
    }
}
