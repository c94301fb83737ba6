/*
 * A Swing action that adds a new EIlgili to a table's EIlgililerTableModel. When it fires, it asks
 * EIlgiliEkleDialog for a new entry and appends it to the model. It then notifies both table and
 * property-change listeners.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ilgili;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JTable;

public class EIlgiliEkleAction extends AbstractAction {

    private JTable table;
    private EIlgililerTableModel model;

    public EIlgiliEkleAction(JTable table) {
        // Called before the fields are set; it only uses static resourceKeys, which are already
        // initialised.
        initIcon();
        this.table = table;
        // The table's model must be an EIlgililerTableModel, otherwise the cast throws
        // ClassCastException.
        this.model = (EIlgililerTableModel) table.getModel();
    }

    
    /**
     * The first entry is the action property key. The second is the resource path of the icon.
     */
    private static final String[] resourceKeys = {decode(""), decode("")};

    // Restores an encoded string by XOR-ing each char with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 39;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    void initIcon() {
        putValue(resourceKeys[0], new ImageIcon(getClass().getResource(resourceKeys[1])));
    }

    public void actionPerformed(ActionEvent event) {

        EIlgili yeniIlgili = EIlgiliEkleDialog.createNewIlgili();
        // A null result means no entry was created, so nothing changes.
        if (yeniIlgili != null) {
            model.addIlgili(yeniIlgili);
            model.fireTableDataChanged();
            // AbstractAction still delivers this event to registered listeners when both values
            // are null.
            firePropertyChange("", null, null);
        }
    }
}
