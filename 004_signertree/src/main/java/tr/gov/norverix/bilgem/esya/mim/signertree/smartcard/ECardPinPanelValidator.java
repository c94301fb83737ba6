/*
 * Checks that the PIN panel has a selection. When pinPanel.selection is null, it adds one
 * localized message to the problems and reports failure; otherwise it passes. The message's
 * resource key is rebuilt once, at class load.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import org.netbeans.validation.api.Problems;
import org.netbeans.validation.api.Validator;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

class ECardPinPanelValidator implements Validator {
    final ECardPinPanel pinPanel;
    private static final String messageKey;

    // bundle key is stored XOR-masked
    static {
        char[] chars = ""
                .toCharArray();
        // Each character is XORed with one of five masks chosen by its index modulo 5, so the
        // pattern repeats every five characters; the result is interned once and reused.
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 87;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 104;
                    break;
                case 3:
                    mask = 18;
                    break;
                default:
                    mask = 92;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        messageKey = new String(chars).intern();
    }

    ECardPinPanelValidator(ECardPinPanel panel) {
        this.pinPanel = panel;
    }

    /**
     * The string and object parameters are never read; only the panel's selection decides the
     * result.
     */
    public boolean validate(Problems problems, String string, Object object) {
        if (pinPanel.selection == null) {
            problems.add(Bundle.getString(messageKey));
            return false;
        }
        return true;
    }
}
