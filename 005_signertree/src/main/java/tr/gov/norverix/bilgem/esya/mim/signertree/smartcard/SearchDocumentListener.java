/*
 * Calls the owning CardCertSelectDialog's onInputChanged on every insert, remove or attribute
 * change in a watched document, so each text edit re-runs the dialog's input handling.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchDocumentListener
        implements DocumentListener {
    final CardCertSelectDialog owner;

    private SearchDocumentListener(CardCertSelectDialog dialog) {
        owner = dialog;
    }

    @Override
    public void insertUpdate(DocumentEvent event) {
        owner.onInputChanged();
    }

    @Override
    public void removeUpdate(DocumentEvent event) {
        owner.onInputChanged();
    }

    @Override
    public void changedUpdate(DocumentEvent event) {
        owner.onInputChanged();
    }

    /**
     * The CertTreeSelectionListener argument is neither stored nor read; this constructor only
     * delegates to the private one.
     */
    SearchDocumentListener(CardCertSelectDialog dialog, CertTreeSelectionListener marker) {
        this(dialog);
    }
}
