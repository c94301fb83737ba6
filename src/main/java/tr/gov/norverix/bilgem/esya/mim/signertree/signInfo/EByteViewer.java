/*
 * Formats a byte array as a hex dump and shows it in a non-modal, resizable dialog built from a
 * plain JOptionPane. showByte builds the text with hexDump, puts it in a monospaced read-only
 * area, and returns the dialog already visible.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows bytes (e.g. a package's digest part) in a dialog: sixteen bytes a line, in hexadecimal and as text.
 */
public class EByteViewer {

    public static JDialog showByte(byte[] bytes, String title, Component parent) {
        JTextArea text = new JTextArea(hexDump(bytes), 20, 76);
        text.setEditable(false);
        text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        JDialog dialog = new JOptionPane(new JScrollPane(text), JOptionPane.PLAIN_MESSAGE).createDialog(parent, title);
        dialog.setModal(false);
        dialog.setResizable(true);
        dialog.setVisible(true);
        return dialog;
    }

    static String hexDump(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int line = 0; line < bytes.length; line += 16) {
            StringBuilder chars = new StringBuilder();
            // Each line starts with its offset in eight hex digits; for example, the third line
            // begins "00000020".
            sb.append(String.format("%08x ", line));
            for (int i = line; i < line + 16; i++) {
                // On the last line, each missing byte is padded with three spaces so the text
                // column lines up. %02x prints a negative byte unsigned, so -1 prints as ff.
                sb.append(i < bytes.length ? String.format(" %02x", bytes[i]) : "   ");
                if (i < bytes.length) {
                    chars.append(bytes[i] >= 0x20 && bytes[i] < 0x7f ? (char) bytes[i] : '.');
                }
            }
            sb.append("  ").append(chars).append('\n');
        }
        return sb.toString();
    }
}
