package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.olusturan;

import java.lang.reflect.Method;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

import urn.dpt.eyazisma.schema.xsd.tipler.CTOlusturan;

/**
 * The details of a v1.3 package's creator: every value the creator holds (person, legal entity or
 * institution, with their names, numbers and addresses), one row each, named by its path of schema elements.
 */
public class EOlusturanViewerDialog {

    public static JDialog showOlusturanDetails(CTOlusturan olusturan) {
        DefaultTableModel model = new DefaultTableModel(new Object[] {"", ""}, 0);
        ekle(model, "", olusturan);
        JXTable table = new JXTable(model);
        table.setEditable(false);
        table.setTableHeader(null);
        JDialog dialog = new JOptionPane(new JScrollPane(table), JOptionPane.PLAIN_MESSAGE).createDialog(null, new EOlusturan(olusturan).toString());
        dialog.setModal(false);
        dialog.setResizable(true);
        dialog.setVisible(true);
        return dialog;
    }

    /** Adds the schema values below an object: its getters, followed into the schema's own types. */
    static void ekle(DefaultTableModel model, String yol, Object deger) {
        if (deger == null) {
            return;
        }
        if (deger instanceof List) {
            for (Object o : (List<?>) deger) {
                ekle(model, yol, o);
            }
            return;
        }
        if (!deger.getClass().getName().startsWith("urn.") || deger.getClass().isEnum()) {
            model.addRow(new Object[] {yol, deger});
            return;
        }
        for (Method m : deger.getClass().getMethods()) {
            if (m.getParameterCount() == 0 && m.getName().startsWith("get") && m.getDeclaringClass() != Object.class) {
                try {
                    String ad = m.getName().substring(3);
                    ekle(model, yol.isEmpty() || ad.equals("Value") ? (yol.isEmpty() ? ad : yol) : yol + "." + ad, m.invoke(deger));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
