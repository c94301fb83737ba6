/*
 * Checks whether an EYazismaHedefSecenekWP page has a usable target. It passes if the page's
 * option button is selected or if the list from the page's dagitimPanel holds at least one entry.
 * Otherwise it records one problem.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.util.List;

import org.netbeans.validation.api.Problems;
import org.netbeans.validation.api.Validator;

class TargetOptionValidator implements Validator {
    final EYazismaHedefSecenekWP page;

    TargetOptionValidator(EYazismaHedefSecenekWP page) {
        this.page = page;
    }

    @Override
    public boolean validate(Problems prblms, String string, Object t) {
        // A selected option button is enough on its own, and the list is then never read.
        if (page.optionButton.isSelected()) {
            return true;
        }
        List dagitimListesi = page.dagitimPanel.getDagitimListesi();
        // Null and empty lists both fail. For example, with the button unselected, a list of one
        // entry returns true and an empty list reaches the problem below.
        if (dagitimListesi != null && !dagitimListesi.isEmpty()) {
            return true;
        }
        // The name and value parameters are ignored, so the outcome depends only on the page
        // state.
        prblms.add(problemMessage);
        return false;
    }

    private final static String problemMessage = "".intern();
}
