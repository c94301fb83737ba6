package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import dpt.eYazisma.tipler.Paket;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import urn.dpt.eyazisma.schema.xsd.tipler.CTEk;

/**
 * The attachments of a v1.3 package, one row each: name (file name, physical name or reference, as the
 * attachment node shows it), type, MIME type and description (the schema's element names head the columns).
 */
public class EEklerTableModel extends AbstractTableModel {

    private static final String[] columns = {"DosyaAdi", "Tur", "MimeTuru", "Aciklama"};

    private final List<CTEk> ekler;
    private Paket paket;

    public EEklerTableModel(List<CTEk> ekler) {
        this.ekler = ekler;
    }

    public void setPaket(Paket paket) {
        this.paket = paket;
    }

    public Paket getPaket() {
        return paket;
    }

    public CTEk getEk(int row) {
        return ekler.get(row);
    }

    public int getRowCount() {
        return ekler.size();
    }

    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int column) {
        return columns[column];
    }

    public Object getValueAt(int row, int column) {
        CTEk ek = ekler.get(row);
        switch (column) {
        case 0:
            return new EEkTreNode(ek).toString();
        case 1:
            return ek.getTur();
        case 2:
            return ek.getMimeTuru();
        default:
            return ek.getAciklama() == null ? null : ek.getAciklama().getValue();
        }
    }
}
