/*
 * Modal keypad dialog for entering a PIN by mouse. The digit keys append to a read-only field, one
 * key empties it, and OK stores the field's text and closes. getPinFromUser blocks while the
 * dialog is shown, then returns the stored PIN, which is still null if the dialog was closed any
 * other way.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

/**
 * On-screen keypad for entering a PIN with the mouse: the digit keys add to the PIN, one key
 * clears it, one accepts it.
 */
class EPinPad extends JDialog {

    private static final String clearKey = "";
    private static final String okKey = "";

    final JPasswordField pinField = new JPasswordField(10);
    private String pin;

    EPinPad(Component parent) {
        // Application-modal, so setVisible in getPinFromUser blocks until dispose.
        super(parent == null ? null : SwingUtilities.getWindowAncestor(parent), ModalityType.APPLICATION_MODAL);
        // Only the keys change the field, not typing.
        pinField.setEditable(false);
        // 4 by 3 grid filled row by row: 1 to 9 in three rows, then clear, 0 and OK.
        JPanel keys = new JPanel(new GridLayout(4, 3));
        for (int digit = 1; digit <= 9; digit++) {
            keys.add(digitButton(digit));
        }
        JButton clearButton = new JButton(Bundle.getString(clearKey));
        clearButton.addActionListener(new EPinPadSecondActionListener(this));
        keys.add(clearButton);
        keys.add(digitButton(0));
        JButton okButton = new JButton(Bundle.getString(okKey));
        okButton.addActionListener(new EPinPadThirdActionListener(this));
        keys.add(okButton);
        getContentPane().add(pinField, BorderLayout.NORTH);
        getContentPane().add(keys, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(parent);
    }

    private JButton digitButton(int digit) {
        JButton button = new JButton(String.valueOf(digit));
        button.addActionListener(new EPinPadActionListener(this));
        return button;
    }

    void digitButtonActionPerformed(ActionEvent evt) {
        // The action command is the button's label, so pressing 3 after "12" gives "123".
        pinField.setText(new String(pinField.getPassword()) + evt.getActionCommand());
    }

    void clearButtonActionPerformed(ActionEvent evt) {
        pinField.setText("");
    }

    void okButtonActionPerformed(ActionEvent evt) {
        // Set only here, so closing the window instead of pressing OK leaves pin null.
        pin = new String(pinField.getPassword());
        dispose();
    }

    /**
     * The PIN entered on the keypad, or null when the keypad was closed without accepting.
     */
    static String getPinFromUser(Component parent) {
        EPinPad pad = new EPinPad(parent);
        pad.setVisible(true);
        return pad.pin;
    }
}
