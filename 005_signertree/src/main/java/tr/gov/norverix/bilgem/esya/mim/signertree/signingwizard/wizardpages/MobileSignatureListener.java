/*
 * Links property changes on an EMobileSignatureWP page to validation. Each property change first
 * runs the validation framework's validate(), which hands the work to a MobileSignatureValidator
 * built for the same page. It then asks the page to re-check its contents.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.netbeans.validation.api.Problems;
import org.netbeans.validation.api.ui.ValidationListener;

class MobileSignatureListener extends ValidationListener implements PropertyChangeListener {

    final EMobileSignatureWP page;

    MobileSignatureListener(EMobileSignatureWP page) {
        this.page = page;
        this.validator = new MobileSignatureValidator(page);
    }

    public MobileSignatureValidator getValidator() {
        return validator;
    }
    /**
     * Assigned once in the constructor, and getValidator returns this same instance.
     */
    MobileSignatureValidator validator;

    @Override
    protected boolean validate(Problems prblms) {
        // The null name and value arguments mean the validator gets only the Problems collection
        // to report into.
        return validator.validate(prblms, null, null);
    }

    @Override
    public void propertyChange(PropertyChangeEvent pce) {
        validate();
        page.validateContents(null, null);
    }
};
