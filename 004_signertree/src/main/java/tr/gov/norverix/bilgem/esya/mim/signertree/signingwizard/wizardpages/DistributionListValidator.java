/*
 * Validates the distribution list on the target options page. It passes when the no-distribution
 * option is selected, and otherwise requires a non-null, non-empty list from the panel.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.util.List;

import org.netbeans.validation.api.Problems;
import org.netbeans.validation.api.Validator;

class DistributionListValidator implements Validator {

	final EYazismaHedefSecenekWP page;

	DistributionListValidator(EYazismaHedefSecenekWP page) {
		this.page = page;
	}

    private static final String message;

    static {
        message = "";
    }

    @Override
	public boolean validate(Problems problems, String compName, Object list) {
        boolean empty = page.noDistributionButton.isSelected();

        boolean result;
        if (!empty) {
            List distributionList = page.distributionListPanel.getDagitimListesi();
            result = distributionList != null && !distributionList.isEmpty();
            if (!result){
                problems.add(message);
            }
        } else {
            result = true;
        }
        return result;
    }
}
