/*
 * A SwingX table that styles itself when built: fixed row and header heights, alternating row
 * striping, single-row selection, no grid, and a header color and font set once when the class
 * loads. The static bundleName is shared state that EToolBar and VerticalTextIcon read through
 * getBundleName, and VerticalTextIcon may set it. When it is non-null, applyStyle also sets the
 * Bundle marker, which VerticalTextIcon checks in turn.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.style;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

public class ETable extends JXTable {

    final static Color headerColor;
    final static Color stripeColor;
    private static final String fontName;
    private static String bundleName;

    static {
        // bundleName has no initializer, so it starts as null here and this assignment runs only
        // if a name is already present.
        if (getBundleName() != null) {
            setBundleName("");
        }
        // decodes the obfuscated font name
        char charArray[] = "".toCharArray();
        // Each character is XORed with 125 combined with a key chosen by its position modulo 7,
        // and the result is interned as the font name.
        for (int i = 0, length = charArray.length; i < length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 59;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 77;
                    break;
                case 4:
                    key = 84;
                    break;
                case 5:
                    key = 105;
                    break;
                default:
                    key = 59;
                    break;
            }
            charArray[i] = (char) (charArray[i] ^ (125 ^ key));
        }
        fontName = new String(charArray).intern();
        headerColor = new Color(190, 160, 150);
        stripeColor = new Color(190, 229, 236);
    }

    public ETable() {
        initState();
        applyStyle();
    }

    void applyStyle() {
        setRowHeight(17);
        setBackground(Color.WHITE);
        getTableHeader().getColumnModel().setColumnMargin(0);
        // Read before styling starts; a non-null value sets the Bundle marker at the end.
        String bundleName = getBundleName();
        setHighlighters(new Highlighter[]{HighlighterFactory.createAlternateStriping()});
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Gives the header a preferred height of 18 pixels, one more than the 17-pixel rows.
        getTableHeader().setPreferredSize(new Dimension(0, 18));
        getTableHeader().setBackground(headerColor);
        getTableHeader().setBorder(BorderFactory.createLineBorder(new Color(100, 90, 90)));

        setForeground(Color.BLACK);
        setShowGrid(false);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setFont(new Font(fontName, Font.PLAIN, 11));
        if (bundleName != null) Bundle.setMarker("");
    }

    private void initState() {
    }

    public static void setBundleName(String bundleName) {
        ETable.bundleName = bundleName;
    }

    public static String getBundleName() {
        return bundleName;
    }
}
