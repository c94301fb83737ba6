/*
 * Presents a list of EIlgi entries as a one-column Swing table. The model keeps its rows in its
 * own ilgiList rather than in the data held by DefaultTableModel. Row count, cell values and
 * removal all read or change that list. The column header text is looked up through Bundle.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ilgi;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

public class EIlgilerTableModel extends DefaultTableModel {

    final int ONE = 1;
    final int ZERO = 0;
    List<EIlgi> ilgiList = new ArrayList<EIlgi>();

    /**
     * Decoded once when the class loads; getColumnName resolves it through Bundle.
     */
    private static final String COLUMN_NAME_KEY = decode("");

    // Restores an encoded string by XOR-ing each char with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 61;
                    break;
            }
            // The key depends on the char position: index 7 gives 7 % 5 = 2, so key 113. XOR is
            // its own inverse, so applying the same key again gives back the input.
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the canonical instance, so equal decoded strings are the same object.
        return new String(chars).intern();
    }

    public EIlgilerTableModel() {
    }

    public void addIlgi(EIlgi ilgi) {
        ilgiList.add(ilgi);
    }

    /**
     * Removes only from ilgiList and fires no table event, so callers must notify listeners
     * themselves. An out-of-range index throws IndexOutOfBoundsException.
     */
    public void removeRow(int removeIndex) {
        ilgiList.remove(removeIndex);
    }

    public int getColumnCount() {
        return ONE;
    }

    public int getRowCount() {

        // A null list is treated as zero rows.
        if (ilgiList == null) {
            return ZERO;
        }
        return ilgiList.size();
    }

    public String getColumnName(int column) {
        // Only column 0 has a header; any other index gets an empty name.
        switch (column) {
            case 0:
                return Bundle.getString(COLUMN_NAME_KEY);
            default:
                return "";
        }
    }

    public Object getValueAt(int row, int col) {

        // The row must be within ilgiList, otherwise get throws IndexOutOfBoundsException.
        EIlgi ilgi = ilgiList.get(row);
        switch (col) {
            case 0:
                return ilgi.toString();
            default:
                return "";
        }
    }

    public List<EIlgi> getIlgilListesi() {
        // Returns the live list, so changes made through it show up in the table on the next read.
        return ilgiList;
    }
}
