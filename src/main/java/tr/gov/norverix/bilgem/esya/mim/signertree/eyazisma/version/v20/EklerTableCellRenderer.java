package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.UUID;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import tr.gov.norverix.bilgem.esya.mim.signertree.StreamDosyaAcici;

import urn.cbddo.eyazisma.schema.xsd.kodekturu.STKodEkTuru;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTEk;

/**
 * The name column of the attachments table: an attachment held in the package (DED) shows as a link, and a
 * click on it opens the attachment (StreamDosyaAcici), as a double click on its tree node does.
 */
public class EklerTableCellRenderer extends DefaultTableCellRenderer implements MouseListener, MouseMotionListener {

    public void mouseClicked(MouseEvent e) {
        JTable table = (JTable) e.getSource();
        CTEk ek = linkAt(table, e);
        if (ek != null) {
            open((EklerTableModel) table.getModel(), ek);
        }
    }

    public void mouseMoved(MouseEvent e) {
        JTable table = (JTable) e.getSource();
        table.setCursor(linkAt(table, e) != null ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getDefaultCursor());
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        boolean link = isLink(((EklerTableModel) table.getModel()).getEk(table.convertRowIndexToModel(row)));
        setForeground(link ? Color.BLUE : table.getForeground());
        setText(link ? "<html><u>" + value + "</u></html>" : String.valueOf(value));
        return this;
    }

    static boolean isLink(CTEk ek) {
        return ek.getTur() == STKodEkTuru.DED;
    }

    /** The attachment whose link (name column) is under the mouse, or null. */
    static CTEk linkAt(JTable table, MouseEvent e) {
        int row = table.rowAtPoint(e.getPoint());
        if (row < 0 || table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint())) != 0) {
            return null;
        }
        CTEk ek = ((EklerTableModel) table.getModel()).getEk(table.convertRowIndexToModel(row));
        return isLink(ek) ? ek : null;
    }

    static void open(EklerTableModel model, CTEk ek) {
        try {
            new StreamDosyaAcici(model.getPaket().ekAl(UUID.fromString(ek.getId().getValue()))).openAsFile(ek.getDosyaAdi());
        } catch (Exception ex) {
            EYazismaPanel.logger.error(ex);
            JOptionPane.showMessageDialog(null, ex.toString(), ek.getDosyaAdi(), JOptionPane.ERROR_MESSAGE);
        }
    }
}
