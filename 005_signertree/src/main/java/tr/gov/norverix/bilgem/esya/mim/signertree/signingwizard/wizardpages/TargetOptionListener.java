/*
 * Runs target-option validation for an EYazismaHedefSecenekWP page through the validation
 * framework. The framework's validate() reaches the TargetOptionValidator built for the same page.
 * Unlike the mobile-signature listener, a property change here only re-runs validation and does
 * not call the page's validateContents.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.netbeans.validation.api.Problems;
import org.netbeans.validation.api.ui.ValidationListener;

class TargetOptionListener extends ValidationListener implements PropertyChangeListener {

    final EYazismaHedefSecenekWP page;

    TargetOptionListener(EYazismaHedefSecenekWP page) {
        this.page = page;
        this.validator = new TargetOptionValidator(page);
    }

    @Override
    protected boolean validate(Problems prblms) {

        // The result and any problem added come from TargetOptionValidator, which reads the page's
        // option button and distribution list.
        return validator.validate(prblms, null, null);

    }

    @Override
    public void propertyChange(PropertyChangeEvent pce) {
        validate();
    }

    /**
     * Assigned once in the constructor and used by every validate call.
     */
    TargetOptionValidator validator;

};
